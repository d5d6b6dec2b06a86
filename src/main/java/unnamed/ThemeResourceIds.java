/*
 * Holds style and related resource ids as non-final static ints that the static block sets on
 * first class access. A field with no assignment in that block would read 0.
 */
package unnamed;

public abstract class ThemeResourceIds
{
    public static int AppBaseTheme;

    public static int AppNoTitleBarTheme;

    public static int AppTheme;

    public static int CustomDialog;

    public static int launch_dialog;

    public static int menu_image;

    public static int ptr_arrow;

    public static int ptr_header;

    public static int ptr_headerContainer;

    public static int ptr_last_updated;

    public static int ptr_spinner;

    public static int ptr_text;

    public static int ptr_textwrapper;

    public static int title;

    static {
        // The four theme ids run consecutively from 2131492864 to 2131492867.
        ThemeResourceIds.AppBaseTheme=2131492864;
        ThemeResourceIds.AppNoTitleBarTheme=2131492865;
        ThemeResourceIds.AppTheme=2131492866;
        ThemeResourceIds.CustomDialog=2131492867;
        // The ids then jump to 2131492881, leaving 2131492868 through 2131492880 unused by this
        // class.
        ThemeResourceIds.launch_dialog=2131492881;
        ThemeResourceIds.menu_image=2131492882;
        ThemeResourceIds.ptr_arrow=2131492883;
        // This is not the same value as ResourceIds.ptr_header (2131296289), despite the shared
        // name.
        ThemeResourceIds.ptr_header=2131492884;
        ThemeResourceIds.ptr_headerContainer=2131492885;
        ThemeResourceIds.ptr_last_updated=2131492886;
        ThemeResourceIds.ptr_spinner=2131492887;
        ThemeResourceIds.ptr_text=2131492888;
        ThemeResourceIds.ptr_textwrapper=2131492889;
        ThemeResourceIds.title=2131492890;
    }
}
