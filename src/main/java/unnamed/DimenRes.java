/*
 * Holds integer IDs of dimension resources as public static, non-final fields, one per name, with
 * no two values equal. Because they are non-final, they cannot be switch case labels, and any code
 * may reassign one for every reader.
 */
package unnamed;

public abstract class DimenRes {
    /**
     * Declaration order does not follow value order: about_padding holds the lowest value yet is
     * declared fourth, so rely on names, never on positions.
     */
    public static int back_size = 0x7f050004;
    public static int primary_size = 0x7f050029;
    public static int secondary_size = 0x7f05002e;
    public static int about_padding = 0x7f050000;
    public static int body_size = 0x7f050007;
    public static int body_size_large = 0x7f050008;
    public static int body_size_small = 0x7f050009;
    public static int btn_size = 0x7f05000a;
    public static int title_size = 0x7f050035;
    public static int title_size_large = 0x7f050036;
    public static int title_size_small = 0x7f050037;
    public static int radio_size = 0x7f05002b;
    public static int activity_horizontal_margin = 0x7f050002;
    public static int activity_vertical_margin = 0x7f050003;
    public static int list_padding = 0x7f050019;
    public static int header_padding = 0x7f050015;
    public static int job_padding = 0x7f050017;
    public static int set_padding = 0x7f05002f;
    public static int dept_size = 0x7f050012;
    public static int dept_size_large = 0x7f050013;
    public static int dept_size_small = 0x7f050014;
    public static int vacanciesland_dip = 0x7f050039;
    public static int vacancies_dip = 0x7f050038;
    public static int header_size = 0x7f050016;
    public static int label_size = 0x7f050018;
    public static int search_btn = 0x7f05002d;
    public static int vacancy_btn = 0x7f05003b;
    public static int radio_padding = 0x7f05002a;
    public static int tab_size = 0x7f050034;
    public static int search_banner = 0x7f05002c;
    public static int vacancy_banner = 0x7f05003a;
    public static int banner_size = 0x7f050005;
    public static int bar = 0x7f050006;
    public static int academic_padding = 0x7f050001;
}
