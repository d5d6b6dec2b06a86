/*
 * Shows a single-choice list of government departments for filtering vacancies and remembers the
 * choice in the "vac_department" preferences. onCreate builds the tap listener, then
 * initDepartmentList works out the preselected row, builds the rows and hands them to
 * DepartmentListAdapter. That adapter's static checkedStates map drives the checkboxes. The
 * preselected row comes from the saved preference or, before any tap, from the "department" key of
 * /CSB/vacancy.json. A tap stores the row's id and closes the screen at once, while the back
 * control and back key close it without saving. Every exit returns RESULT_CANCELED, so the choice
 * travels through preferences, not through the result intent.
 */
package gov.eltalio.govvacancies;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DepartmentListAdapter;
import unnamed.SearchListBinder;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

public class Vacancy_Department extends Vacancies{
	/**
	 * Zero-based index of the row restored as checked, or -1 for none. initDepartmentList sets it
	 * to the saved id minus one, and the tap listener reads it to clear that row.
	 */
	public int checkedPosition;

    public AdapterView.OnItemClickListener itemClickListener;

    public ListView departmentList;
    public ArrayList departmentItems = new ArrayList();

    /**
     * Department id as text, taken from the JSON file or the saved preference; empty means no
     * department is selected.
     */
    public String departmentValue;
    /**
     * Map from row index to false, filled in initDepartmentList; the checkboxes shown are driven
     * by DepartmentListAdapter.checkedStates instead.
     */
    public HashMap checkedStates;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout exists and attached to departmentList in initDepartmentList,
		// after the list view is found.
		itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				SharedPreferences sp;
				// The ViewHolder comes from the row view's tag, and toggling its checkbox gives
				// the new state, so tapping the already checked row unchecks it.
				DepartmentListAdapter.ViewHolder holder = (DepartmentListAdapter.ViewHolder) v.getTag();
				holder.checkBox.toggle();
				// Uncheck the previously selected department
	            if (checkedPosition != -1)
	            {
	            	DepartmentListAdapter.checkedStates.put(checkedPosition, false);
	            	departmentList.invalidateViews();
	            }
				DepartmentListAdapter.checkedStates.put(position, holder.checkBox.isChecked());
				sp = getSharedPreferences("vac_department", MODE_PRIVATE);
				SharedPreferences.Editor spe = sp.edit();
				// isClick records that the user has chosen at least once, so later visits prefer
				// this preference over the JSON file even when the saved department is empty.
				spe.putBoolean("isClick", true);
				// Row 0 is "All" and is saved as an empty string, as is a row the tap unchecked. So
				// both come back as no selection, not as a row.
				if(position == 0 || !holder.checkBox.isChecked()){
					spe.putString("department", "");
				}
				else{
					// Saves the row's id, which is its position plus one: tapping position 2 saves
					// "3", which initDepartmentList turns back into checkedPosition 2.
					spe.putString("department", ((String[]) DepartmentListAdapter.departmentRows.get(position))[0]);
				}
				// commit writes synchronously, so the choice is stored before the screen finishes.
				spe.commit();
				Intent resultIntent = new Intent();
				// The result code is RESULT_CANCELED with an empty intent, so callers must read
				// the choice from the vac_department preferences.
				setResult(Activity.RESULT_CANCELED, resultIntent);
				finish();
			}
			
		};
		setContentView(ResourceIds.vacancy_department);
		// Reset before initDepartmentList, which may replace it with the restored row.
		checkedPosition = -1;
		initDepartmentList();
	}
	
	private void initDepartmentList() {
		// readJsonValue gives an empty string when the file, key or value is missing.
		departmentValue = readJsonValue("department");

		SharedPreferences sp = this.getSharedPreferences("vac_department", MODE_PRIVATE);
		String savedDepartment = sp.getString("department", "");
		// Once the user has tapped a row, the saved value wins even if it is empty, which clears a
		// department given by the JSON file.
		if(sp.getBoolean("isClick", false)){
			departmentValue = savedDepartment;
		}
		if(departmentValue != null){
			if(!departmentValue.equals("")){
				// Ids run from "1" to "78" in list order, so id minus one is the row index: "21"
				// gives row 20, the Department of Health. A value that is not a number makes
				// Integer.valueOf throw.
				checkedPosition = Integer.valueOf(departmentValue) - 1;
			}
		}
		
		// Each row is {id, localized name}, with consecutive ids starting at "1" for All. Both the
		// id-to-index step above and the save in the tap listener depend on this. The names come
		// from string resources, so they follow the current resource locale.
		String[] job0 = {"1",this.getString(StringResourceIds.All)};
		String[] job1 = {"2",this.getString(StringResourceIds.Agriculture_Fisheries_and_Conservation_Department)};
		String[] job2 = {"3",this.getString(StringResourceIds.Architectural_Services_Department)};
		String[] job3 = {"4",this.getString(StringResourceIds.Audit_Commission)};
		String[] job4 = {"5",this.getString(StringResourceIds.Auxiliary_Medical_Service)};
		String[] job5 = {"6",this.getString(StringResourceIds.Buildings_Department)};
		String[] job6 = {"7",this.getString(StringResourceIds.Census_and_Statistics_Department)};
		String[] job7 = {"8",this.getString(StringResourceIds.Chief_Executive_Office)};
		String[] job8 = {"9",this.getString(StringResourceIds.Chief_Executive_Policy_Unit)};
		String[] job9 = {"10",this.getString(StringResourceIds.Chief_Secretary_for_Administration_Office)};
		String[] job10 = {"11",this.getString(StringResourceIds.Civil_Aid_Service)};
		String[] job11 = {"12",this.getString(StringResourceIds.Civil_Aviation_Department)};
		String[] job12 = {"13",this.getString(StringResourceIds.Civil_Engineering_and_Development_Department)};
		String[] job13 = {"14",this.getString(StringResourceIds.Civil_Service_Bureau)};
		String[] job14 = {"15",this.getString(StringResourceIds.Commerce_and_Economic_Development_Bureau)};
		String[] job15 = {"16",this.getString(StringResourceIds.Companies_Registry)};
		String[] job16 = {"17",this.getString(StringResourceIds.Constitutional_and_Mainland_Affairs_Bureau)};
		String[] job17 = {"18",this.getString(StringResourceIds.Correctional_Services_Department)};
		String[] job18 = {"19",this.getString(StringResourceIds.culture_sports_and_tourism_bureau)};
		String[] job19 = {"20",this.getString(StringResourceIds.Customs_and_Excise_Department)};
		String[] job20 = {"21",this.getString(StringResourceIds.Department_of_Health)};
		String[] job21 = {"22",this.getString(StringResourceIds.Department_of_Justice)};
		String[] job22 = {"23",this.getString(StringResourceIds.Development_Bureau)};
		String[] job23 = {"24",this.getString(StringResourceIds.Digital_Policy_Office)};
		String[] job24 = {"25",this.getString(StringResourceIds.Drainage_Services_Department)};
		String[] job25 = {"26",this.getString(StringResourceIds.Education_Bureau)};
		String[] job26 = {"27",this.getString(StringResourceIds.Electrical_and_Mechanical_Services_Department)};
		String[] job27 = {"28",this.getString(StringResourceIds.Environment_Bureau)};
		String[] job28 = {"29",this.getString(StringResourceIds.Environmental_Protection_Department)};
		String[] job29 = {"30",this.getString(StringResourceIds.Financial_Secretarys_Office)};
		String[] job30 = {"31",this.getString(StringResourceIds.Financial_Services_and_the_Treasury_Bureau)};
		String[] job31 = {"32",this.getString(StringResourceIds.Fire_Services_Department)};
		String[] job32 = {"33",this.getString(StringResourceIds.Food_and_Environmental_Hygiene_Department)};
		String[] job33 = {"34",this.getString(StringResourceIds.Government_Flying_Service)};
		String[] job34 = {"35",this.getString(StringResourceIds.Government_Laboratory)};
		String[] job35 = {"36",this.getString(StringResourceIds.Government_Logistics_Department)};
		String[] job36 = {"37",this.getString(StringResourceIds.Government_Property_Agency)};
		String[] job37 = {"38",this.getString(StringResourceIds.Food_and_Health_Bureau)};
		String[] job38 = {"39",this.getString(StringResourceIds.Highways_Department)};
		String[] job39 = {"40",this.getString(StringResourceIds.Home_Affairs_Department)};
		String[] job40 = {"41",this.getString(StringResourceIds.Home_Affairs_Bureau)};
		String[] job41 = {"42",this.getString(StringResourceIds.Hong_Kong_Observatory)};
		String[] job42 = {"43",this.getString(StringResourceIds.Hong_Kong_Police_Force)};
		String[] job43 = {"44",this.getString(StringResourceIds.housing_bureau)};
		String[] job44 = {"45",this.getString(StringResourceIds.Housing_Department)};
		String[] job45 = {"46",this.getString(StringResourceIds.Immigration_Department)};
		String[] job46 = {"47",this.getString(StringResourceIds.Information_Services_Department)};
		String[] job47 = {"48",this.getString(StringResourceIds.Inland_Revenue_Department)};
		String[] job48 = {"49",this.getString(StringResourceIds.Innovation_and_Technology_Bureau)};
		String[] job49 = {"50",this.getString(StringResourceIds.Innovation_and_Technology_Commission)};
		String[] job50 = {"51",this.getString(StringResourceIds.Intellectual_Property_Department)};
		String[] job51 = {"52",this.getString(StringResourceIds.Invest_Hong_Kong)};
		String[] job52 = {"53",this.getString(StringResourceIds.Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service)};
		String[] job53 = {"54",this.getString(StringResourceIds.Judiciary)};
		String[] job54 = {"55",this.getString(StringResourceIds.Labour_and_Welfare_Bureau)};
		String[] job55 = {"56",this.getString(StringResourceIds.Labour_Department)};
		String[] job56 = {"57",this.getString(StringResourceIds.Land_Registry)};
		String[] job57 = {"58",this.getString(StringResourceIds.Lands_Department)};
		String[] job58 = {"59",this.getString(StringResourceIds.Legal_Aid_Department)};
		String[] job59 = {"60",this.getString(StringResourceIds.Leisure_and_Cultural_Services_Department)};
		String[] job60 = {"61",this.getString(StringResourceIds.Marine_Department)};
		String[] job61 = {"62",this.getString(StringResourceIds.Office_of_the_Communications_Authority)};
		String[] job62 = {"63",this.getString(StringResourceIds.Official_Receivers_Office)};
		String[] job63 = {"64",this.getString(StringResourceIds.Planning_Department)};
		this.getString(StringResourceIds.Policy_Address_Team_of_The_Chief);
		// The ids stay consecutive across this point: Planning is "64" and Post Office is "65".
		String[] job64 = {"65",this.getString(StringResourceIds.Post_Office)};
		String[] job65 = {"66",this.getString(StringResourceIds.Radio_Television_Hong_Kong)};
		String[] job66 = {"67",this.getString(StringResourceIds.Rating_and_Valuation_Department)};
		String[] job67 = {"68",this.getString(StringResourceIds.Registration_and_Electoral_Office)};
		String[] job68 = {"69",this.getString(StringResourceIds.Security_Bureau)};
		String[] job69 = {"70",this.getString(StringResourceIds.Social_Welfare_Department)};
		String[] job70 = {"71",this.getString(StringResourceIds.Trade_and_Industry_Department)};
		String[] job71 = {"72",this.getString(StringResourceIds.Transport_and_Housing_Bureau)};
		String[] job72 = {"73",this.getString(StringResourceIds.Transport_Department)};
		String[] job73 = {"74",this.getString(StringResourceIds.Treasury)};
		String[] job74 = {"75",this.getString(StringResourceIds.University_Grants_Committee_Secretariat)};
		String[] job75 = {"76",this.getString(StringResourceIds.Various_Government_Bureaux_and_Departments)};
		String[] job76 = {"77",this.getString(StringResourceIds.Water_Supplies_Department)};
		String[] job77 = {"78",this.getString(StringResourceIds.Working_Family_and_Student_Financial_Assistance_Agency)};
		
		// Rows are added in id order, so list position equals id minus one, with 78 rows at
		// positions 0 to 77.
		ArrayList items = new ArrayList();
		items.add(job0);
		items.add(job1);
		items.add(job2);
		items.add(job3);
		items.add(job4);
		items.add(job5);
		items.add(job6);
		items.add(job7);
		items.add(job8);
		items.add(job9);
		items.add(job10);
		items.add(job11);
		items.add(job12);
		items.add(job13);
		items.add(job14);
		items.add(job15);
		items.add(job16);
		items.add(job17);
		items.add(job18);
		items.add(job19);
		items.add(job20);
		items.add(job21);
		items.add(job22);
		items.add(job23);
		items.add(job24);
		items.add(job25);
		items.add(job26);
		items.add(job27);
		items.add(job28);
		items.add(job29);
		items.add(job30);
		items.add(job31);
		items.add(job32);
		items.add(job33);
		items.add(job34);
		items.add(job35);
		items.add(job36);
		items.add(job37);
		items.add(job38);
		items.add(job39);
		items.add(job40);
		items.add(job41);
		items.add(job42);
		items.add(job43);
		items.add(job44);
		items.add(job45);
		items.add(job46);
		items.add(job47);
		items.add(job48);
		items.add(job49);
		items.add(job50);
		items.add(job51);
		items.add(job52);
		items.add(job53);
		items.add(job54);
		items.add(job55);
		items.add(job56);
		items.add(job57);
		items.add(job58);
		items.add(job59);
		items.add(job60);
		items.add(job61);
		items.add(job62);
		items.add(job63);
		items.add(job64);
		items.add(job65);
		items.add(job66);
		items.add(job67);
		items.add(job68);
		items.add(job69);
		items.add(job70);
		items.add(job71);
		items.add(job72);
		items.add(job73);
		items.add(job74);
		items.add(job75);
		items.add(job76);
		items.add(job77);
        // Every row index starts unchecked in this activity's own map.
        checkedStates = new HashMap();
        for(int i=0; i<items.size(); i++) {
            checkedStates.put(i, false);
        }

		// Passes the same rows to SearchListBinder under the key "vacancy_dept".
		SearchListBinder.populateSearchList(this, items, "vacancy_dept");

		departmentList = findViewById(ViewIds.vacancy_department_listJobs);
		departmentList.setOnItemClickListener(itemClickListener);
		// The adapter gets the row count and the rows as a String[][]; toArray with a zero-length
		// array allocates one of the right size.
		DepartmentListAdapter departmentAdapter = new DepartmentListAdapter(this, items.size(), 
				(String[][]) items.toArray(new String[0][0]));
		departmentList.setAdapter(departmentAdapter);

        // The restored row is marked in the adapter's static map after setAdapter, and
        // invalidateViews redraws the rows so its tick appears.
        if (checkedPosition != -1)
        {
        	DepartmentListAdapter.checkedStates.put(checkedPosition, true);
            departmentList.invalidateViews();
        }
	}

	/**
	 * Maps language to a locale: null or "en" gives English, "tc" gives Locale.TAIWAN (zh_TW) and
	 * "sc" gives Locale.CHINA (zh_CN); any other value leaves the locale unchanged. It sets the
	 * JVM default and updates the base context's resource configuration, so strings loaded
	 * afterwards use that locale.
	 */
	@Override
	public void applyLanguageLocale() {
		if (language == null || language.equals("en"))
		{
			Locale locale = Locale.ENGLISH; 
	          Locale.setDefault(locale); 
	          Configuration config = new Configuration(); 
	          config.locale = locale;
	          getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else if (language.equals("tc"))
		{
			Locale locale = Locale.TAIWAN; 
	          Locale.setDefault(locale); 
	          Configuration config = new Configuration(); 
	          config.locale = locale; 
	          getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else if (language.equals("sc"))
		{
			Locale locale = Locale.CHINA; 
	          Locale.setDefault(locale); 
	          Configuration config = new Configuration(); 
	          config.locale = locale; 
	          getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
	/**
	 * Reads /CSB/vacancy.json through AppUtils.readFile and returns the string stored under key.
	 * Unparsable text, a missing key (getString throws JSONException) and an empty value all give
	 * "", so callers only need to test for empty.
	 */
	private String readJsonValue(String key) {
		String json = AppUtils.readFile("/CSB/vacancy.json");
		try {
			JSONObject jsonObject = new JSONObject(json);
			String value = jsonObject.getString(key);
			if ((value != null) && (!value.equals(""))) {
				return value;
			}
		} catch (Exception e) {}

		return "";
	}

	/**
	 * Only the back control is handled, and it leaves without touching the saved preference.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == ViewIds.vacancy_department_back) {
			intent = new Intent();
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
	}
	/**
	 * Same exit as the back control: any earlier choice in vac_department stays as it was.
	 */
	@Override
	public void onBackPressed() {
		Intent backintent = new Intent();
		setResult(Activity.RESULT_CANCELED, backintent);
		finish();
	}

}
