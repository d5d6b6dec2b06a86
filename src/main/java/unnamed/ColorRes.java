/*
 * Holds integer IDs of color resources, one public static field per name, with each value
 * distinct. The fields are not final, so they are not compile-time constants: none can be a switch
 * case label, and any assignment changes the value every later reader sees.
 */
package unnamed;

public abstract class ColorRes {
    public static int back_color = 0x7f040000;
    public static int red = 0x7f04001a;
    public static int white = 0x7f04001e;
    public static int blue = 0x7f040003;
    public static int grey = 0x7f04000b;
    public static int black = 0x7f040002;
    public static int clipped_blue = 0x7f040005;
    public static int clipped_grey = 0x7f040006;
    public static int folder_color = 0x7f040009;
    public static int list_grey = 0x7f04000e;
    public static int year = 0x7f04001f;
    public static int money = 0x7f040014;
    public static int hyper_color = 0x7f04000d;
    public static int bordercolor = 0x7f040004;
    public static int front_bar = 0x7f04000a;
    public static int header_color = 0x7f04000c;
    public static int listcolor = 0x7f04000f;
    public static int newblack = 0x7f040015;
    public static int ban_search = 0x7f040001;
    public static int color_757575 = 0x7f040007;
    public static int color_989598 = 0x7f040008;

    /**
     * Only the blank line sets this group apart; its values fall in the same run as the fields
     * above.
     */
    public static int module_app_text_setting_top_btn = 0x7f040013;
    public static int module_app_search_page_search_input = 0x7f040012;
    public static int module_app_search_page_btn_bg = 0x7f040010;
    public static int module_app_search_page_btn_text = 0x7f040011;
}
