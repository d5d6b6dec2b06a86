/*
 * Lets the user pick one job nature for the vacancy search from a 21-row checkbox list, and writes
 * the choice to /CSB/search.json. onCreate sets storedPosition to -1 and then calls
 * setupNatureList. That method reads the saved jobNature code, turns it into a list position,
 * builds the rows and pre-checks the saved row through DepartmentListAdapter.checkedStates.
 * Tapping a row unchecks the saved row, records the new one, saves its value and closes the screen
 * once the write succeeds. The back key and the back view close it without saving.
 */
package gov.eltalio.govvacancies;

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

public class Search_Job_Nature extends Vacancies {

    public ArrayList items = new ArrayList();
    public ArrayList natureOptions;
    public ListView jobListView;
    public HashMap checkedItems;
    public String jobNatureValue;
    /**
     * List position of the saved choice, or -1 when none is saved. The click listener unchecks
     * this row before recording the tapped one, and does not update this field.
     */
    public int storedPosition;
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View v, int position, long id) {
            // The row view's tag holds its view holder, so the tap toggles that row's own
            // checkbox.
            DepartmentListAdapter.ViewHolder vh = (DepartmentListAdapter.ViewHolder) v.getTag();
            vh.checkBox.toggle();
            if (storedPosition != -1) {
                DepartmentListAdapter.checkedStates.put(storedPosition, false);
                jobListView.invalidateViews();
            }
            DepartmentListAdapter.checkedStates.put(position, vh.checkBox.isChecked());

            boolean success = false;
            try {
                // Position 0 (the All row) stores an empty string. Any other position stores the
                // first element of its row in DepartmentListAdapter.departmentRows. An IOException
                // leaves success false, so the screen stays open.
                success = position != 0 ? AppUtils.saveJsonValue("/CSB/search.json", "jobNature",
                        ((String[]) DepartmentListAdapter.departmentRows.get(position))[0]) : AppUtils.saveJsonValue("/CSB/search.json", "jobNature", "");
            } catch (IOException e) {
            }

            if (success) {
                Intent returningIntent = new Intent();
                // This path and onBackPressed both return RESULT_CANCELED with an empty intent.
                // The chosen value is carried only in the saved file, not in the intent.
                setResult(RESULT_CANCELED, returningIntent);
                finish();
            }
        }
    };


    /**
     * Returns the string under key in /CSB/search.json. It returns an empty string when the
     * contents don't parse as JSON, the key is missing or its value is empty, because every
     * exception is swallowed.
     */
    private String readSearchValue(String key) {
        String fileName = "/CSB/search.json";
        String fileContents = AppUtils.readFile(fileName);

        try {
            String data = new JSONObject(fileContents)
                    .getString(key);
            if (data != null && !data.equals("")) {
                return data;
            }
        } catch (Exception e) {
        }
        return "";

    }

    private void setupNatureList() {

        jobNatureValue = readSearchValue( "jobNature");

        // Stored job nature codes are 1-based, list positions are 0-based
        if (jobNatureValue != null && !jobNatureValue.equals("")) {
            // Example: a stored "5" gives position 4, the Commerce_and_Investment row. An empty
            // value, which is how All is saved, leaves storedPosition at -1, so no row is
            // pre-checked.
            storedPosition = Integer.valueOf(jobNatureValue)-1;
        }

        // Each row is a {code, label} pair. Codes run from "1" to "21" in list order, so a row's
        // position + 1 equals its code, which the conversion above relies on.
        String[] all = {"1", getString(StringResourceIds.All)};
        String[] one = {"2",getString(StringResourceIds.Accounting_Finance_Audit_and_Taxation)};
        String[] two = {"3",getString(StringResourceIds.Administrative_Executive_and_General_Support_Services)};
        String[] three = {"4",getString(StringResourceIds.Agriculture_Fisheries_and_Food)};
        String[] four = {"5",getString(StringResourceIds.Commerce_and_Investment)};
        String[] five = {"6",getString(StringResourceIds.Communications_and_Technology)};
        String[] six = {"7",getString(StringResourceIds.Culture_Leisure_and_Sports)};
        String[] seven = {"8",getString(StringResourceIds.Disciplined)};
        String[] eight = {"9",getString(StringResourceIds.Education_and_Training)};
        String[] nine = {"10",getString(StringResourceIds.Engineering)};
        String[] ten = {"11",getString(StringResourceIds.Environment_and_Natural_Conservation)};
        String[] eleven = {"12",getString(StringResourceIds.Healthcare_and_Hygienic_Services)};
        String[] twelve = {"13",getString(StringResourceIds.Housing_and_Estate_Management)};
        String[] thirteen = {"14",getString(StringResourceIds.Labour_and_Social_Services)};
        String[] fourteen = {"15",getString(StringResourceIds.Legal_and_Judicial_Services)};
        String[] fifteen = {"16",getString(StringResourceIds.Logistics_and_Transport)};
        String[] sixteen = {"17",getString(StringResourceIds.Observatory_Aviation_and_Marine)};
        String[] seventeen = {"18",getString(StringResourceIds.Planning_Land_and_Works)};
        String[] eighteen = {"19",getString(StringResourceIds.Public_Relations_and_Media)};
        String[] nineteen = {"20",getString(StringResourceIds.Research_and_Statistics)};
        String[] twenty = {"21",getString(StringResourceIds.Others)};

        natureOptions = new ArrayList();
        natureOptions.add(all);
        natureOptions.add(one);
        natureOptions.add(two);
        natureOptions.add(three);
        natureOptions.add(four);
        natureOptions.add(five);
        natureOptions.add(six);
        natureOptions.add(seven);
        natureOptions.add(eight);
        natureOptions.add(nine);
        natureOptions.add(ten);
        natureOptions.add(eleven);
        natureOptions.add(twelve);
        natureOptions.add(thirteen);
        natureOptions.add(fourteen);
        natureOptions.add(fifteen);
        natureOptions.add(sixteen);
        natureOptions.add(seventeen);
        natureOptions.add(eighteen);
        natureOptions.add(nineteen);
        natureOptions.add(twenty);

        checkedItems = new HashMap();

        for (int i = 0; i < natureOptions.size(); i++) {
            checkedItems.put(i, false);
        }

        SearchListBinder.populateSearchList(this, natureOptions, "search_jobnature");
        jobListView = findViewById(ViewIds.search_job_nature_listJobs);
        jobListView.setOnItemClickListener(itemClickListener);
        // The adapter receives the same rows, converted to an array of string pairs.
        DepartmentListAdapter adapter = new DepartmentListAdapter(this, natureOptions.size(), (String[][])natureOptions.toArray(new String[][]{}));
        jobListView.setAdapter(adapter);
        // The saved row is marked in the adapter's static checkedStates map, and the views are
        // redrawn to show the check.
        if (storedPosition != -1) {
            DepartmentListAdapter.checkedStates.put(storedPosition, true);
            jobListView.invalidateViews();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.search_job_nature);
        // This must run before setupNatureList, which may overwrite it. Otherwise the int default
        // of 0 would make the All row count as saved.
        storedPosition = -1;

        setupNatureList();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED,returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled here; clicks on other views do nothing.
        if (v.getId() == ViewIds.search_job_nature_back) {
            onBackPressed();
        }

    }
}
