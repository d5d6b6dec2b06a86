/*
 * Holds a flat table of named int values as public static fields with no methods, so callers read
 * or assign them directly through the class name. Values rise by one in declaration order, and
 * that order follows the character codes of the names, so upper-case names come before lower-case
 * ones. The step is two at one point only, between sorting_title and subject. Most upper-case
 * names come as runs of four consecutive values (a bare name, then its _en, _sc and _tc forms),
 * but several runs are shorter. No field is final, so each read returns the value last assigned,
 * and no field can serve as a switch case label.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor, so it cannot be instantiated directly. Its
 * fields are reached only statically, for example StringResourceIds.All, which yields 2131427344
 * unless something has reassigned it.
 */
public abstract class StringResourceIds {
  /**
   * This is the lowest value in the table. Each later field equals 2131427328 plus its zero-based
   * declaration position, up to sorting_title at position 667 (2131427995). After that, one more
   * must be added to each position.
   */
  public static int Accounting_Finance_Audit_and_Taxation = 2131427328;

  /**
   * In a complete run, the _en form is the bare value plus one: 2131427328 + 1 = 2131427329. The
   * offsets +1, +2 and +3 hold only inside complete runs, so arithmetic from a bare value to a
   * suffixed one needs a complete run.
   */
  public static int Accounting_Finance_Audit_and_Taxation_en = 2131427329;

  public static int Accounting_Finance_Audit_and_Taxation_sc = 2131427330;

  /**
   * The _tc form closes the run at bare + 3 = 2131427331. The next run starts at 2131427332, so
   * runs are packed with no spare values between them.
   */
  public static int Accounting_Finance_Audit_and_Taxation_tc = 2131427331;

  /**
   * No field is final, so an assignment anywhere, such as All = 0, changes what every later reader
   * sees and can make two names share a value. The ascending, one-to-one layout described here
   * holds only for the initial values.
   */
  public static int Administrative_Executive_and_General_Support_Services = 2131427332;

  public static int Administrative_Executive_and_General_Support_Services_en = 2131427333;

  public static int Administrative_Executive_and_General_Support_Services_sc = 2131427334;

  public static int Administrative_Executive_and_General_Support_Services_tc = 2131427335;

  /**
   * The position formula in action: this bare name is at position 8, giving 2131427328 + 8 =
   * 2131427336, and its _tc form at position 11 gives 2131427339.
   */
  public static int Agriculture_Fisheries_and_Conservation_Department = 2131427336;

  public static int Agriculture_Fisheries_and_Conservation_Department_en = 2131427337;

  public static int Agriculture_Fisheries_and_Conservation_Department_sc = 2131427338;

  public static int Agriculture_Fisheries_and_Conservation_Department_tc = 2131427339;

  public static int Agriculture_Fisheries_and_Food = 2131427340;

  public static int Agriculture_Fisheries_and_Food_en = 2131427341;

  public static int Agriculture_Fisheries_and_Food_sc = 2131427342;

  public static int Agriculture_Fisheries_and_Food_tc = 2131427343;

  /**
   * All stands alone and has no suffixed forms. Because it takes a single value, later runs no
   * longer start at an offset from 2131427328 that is a multiple of four:
   * Architectural_Services_Department begins at offset 17 (2131427345). Run boundaries therefore
   * cannot be found with a modulo-four test.
   */
  public static int All = 2131427344;

  public static int Architectural_Services_Department = 2131427345;

  public static int Architectural_Services_Department_en = 2131427346;

  public static int Architectural_Services_Department_sc = 2131427347;

  public static int Architectural_Services_Department_tc = 2131427348;

  public static int Associate_Degree_or_Higher_Diploma = 2131427349;

  public static int Associate_Degree_or_Higher_Diploma_en = 2131427350;

  public static int Associate_Degree_or_Higher_Diploma_sc = 2131427351;

  public static int Associate_Degree_or_Higher_Diploma_tc = 2131427352;

  public static int Audit_Commission = 2131427353;

  public static int Audit_Commission_en = 2131427354;

  public static int Audit_Commission_sc = 2131427355;

  public static int Audit_Commission_tc = 2131427356;

  public static int Auxiliary_Medical_Service = 2131427357;

  public static int Auxiliary_Medical_Service_en = 2131427358;

  public static int Auxiliary_Medical_Service_sc = 2131427359;

  public static int Auxiliary_Medical_Service_tc = 2131427360;

  public static int Buildings_Department = 2131427361;

  public static int Buildings_Department_en = 2131427362;

  public static int Buildings_Department_sc = 2131427363;

  public static int Buildings_Department_tc = 2131427364;

  public static int Census_and_Statistics_Department = 2131427365;

  public static int Census_and_Statistics_Department_en = 2131427366;

  public static int Census_and_Statistics_Department_sc = 2131427367;

  public static int Census_and_Statistics_Department_tc = 2131427368;

  /**
   * Certificate, Degree and similar short bare names each head their own complete run.
   * Teacher_Certificate and Honours_Degree hold separate values elsewhere, so a lookup has to
   * match the whole name, not a shared ending.
   */
  public static int Certificate = 2131427369;

  public static int Certificate_en = 2131427370;

  public static int Certificate_sc = 2131427371;

  public static int Certificate_tc = 2131427372;

  public static int Chief_Executive_Office = 2131427373;

  public static int Chief_Executive_Office_en = 2131427374;

  public static int Chief_Executive_Office_sc = 2131427375;

  public static int Chief_Executive_Office_tc = 2131427376;

  public static int Chief_Executive_Policy_Unit = 2131427377;

  public static int Chief_Executive_Policy_Unit_en = 2131427378;

  public static int Chief_Executive_Policy_Unit_sc = 2131427379;

  public static int Chief_Executive_Policy_Unit_tc = 2131427380;

  public static int Chief_Secretary_for_Administration_Office = 2131427381;

  public static int Chief_Secretary_for_Administration_Office_en = 2131427382;

  public static int Chief_Secretary_for_Administration_Office_sc = 2131427383;

  public static int Chief_Secretary_for_Administration_Office_tc = 2131427384;

  public static int Civil_Aid_Service = 2131427385;

  public static int Civil_Aid_Service_en = 2131427386;

  public static int Civil_Aid_Service_sc = 2131427387;

  public static int Civil_Aid_Service_tc = 2131427388;

  public static int Civil_Aviation_Department = 2131427389;

  public static int Civil_Aviation_Department_en = 2131427390;

  public static int Civil_Aviation_Department_sc = 2131427391;

  public static int Civil_Aviation_Department_tc = 2131427392;

  public static int Civil_Engineering_and_Development_Department = 2131427393;

  public static int Civil_Engineering_and_Development_Department_en = 2131427394;

  public static int Civil_Engineering_and_Development_Department_sc = 2131427395;

  public static int Civil_Engineering_and_Development_Department_tc = 2131427396;

  public static int Civil_Service_Bureau = 2131427397;

  public static int Civil_Service_Bureau_en = 2131427398;

  public static int Civil_Service_Bureau_sc = 2131427399;

  public static int Civil_Service_Bureau_tc = 2131427400;

  public static int Commerce_and_Economic_Development_Bureau = 2131427401;

  public static int Commerce_and_Economic_Development_Bureau_en = 2131427402;

  public static int Commerce_and_Economic_Development_Bureau_sc = 2131427403;

  public static int Commerce_and_Economic_Development_Bureau_tc = 2131427404;

  public static int Commerce_and_Investment = 2131427405;

  public static int Commerce_and_Investment_en = 2131427406;

  public static int Commerce_and_Investment_sc = 2131427407;

  public static int Commerce_and_Investment_tc = 2131427408;

  public static int Communications_and_Technology = 2131427409;

  public static int Communications_and_Technology_en = 2131427410;

  public static int Communications_and_Technology_sc = 2131427411;

  public static int Communications_and_Technology_tc = 2131427412;

  public static int Companies_Registry = 2131427413;

  public static int Companies_Registry_en = 2131427414;

  public static int Companies_Registry_sc = 2131427415;

  public static int Companies_Registry_tc = 2131427416;

  /**
   * Runs stay complete and packed through this stretch. For example, this bare value 2131427417
   * minus the previous run's _tc value 2131427416 is exactly one.
   */
  public static int Constitutional_and_Mainland_Affairs_Bureau = 2131427417;

  public static int Constitutional_and_Mainland_Affairs_Bureau_en = 2131427418;

  public static int Constitutional_and_Mainland_Affairs_Bureau_sc = 2131427419;

  public static int Constitutional_and_Mainland_Affairs_Bureau_tc = 2131427420;

  public static int Correctional_Services_Department = 2131427421;

  public static int Correctional_Services_Department_en = 2131427422;

  public static int Correctional_Services_Department_sc = 2131427423;

  public static int Correctional_Services_Department_tc = 2131427424;

  public static int Culture_Leisure_and_Sports = 2131427425;

  public static int Culture_Leisure_and_Sports_en = 2131427426;

  public static int Culture_Leisure_and_Sports_sc = 2131427427;

  public static int Culture_Leisure_and_Sports_tc = 2131427428;

  public static int Customs_and_Excise_Department = 2131427429;

  public static int Customs_and_Excise_Department_en = 2131427430;

  public static int Customs_and_Excise_Department_sc = 2131427431;

  public static int Customs_and_Excise_Department_tc = 2131427432;

  public static int Degree = 2131427433;

  public static int Degree_en = 2131427434;

  public static int Degree_sc = 2131427435;

  public static int Degree_tc = 2131427436;

  public static int Department_of_Health = 2131427437;

  public static int Department_of_Health_en = 2131427438;

  public static int Department_of_Health_sc = 2131427439;

  public static int Department_of_Health_tc = 2131427440;

  public static int Department_of_Justice = 2131427441;

  public static int Department_of_Justice_en = 2131427442;

  public static int Department_of_Justice_sc = 2131427443;

  public static int Department_of_Justice_tc = 2131427444;

  public static int Development_Bureau = 2131427445;

  public static int Development_Bureau_en = 2131427446;

  public static int Development_Bureau_sc = 2131427447;

  public static int Development_Bureau_tc = 2131427448;

  /**
   * This name has only the bare and _en forms, at 2131427449 and 2131427450. Bare + 2 is
   * 2131427451, which belongs to Diploma_from_a_registered_post_secondary_collage. Adding the
   * usual _sc offset here silently yields another name's value instead of failing.
   */
  public static int Digital_Policy_Office = 2131427449;

  public static int Digital_Policy_Office_en = 2131427450;

  /**
   * Because the previous run has two forms instead of four, every run from here is shifted two
   * places relative to a layout of uniform runs. Only the position formula, not counting runs,
   * still gives the right value.
   */
  public static int Diploma_from_a_registered_post_secondary_collage = 2131427451;

  public static int Diploma_from_a_registered_post_secondary_collage_en = 2131427452;

  public static int Diploma_from_a_registered_post_secondary_collage_sc = 2131427453;

  public static int Diploma_from_a_registered_post_secondary_collage_tc = 2131427454;

  public static int Diploma_or_Higher_Certificate = 2131427455;

  public static int Diploma_or_Higher_Certificate_en = 2131427456;

  public static int Diploma_or_Higher_Certificate_sc = 2131427457;

  public static int Diploma_or_Higher_Certificate_tc = 2131427458;

  public static int Disciplined = 2131427459;

  public static int Disciplined_en = 2131427460;

  public static int Disciplined_sc = 2131427461;

  public static int Disciplined_tc = 2131427462;

  public static int Drainage_Services_Department = 2131427463;

  public static int Drainage_Services_Department_en = 2131427464;

  public static int Drainage_Services_Department_sc = 2131427465;

  public static int Drainage_Services_Department_tc = 2131427466;

  public static int Education_Bureau = 2131427467;

  public static int Education_Bureau_en = 2131427468;

  public static int Education_Bureau_sc = 2131427469;

  public static int Education_Bureau_tc = 2131427470;

  public static int Education_and_Training = 2131427471;

  public static int Education_and_Training_en = 2131427472;

  public static int Education_and_Training_sc = 2131427473;

  public static int Education_and_Training_tc = 2131427474;

  /**
   * Efficiency_Office has no bare or _en form. Its _sc value 2131427475 directly follows
   * Education_and_Training_tc at 2131427474. Subtracting 2 from it to reach a bare value lands on
   * Education_and_Training_sc (2131427473).
   */
  public static int Efficiency_Office_sc = 2131427475;

  public static int Efficiency_Office_tc = 2131427476;

  /**
   * After the two-form Efficiency_Office entries, complete runs resume. This one spans 2131427477
   * to 2131427480.
   */
  public static int Electrical_and_Mechanical_Services_Department = 2131427477;

  public static int Electrical_and_Mechanical_Services_Department_en = 2131427478;

  public static int Electrical_and_Mechanical_Services_Department_sc = 2131427479;

  public static int Electrical_and_Mechanical_Services_Department_tc = 2131427480;

  public static int Engineering = 2131427481;

  public static int Engineering_en = 2131427482;

  public static int Engineering_sc = 2131427483;

  public static int Engineering_tc = 2131427484;

  /**
   * Environment_Bureau sorts ahead of Environment_and_Natural_Conservation because the code of 'B'
   * (66) is lower than that of 'a' (97). This is why 2131427485 comes before 2131427489.
   */
  public static int Environment_Bureau = 2131427485;

  public static int Environment_Bureau_en = 2131427486;

  public static int Environment_Bureau_sc = 2131427487;

  public static int Environment_Bureau_tc = 2131427488;

  public static int Environment_and_Natural_Conservation = 2131427489;

  public static int Environment_and_Natural_Conservation_en = 2131427490;

  public static int Environment_and_Natural_Conservation_sc = 2131427491;

  public static int Environment_and_Natural_Conservation_tc = 2131427492;

  public static int Environmental_Protection_Department = 2131427493;

  public static int Environmental_Protection_Department_en = 2131427494;

  public static int Environmental_Protection_Department_sc = 2131427495;

  public static int Environmental_Protection_Department_tc = 2131427496;

  public static int Financial_Secretarys_Office = 2131427497;

  public static int Financial_Secretarys_Office_en = 2131427498;

  public static int Financial_Secretarys_Office_sc = 2131427499;

  public static int Financial_Secretarys_Office_tc = 2131427500;

  public static int Financial_Services_and_the_Treasury_Bureau = 2131427501;

  public static int Financial_Services_and_the_Treasury_Bureau_en = 2131427502;

  public static int Financial_Services_and_the_Treasury_Bureau_sc = 2131427503;

  public static int Financial_Services_and_the_Treasury_Bureau_tc = 2131427504;

  public static int Fire_Services_Department = 2131427505;

  public static int Fire_Services_Department_en = 2131427506;

  public static int Fire_Services_Department_sc = 2131427507;

  public static int Fire_Services_Department_tc = 2131427508;

  public static int Food_and_Environmental_Hygiene_Department = 2131427509;

  public static int Food_and_Environmental_Hygiene_Department_en = 2131427510;

  public static int Food_and_Environmental_Hygiene_Department_sc = 2131427511;

  public static int Food_and_Environmental_Hygiene_Department_tc = 2131427512;

  public static int Food_and_Health_Bureau = 2131427513;

  public static int Food_and_Health_Bureau_en = 2131427514;

  public static int Food_and_Health_Bureau_sc = 2131427515;

  public static int Food_and_Health_Bureau_tc = 2131427516;

  public static int Government_Flying_Service = 2131427517;

  public static int Government_Flying_Service_en = 2131427518;

  public static int Government_Flying_Service_sc = 2131427519;

  public static int Government_Flying_Service_tc = 2131427520;

  public static int Government_Laboratory = 2131427521;

  public static int Government_Laboratory_en = 2131427522;

  public static int Government_Laboratory_sc = 2131427523;

  public static int Government_Laboratory_tc = 2131427524;

  public static int Government_Logistics_Department = 2131427525;

  public static int Government_Logistics_Department_en = 2131427526;

  public static int Government_Logistics_Department_sc = 2131427527;

  public static int Government_Logistics_Department_tc = 2131427528;

  public static int Government_Property_Agency = 2131427529;

  public static int Government_Property_Agency_en = 2131427530;

  public static int Government_Property_Agency_sc = 2131427531;

  public static int Government_Property_Agency_tc = 2131427532;

  /**
   * Names with two capitals in a row sort before Healthcare_and_Hygienic_Services because 'K' (75)
   * is below 'e' (101). So the three runs starting here fill 2131427533 to 2131427544 just ahead
   * of 2131427545.
   */
  public static int HKALE_results = 2131427533;

  public static int HKALE_results_en = 2131427534;

  public static int HKALE_results_sc = 2131427535;

  public static int HKALE_results_tc = 2131427536;

  public static int HKCEE_results = 2131427537;

  public static int HKCEE_results_en = 2131427538;

  public static int HKCEE_results_sc = 2131427539;

  public static int HKCEE_results_tc = 2131427540;

  public static int HKDSEE_results = 2131427541;

  public static int HKDSEE_results_en = 2131427542;

  public static int HKDSEE_results_sc = 2131427543;

  public static int HKDSEE_results_tc = 2131427544;

  public static int Healthcare_and_Hygienic_Services = 2131427545;

  public static int Healthcare_and_Hygienic_Services_en = 2131427546;

  public static int Healthcare_and_Hygienic_Services_sc = 2131427547;

  public static int Healthcare_and_Hygienic_Services_tc = 2131427548;

  public static int Highways_Department = 2131427549;

  public static int Highways_Department_en = 2131427550;

  public static int Highways_Department_sc = 2131427551;

  public static int Highways_Department_tc = 2131427552;

  /**
   * Home_Affairs_Bureau precedes Home_Affairs_Department ('B' before 'D'). The two runs are
   * adjacent, 2131427553–2131427556 and 2131427557–2131427560, and unrelated apart from their
   * order.
   */
  public static int Home_Affairs_Bureau = 2131427553;

  public static int Home_Affairs_Bureau_en = 2131427554;

  public static int Home_Affairs_Bureau_sc = 2131427555;

  public static int Home_Affairs_Bureau_tc = 2131427556;

  public static int Home_Affairs_Department = 2131427557;

  public static int Home_Affairs_Department_en = 2131427558;

  public static int Home_Affairs_Department_sc = 2131427559;

  public static int Home_Affairs_Department_tc = 2131427560;

  public static int Hong_Kong_Observatory = 2131427561;

  public static int Hong_Kong_Observatory_en = 2131427562;

  public static int Hong_Kong_Observatory_sc = 2131427563;

  public static int Hong_Kong_Observatory_tc = 2131427564;

  public static int Hong_Kong_Police_Force = 2131427565;

  public static int Hong_Kong_Police_Force_en = 2131427566;

  public static int Hong_Kong_Police_Force_sc = 2131427567;

  public static int Hong_Kong_Police_Force_tc = 2131427568;

  public static int Honours_Degree = 2131427569;

  public static int Honours_Degree_en = 2131427570;

  public static int Honours_Degree_sc = 2131427571;

  public static int Honours_Degree_tc = 2131427572;

  public static int Housing_Department = 2131427573;

  public static int Housing_Department_en = 2131427574;

  public static int Housing_Department_sc = 2131427575;

  public static int Housing_Department_tc = 2131427576;

  public static int Housing_and_Estate_Management = 2131427577;

  public static int Housing_and_Estate_Management_en = 2131427578;

  public static int Housing_and_Estate_Management_sc = 2131427579;

  public static int Housing_and_Estate_Management_tc = 2131427580;

  public static int Immigration_Department = 2131427581;

  public static int Immigration_Department_en = 2131427582;

  public static int Immigration_Department_sc = 2131427583;

  public static int Immigration_Department_tc = 2131427584;

  public static int Information_Services_Department = 2131427585;

  public static int Information_Services_Department_en = 2131427586;

  public static int Information_Services_Department_sc = 2131427587;

  public static int Information_Services_Department_tc = 2131427588;

  public static int Inland_Revenue_Department = 2131427589;

  public static int Inland_Revenue_Department_en = 2131427590;

  public static int Inland_Revenue_Department_sc = 2131427591;

  public static int Inland_Revenue_Department_tc = 2131427592;

  public static int Innovation_and_Technology_Bureau = 2131427593;

  public static int Innovation_and_Technology_Bureau_en = 2131427594;

  public static int Innovation_and_Technology_Bureau_sc = 2131427595;

  public static int Innovation_and_Technology_Bureau_tc = 2131427596;

  public static int Innovation_and_Technology_Commission = 2131427597;

  public static int Innovation_and_Technology_Commission_en = 2131427598;

  public static int Innovation_and_Technology_Commission_sc = 2131427599;

  public static int Innovation_and_Technology_Commission_tc = 2131427600;

  public static int Intellectual_Property_Department = 2131427601;

  public static int Intellectual_Property_Department_en = 2131427602;

  public static int Intellectual_Property_Department_sc = 2131427603;

  public static int Intellectual_Property_Department_tc = 2131427604;

  public static int Invest_Hong_Kong = 2131427605;

  public static int Invest_Hong_Kong_en = 2131427606;

  public static int Invest_Hong_Kong_sc = 2131427607;

  public static int Invest_Hong_Kong_tc = 2131427608;

  /**
   * This is the longest name in the table. Its run is still complete, covering 2131427609 to
   * 2131427612 with the usual +1, +2 and +3 offsets.
   */
  public static int Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service = 2131427609;

  public static int Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service_en = 2131427610;

  public static int Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service_sc = 2131427611;

  public static int Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service_tc = 2131427612;

  public static int Judiciary = 2131427613;

  public static int Judiciary_en = 2131427614;

  public static int Judiciary_sc = 2131427615;

  public static int Judiciary_tc = 2131427616;

  public static int Labour_Department = 2131427617;

  public static int Labour_Department_en = 2131427618;

  public static int Labour_Department_sc = 2131427619;

  public static int Labour_Department_tc = 2131427620;

  public static int Labour_and_Social_Services = 2131427621;

  public static int Labour_and_Social_Services_en = 2131427622;

  public static int Labour_and_Social_Services_sc = 2131427623;

  public static int Labour_and_Social_Services_tc = 2131427624;

  public static int Labour_and_Welfare_Bureau = 2131427625;

  public static int Labour_and_Welfare_Bureau_en = 2131427626;

  public static int Labour_and_Welfare_Bureau_sc = 2131427627;

  public static int Labour_and_Welfare_Bureau_tc = 2131427628;

  public static int Land_Registry = 2131427629;

  public static int Land_Registry_en = 2131427630;

  public static int Land_Registry_sc = 2131427631;

  public static int Land_Registry_tc = 2131427632;

  public static int Lands_Department = 2131427633;

  public static int Lands_Department_en = 2131427634;

  public static int Lands_Department_sc = 2131427635;

  public static int Lands_Department_tc = 2131427636;

  public static int Legal_Aid_Department = 2131427637;

  public static int Legal_Aid_Department_en = 2131427638;

  public static int Legal_Aid_Department_sc = 2131427639;

  public static int Legal_Aid_Department_tc = 2131427640;

  public static int Legal_and_Judicial_Services = 2131427641;

  public static int Legal_and_Judicial_Services_en = 2131427642;

  public static int Legal_and_Judicial_Services_sc = 2131427643;

  public static int Legal_and_Judicial_Services_tc = 2131427644;

  public static int Leisure_and_Cultural_Services_Department = 2131427645;

  public static int Leisure_and_Cultural_Services_Department_en = 2131427646;

  public static int Leisure_and_Cultural_Services_Department_sc = 2131427647;

  public static int Leisure_and_Cultural_Services_Department_tc = 2131427648;

  public static int Logistics_and_Transport = 2131427649;

  public static int Logistics_and_Transport_en = 2131427650;

  public static int Logistics_and_Transport_sc = 2131427651;

  public static int Logistics_and_Transport_tc = 2131427652;

  public static int Marine_Department = 2131427653;

  public static int Marine_Department_en = 2131427654;

  public static int Marine_Department_sc = 2131427655;

  public static int Marine_Department_tc = 2131427656;

  /**
   * The last complete upper-case run before the gaps that follow covers 2131427657 to 2131427660.
   */
  public static int Master_or_Higher_Degree = 2131427657;

  public static int Master_or_Higher_Degree_en = 2131427658;

  public static int Master_or_Higher_Degree_sc = 2131427659;

  public static int Master_or_Higher_Degree_tc = 2131427660;

  public static int Observatory_Aviation_and_Marine = 2131427661;

  public static int Observatory_Aviation_and_Marine_en = 2131427662;

  public static int Observatory_Aviation_and_Marine_sc = 2131427663;

  public static int Observatory_Aviation_and_Marine_tc = 2131427664;

  /**
   * This name has no bare form; its run opens with _en at 2131427665. A lookup by the bare name
   * finds no field here, and _en − 1 = 2131427664 is Observatory_Aviation_and_Marine_tc.
   */
  public static int Office_of_the_Commissioner_of_Insurance_en = 2131427665;

  public static int Office_of_the_Commissioner_of_Insurance_sc = 2131427666;

  public static int Office_of_the_Commissioner_of_Insurance_tc = 2131427667;

  /**
   * The run is complete again, 2131427668 to 2131427671. It sorts after the previous name because
   * "Commi" precedes "Commu".
   */
  public static int Office_of_the_Communications_Authority = 2131427668;

  public static int Office_of_the_Communications_Authority_en = 2131427669;

  public static int Office_of_the_Communications_Authority_sc = 2131427670;

  public static int Office_of_the_Communications_Authority_tc = 2131427671;

  /**
   * Only the _sc and _tc forms exist here, at 2131427672 and 2131427673. The nearest lower value,
   * 2131427671, is the previous run's _tc, as happens with Efficiency_Office.
   */
  public static int Office_of_the_Government_Chief_Information_Officer_sc = 2131427672;

  public static int Office_of_the_Government_Chief_Information_Officer_tc = 2131427673;

  /**
   * This sorts after the Office_of_the_ names because 'e' precedes 'i' at the sixth character. Its
   * complete run is 2131427674 to 2131427677.
   */
  public static int Official_Receivers_Office = 2131427674;

  public static int Official_Receivers_Office_en = 2131427675;

  public static int Official_Receivers_Office_sc = 2131427676;

  public static int Official_Receivers_Office_tc = 2131427677;

  /**
   * Others is a complete four-form run, 2131427678 to 2131427681. This differs from All
   * (2131427344), which has no suffixed forms.
   */
  public static int Others = 2131427678;

  public static int Others_en = 2131427679;

  public static int Others_sc = 2131427680;

  public static int Others_tc = 2131427681;

  public static int Planning_Department = 2131427682;

  public static int Planning_Department_en = 2131427683;

  public static int Planning_Department_sc = 2131427684;

  public static int Planning_Department_tc = 2131427685;

  public static int Planning_Land_and_Works = 2131427686;

  public static int Planning_Land_and_Works_en = 2131427687;

  public static int Planning_Land_and_Works_sc = 2131427688;

  public static int Planning_Land_and_Works_tc = 2131427689;

  public static int Policy_Address_Team_of_The_Chief = 2131427690;

  public static int Policy_Address_Team_of_The_Chief_en = 2131427691;

  public static int Policy_Address_Team_of_The_Chief_sc = 2131427692;

  public static int Policy_Address_Team_of_The_Chief_tc = 2131427693;

  /**
   * Post_Office sorts ahead of Post_graduate_Diploma_or_Post_graduate_Certificate because 'O' (79)
   * is below 'g' (103). The two runs are back to back, at 2131427694 and 2131427698.
   */
  public static int Post_Office = 2131427694;

  public static int Post_Office_en = 2131427695;

  public static int Post_Office_sc = 2131427696;

  public static int Post_Office_tc = 2131427697;

  public static int Post_graduate_Diploma_or_Post_graduate_Certificate = 2131427698;

  public static int Post_graduate_Diploma_or_Post_graduate_Certificate_en = 2131427699;

  public static int Post_graduate_Diploma_or_Post_graduate_Certificate_sc = 2131427700;

  public static int Post_graduate_Diploma_or_Post_graduate_Certificate_tc = 2131427701;

  public static int Primary_6_or_below = 2131427702;

  public static int Primary_6_or_below_en = 2131427703;

  public static int Primary_6_or_below_sc = 2131427704;

  public static int Primary_6_or_below_tc = 2131427705;

  public static int Professional_Qualification = 2131427706;

  public static int Professional_Qualification_en = 2131427707;

  public static int Professional_Qualification_sc = 2131427708;

  public static int Professional_Qualification_tc = 2131427709;

  public static int Public_Relations_and_Media = 2131427710;

  public static int Public_Relations_and_Media_en = 2131427711;

  public static int Public_Relations_and_Media_sc = 2131427712;

  public static int Public_Relations_and_Media_tc = 2131427713;

  public static int Radio_Television_Hong_Kong = 2131427714;

  public static int Radio_Television_Hong_Kong_en = 2131427715;

  public static int Radio_Television_Hong_Kong_sc = 2131427716;

  public static int Radio_Television_Hong_Kong_tc = 2131427717;

  public static int Rating_and_Valuation_Department = 2131427718;

  public static int Rating_and_Valuation_Department_en = 2131427719;

  public static int Rating_and_Valuation_Department_sc = 2131427720;

  public static int Rating_and_Valuation_Department_tc = 2131427721;

  public static int Registration_and_Electoral_Office = 2131427722;

  public static int Registration_and_Electoral_Office_en = 2131427723;

  public static int Registration_and_Electoral_Office_sc = 2131427724;

  public static int Registration_and_Electoral_Office_tc = 2131427725;

  public static int Research_and_Statistics = 2131427726;

  public static int Research_and_Statistics_en = 2131427727;

  public static int Research_and_Statistics_sc = 2131427728;

  public static int Research_and_Statistics_tc = 2131427729;

  public static int Secondary_3_or_below = 2131427730;

  public static int Secondary_3_or_below_en = 2131427731;

  public static int Secondary_3_or_below_sc = 2131427732;

  public static int Secondary_3_or_below_tc = 2131427733;

  /**
   * Secondary_3_or_below, Secondary_4 and Secondary_5 start four apart, at 2131427730, 2131427734
   * and 2131427738. The digit after the underscore decides their order.
   */
  public static int Secondary_4 = 2131427734;

  public static int Secondary_4_en = 2131427735;

  public static int Secondary_4_sc = 2131427736;

  public static int Secondary_4_tc = 2131427737;

  public static int Secondary_5 = 2131427738;

  public static int Secondary_5_en = 2131427739;

  public static int Secondary_5_sc = 2131427740;

  public static int Secondary_5_tc = 2131427741;

  public static int Security_Bureau = 2131427742;

  public static int Security_Bureau_en = 2131427743;

  public static int Security_Bureau_sc = 2131427744;

  public static int Security_Bureau_tc = 2131427745;

  public static int Social_Welfare_Department = 2131427746;

  public static int Social_Welfare_Department_en = 2131427747;

  public static int Social_Welfare_Department_sc = 2131427748;

  public static int Social_Welfare_Department_tc = 2131427749;

  public static int Teacher_Certificate = 2131427750;

  public static int Teacher_Certificate_en = 2131427751;

  public static int Teacher_Certificate_sc = 2131427752;

  public static int Teacher_Certificate_tc = 2131427753;

  public static int Trade_and_Industry_Department = 2131427754;

  public static int Trade_and_Industry_Department_en = 2131427755;

  public static int Trade_and_Industry_Department_sc = 2131427756;

  public static int Trade_and_Industry_Department_tc = 2131427757;

  public static int Transport_Department = 2131427758;

  public static int Transport_Department_en = 2131427759;

  public static int Transport_Department_sc = 2131427760;

  public static int Transport_Department_tc = 2131427761;

  public static int Transport_and_Housing_Bureau = 2131427762;

  public static int Transport_and_Housing_Bureau_en = 2131427763;

  public static int Transport_and_Housing_Bureau_sc = 2131427764;

  public static int Transport_and_Housing_Bureau_tc = 2131427765;

  public static int Treasury = 2131427766;

  public static int Treasury_en = 2131427767;

  public static int Treasury_sc = 2131427768;

  public static int Treasury_tc = 2131427769;

  public static int University_Grants_Committee_Secretariat = 2131427770;

  public static int University_Grants_Committee_Secretariat_en = 2131427771;

  public static int University_Grants_Committee_Secretariat_sc = 2131427772;

  public static int University_Grants_Committee_Secretariat_tc = 2131427773;

  public static int Various_Government_Bureaux_and_Departments = 2131427774;

  public static int Various_Government_Bureaux_and_Departments_en = 2131427775;

  public static int Various_Government_Bureaux_and_Departments_sc = 2131427776;

  public static int Various_Government_Bureaux_and_Departments_tc = 2131427777;

  public static int Water_Supplies_Department = 2131427778;

  public static int Water_Supplies_Department_en = 2131427779;

  public static int Water_Supplies_Department_sc = 2131427780;

  public static int Water_Supplies_Department_tc = 2131427781;

  /**
   * This run's _tc value, 2131427785, is the highest among the upper-case names. Every name after
   * it starts with a lower-case letter.
   */
  public static int Working_Family_and_Student_Financial_Assistance_Agency = 2131427782;

  public static int Working_Family_and_Student_Financial_Assistance_Agency_en = 2131427783;

  public static int Working_Family_and_Student_Financial_Assistance_Agency_sc = 2131427784;

  public static int Working_Family_and_Student_Financial_Assistance_Agency_tc = 2131427785;

  /**
   * The lower-case names start here at 2131427786. From this point most fields stand alone without
   * _en, _sc or _tc partners, so the run offsets no longer apply except where noted.
   */
  public static int about = 2131427786;

  public static int academic = 2131427787;

  public static int accept_all = 2131427788;

  /**
   * Names sharing the accessibility_ prefix sit in contiguous blocks by their next word. For
   * example, the five accessibility_currency_ values run from 2131427789 to 2131427793.
   */
  public static int accessibility_currency_all = 2131427789;

  public static int accessibility_currency_cny = 2131427790;

  public static int accessibility_currency_eur = 2131427791;

  public static int accessibility_currency_hkd = 2131427792;

  public static int accessibility_currency_usd = 2131427793;

  public static int accessibility_font_large = 2131427794;

  public static int accessibility_font_medium = 2131427795;

  public static int accessibility_font_small = 2131427796;

  public static int accessibility_language_english = 2131427797;

  public static int accessibility_language_simplified_chinese = 2131427798;

  public static int accessibility_language_traditional_chinese = 2131427799;

  public static int accessibility_period_day = 2131427800;

  public static int accessibility_period_hour = 2131427801;

  public static int accessibility_period_month = 2131427802;

  public static int accessibility_role_currency_selection = 2131427803;

  public static int accessibility_role_font_size_selection = 2131427804;

  public static int accessibility_role_language_selection = 2131427805;

  public static int accessibility_role_period_selection = 2131427806;

  public static int accessibility_role_sorting = 2131427807;

  /**
   * Each sort key here has its ascending value directly below its descending one:
   * 2131427808/2131427809 for closing and 2131427810/2131427811 for salary.
   */
  public static int accessibility_sort_closing_asc = 2131427808;

  public static int accessibility_sort_closing_desc = 2131427809;

  public static int accessibility_sort_salary_asc = 2131427810;

  public static int accessibility_sort_salary_desc = 2131427811;

  public static int action_settings = 2131427812;

  public static int alerts_hint = 2131427813;

  public static int any = 2131427814;

  public static int app_name = 2131427815;

  public static int apple_share_url = 2131427816;

  public static int attachfile_url_prefix = 2131427817;

  public static int attachfile_url_suffix = 2131427818;

  public static int back = 2131427819;

  public static int back_btn = 2131427820;

  public static int bookmark = 2131427821;

  public static int bookmark_btn_bookmarked = 2131427822;

  public static int bookmark_btn_not_bookmarked = 2131427823;

  public static int bookmarked = 2131427824;

  public static int btn = 2131427825;

  public static int cancel_message = 2131427826;

  public static int clearva = 2131427827;

  public static int clipped_jobs = 2131427828;

  public static int clipped_jobs_btn_not_selected = 2131427829;

  public static int clipped_jobs_btn_selected = 2131427830;

  /**
   * closing_date (2131427831) and closingdate (2131427833) are separate fields.
   * closing_format_error falls between them because '_' (95) sorts before 'd' (100). The posting_
   * names further down follow the same pattern.
   */
  public static int closing_date = 2131427831;

  public static int closing_format_error = 2131427832;

  public static int closingdate = 2131427833;

  /**
   * The short currency names have no fixed offset from their accessibility_currency_ counterparts.
   * cny minus accessibility_currency_cny is 2131427834 − 2131427790 = 44, but eur minus
   * accessibility_currency_eur is 2131427848 − 2131427791 = 57.
   */
  public static int cny = 2131427834;

  public static int confirm = 2131427835;

  public static int copyright = 2131427836;

  /**
   * This lower-case name still has all four forms, 2131427837 to 2131427840, so the +1 to +3
   * offsets work here. It sorts among the lower-case names, far from Culture_Leisure_and_Sports at
   * 2131427425.
   */
  public static int culture_sports_and_tourism_bureau = 2131427837;

  public static int culture_sports_and_tourism_bureau_en = 2131427838;

  public static int culture_sports_and_tourism_bureau_sc = 2131427839;

  public static int culture_sports_and_tourism_bureau_tc = 2131427840;

  public static int currency = 2131427841;

  public static int currency_btn = 2131427842;

  /**
   * The decrease value sits one below the matching increase value. The same holds for the month_
   * pair (2131427900/2131427901) and the year_ pair (2131428025/2131428026).
   */
  public static int day_decrease = 2131427843;

  public static int day_increase = 2131427844;

  public static int department = 2131427845;

  public static int disclaimer = 2131427846;

  public static int dollar = 2131427847;

  public static int eur = 2131427848;

  public static int exit_message = 2131427849;

  public static int exit_title = 2131427850;

  public static int exp_choose = 2131427851;

  public static int exp_format_error = 2131427852;

  /**
   * expyear (2131427853) and expyears (2131427854) are distinct neighbours. The shorter name sorts
   * first because it is a prefix of the longer one.
   */
  public static int expyear = 2131427853;

  public static int expyears = 2131427854;

  public static int font_size_large_announcement = 2131427855;

  public static int font_size_medium_announcement = 2131427856;

  public static int font_size_small_announcement = 2131427857;

  public static int format_error = 2131427858;

  public static int hkd = 2131427859;

  /**
   * Another complete lower-case run, 2131427860 to 2131427863. Case keeps it apart from
   * Housing_Department at 2131427573.
   */
  public static int housing_bureau = 2131427860;

  public static int housing_bureau_en = 2131427861;

  public static int housing_bureau_sc = 2131427862;

  public static int housing_bureau_tc = 2131427863;

  /**
   * The info_job_ block is 21 consecutive fields, from 2131427864 here to info_job_title at
   * 2131427884. Its entries follow the character order of the text after the prefix.
   */
  public static int info_job_apply = 2131427864;

  public static int info_job_attachfile = 2131427865;

  public static int info_job_benefit = 2131427866;

  public static int info_job_depart = 2131427867;

  public static int info_job_depturl = 2131427868;

  /**
   * This follows info_job_depturl because a name that is a prefix of another sorts first. The same
   * rule places rightValue before rightValue_sc.
   */
  public static int info_job_depturl_link = 2131427869;

  public static int info_job_division = 2131427870;

  public static int info_job_duties = 2131427871;

  public static int info_job_enquiry_address = 2131427872;

  public static int info_job_enquiry_advertising = 2131427873;

  public static int info_job_enquiry_application = 2131427874;

  public static int info_job_enquiry_close = 2131427875;

  public static int info_job_enquiry_news = 2131427876;

  public static int info_job_enquiry_tel = 2131427877;

  public static int info_job_entry = 2131427878;

  public static int info_job_gernotes = 2131427879;

  public static int info_job_id = 2131427880;

  public static int info_job_note = 2131427881;

  public static int info_job_salary = 2131427882;

  public static int info_job_terms = 2131427883;

  public static int info_job_title = 2131427884;

  public static int internet_error = 2131427885;

  public static int internet_maintenance = 2131427886;

  public static int job_details = 2131427887;

  public static int job_hint = 2131427888;

  public static int job_nature = 2131427889;

  public static int job_number = 2131427890;

  public static int job_title = 2131427891;

  public static int language_english_announcement = 2131427892;

  public static int language_simplified_chinese_announcement = 2131427893;

  public static int language_traditional_chinese_announcement = 2131427894;

  public static int link = 2131427895;

  public static int loc = 2131427896;

  public static int loc_apple = 2131427897;

  public static int module_app_already_collected = 2131427898;

  public static int module_app_did_not_read = 2131427899;

  public static int month_decrease = 2131427900;

  public static int month_increase = 2131427901;

  public static int next = 2131427902;

  public static int nojob_clipped = 2131427903;

  public static int nojob_clipped_head = 2131427904;

  public static int nojob_search_result = 2131427905;

  public static int nojob_vacancies = 2131427906;

  public static int not_app = 2131427907;

  public static int not_bookmarked = 2131427908;

  public static int not_selected = 2131427909;

  public static int offline_mode = 2131427910;

  public static int online_gf = 2131427911;

  public static int online_gf_no = 2131427912;

  public static int perday = 2131427913;

  public static int perhour = 2131427914;

  public static int period = 2131427915;

  public static int period_btn = 2131427916;

  public static int permonth = 2131427917;

  public static int phone_call = 2131427918;

  public static int pop_cancel = 2131427919;

  public static int pop_expf = 2131427920;

  public static int pop_expt = 2131427921;

  public static int pop_ok = 2131427922;

  public static int posting_date = 2131427923;

  public static int posting_format_error = 2131427924;

  public static int postingdate = 2131427925;

  public static int previous = 2131427926;

  public static int privacy_policy = 2131427927;

  /**
   * The four ptr_ fields occupy 2131427928 to 2131427931 in character order of their endings, not
   * in any order of use.
   */
  public static int ptr_last_updated = 2131427928;

  public static int ptr_pull_to_refresh = 2131427929;

  public static int ptr_refreshing = 2131427930;

  public static int ptr_release_to_refresh = 2131427931;

  public static int redirect_url = 2131427932;

  public static int ref_myclipped = 2131427933;

  public static int ref_myclipped_bottom = 2131427934;

  public static int reset = 2131427935;

  public static int reset_and_back = 2131427936;

  public static int reset_btn = 2131427937;

  /**
   * rightValue_sc has the _sc suffix but no _en or _tc partner. With its bare form rightValue at
   * 2131427938, this pair takes two values instead of four.
   */
  public static int rightValue = 2131427938;

  public static int rightValue_sc = 2131427939;

  public static int salary = 2131427940;

  public static int salary_choose = 2131427941;

  public static int salary_from = 2131427942;

  public static int salary_from_btn = 2131427943;

  public static int salary_label = 2131427944;

  public static int salary_to = 2131427945;

  public static int salary_to_btn = 2131427946;

  public static int saveva = 2131427947;

  public static int saveva_btn = 2131427948;

  /**
   * The search block runs from 2131427949 to 2131427953. search_btn_not_selected comes before
   * search_btn_selected because 'n' precedes 's'. The clipped_jobs_, setting_ and vacancies_
   * button pairs are ordered the same way.
   */
  public static int search = 2131427949;

  public static int search_btn = 2131427950;

  public static int search_btn_not_selected = 2131427951;

  public static int search_btn_selected = 2131427952;

  public static int search_result = 2131427953;

  public static int selected = 2131427954;

  public static int set_about = 2131427955;

  public static int set_copyright = 2131427956;

  public static int set_disclaimer = 2131427957;

  public static int set_english = 2131427958;

  public static int set_font = 2131427959;

  public static int set_fontsize = 2131427960;

  public static int set_lang = 2131427961;

  public static int set_language = 2131427962;

  public static int set_large = 2131427963;

  public static int set_middle = 2131427964;

  public static int set_privacy = 2131427965;

  public static int set_sc = 2131427966;

  public static int set_small = 2131427967;

  public static int set_tc = 2131427968;

  public static int set_vancancyalerts = 2131427969;

  public static int set_version = 2131427970;

  public static int setdate = 2131427971;

  public static int setting = 2131427972;

  public static int setting_about_url = 2131427973;

  public static int setting_btn_not_selected = 2131427974;

  public static int setting_btn_selected = 2131427975;

  public static int setting_copyright_url = 2131427976;

  public static int setting_disclaimer_url = 2131427977;

  public static int setting_privacypolicy_url = 2131427978;

  public static int setting_turn_off = 2131427979;

  public static int setting_turn_on = 2131427980;

  public static int setting_url_host = 2131427981;

  public static int setup_jobalert_message = 2131427982;

  public static int setup_jobalert_title = 2131427983;

  public static int share_bottom = 2131427984;

  public static int share_foot = 2131427985;

  public static int share_or = 2131427986;

  public static int share_text = 2131427987;

  public static int share_url = 2131427988;

  public static int sort = 2131427989;

  public static int sorting_closing = 2131427990;

  public static int sorting_closing_desc = 2131427991;

  public static int sorting_dept = 2131427992;

  public static int sorting_salary = 2131427993;

  public static int sorting_salary_asc = 2131427994;

  /**
   * This is the last field whose value equals 2131427328 plus its declaration position: 2131427328
   * + 667 = 2131427995.
   */
  public static int sorting_title = 2131427995;

  /**
   * subject takes 2131427997, so 2131427996 belongs to no field and a reverse lookup for it finds
   * nothing. Every field from here sits one above the position formula; for example, 2131427329 +
   * 668 = 2131427997.
   */
  public static int subject = 2131427997;

  public static int thiscivil = 2131427998;

  public static int thisclosing = 2131427999;

  public static int thisid = 2131428000;

  public static int thisnoncivil = 2131428001;

  public static int toast_internet_error = 2131428002;

  public static int toast_internet_maintenance = 2131428003;

  /**
   * The off entries (2131428004, 2131428005) come before the on entries (2131428006, 2131428007)
   * because 'f' precedes 'n'. Each _btn name is its base value plus one.
   */
  public static int turn_off = 2131428004;

  public static int turn_off_btn = 2131428005;

  public static int turn_on = 2131428006;

  public static int turn_on_btn = 2131428007;

  public static int update_message = 2131428008;

  public static int usd = 2131428009;

  /**
   * The vacancies block is 13 consecutive fields, 2131428010 to 2131428022. The button suffixes
   * are not paired uniformly: vacancies_all has only _btn_selected, and the alerts and civil names
   * have only _btn_not_selected. Appending a suffix to a base name does not always find a field.
   */
  public static int vacancies = 2131428010;

  public static int vacancies_alerts = 2131428011;

  public static int vacancies_alerts_btn_not_selected = 2131428012;

  public static int vacancies_alerts_land = 2131428013;

  public static int vacancies_alerts_land_btn_not_selected = 2131428014;

  public static int vacancies_all = 2131428015;

  public static int vacancies_all_btn_selected = 2131428016;

  public static int vacancies_btn_not_selected = 2131428017;

  public static int vacancies_btn_selected = 2131428018;

  public static int vacancies_civil = 2131428019;

  public static int vacancies_civil_btn_not_selected = 2131428020;

  public static int vacancies_noncivil = 2131428021;

  public static int vacancies_noncivil_btn_not_selected = 2131428022;

  public static int work_experience = 2131428023;

  public static int wrongValue = 2131428024;

  public static int year_decrease = 2131428025;

  /**
   * This is the highest value, 2131428026 = 2131427329 + 697. Initial values are strictly
   * increasing, so every value from 2131427328 to 2131428026 except 2131427996 maps back to
   * exactly one field.
   */
  public static int year_increase = 2131428026;
}
