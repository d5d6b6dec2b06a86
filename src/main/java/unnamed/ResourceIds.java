/*
 * Holds layout resource ids as static int fields that the static block fills when the class is
 * initialized. Because the fields are not final, they are not compile-time constants, so they
 * cannot serve as switch case labels, and any code may reassign them.
 */
package unnamed;

public abstract class ResourceIds
{
    /**
     * Java code cannot read these fields before they are set, because the first access to any of
     * them runs the static block.
     */
    public static int activity_main;

    public static int custom_date_picker;

    public static int job_details;

    public static int job_details_clipped;

    public static int list_alerts;

    public static int list_clipped;

    public static int list_clipped_large;

    public static int list_clipped_small;

    public static int list_item;

    public static int list_job;

    public static int list_search_department;

    public static int list_search_job_nature;

    public static int list_setting;

    public static int list_vacancies;

    public static int list_vacancies_large;

    public static int list_vacancies_small;

    public static int my_clipped_jobs;

    public static int ptr_header;

    public static int search;

    public static int search_closing;

    public static int search_department;

    public static int search_exp_main;

    public static int search_job_nature;

    public static int search_newacademic;

    public static int search_posting;

    public static int search_result;

    public static int search_result_details;

    public static int search_salary_main;

    public static int setting;

    public static int setting_about;

    public static int vacancies;

    public static int vacancy_academic;

    public static int vacancy_alerts;

    public static int vacancy_department;

    public static int vacancy_exp_main;

    public static int vacancy_job_nature;

    public static int vacancy_salary_main;

    static {
        // Most ids rise by one per field in declaration order, but not all of them:
        // custom_date_picker is 2131296257 and job_details is 2131296259, so 2131296258 is unused
        // here.
        ResourceIds.activity_main=2131296256;
        ResourceIds.custom_date_picker=2131296257;
        ResourceIds.job_details=2131296259;
        ResourceIds.job_details_clipped=2131296260;
        ResourceIds.list_alerts=2131296261;
        ResourceIds.list_clipped=2131296262;
        ResourceIds.list_clipped_large=2131296263;
        ResourceIds.list_clipped_small=2131296264;
        ResourceIds.list_item=2131296265;
        ResourceIds.list_job=2131296266;
        ResourceIds.list_search_department=2131296267;
        ResourceIds.list_search_job_nature=2131296268;
        ResourceIds.list_setting=2131296269;
        ResourceIds.list_vacancies=2131296270;
        ResourceIds.list_vacancies_large=2131296271;
        ResourceIds.list_vacancies_small=2131296272;
        ResourceIds.my_clipped_jobs=2131296273;
        // Another gap: my_clipped_jobs is 2131296273 and ptr_header jumps to 2131296289. This
        // ptr_header also differs from ThemeResourceIds.ptr_header (2131492884), so the two
        // same-named fields are not interchangeable.
        ResourceIds.ptr_header=2131296289;
        ResourceIds.search=2131296290;
        ResourceIds.search_closing=2131296291;
        ResourceIds.search_department=2131296292;
        ResourceIds.search_exp_main=2131296293;
        ResourceIds.search_job_nature=2131296294;
        ResourceIds.search_newacademic=2131296295;
        ResourceIds.search_posting=2131296296;
        ResourceIds.search_result=2131296297;
        ResourceIds.search_result_details=2131296298;
        ResourceIds.search_salary_main=2131296299;
        ResourceIds.setting=2131296300;
        ResourceIds.setting_about=2131296301;
        ResourceIds.vacancies=2131296302;
        ResourceIds.vacancy_academic=2131296303;
        ResourceIds.vacancy_alerts=2131296304;
        ResourceIds.vacancy_department=2131296305;
        ResourceIds.vacancy_exp_main=2131296306;
        ResourceIds.vacancy_job_nature=2131296307;
        // The sequence ends at 2131296308. A new field must also get an assignment in this block,
        // or it stays 0.
        ResourceIds.vacancy_salary_main=2131296308;
    }
}
