/*
 * Holds a flat table of named integer ids as public static int fields, with no methods, so callers
 * read them directly as ViewIds.name. None of the fields is final, so each is an ordinary static
 * variable read at run time rather than a constant copied into callers, and an assignment to one
 * is seen by every later reader. Values rise strictly in declaration order, so no two fields share
 * a value, but there are gaps between runs. Several name families repeat the same member order in
 * separate runs, and the offsets between those runs differ from family to family, as the numbers
 * below show.
 */
package unnamed;

/**
 * Being abstract, the class cannot be created with new, and all use goes through the static
 * fields. Because no field is final, none is a compile-time constant, so Java rejects them as case
 * labels in a switch; callers must compare them with == in if/else chains instead.
 */
public abstract class ViewIds {
    /**
     * The first run covers ten consecutive values, from 2131165184 for ResetBtn up to 2131165193
     * for about_webView. ResetBtn comes first because an uppercase R sorts before every lowercase
     * letter in character-code order. Across the whole table, ascending value order matches that
     * same character-code order of the names: allJob_vacancies (2131165242) precedes all_alertJob
     * (2131165243), for example, because 'J' sorts before '_'.
     */
    public static int ResetBtn = 2131165184;
    public static int about_back = 2131165185;
    public static int about_clipped = 2131165186;
    public static int about_fonts = 2131165187;
    public static int about_layout = 2131165188;
    public static int about_search = 2131165189;
    public static int about_setting = 2131165190;
    public static int about_title = 2131165191;
    public static int about_vacanies = 2131165192;
    public static int about_webView = 2131165193;
    /**
     * The value jumps from 2131165193 to 2131165231, a step of 38, so no field in this table holds
     * the 37 values in between. Code must not assume the ids are dense, or derive one id by adding
     * to a neighbour's value across such a gap.
     */
    public static int action_settings = 2131165231;
    public static int alerts_arrow = 2131165234;
    public static int alerts_choose = 2131165235;
    public static int alerts_job_title = 2131165236;
    public static int allJob = 2131165238;
    public static int allJob_clipped = 2131165239;
    public static int allJob_setting = 2131165240;
    public static int allJob_touch = 2131165241;
    public static int allJob_vacancies = 2131165242;
    public static int all_alertJob = 2131165243;
    public static int arr_cb = 2131165244;
    public static int arr_id = 2131165245;
    public static int blackscreen = 2131165247;
    /**
     * This is the first of five parallel sets of 18 consecutive values, each listing the same
     * suffixes in the same order: Asso, Certificate, Degree, Diploma, HKALE, HKCEE, HKDSEE,
     * Honours, Master, Other, P6, Post_graduate, Post_secondary, Professional, S3, S4, S5,
     * Teacher. Inside one set, position i holds the first value plus i. For example, S3 sits at
     * position 14, so checkS3 is 2131165254 + 14 = 2131165268.
     */
    public static int checkAsso = 2131165254;
    public static int checkCertificate = 2131165255;
    public static int checkDegree = 2131165256;
    public static int checkDiploma = 2131165257;
    public static int checkHKALE = 2131165258;
    public static int checkHKCEE = 2131165259;
    public static int checkHKDSEE = 2131165260;
    public static int checkHonours = 2131165261;
    public static int checkMaster = 2131165262;
    public static int checkOther = 2131165263;
    public static int checkP6 = 2131165264;
    public static int checkPost_graduate = 2131165265;
    public static int checkPost_secondary = 2131165266;
    public static int checkProfessional = 2131165267;
    public static int checkS3 = 2131165268;
    public static int checkS4 = 2131165269;
    public static int checkS5 = 2131165270;
    public static int checkTeacher = 2131165271;
    /**
     * After checkTeacher (2131165271) the value 2131165272 is skipped. The clear_ and save_ pairs
     * (clear_layout/clearva, save_layout/saveva) follow the same two-name pattern but sit 271
     * values apart, because they fall at different places in name order.
     */
    public static int clear_layout = 2131165273;
    public static int clearva = 2131165274;
    /**
     * The suffixes clipped, fonts, search and setting recur under the about_, clipped_, setting_
     * and vacancies_ prefixes. Each such prefix keeps its own distinct value, so the same suffix
     * under two prefixes never resolves to the same id.
     */
    public static int clipped_clipped = 2131165277;
    public static int clipped_fonts = 2131165278;
    public static int clipped_search = 2131165279;
    public static int clipped_setting = 2131165280;
    public static int clipped_sort = 2131165281;
    public static int clipped_vacanies = 2131165282;
    /**
     * These four date-picker ids run consecutively from 2131165283 to 2131165286. The day_
     * label/picker pair follows directly, while the month_ pair (2131165522/2131165523) and the
     * year_ pair (2131165760/2131165761) sit far away, purely because of where those names fall in
     * name order.
     */
    public static int customDatePickerFrom = 2131165283;
    public static int customDatePickerTo = 2131165284;
    public static int customDatePicker_posting_From = 2131165285;
    public static int customDatePicker_posting_To = 2131165286;
    public static int day_label = 2131165287;
    public static int day_picker = 2131165288;
    /**
     * This block holds 38 consecutive values, from 2131165300 to 2131165337. The info_jobC names
     * fall between info_jobBenefit and info_jobDepart because 'C' sorts between 'B' and 'D', so
     * info_jobApply is 2131165300, info_jobBenefit is 2131165301 and info_jobCApply is 2131165302.
     */
    public static int info_jobApply = 2131165300;
    public static int info_jobBenefit = 2131165301;
    public static int info_jobCApply = 2131165302;
    public static int info_jobCBenefit = 2131165303;
    public static int info_jobCDepart = 2131165304;
    public static int info_jobCDivision = 2131165305;
    public static int info_jobCDuties = 2131165306;
    public static int info_jobCEnquiry_address = 2131165307;
    public static int info_jobCEnquiry_advertise = 2131165308;
    public static int info_jobCEnquiry_app = 2131165309;
    public static int info_jobCEnquiry_attachfile = 2131165310;
    public static int info_jobCEnquiry_close = 2131165311;
    public static int info_jobCEnquiry_depturl = 2131165312;
    public static int info_jobCEnquiry_news = 2131165313;
    public static int info_jobCEnquiry_tel = 2131165314;
    public static int info_jobCEntry = 2131165315;
    public static int info_jobCGernotes = 2131165316;
    public static int info_jobCNote = 2131165317;
    public static int info_jobCSalary = 2131165318;
    public static int info_jobCTerms = 2131165319;
    public static int info_jobCTitle = 2131165320;
    public static int info_jobDepart = 2131165321;
    public static int info_jobDivision = 2131165322;
    public static int info_jobDuties = 2131165323;
    public static int info_jobEnquiry_address = 2131165324;
    public static int info_jobEnquiry_advertise = 2131165325;
    public static int info_jobEnquiry_app = 2131165326;
    public static int info_jobEnquiry_attachfile = 2131165327;
    public static int info_jobEnquiry_close = 2131165328;
    public static int info_jobEnquiry_depturl = 2131165329;
    public static int info_jobEnquiry_news = 2131165330;
    public static int info_jobEnquiry_tel = 2131165331;
    public static int info_jobEntry = 2131165332;
    public static int info_jobGernotes = 2131165333;
    public static int info_jobNote = 2131165334;
    public static int info_jobSalary = 2131165335;
    public static int info_jobTerms = 2131165336;
    public static int info_jobTitle = 2131165337;
    /**
     * The plain job names repeat the info_ suffixes, but with no fixed offset between them.
     * info_jobApply (2131165300) maps to jobApply (2131165339), an offset of 39. info_jobDepart
     * (2131165321) maps to jobDepart (2131165385), an offset of 64, because the jobC block here
     * also holds layout and details names with no info_ counterpart. Look each id up by name,
     * never by arithmetic across prefixes.
     */
    public static int jobApply = 2131165339;
    public static int jobBenefit = 2131165340;
    public static int jobCApply = 2131165341;
    public static int jobCBenefit = 2131165342;
    public static int jobCDepart = 2131165343;
    public static int jobCDivision = 2131165344;
    public static int jobCDuties = 2131165345;
    public static int jobCEnquiry_address = 2131165346;
    public static int jobCEnquiry_advertise = 2131165347;
    public static int jobCEnquiry_app = 2131165348;
    /**
     * applayout, attachlayout and depturlayout have no info_jobC counterpart. Each one they
     * precede widens the offset from the info_ block: jobCEnquiry_app is info_jobCEnquiry_app +
     * 39, but jobCEnquiry_attachfile is info_jobCEnquiry_attachfile + 40.
     */
    public static int jobCEnquiry_applayout = 2131165349;
    public static int jobCEnquiry_attachfile = 2131165350;
    public static int jobCEnquiry_attachlayout = 2131165351;
    public static int jobCEnquiry_close = 2131165352;
    public static int jobCEnquiry_depturl = 2131165353;
    public static int jobCEnquiry_depturlayout = 2131165354;
    public static int jobCEnquiry_news = 2131165355;
    public static int jobCEnquiry_tel = 2131165356;
    public static int jobCEntry = 2131165357;
    public static int jobCGernotes = 2131165358;
    public static int jobCNote = 2131165359;
    public static int jobCSalary = 2131165360;
    public static int jobCTerms = 2131165361;
    public static int jobCTitle = 2131165362;
    /**
     * This run of 22 consecutive values, from 2131165363 to 2131165384, matches the job_details
     * run position for position at an offset of 44. For example, jobC_details_share is 2131165381
     * and job_details_share is 2131165425. The last member is named jobC_details_vacancies here
     * and job_details_vacanies in the other run, so code that pairs them by name must use both
     * spellings as they stand.
     */
    public static int jobC_detail_tel = 2131165363;
    public static int jobC_details_ScrollLayout = 2131165364;
    public static int jobC_details_ScrollView = 2131165365;
    public static int jobC_details_back = 2131165366;
    public static int jobC_details_bookmark = 2131165367;
    public static int jobC_details_civil = 2131165368;
    public static int jobC_details_clipped = 2131165369;
    public static int jobC_details_closing_date = 2131165370;
    public static int jobC_details_departmentName = 2131165371;
    public static int jobC_details_dollar = 2131165372;
    public static int jobC_details_down = 2131165373;
    public static int jobC_details_fonts = 2131165374;
    public static int jobC_details_getlabel = 2131165375;
    public static int jobC_details_getlayout = 2131165376;
    public static int jobC_details_label = 2131165377;
    public static int jobC_details_layout = 2131165378;
    public static int jobC_details_search = 2131165379;
    public static int jobC_details_setting = 2131165380;
    public static int jobC_details_share = 2131165381;
    public static int jobC_details_title = 2131165382;
    public static int jobC_details_up = 2131165383;
    public static int jobC_details_vacancies = 2131165384;
    public static int jobDepart = 2131165385;
    public static int jobDivision = 2131165386;
    public static int jobDuties = 2131165387;
    public static int jobEnquiry_address = 2131165388;
    public static int jobEnquiry_advertise = 2131165389;
    public static int jobEnquiry_app = 2131165390;
    public static int jobEnquiry_applayout = 2131165391;
    public static int jobEnquiry_attachfile = 2131165392;
    public static int jobEnquiry_attachlayout = 2131165393;
    public static int jobEnquiry_close = 2131165394;
    public static int jobEnquiry_depturl = 2131165395;
    public static int jobEnquiry_depturlayout = 2131165396;
    public static int jobEnquiry_news = 2131165397;
    public static int jobEnquiry_tel = 2131165398;
    public static int jobEntry = 2131165399;
    public static int jobGernotes = 2131165400;
    public static int jobNote = 2131165401;
    /**
     * jobRef and jobRef_bottom have no jobC counterpart, so from this point on the job_ names no
     * longer sit at a fixed distance from their jobC twins.
     */
    public static int jobRef = 2131165402;
    public static int jobRef_bottom = 2131165403;
    public static int jobSalary = 2131165404;
    public static int jobTerms = 2131165405;
    public static int jobTitle = 2131165406;
    public static int job_detail_tel = 2131165407;
    public static int job_details_ScrollLayout = 2131165408;
    public static int job_details_ScrollView = 2131165409;
    public static int job_details_back = 2131165410;
    public static int job_details_bookmark = 2131165411;
    public static int job_details_civil = 2131165412;
    public static int job_details_clipped = 2131165413;
    public static int job_details_closing_date = 2131165414;
    public static int job_details_departmentName = 2131165415;
    public static int job_details_dollar = 2131165416;
    public static int job_details_down = 2131165417;
    public static int job_details_fonts = 2131165418;
    public static int job_details_getlabel = 2131165419;
    public static int job_details_getlayout = 2131165420;
    public static int job_details_label = 2131165421;
    public static int job_details_layout = 2131165422;
    public static int job_details_search = 2131165423;
    public static int job_details_setting = 2131165424;
    public static int job_details_share = 2131165425;
    public static int job_details_title = 2131165426;
    public static int job_details_up = 2131165427;
    public static int job_details_vacanies = 2131165428;
    public static int job_search_edittext = 2131165429;
    /**
     * This is the second 18-member set. It sits 176 above the check set at every position, for
     * example layout_S3 is 2131165268 + 176 = 2131165444.
     */
    public static int layout_Asso = 2131165430;
    public static int layout_Certificate = 2131165431;
    public static int layout_Degree = 2131165432;
    public static int layout_Diploma = 2131165433;
    public static int layout_HKALE = 2131165434;
    public static int layout_HKCEE = 2131165435;
    public static int layout_HKDSEE = 2131165436;
    public static int layout_Honours = 2131165437;
    public static int layout_Master = 2131165438;
    public static int layout_Other = 2131165439;
    public static int layout_P6 = 2131165440;
    public static int layout_Post_graduate = 2131165441;
    public static int layout_Post_secondary = 2131165442;
    public static int layout_Professional = 2131165443;
    public static int layout_S3 = 2131165444;
    public static int layout_S4 = 2131165445;
    public static int layout_S5 = 2131165446;
    public static int layout_Teacher = 2131165447;
    /**
     * Three values (2131165448 to 2131165450) are skipped after layout_Teacher before this run
     * starts.
     */
    public static int listJob = 2131165451;
    public static int listJob_clippedJobs = 2131165452;
    public static int listJob_setting = 2131165453;
    public static int listJob_vacanciesJobs = 2131165454;
    public static int list_alertJob = 2131165455;
    public static int list_arrow = 2131165456;
    public static int list_choose = 2131165457;
    /**
     * This block has 27 consecutive values, from 2131165458 to 2131165484: plain, large_ and
     * small_ variants of the same nine suffixes. The list_vacancies block repeats it at a constant
     * offset of 36, so list_clipped_large_pic (2131165472) pairs with list_vacancies_large_pic
     * (2131165508).
     */
    public static int list_clipped_arrow = 2131165458;
    public static int list_clipped_civil = 2131165459;
    public static int list_clipped_closing_date = 2131165460;
    public static int list_clipped_departmentName = 2131165461;
    public static int list_clipped_dollar = 2131165462;
    public static int list_clipped_img = 2131165463;
    public static int list_clipped_label = 2131165464;
    public static int list_clipped_large_arrow = 2131165465;
    public static int list_clipped_large_civil = 2131165466;
    public static int list_clipped_large_closing_date = 2131165467;
    public static int list_clipped_large_departmentName = 2131165468;
    public static int list_clipped_large_dollar = 2131165469;
    public static int list_clipped_large_img = 2131165470;
    public static int list_clipped_large_label = 2131165471;
    public static int list_clipped_large_pic = 2131165472;
    public static int list_clipped_large_title = 2131165473;
    public static int list_clipped_pic = 2131165474;
    public static int list_clipped_small_arrow = 2131165475;
    public static int list_clipped_small_civil = 2131165476;
    public static int list_clipped_small_closing_date = 2131165477;
    public static int list_clipped_small_departmentName = 2131165478;
    public static int list_clipped_small_dollar = 2131165479;
    public static int list_clipped_small_img = 2131165480;
    public static int list_clipped_small_label = 2131165481;
    public static int list_clipped_small_pic = 2131165482;
    public static int list_clipped_small_title = 2131165483;
    public static int list_clipped_title = 2131165484;
    public static int list_job_title = 2131165485;
    /**
     * These four ids run consecutively from 2131165486 to 2131165489 as check/name pairs, for the
     * department and for job_nature.
     */
    public static int list_search_department_check = 2131165486;
    public static int list_search_department_name = 2131165487;
    public static int list_search_job_nature_check = 2131165488;
    public static int list_search_job_nature_name = 2131165489;
    public static int list_setting_arrow = 2131165490;
    public static int list_setting_choose = 2131165491;
    public static int list_setting_pic = 2131165492;
    public static int list_setting_title = 2131165493;
    public static int list_vacancies_arrow = 2131165494;
    public static int list_vacancies_civil = 2131165495;
    public static int list_vacancies_closing_date = 2131165496;
    public static int list_vacancies_departmentName = 2131165497;
    public static int list_vacancies_dollar = 2131165498;
    public static int list_vacancies_img = 2131165499;
    public static int list_vacancies_label = 2131165500;
    public static int list_vacancies_large_arrow = 2131165501;
    public static int list_vacancies_large_civil = 2131165502;
    public static int list_vacancies_large_closing_date = 2131165503;
    public static int list_vacancies_large_departmentName = 2131165504;
    public static int list_vacancies_large_dollar = 2131165505;
    public static int list_vacancies_large_img = 2131165506;
    public static int list_vacancies_large_label = 2131165507;
    public static int list_vacancies_large_pic = 2131165508;
    public static int list_vacancies_large_title = 2131165509;
    public static int list_vacancies_pic = 2131165510;
    public static int list_vacancies_small_arrow = 2131165511;
    public static int list_vacancies_small_civil = 2131165512;
    public static int list_vacancies_small_closing_date = 2131165513;
    public static int list_vacancies_small_departmentName = 2131165514;
    public static int list_vacancies_small_dollar = 2131165515;
    public static int list_vacancies_small_img = 2131165516;
    public static int list_vacancies_small_label = 2131165517;
    public static int list_vacancies_small_pic = 2131165518;
    public static int list_vacancies_small_title = 2131165519;
    public static int list_vacancies_title = 2131165520;
    public static int month_label = 2131165522;
    public static int month_picker = 2131165523;
    /**
     * These five ids run consecutively from 2131165524 to 2131165528. Three of them share the
     * noJob_clipped stem, while the search and vacancies variants have one id each.
     */
    public static int noJob_clipped = 2131165524;
    public static int noJob_clipped_head = 2131165525;
    public static int noJob_clipped_layout = 2131165526;
    public static int noJob_search_result = 2131165527;
    public static int noJob_vacancies = 2131165528;
    /**
     * The six ptr_id names occupy 2131165534 to 2131165539 with no gap.
     */
    public static int ptr_id_header = 2131165534;
    public static int ptr_id_image = 2131165535;
    public static int ptr_id_last_updated = 2131165536;
    public static int ptr_id_spinner = 2131165537;
    public static int ptr_id_text = 2131165538;
    public static int ptr_id_textwrapper = 2131165539;
    public static int reset_text = 2131165540;
    public static int save_layout = 2131165544;
    public static int saveva = 2131165545;
    /**
     * searchAll, searchCivil and search_nonCivil each have a _text partner directly after them in
     * value. The vacancies_ and va_ names repeat this three-way split under other prefixes with
     * their own values.
     */
    public static int searchAll = 2131165546;
    public static int searchAll_text = 2131165547;
    public static int searchBtn = 2131165548;
    public static int searchCivil = 2131165549;
    public static int searchCivil_text = 2131165550;
    public static int search_academic_ScrollView = 2131165551;
    public static int search_academic_back = 2131165552;
    public static int search_academic_layout = 2131165553;
    public static int search_academic_title = 2131165554;
    /**
     * This is the third 18-member set. It sits 301 above the check set at every position, for
     * example search_checkS3 is 2131165268 + 301 = 2131165569.
     */
    public static int search_checkAsso = 2131165555;
    public static int search_checkCertificate = 2131165556;
    public static int search_checkDegree = 2131165557;
    public static int search_checkDiploma = 2131165558;
    public static int search_checkHKALE = 2131165559;
    public static int search_checkHKCEE = 2131165560;
    public static int search_checkHKDSEE = 2131165561;
    public static int search_checkHonours = 2131165562;
    public static int search_checkMaster = 2131165563;
    public static int search_checkOther = 2131165564;
    public static int search_checkP6 = 2131165565;
    public static int search_checkPost_graduate = 2131165566;
    public static int search_checkPost_secondary = 2131165567;
    public static int search_checkProfessional = 2131165568;
    public static int search_checkS3 = 2131165569;
    public static int search_checkS4 = 2131165570;
    public static int search_checkS5 = 2131165571;
    public static int search_checkTeacher = 2131165572;
    /**
     * The two clear names with a from-to range context come before search_clearall because '_'
     * sorts before 'a'. That ordering is why search_clearall (2131165575) follows
     * search_clear_posting (2131165574).
     */
    public static int search_clear_closing = 2131165573;
    public static int search_clear_posting = 2131165574;
    public static int search_clearall = 2131165575;
    public static int search_clipped = 2131165576;
    public static int search_closing_back = 2131165577;
    public static int search_closing_layout = 2131165578;
    public static int search_closing_title = 2131165579;
    public static int search_closingfrom_label = 2131165580;
    public static int search_closingto_label = 2131165581;
    public static int search_department_back = 2131165582;
    public static int search_department_layout = 2131165583;
    public static int search_department_listJobs = 2131165584;
    public static int search_department_title = 2131165585;
    public static int search_details_down = 2131165586;
    public static int search_details_up = 2131165587;
    public static int search_exp_clearall = 2131165588;
    public static int search_exp_main_back = 2131165589;
    public static int search_exp_main_layout = 2131165590;
    public static int search_exp_main_title = 2131165591;
    /**
     * mainfrom, mainfrom_label and mainfrom_value form a consecutive triple, and mainto repeats
     * the shape. The vacancy_exp names mirror this whole group at an offset of 137, so
     * search_exp_mainto_value (2131165597) pairs with vacancy_exp_mainto_value (2131165734).
     */
    public static int search_exp_mainfrom = 2131165592;
    public static int search_exp_mainfrom_label = 2131165593;
    public static int search_exp_mainfrom_value = 2131165594;
    public static int search_exp_mainto = 2131165595;
    public static int search_exp_mainto_label = 2131165596;
    public static int search_exp_mainto_value = 2131165597;
    public static int search_fonts = 2131165598;
    public static int search_job_nature_back = 2131165599;
    public static int search_job_nature_layout = 2131165600;
    public static int search_job_nature_listJobs = 2131165601;
    public static int search_job_nature_title = 2131165602;
    /**
     * This is the fourth 18-member set. It is 173 above the layout_ set, for example
     * search_layout_Asso is 2131165430 + 173 = 2131165603.
     */
    public static int search_layout_Asso = 2131165603;
    public static int search_layout_Certificate = 2131165604;
    public static int search_layout_Degree = 2131165605;
    public static int search_layout_Diploma = 2131165606;
    public static int search_layout_HKALE = 2131165607;
    public static int search_layout_HKCEE = 2131165608;
    public static int search_layout_HKDSEE = 2131165609;
    public static int search_layout_Honours = 2131165610;
    public static int search_layout_Master = 2131165611;
    public static int search_layout_Other = 2131165612;
    public static int search_layout_P6 = 2131165613;
    public static int search_layout_Post_graduate = 2131165614;
    public static int search_layout_Post_secondary = 2131165615;
    public static int search_layout_Professional = 2131165616;
    public static int search_layout_S3 = 2131165617;
    public static int search_layout_S4 = 2131165618;
    public static int search_layout_S5 = 2131165619;
    public static int search_layout_Teacher = 2131165620;
    public static int search_nonCivil = 2131165621;
    public static int search_nonCivil_text = 2131165622;
    public static int search_posting_back = 2131165623;
    public static int search_posting_layout = 2131165624;
    public static int search_posting_title = 2131165625;
    public static int search_postingfrom_label = 2131165626;
    public static int search_postingto_label = 2131165627;
    /**
     * The search_salary group has search_salary_header and search_salary_main_label, which have no
     * vacancy_salary counterpart. The offset to the vacancy names therefore shifts: main_clearall
     * is +110 (2131165630 to 2131165740), but main_layout is +109 (2131165632 to 2131165741).
     */
    public static int search_salary_header = 2131165628;
    public static int search_salary_main_back = 2131165629;
    public static int search_salary_main_clearall = 2131165630;
    public static int search_salary_main_label = 2131165631;
    public static int search_salary_main_layout = 2131165632;
    public static int search_salary_main_title = 2131165633;
    public static int search_salary_mainfrom = 2131165634;
    public static int search_salary_mainfrom_label = 2131165635;
    public static int search_salary_mainfrom_value = 2131165636;
    public static int search_salary_mainto = 2131165637;
    public static int search_salary_mainto_label = 2131165638;
    public static int search_salary_mainto_value = 2131165639;
    public static int search_salary_per = 2131165640;
    public static int search_salary_per_label = 2131165641;
    public static int search_salary_per_value = 2131165642;
    public static int search_salary_unit = 2131165643;
    public static int search_salary_unit_label = 2131165644;
    public static int search_salary_unit_value = 2131165645;
    public static int search_search = 2131165646;
    public static int search_setting = 2131165647;
    public static int search_text = 2131165648;
    public static int search_vacanies = 2131165649;
    /**
     * setting_Top sorts before setting_clipped because uppercase 'T' precedes lowercase 'c'. The
     * six setting_ ids run consecutively from 2131165650 to 2131165655.
     */
    public static int setting_Top = 2131165650;
    public static int setting_clipped = 2131165651;
    public static int setting_fonts = 2131165652;
    public static int setting_search = 2131165653;
    public static int setting_setting = 2131165654;
    public static int setting_vacancies = 2131165655;
    /**
     * This is the fifth 18-member set, 415 above the check set, so textAsso is 2131165254 + 415 =
     * 2131165669. After it, text_blackscreen (2131165687) sits 440 above blackscreen (2131165247).
     */
    public static int textAsso = 2131165669;
    public static int textCertificate = 2131165670;
    public static int textDegree = 2131165671;
    public static int textDiploma = 2131165672;
    public static int textHKALE = 2131165673;
    public static int textHKCEE = 2131165674;
    public static int textHKDSEE = 2131165675;
    public static int textHonours = 2131165676;
    public static int textMaster = 2131165677;
    public static int textOther = 2131165678;
    public static int textP6 = 2131165679;
    public static int textPost_graduate = 2131165680;
    public static int textPost_secondary = 2131165681;
    public static int textProfessional = 2131165682;
    public static int textS3 = 2131165683;
    public static int textS4 = 2131165684;
    public static int textS5 = 2131165685;
    public static int textTeacher = 2131165686;
    public static int text_blackscreen = 2131165687;
    /**
     * After text_blackscreen, three values (2131165688 to 2131165690) are skipped. vAlertsAll and
     * vAlertsCivil come before vAlerts_back because uppercase letters sort before '_'.
     */
    public static int vAlertsAll = 2131165691;
    public static int vAlertsCivil = 2131165692;
    public static int vAlerts_back = 2131165693;
    public static int vAlerts_btn_off = 2131165694;
    public static int vAlerts_btn_on = 2131165695;
    public static int vAlerts_nonCivil = 2131165696;
    /**
     * vaEdit sorts before va_all_text because 'E' comes before '_', and the va_ names sort before
     * vacancies because '_' comes before 'c'.
     */
    public static int vaEdit = 2131165697;
    public static int va_all_text = 2131165698;
    public static int va_civil_text = 2131165699;
    public static int va_noncivil_text = 2131165700;
    /**
     * vacancies_sort and vacancies_sort1 are separate consecutive ids (2131165711 and 2131165712),
     * and each holds its own value.
     */
    public static int vacancies_all = 2131165701;
    public static int vacancies_all_text = 2131165702;
    public static int vacancies_civi = 2131165703;
    public static int vacancies_civil_text = 2131165704;
    public static int vacancies_clipped = 2131165705;
    public static int vacancies_fonts = 2131165706;
    public static int vacancies_non_civi = 2131165707;
    public static int vacancies_noncivil_text = 2131165708;
    public static int vacancies_search = 2131165709;
    public static int vacancies_setting = 2131165710;
    public static int vacancies_sort = 2131165711;
    public static int vacancies_sort1 = 2131165712;
    public static int vacancies_va = 2131165713;
    public static int vacancies_va_text = 2131165714;
    public static int vacancies_vacanies = 2131165715;
    /**
     * This mirrors the search_academic group at an offset of 165: vacancy_academic_title is
     * 2131165554 + 165 = 2131165719. No vacancy_ counterpart of the search_check or search_layout
     * sets appears in this table.
     */
    public static int vacancy_academic_ScrollView = 2131165716;
    public static int vacancy_academic_back = 2131165717;
    public static int vacancy_academic_layout = 2131165718;
    public static int vacancy_academic_title = 2131165719;
    public static int vacancy_clearall = 2131165720;
    /**
     * The department group sits 139 above its search_ twin (2131165582 to 2131165721), while the
     * job_nature group below sits only 136 above (2131165599 to 2131165735). The distance shrinks
     * because of the names that fall between them.
     */
    public static int vacancy_department_back = 2131165721;
    public static int vacancy_department_layout = 2131165722;
    public static int vacancy_department_listJobs = 2131165723;
    public static int vacancy_department_title = 2131165724;
    public static int vacancy_exp_clearall = 2131165725;
    public static int vacancy_exp_main_back = 2131165726;
    public static int vacancy_exp_main_layout = 2131165727;
    public static int vacancy_exp_main_title = 2131165728;
    public static int vacancy_exp_mainfrom = 2131165729;
    public static int vacancy_exp_mainfrom_label = 2131165730;
    public static int vacancy_exp_mainfrom_value = 2131165731;
    public static int vacancy_exp_mainto = 2131165732;
    public static int vacancy_exp_mainto_label = 2131165733;
    public static int vacancy_exp_mainto_value = 2131165734;
    public static int vacancy_job_nature_back = 2131165735;
    public static int vacancy_job_nature_layout = 2131165736;
    public static int vacancy_job_nature_listJobs = 2131165737;
    public static int vacancy_job_nature_title = 2131165738;
    /**
     * vacancy_salary_notice_label (2131165749) has no search_ counterpart. Each name after it
     * therefore sits one further from its search_ twin than the names before it:
     * vacancy_salary_per is 2131165640 + 110.
     */
    public static int vacancy_salary_main_back = 2131165739;
    public static int vacancy_salary_main_clearall = 2131165740;
    public static int vacancy_salary_main_layout = 2131165741;
    public static int vacancy_salary_main_title = 2131165742;
    public static int vacancy_salary_mainfrom = 2131165743;
    public static int vacancy_salary_mainfrom_label = 2131165744;
    public static int vacancy_salary_mainfrom_value = 2131165745;
    public static int vacancy_salary_mainto = 2131165746;
    public static int vacancy_salary_mainto_label = 2131165747;
    public static int vacancy_salary_mainto_value = 2131165748;
    public static int vacancy_salary_notice_label = 2131165749;
    public static int vacancy_salary_per = 2131165750;
    public static int vacancy_salary_per_label = 2131165751;
    public static int vacancy_salary_per_value = 2131165752;
    public static int vacancy_salary_unit = 2131165753;
    public static int vacancy_salary_unit_label = 2131165754;
    public static int vacancy_salary_unit_value = 2131165755;
    /**
     * year_label and year_picker close the table. Its highest value, 2131165761, is still 16317886
     * below Integer.MAX_VALUE, so every value here fits a signed int.
     */
    public static int year_label = 2131165760;
    public static int year_picker = 2131165761;
}
