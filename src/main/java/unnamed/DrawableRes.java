/*
 * Holds integer IDs of drawable resources as public static, non-final fields, one per name, with
 * every value distinct. None is final, so none is a compile-time constant: they cannot be switch
 * case labels, and a reassignment is seen by every later reader. Declaration order does not follow
 * value order, so rely on names, not positions.
 */
package unnamed;

public abstract class DrawableRes {
    /**
     * Each _land name's value is exactly one above its base name's value, as with search_screen
     * and search_screen_land.
     */
    public static int search_screen = 0x7f060041;
    public static int search_screen_land = 0x7f060042;
    public static int vacancies_screen = 0x7f06005a;
    public static int vacancies_screen_land = 0x7f06005b;
    /**
     * Where a name ending in _on sits beside the same name without it, the _on value is exactly
     * one higher, as with save_clear and save_clear_on.
     */
    public static int save_clear = 0x7f06003e;
    public static int save_clear_on = 0x7f06003f;
    public static int btn_previous = 0x7f060017;
    public static int btn_next = 0x7f060010;
    public static int btn_all = 0x7f060006;
    public static int btn_all_on = 0x7f060007;
    public static int btn_civil = 0x7f06000b;
    public static int btn_civil_on = 0x7f06000c;
    public static int btn_non_civil = 0x7f060011;
    public static int btn_non_civil_on = 0x7f060012;
    public static int folder_all = 0x7f06001c;
    public static int folder_all_on = 0x7f06001d;
    public static int folder_civilservice = 0x7f06001e;
    public static int folder_civilservice_on = 0x7f06001f;
    public static int folder_noncivil = 0x7f060021;
    public static int folder_noncivil_on = 0x7f060022;
    public static int ic_launcher = 0x7f060026;
    public static int icon_refresh = 0x7f060027;
    public static int alert_big = 0x7f060000;
    public static int radiobutton = 0x7f06003d;
    public static int btn_clear = 0x7f06000d;
    public static int btn_on = 0x7f060015;
    public static int btn_off = 0x7f060013;
    public static int grey_clipped = 0x7f060025;
    public static int clipped_screen = 0x7f06001a;
    public static int clipped_screen_land = 0x7f06001b;
    public static int search_icon = 0x7f060040;
    public static int folder_va = 0x7f060023;
    public static int folder_va_on = 0x7f060024;
    public static int label_blue = 0x7f060028;
    public static int label_red = 0x7f060029;
    public static int folder_divider = 0x7f060020;
    public static int tab_setting = 0x7f060056;
    public static int tab_setting_on = 0x7f060057;
    public static int tab_clipped = 0x7f060050;
    public static int tab_clipped_on = 0x7f060051;
    public static int tab_fontsize = 0x7f060052;
    public static int tab_fontsize_on = 0x7f060053;
    public static int tab_search = 0x7f060054;
    public static int tab_search_on = 0x7f060055;
    public static int tab_vacanies = 0x7f060058;
    public static int tab_vacanies_on = 0x7f060059;
    public static int alert_icon = 0x7f060001;
    public static int btn_newsearch = 0x7f06000f;
    public static int blackscreen = 0x7f060005;
    /**
     * btn_bookmark_off and btn_bookmark_on also differ by one, with the on value higher, while
     * btn_off and btn_on differ by two, as do btn_off2 and btn_on2.
     */
    public static int btn_bookmark_off = 0x7f060009;
    public static int btn_bookmark_on = 0x7f06000a;
    public static int btn_back = 0x7f060008;
    public static int btn_sorting = 0x7f060019;
    public static int sort_up_01 = 0x7f06004e;
    public static int sort_down_01 = 0x7f06004c;
    public static int sort_up_02 = 0x7f06004f;
    public static int sort_down_02 = 0x7f06004d;
    public static int arrow = 0x7f060002;
    public static int setting_language = 0x7f060048;
    public static int setting_fonts = 0x7f060047;
    public static int setting_alerts = 0x7f060044;
    public static int setting_privacy = 0x7f06004a;
    public static int setting_copyright = 0x7f060045;
    public static int setting_disclamier = 0x7f060046;
    public static int setting_version = 0x7f06004b;
    public static int setting_about = 0x7f060043;
    public static int layout = 0x7f06002a;
    public static int setting_newalerts = 0x7f060049;
    public static int btn_share = 0x7f060018;
    public static int banner_settings = 0x7f060004;
    public static int banner_search = 0x7f060003;
    public static int btn_fonts = 0x7f06000e;
    public static int btn_on2 = 0x7f060016;
    public static int btn_off2 = 0x7f060014;

    /**
     * Only the blank line sets this group apart. Its values run from 0x7f06002b through
     * 0x7f060030, right after layout's value, and no field above uses any of them.
     * module_app_ic_font_size_selected is one above module_app_ic_font_size.
     */
    public static int module_app_bg_shape_rectangle_gradient = 0x7f06002c;
    public static int module_app_bg_setting_top_btn = 0x7f06002b;
    public static int module_app_ic_font_size = 0x7f06002e;
    public static int module_app_ic_font_size_selected = 0x7f06002f;
    public static int module_app_change_font_size = 0x7f06002d;
    public static int module_app_ic_search = 0x7f060030;
}
