/*
 * Fills one of four ListViews, chosen by listName, with rows taken from a list of string pairs.
 * populateSearchList splits each pair into a title and a text. buildMapList zips the two arrays
 * into maps keyed ItemTitle and ItemText, and a SimpleAdapter using a department or job-nature row
 * layout binds them. The adapter's target array holds one view id, so each row shows only
 * ItemTitle.
 */
package unnamed;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SearchListBinder {

    /**
     * listName must be one of the four names tested below; any other leaves both targetList and
     * listAdapter null when setAdapter runs.
     */
    public static void populateSearchList(Activity currentActivity, ArrayList itemList, String listName) {
        boolean departmentSearch;

        departmentSearch = listName.equals("search_dept");
        ListView targetList = departmentSearch
                ? currentActivity.findViewById(ViewIds.search_department_listJobs)
                : (listName.equals("vacancy_dept")
                        ? currentActivity.findViewById(ViewIds.vacancy_department_listJobs)
                        : (listName.equals("search_jobnature")
                                ? currentActivity.findViewById(ViewIds.search_job_nature_listJobs)
                                : (listName.equals("vacancy_jobnature")
                                        ? currentActivity.findViewById(ViewIds.vacancy_job_nature_listJobs)
                                        : null)));
        SimpleAdapter listAdapter;
        listAdapter = null;

        // Every element of itemList must be a String[], or toArray throws ArrayStoreException.
        // Null rows are skipped below, but a row with fewer than two entries throws.
        String[][] matrix = (String[][]) itemList.toArray(new String[0][]);

        ArrayList titleList = new ArrayList();
        ArrayList textList = new ArrayList();
        int rowCount = (matrix == null) ? 0 : matrix.length;

        for (int i = 0; i < rowCount; i++) {
            String[] rowData = matrix[i];
            if (rowData != null) {
                titleList.add(rowData[0]);
                textList.add(matrix[i][1]);
            }
        }

        String[] titles = (String[]) titleList.toArray(new String[0]);
        String[] texts = (String[]) textList.toArray(new String[0]);

        // Null keys select the defaults ItemTitle and ItemText, the same names the adapter's from
        // array uses.
        ArrayList adapterData = buildMapList(titles, texts, null);

        if (listName.equals("search_dept") || listName.equals("vacancy_dept")) {
            listAdapter = new SimpleAdapter(
                    currentActivity,
                    adapterData,
                    ResourceIds.list_search_department,
                    new String[] { "ItemTitle", "ItemText" },
                    new int[] { ViewIds.list_search_department_name });
        } else if (listName.equals("search_jobnature") || listName.equals("vacancy_jobnature")) {
            listAdapter = new SimpleAdapter(
                    currentActivity,
                    adapterData,
                    ResourceIds.list_search_job_nature,
                    new String[] { "ItemTitle", "ItemText" },
                    new int[] { ViewIds.list_search_job_nature_name });
        }

        targetList.setAdapter(listAdapter);
    }

    /**
     * Returns an empty list, not a partial one, when either array is null or the two lengths
     * differ. keyNames needs at least two entries and only the first two are used; if both are
     * equal, the second value overwrites the first. Example: titles {A, B} and texts {x, y} give
     * [{ItemTitle=A, ItemText=x}, {ItemTitle=B, ItemText=y}].
     */
    public static ArrayList buildMapList(String[] firstValues, String[] secondValues, String[] keyNames) {
        String[] mapKeys;

        if (keyNames == null) {
            mapKeys = new String[] { "ItemTitle", "ItemText" };
        } else {
            mapKeys = keyNames;
        }

        ArrayList resultList = new ArrayList();

        if (firstValues == null || secondValues == null || firstValues.length != secondValues.length) {
            return resultList;
        }

        for (int i = 0; i < firstValues.length; ) {
            HashMap rowMap = new HashMap();
            rowMap.put(mapKeys[0], firstValues[i]);
            rowMap.put(mapKeys[1], secondValues[i]);
            resultList.add(rowMap);
            i++;
        }

        return resultList;
    }
}
