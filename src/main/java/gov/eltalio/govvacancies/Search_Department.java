/*
 * Presents a single-choice list of government departments for the vacancy search and stores the
 * chosen department code under the "department" key of /CSB/search.json. onCreate resets
 * storedPosition to -1 and calls loadDepartments, which reads any saved code, builds the {code,
 * label} rows, hands them to SearchListBinder and a DepartmentListAdapter, and re-checks the saved
 * row. A tap on a row goes through itemClickListener, which unchecks the previous row in the
 * adapter's static checkedStates map, writes the new code and closes the screen once the write
 * reports success. The result intent carries no extras, so the choice exists only in the file.
 */
package gov.eltalio.govvacancies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DepartmentListAdapter;
import unnamed.SearchListBinder;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

public class Search_Department extends Vacancies {
    public ListView listJobs;
    /**
     * Zero-based list row of the previously saved department, or -1 when none; loadDepartments
     * uses it to pre-check a row and the click listener uses it to uncheck that row before marking
     * the new one.
     */
    public int storedPosition;
    /**
     * Raw map keyed by row index; loadDepartments resets it to false for each of the 78 rows.
     */
    public HashMap checkedStates;
    /**
     * Department code string as read back from search.json; empty when nothing is saved or the
     * file cannot be read or parsed.
     */
    public String departmentCode;
    public ArrayList<String[]> entries = new ArrayList<>();

    /**
     * Handles a row tap: flips the row's checkbox through the ViewHolder stored as the view tag,
     * keeps at most one row checked, saves the row's code and finishes.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            DepartmentListAdapter.ViewHolder holder = (DepartmentListAdapter.ViewHolder) view.getTag();
            holder.checkBox.toggle();

            // Only one selection allowed
            if (storedPosition != -1) {
                // Clear the old row in the adapter's state map and redraw the visible rows so its
                // checkbox shows unchecked; without invalidateViews the views already on screen
                // would keep the stale tick.
                DepartmentListAdapter.checkedStates.put(storedPosition, false);
                listJobs.invalidateViews();
            }
            // Record the toggled state for the tapped row; when the same row is tapped again, this
            // overrides the false written just above, so the row ends with whatever toggle
            // produced.
            DepartmentListAdapter.checkedStates.put(position, holder.checkBox.isChecked());

            String saveDept;
            boolean isWrite = false;
            try {
                // Row 0 saves an empty string instead of its code "1", so getSearchValue later
                // returns empty and no row is pre-checked when the screen reopens.
                if (position != 0) {
                    String link = "/CSB/search.json";
                    // Column 0 of a row holds its numeric code; with the rows built in
                    // loadDepartments, tapping position 19 saves "20".
                    String[] selectedRow = (String[]) DepartmentListAdapter.departmentRows.get(position);
                    saveDept = selectedRow[0];
                    isWrite = AppUtils.saveJsonValue(link, "department", saveDept);
                } else {
                    // The first row stands for all departments
                    String link = "/CSB/search.json";
                    saveDept = "";
                    isWrite = AppUtils.saveJsonValue(link, "department", saveDept);
                }
            } catch (IOException e) {
            }

            // Only a reported successful write closes the screen.
            if (isWrite) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        }
    };

    /**
     * Returns the string under key in /CSB/search.json, or "" when the file is unreadable, is not
     * valid JSON, lacks the key (getString throws JSONException) or holds an empty value; every
     * failure is caught here.
     */
    public final String getSearchValue(String key) {
        String link = "/CSB/search.json";
        String value = "";
        String readed = "";

        String json = AppUtils.readFile(link);
        try {
            JSONObject searchobj = new JSONObject(json);
            value = searchobj.getString(key);
            if(value != null && !value.equals(""))
            {
                readed = value;
            }
        } catch (Exception ex) {
            readed = "";
        }
        return readed;
    }

    /**
     * Must run after setContentView, since it looks up the list view, and after storedPosition is
     * reset, since it overwrites that field only when a code was saved.
     */
    public final void loadDepartments() {
        departmentCode = getSearchValue("department");
        if (departmentCode != null && !departmentCode.equals("")) {
            // Codes are one-based and rows zero-based: a saved "20" gives storedPosition 19. The
            // saved value must be numeric, as Integer.valueOf throws NumberFormatException
            // otherwise and nothing here catches it.
            storedPosition = Integer.valueOf(departmentCode) - 1;
        }

        // Labels come from string resources, so the list text follows the app's current locale.
        String dept_all = getString(StringResourceIds.All);
        String dept_2 = getString(StringResourceIds.Agriculture_Fisheries_and_Conservation_Department);
        String dept_3 = getString(StringResourceIds.Architectural_Services_Department);
        String dept_4 = getString(StringResourceIds.Audit_Commission);
        String dept_5 = getString(StringResourceIds.Auxiliary_Medical_Service);
        String dept_6 = getString(StringResourceIds.Buildings_Department);
        String dept_7 = getString(StringResourceIds.Census_and_Statistics_Department);
        String dept_8 = getString(StringResourceIds.Chief_Executive_Office);
        String dept_9 = getString(StringResourceIds.Chief_Secretary_for_Administration_Office);
        String dept_10 = getString(StringResourceIds.Civil_Aid_Service);
        String dept_11 = getString(StringResourceIds.Civil_Aviation_Department);
        String dept_12 = getString(StringResourceIds.Civil_Engineering_and_Development_Department);
        String dept_13 = getString(StringResourceIds.Civil_Service_Bureau);
        String dept_14 = getString(StringResourceIds.Commerce_and_Economic_Development_Bureau);
        String dept_15 = getString(StringResourceIds.Companies_Registry);
        String dept_16 = getString(StringResourceIds.Constitutional_and_Mainland_Affairs_Bureau);
        String dept_17 = getString(StringResourceIds.Correctional_Services_Department);
        String dept_18 = getString(StringResourceIds.Customs_and_Excise_Department);
        String dept_19 = getString(StringResourceIds.Department_of_Health);
        String dept_20 = getString(StringResourceIds.Department_of_Justice);
        String dept_21 = getString(StringResourceIds.Development_Bureau);
        String dept_22 = getString(StringResourceIds.Digital_Policy_Office);
        String dept_23 = getString(StringResourceIds.Drainage_Services_Department);
        String dept_24 = getString(StringResourceIds.Education_Bureau);
        String dept_25 = getString(StringResourceIds.Electrical_and_Mechanical_Services_Department);
        String dept_26 = getString(StringResourceIds.Environment_Bureau);
        String dept_27 = getString(StringResourceIds.Environmental_Protection_Department);
        String dept_28 = getString(StringResourceIds.Financial_Secretarys_Office);
        String dept_29 = getString(StringResourceIds.Financial_Services_and_the_Treasury_Bureau);
        String dept_30 = getString(StringResourceIds.Fire_Services_Department);
        String dept_31 = getString(StringResourceIds.Food_and_Environmental_Hygiene_Department);
        String dept_32 = getString(StringResourceIds.Food_and_Health_Bureau);
        String dept_33 = getString(StringResourceIds.Government_Flying_Service);
        String dept_34 = getString(StringResourceIds.Government_Laboratory);
        String dept_35 = getString(StringResourceIds.Government_Logistics_Department);
        String dept_36 = getString(StringResourceIds.Government_Property_Agency);
        String dept_37 = getString(StringResourceIds.Highways_Department);
        String dept_38 = getString(StringResourceIds.Home_Affairs_Bureau);
        String dept_39 = getString(StringResourceIds.Home_Affairs_Department);
        String dept_40 = getString(StringResourceIds.Hong_Kong_Observatory);
        String dept_41 = getString(StringResourceIds.Hong_Kong_Police_Force);
        String dept_42 = getString(StringResourceIds.Housing_Department);
        String dept_43 = getString(StringResourceIds.Immigration_Department);
        String dept_44 = getString(StringResourceIds.Information_Services_Department);
        String dept_45 = getString(StringResourceIds.Inland_Revenue_Department);
        String dept_46 = getString(StringResourceIds.Innovation_and_Technology_Bureau);
        String dept_47 = getString(StringResourceIds.Innovation_and_Technology_Commission);
        String dept_48 = getString(StringResourceIds.Intellectual_Property_Department);
        String dept_49 = getString(StringResourceIds.Invest_Hong_Kong);
        String dept_50 = getString(StringResourceIds.Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service);
        String dept_51 = getString(StringResourceIds.Judiciary);
        String dept_52 = getString(StringResourceIds.Labour_and_Welfare_Bureau);
        String dept_53 = getString(StringResourceIds.Labour_Department);
        String dept_54 = getString(StringResourceIds.Land_Registry);
        String dept_55 = getString(StringResourceIds.Lands_Department);
        String dept_56 = getString(StringResourceIds.Legal_Aid_Department);
        String dept_57 = getString(StringResourceIds.Leisure_and_Cultural_Services_Department);
        String dept_58 = getString(StringResourceIds.Marine_Department);
        String dept_59 = getString(StringResourceIds.Office_of_the_Communications_Authority);
        String dept_60 = getString(StringResourceIds.Official_Receivers_Office);
        String dept_61 = getString(StringResourceIds.Planning_Department);
        getString(StringResourceIds.Policy_Address_Team_of_The_Chief);
        String dept_66 = getString(StringResourceIds.Chief_Executive_Policy_Unit);
        String dept_62 = getString(StringResourceIds.Post_Office);
        String dept_63 = getString(StringResourceIds.Radio_Television_Hong_Kong);
        String dept_64 = getString(StringResourceIds.Rating_and_Valuation_Department);
        String dept_67 = getString(StringResourceIds.Registration_and_Electoral_Office);
        String dept_68 = getString(StringResourceIds.Security_Bureau);
        String dept_69 = getString(StringResourceIds.Social_Welfare_Department);
        String dept_70 = getString(StringResourceIds.Trade_and_Industry_Department);
        String dept_71 = getString(StringResourceIds.Transport_and_Housing_Bureau);
        String dept_72 = getString(StringResourceIds.Transport_Department);
        String dept_73 = getString(StringResourceIds.Treasury);
        String dept_74 = getString(StringResourceIds.University_Grants_Committee_Secretariat);
        String dept_75 = getString(StringResourceIds.Various_Government_Bureaux_and_Departments);
        String dept_76 = getString(StringResourceIds.Water_Supplies_Department);
        String dept_77 = getString(StringResourceIds.Working_Family_and_Student_Financial_Assistance_Agency);

        String dept_18C = getString(StringResourceIds.culture_sports_and_tourism_bureau);
        String dept_39C = getString(StringResourceIds.housing_bureau);

        // Each row is {code, label}; the code is always position + 1 and is the value saved. The
        // dept_ variable suffixes do not match the codes (row "9" takes dept_66, row "19" takes
        // dept_18C), so this sequence alone fixes the order, and codes already saved in
        // search.json restore whatever row now carries that number.
        ArrayList<String[]> DepartmentRows = new ArrayList<>();
        DepartmentRows.add(new String[]{"1", dept_all}); // All
        DepartmentRows.add(new String[]{"2", dept_2});
        DepartmentRows.add(new String[]{"3", dept_3});
        DepartmentRows.add(new String[]{"4", dept_4});
        DepartmentRows.add(new String[]{"5", dept_5});
        DepartmentRows.add(new String[]{"6", dept_6});
        DepartmentRows.add(new String[]{"7", dept_7});
        DepartmentRows.add(new String[]{"8", dept_8});
        DepartmentRows.add(new String[]{"9", dept_66});
        DepartmentRows.add(new String[]{"10", dept_9});
        DepartmentRows.add(new String[]{"11", dept_10});
        DepartmentRows.add(new String[]{"12", dept_11});
        DepartmentRows.add(new String[]{"13", dept_12});
        DepartmentRows.add(new String[]{"14", dept_13});
        DepartmentRows.add(new String[]{"15", dept_14});
        DepartmentRows.add(new String[]{"16", dept_15});
        DepartmentRows.add(new String[]{"17", dept_16});
        DepartmentRows.add(new String[]{"18", dept_17});
        DepartmentRows.add(new String[]{"19", dept_18C});
        DepartmentRows.add(new String[]{"20", dept_18});
        DepartmentRows.add(new String[]{"21", dept_19});
        DepartmentRows.add(new String[]{"22", dept_20});
        DepartmentRows.add(new String[]{"23", dept_21});
        DepartmentRows.add(new String[]{"24", dept_22});
        DepartmentRows.add(new String[]{"25", dept_23});
        DepartmentRows.add(new String[]{"26", dept_24});
        DepartmentRows.add(new String[]{"27", dept_25});
        DepartmentRows.add(new String[]{"28", dept_26});
        DepartmentRows.add(new String[]{"29", dept_27});
        DepartmentRows.add(new String[]{"30", dept_28});
        DepartmentRows.add(new String[]{"31", dept_29});
        DepartmentRows.add(new String[]{"32", dept_30});
        DepartmentRows.add(new String[]{"33", dept_31});
        DepartmentRows.add(new String[]{"34", dept_33});
        DepartmentRows.add(new String[]{"35", dept_34});
        DepartmentRows.add(new String[]{"36", dept_35});
        DepartmentRows.add(new String[]{"37", dept_36});
        DepartmentRows.add(new String[]{"38", dept_32});
        DepartmentRows.add(new String[]{"39", dept_37});
        DepartmentRows.add(new String[]{"40", dept_39});
        DepartmentRows.add(new String[]{"41", dept_38});
        DepartmentRows.add(new String[]{"42", dept_40});
        DepartmentRows.add(new String[]{"43", dept_41});
        DepartmentRows.add(new String[]{"44", dept_39C});
        DepartmentRows.add(new String[]{"45", dept_42});
        DepartmentRows.add(new String[]{"46", dept_43});
        DepartmentRows.add(new String[]{"47", dept_44});
        DepartmentRows.add(new String[]{"48", dept_45});
        DepartmentRows.add(new String[]{"49", dept_46});
        DepartmentRows.add(new String[]{"50", dept_47});
        DepartmentRows.add(new String[]{"51", dept_48});
        DepartmentRows.add(new String[]{"52", dept_49});
        DepartmentRows.add(new String[]{"53", dept_50});
        DepartmentRows.add(new String[]{"54", dept_51});
        DepartmentRows.add(new String[]{"55", dept_52});
        DepartmentRows.add(new String[]{"56", dept_53});
        DepartmentRows.add(new String[]{"57", dept_54});
        DepartmentRows.add(new String[]{"58", dept_55});
        DepartmentRows.add(new String[]{"59", dept_56});
        DepartmentRows.add(new String[]{"60", dept_57});
        DepartmentRows.add(new String[]{"61", dept_58});
        DepartmentRows.add(new String[]{"62", dept_59});
        DepartmentRows.add(new String[]{"63", dept_60});
        DepartmentRows.add(new String[]{"64", dept_61});
        DepartmentRows.add(new String[]{"65", dept_62});
        DepartmentRows.add(new String[]{"66", dept_63});
        DepartmentRows.add(new String[]{"67", dept_64});
        DepartmentRows.add(new String[]{"68", dept_67});
        DepartmentRows.add(new String[]{"69", dept_68});
        DepartmentRows.add(new String[]{"70", dept_69});
        DepartmentRows.add(new String[]{"71", dept_70});
        DepartmentRows.add(new String[]{"72", dept_71});
        DepartmentRows.add(new String[]{"73", dept_72});
        DepartmentRows.add(new String[]{"74", dept_73});
        DepartmentRows.add(new String[]{"75", dept_74});
        DepartmentRows.add(new String[]{"76", dept_75});
        DepartmentRows.add(new String[]{"77", dept_76});
        DepartmentRows.add(new String[]{"78", dept_77});

        // Fresh map with one false entry per row index, 0 to 77.
        checkedStates = new HashMap();

        for (int i = 0; i < DepartmentRows.size(); i++) {
            checkedStates.put(i, false);
        }

        // SearchListBinder receives the same rows under the "search_dept" tag.
        SearchListBinder.populateSearchList(this, DepartmentRows, "search_dept");

        listJobs = findViewById(ViewIds.search_department_listJobs);
        listJobs.setOnItemClickListener(itemClickListener);
        // The adapter gets the row count and the rows converted to a String[][]; its static
        // checkedStates map is what the click listener and the restore step below update.
        DepartmentListAdapter lsAdapter = new DepartmentListAdapter(this, DepartmentRows.size(), DepartmentRows.toArray(new String[0][0]));

        listJobs.setAdapter(lsAdapter);
        // Restore previous selection if present
        if (storedPosition != -1) {
            // Pre-check the saved department and redraw so rows already drawn show it; with
            // storedPosition still -1 (nothing saved, or the empty value from row 0) no row is
            // checked.
            DepartmentListAdapter.checkedStates.put(storedPosition, true);
            listJobs.invalidateViews();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled; other clicks routed here do nothing.
        if (view.getId() == ViewIds.search_department_back) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.search_department);
        // Must precede loadDepartments: the int field starts at 0, which would otherwise make row
        // 0 look previously selected, so it would be checked on open and unchecked on the first
        // tap elsewhere.
        storedPosition = -1;
        loadDepartments();
    }
}
