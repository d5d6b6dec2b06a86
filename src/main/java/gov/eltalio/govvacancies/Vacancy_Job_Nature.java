/*
 * Builds a list of 21 job-nature rows, each a code from "1" to "21" with a localized label, and
 * marks the row whose code is current. The current code comes from the "jobNature" key of
 * /CSB/vacancy.json. Once a tap has set "isClick" in the "vac_jobNature" preferences, the stored
 * code replaces it. A code maps to row index code minus one. The mark lives in
 * DepartmentListAdapter's static checkedStates map, which the click listener also updates before
 * it writes the tapped row's code and closes the screen.
 */
package gov.eltalio.govvacancies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DepartmentListAdapter;
import unnamed.SearchListBinder;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

/**
 * Lets the user pick one job nature. The picked code is saved to the "vac_jobNature" preferences,
 * and the screen always finishes with RESULT_CANCELED.
 */
public class Vacancy_Job_Nature extends Vacancies {
    /**
     * Code of the current job nature as found at load, "1" to "21", or "" when none is set.
     */
    public String jobNatureCode;

    public ListView jobListView;

    public ArrayList items = new ArrayList();
    public HashMap checkedStates;
    /**
     * Row index restored at load, which is the code minus one; -1 means no row is marked.
     */
    public int checkedPosition;

    private void loadJobNatureList() {

        //get current value
        jobNatureCode = getJsonValue("jobNature");
        // The JSON value is only a fallback. Once a tap has set "isClick", the stored code wins
        // even when it is "", which the listener writes for "All" or for an unchecked row.
        SharedPreferences sharedPref = getSharedPreferences("vac_jobNature", MODE_PRIVATE);
        String saveJobNature = sharedPref.getString("jobNature", "");
        if (sharedPref.getBoolean("isClick", false)) {
            jobNatureCode = saveJobNature;
        }
        // The code must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. Code "5" gives checkedPosition 4, the fifth row.
        if (jobNatureCode != null && !jobNatureCode.equals(""))
            checkedPosition = Integer.valueOf(jobNatureCode) - 1;
        String JOBNATURE_All = getString(StringResourceIds.All);
        String JOBNATURE_Accounting = getString(StringResourceIds.Accounting_Finance_Audit_and_Taxation);
        String JOBNATURE_Admin = getString(StringResourceIds.Administrative_Executive_and_General_Support_Services);
        String JOBNATURE_Agriculture = getString(StringResourceIds.Agriculture_Fisheries_and_Food);
        String JOBNATURE_Commerce = getString(StringResourceIds.Commerce_and_Investment);
        String JOBNATURE_Communication = getString(StringResourceIds.Communications_and_Technology);
        String JOBNATURE_Culture = getString(StringResourceIds.Culture_Leisure_and_Sports);
        String JOBNATURE_Disciplined = getString(StringResourceIds.Disciplined);
        String JOBNATURE_Education = getString(StringResourceIds.Education_and_Training);
        String JOBNATURE_Engineering = getString(StringResourceIds.Engineering);
        String JOBNATURE_Environment = getString(StringResourceIds.Environment_and_Natural_Conservation);
        String JOBNATURE_Healthcare = getString(StringResourceIds.Healthcare_and_Hygienic_Services);
        String JOBNATURE_Housing = getString(StringResourceIds.Housing_and_Estate_Management);
        String JOBNATURE_Labour = getString(StringResourceIds.Labour_and_Social_Services);
        String JOBNATURE_Legal = getString(StringResourceIds.Legal_and_Judicial_Services);
        String JOBNATURE_Logistics = getString(StringResourceIds.Logistics_and_Transport);
        String JOBNATURE_Observatory = getString(StringResourceIds.Observatory_Aviation_and_Marine);
        String JOBNATURE_Planning = getString(StringResourceIds.Planning_Land_and_Works);
        String JOBNATURE_PublicRelations = getString(StringResourceIds.Public_Relations_and_Media);
        String JOBNATURE_Research = getString(StringResourceIds.Research_and_Statistics);
        String JOBNATURE_Others = getString(StringResourceIds.Others);

        // Each row is {code, label}, and column 0 is what the click listener stores. Index plus
        // one must equal the code, or a restored code would mark the wrong row.
        ArrayList<String[]> jobNatureRows = new ArrayList<String[]>();

        jobNatureRows.add(new String[]{"1", JOBNATURE_All});
        jobNatureRows.add(new String[]{"2", JOBNATURE_Accounting});
        jobNatureRows.add(new String[]{"3", JOBNATURE_Admin});
        jobNatureRows.add(new String[]{"4", JOBNATURE_Agriculture});
        jobNatureRows.add(new String[]{"5", JOBNATURE_Commerce});
        jobNatureRows.add(new String[]{"6", JOBNATURE_Communication});
        jobNatureRows.add(new String[]{"7", JOBNATURE_Culture});
        jobNatureRows.add(new String[]{"8", JOBNATURE_Disciplined});
        jobNatureRows.add(new String[]{"9", JOBNATURE_Education});
        jobNatureRows.add(new String[]{"10", JOBNATURE_Engineering});
        jobNatureRows.add(new String[]{"11", JOBNATURE_Environment});
        jobNatureRows.add(new String[]{"12", JOBNATURE_Healthcare});
        jobNatureRows.add(new String[]{"13", JOBNATURE_Housing});
        jobNatureRows.add(new String[]{"14", JOBNATURE_Labour});
        jobNatureRows.add(new String[]{"15", JOBNATURE_Legal});
        jobNatureRows.add(new String[]{"16", JOBNATURE_Logistics});
        jobNatureRows.add(new String[]{"17", JOBNATURE_Observatory});
        jobNatureRows.add(new String[]{"18", JOBNATURE_Planning});
        jobNatureRows.add(new String[]{"19", JOBNATURE_PublicRelations});
        jobNatureRows.add(new String[]{"20", JOBNATURE_Research});
        jobNatureRows.add(new String[]{"21", JOBNATURE_Others});

        checkedStates = new HashMap();
        for (int i = 0; i < jobNatureRows.size(); i++) {
            checkedStates.put(i, false);
        }
        SearchListBinder.populateSearchList(this, jobNatureRows, "vacancy_jobnature");

        jobListView = findViewById(ViewIds.vacancy_job_nature_listJobs);
        jobListView.setOnItemClickListener(itemClickListener);

        // The listener later reads codes from DepartmentListAdapter.departmentRows by position, so
        // that list must hold these rows in this order.
        DepartmentListAdapter adapter =
                new DepartmentListAdapter(this, jobNatureRows.size(),
                        jobNatureRows.toArray(new String[0][0]));

        jobListView.setAdapter(adapter);
        // Marks the restored row in the adapter's static map and redraws the visible rows, so the
        // check shows without a tap.
        if (checkedPosition != -1) {
            DepartmentListAdapter.checkedStates.put(checkedPosition, true);
            jobListView.invalidateViews();
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View v, int position, long id) {
            // Row views must carry a DepartmentListAdapter.ViewHolder as their tag.
            DepartmentListAdapter.ViewHolder holder = (DepartmentListAdapter.ViewHolder) v.getTag();

            holder.checkBox.toggle();
            // Keeps a single choice by clearing the row restored at load before the tapped row is
            // recorded. checkedPosition itself is not changed here.
            if (getCheckedPosition() != -1) {
                DepartmentListAdapter.checkedStates.put(getCheckedPosition(), false);
                jobListView.invalidateViews();
            }

            // Tapping the row that is already shown as checked toggles it off, so false is stored
            // for it here.
            DepartmentListAdapter.checkedStates.put(position, holder.checkBox.isChecked());

            SharedPreferences.Editor editor = getSharedPreferences("vac_jobNature", MODE_PRIVATE).edit();
            editor.putBoolean("isClick", true);
            // Position 0 is "All" and is stored as "", as is a row the tap unchecked, so the next
            // load checks no row.
            if (position != 0 && holder.checkBox.isChecked()) {
                // Column 0 of the tapped row is its code. Tapping the fifth row stores "5", which
                // the next load turns back into checkedPosition 4.
                editor.putString("jobNature", ((String[]) DepartmentListAdapter.departmentRows.get(position))[0]);
            } else {
                editor.putString("jobNature", "");
            }
            // commit writes synchronously, so the value is stored before finish and the next load
            // reads it.
            editor.commit();

            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    };

    /**
     * Returns the position restored at load, or -1. The click listener uses it to find the row to
     * clear.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public void onBackPressed() {
        // Leaves the "vac_jobNature" preferences untouched, so the previous choice stays in force.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; any other id is ignored.
        if (v.getId() == ViewIds.vacancy_job_nature_back) {
            onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(ResourceIds.vacancy_job_nature);
        // Must be set before loadJobNatureList. Otherwise the field's default 0 would mark the
        // "All" row when no code is stored.
        checkedPosition = -1;
        loadJobNatureList();

    }

    /**
     * Reads and parses /CSB/vacancy.json on every call and returns the string under key. A missing
     * key, unparsable text or any other exception yields "", the same as an empty value, so
     * callers cannot tell these cases apart.
     */
    private String getJsonValue(String key) {

        JSONObject vacJSON;

        String vacancyJSON = AppUtils.readFile("/CSB/vacancy.json");

        try {
            vacJSON = new JSONObject(vacancyJSON);
            String res = vacJSON.getString(key);
            if (res != null && !res.equals(""))
                return res;
            return "";
        } catch (Exception e) {
            return "";
        }
    }

}
