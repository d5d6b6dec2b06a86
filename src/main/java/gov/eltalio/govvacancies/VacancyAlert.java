/*
 * Lets the user switch job-vacancy alerts on or off and set the alert criteria: a search word, an
 * all/civil/non-civil filter, and five rows (department, experience, salary, academic, job nature)
 * that each open a picker screen. Each row's value comes from a pending choice in that row's
 * SharedPreferences file when the file's isClick flag is true; otherwise it comes from the saved
 * vacancy.json. refreshAlertList rebuilds the list from these values. Saving writes the fields to
 * vacancy.json and to the setup table row with id 1, then clears the pending flags. Turning alerts
 * off, or clearing, wipes both stores. The static alertsEnabled flag gates filter taps, row taps,
 * save and clear.
 */
package gov.eltalio.govvacancies;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

/**
 * Screen for editing alert criteria. Fields hold the state of one editing session and are shared
 * by the load, refresh and save methods, so those methods must run in the order onCreate and
 * onClick use.
 */
public class VacancyAlert extends Activity {
    /**
     * Localized label texts, fetched again from resources on every refreshAlertList call. anyLabel
     * is also the fallback shown by every loader when a value cannot be read.
     */
    public String expYearsLabel, expYearLabel, perMonthLabel, perDayLabel, perHourLabel, anyLabel, academicLabel, departmentLabel, workExpLabel, salaryLabel, jobNatureLabel;
    public String dbName = "clippedSQL";
    public SQLiteDatabase database;
    public TextView alertsOnButton, alertsOffButton, saveButton, clearButton, allFilterText, civilFilterText, nonCivilFilterText, blackScreenText;
    public ImageView blackScreen;
    public LinearLayout allFilterLayout, civilFilterLayout, nonCivilFilterLayout;
    /**
     * Parallel arrays holding the row titles and row values. Index 0 to 4 is department,
     * experience, salary, academic, job nature, which is the order AlertItemClickListener relies
     * on.
     */
    public String[] labels, values;
    public SimpleAdapter alertAdapter;
    /**
     * Created at field initialisation with the activity as context; the database is only opened
     * from it in onCreate.
     */
    public ClippedJobsDbHelper dbHelper = new ClippedJobsDbHelper(this, dbName);
    public ListView alertList;
    public EditText searchBox;
    /**
     * filterState is "all", "Y" or "N" and is written to the setup row on save. savedSearch and
     * savedFilter are the values loadSetup read back from that row; savedSearch starts as "" so it
     * has a value even when no row exists.
     */
    public String filterState, department, savedFilter, savedSearch = "", expTo, jobNature, jobNatureValue, departmentValue, searchText = "";
    /**
     * Working copies of the criteria. Loaders fill them from preferences or JSON, saveToJson and
     * saveSetupToDb persist them, and clearPreferences blanks most of them. academicCsv is the
     * comma-joined academic list stored in the database.
     */
    public String academicText, expText, salaryText, currency, salaryPer, salaryTo, salaryFrom, alertState, salaryRange, salaryUnit, academicCsv, academicNames, expFrom, expLabel;
    public DecimalFormat salaryFormat;
    /**
     * Static, so every instance of this screen shares one on/off flag. enableAlerts and
     * disableAlerts are the only methods here that set it.
     */
    public static boolean alertsEnabled;
    /**
     * Raw academic codes from the last loadAcademic call, later written back as a JSON array by
     * saveToJson.
     */
    public List academicList = new ArrayList();

    public AccessibilityManager accessibilityManager;
    public AccessibilityManager.AccessibilityStateChangeListener accessibilityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout and strings are inflated in
        // the chosen language.
        applyLocale();
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.vacancy_alerts);
        // Opened before the listener and loadSetup because both read or write the setup table
        // through this field.
        database = dbHelper.getReadableDatabase();
        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Re-applies the screen's accessibility settings when spoken feedback is turned on or off,
        // using the stored alert state; null counts as off. onDestroy removes it.
        accessibilityManager.addAccessibilityStateChangeListener(accessibilityListener = new AccessibilityManager.AccessibilityStateChangeListener() {
            @Override
            public void onAccessibilityStateChanged(boolean enabled) {
                if (alertState == null || alertState.equals("off")) {
                    applyAccessibilityMode(false);
                } else if (alertState.equals("on")) {
                    applyAccessibilityMode(true);
                }
            }
        });
        // Fills savedSearch, savedFilter and alertState from the setup row; the filter and on/off
        // branches below depend on them.
        loadSetup();
        // Groups thousands, so 12000 formats as "12,000"; refreshAlertList adds the ".00" suffix
        // itself.
        salaryFormat = new DecimalFormat("#,###,###");
        allFilterText = findViewById(ViewIds.va_all_text);
        allFilterLayout = findViewById(ViewIds.vAlertsAll);
        civilFilterText = findViewById(ViewIds.va_civil_text);
        civilFilterLayout = findViewById(ViewIds.vAlertsCivil);
        nonCivilFilterText = findViewById(ViewIds.va_noncivil_text);
        nonCivilFilterLayout = findViewById(ViewIds.vAlerts_nonCivil);
        alertsOnButton = findViewById(ViewIds.vAlerts_btn_on);
        alertsOffButton = findViewById(ViewIds.vAlerts_btn_off);
        saveButton = findViewById(ViewIds.saveva);
        clearButton = findViewById(ViewIds.clearva);
        blackScreen = findViewById(ViewIds.blackscreen);
        blackScreenText = findViewById(ViewIds.text_blackscreen);
        alertList = findViewById(ViewIds.list_alertJob);
        searchBox = findViewById(ViewIds.vaEdit);
        // Added before the saved search is put into the box, so a restored single wildcard
        // character is cleared by the watcher as well.
        setupSearchWatcher();
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware or IME Enter key event hides the keyboard. Returning false
                // leaves the default editor action in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBox.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        alertList.setOnItemClickListener(new AlertItemClickListener());
        if (savedSearch != null || savedSearch.equals("")) {
            searchBox.setText(savedSearch);
        }

        // Restores the stored filter: "Y" is civil, "N" is non-civil, and anything else, including
        // null, selects all.
        if ("Y".equals(savedFilter)) {
            selectCivilFilter();
        } else if ("N".equals(savedFilter)) {
            selectNonCivilFilter();
        } else {
            selectAllFilter();
        }

        // A null state, meaning no setup row, is treated as off. The black overlay covers the
        // criteria while alerts are off. Both branches also write the state back through
        // updateSetupTurn.
        if (alertState == null || alertState.equals("off")) {
            blackScreen.setVisibility(View.VISIBLE);
            disableAlerts();
        } else if (alertState.equals("on")) {
            blackScreen.setVisibility(View.GONE);
            enableAlerts();
        }
        // Must come before fixListHeight, which measures the rows of the adapter set here.
        refreshAlertList();
        fixListHeight(alertList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one every picker is started with in AlertItemClickListener, so a
        // return from any picker re-reads its pending choice. The result code is not checked.
        if (requestCode == 0) {
            refreshAlertList();
        }
    }

    @Override
    public void onDestroy() {
        // Resets every pending isClick flag so unsaved picker choices do not carry over to the
        // next visit. The listener is then removed to match its registration in onCreate, and the
        // database is closed last.
        clearPreferences();
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityListener);
        super.onDestroy();
        if (database != null) {
            database.close();
        }

    }

    @Override
    public void onBackPressed() {
        // Always goes back to the Setting screen by explicit component name and finishes this one,
        // instead of returning to whatever was below it in the stack.
        Intent backIntent = new Intent();
        backIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
        startActivity(backIntent);
        finish();
    }

    /**
     * Handler for the clickable layouts; the ids are compared against the view ids wired to this
     * method. The filter, save and clear actions do nothing while alerts are off.
     */
    public void onClick(View v) {
        File checkFile = new File(AppUtils.getStorageDir(), "/CSB/vacancy.json");
        int id = v.getId();
        if (id == ViewIds.vAlertsAll) {
            if (alertsEnabled) {
                selectAllFilter();
            }
        } else if (id == ViewIds.vAlertsCivil) {
            if (alertsEnabled) {
                selectCivilFilter();
            }
        } else if (id == ViewIds.vAlerts_nonCivil) {
            if (alertsEnabled) {
                selectNonCivilFilter();
            }
        } else if (id == ViewIds.vAlerts_btn_on) {
            enableAlerts();
            blackScreen.setVisibility(View.GONE);
        } else if (id == ViewIds.vAlerts_btn_off) {
            // Pending choices are dropped before disableAlerts, so its refreshAlertList does not
            // show them.
            clearPreferences();
            disableAlerts();
            blackScreen.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.vAlerts_back) {
            clearPreferences();
            onBackPressed();
        } else if (id == ViewIds.save_layout) {
            if (alertsEnabled) {

                // Order matters: both save steps read the working fields, which clearPreferences
                // then blanks, so clearing first would persist empty values.
                saveToJson();
                saveSetupToDb();
                clearPreferences();
                Intent backIntent = new Intent();
                backIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
                startActivity(backIntent);
                finish();
            }
        } else if (id == ViewIds.clear_layout) {
            if (alertsEnabled) {

                // Wipes the pending choices, the setup row's criteria and the JSON file, then
                // refreshes. With the file gone, each loader hits its exception branch and falls
                // back to "" or anyLabel.
                clearPreferences();
                resetSetupDb();

                // DELETE FILE HERE
                if (checkFile.exists()) {
                    checkFile.delete();
                }
                searchBox.setText("");
                selectAllFilter();
                refreshAlertList();
            }
        }
    }

    /**
     * Reads the setup row with id 1 by column position: 5 is the search text, 6 the filter and 15
     * the on/off state. Column order in the table must match these indexes. With no row, the
     * fields keep their earlier values. With several rows, the last one read wins.
     */
    public final void loadSetup() {
        Cursor cursor = database.rawQuery("SELECT * FROM setup WHERE db_setup_id =?", new String[]{"1"});
        int rowCount = cursor.getCount();

        if (rowCount == 0) {
        } else {
            cursor.moveToFirst();
            for (int i = 0; i < rowCount; i++) {
                savedSearch = cursor.getString(5);
                savedFilter = cursor.getString(6);
                alertState = cursor.getString(15);
                cursor.moveToNext();
            }
        }

        cursor.close();
    }

    /**
     * Rebuilds the five criteria rows. The label strings are fetched first because the loaders use
     * anyLabel as their fallback and loadSalary picks salaryUnit from the per-period labels.
     */
    public final void refreshAlertList() {
        ArrayList<HashMap<String, String>> alertData = new ArrayList<>();
        anyLabel = getString(StringResourceIds.any);
        expYearsLabel = getString(StringResourceIds.expyears);
        expYearLabel = getString(StringResourceIds.expyear);

        perMonthLabel = getString(StringResourceIds.permonth);
        perDayLabel = getString(StringResourceIds.perday);
        perHourLabel = getString(StringResourceIds.perhour);

        // The same relative path is used by saveToJson and by the File deleted in onClick and
        // disableAlerts, all resolved by AppUtils.
        String data = AppUtils.readFile("/CSB/vacancy.json");

        loadDepartment(data);
        loadExperience(data);
        loadSalary(data);
        loadAcademic(data);
        loadJobNature(data);

        //salary text
        if (!salaryFrom.equals("") && !salaryTo.equals("")) {
            salaryRange = salaryFrom + " - " + salaryTo;
            salaryText = "$ " + salaryFormat.format(Integer.valueOf(salaryFrom)) + ".00 - $ " + salaryFormat.format(Integer.valueOf(salaryTo)) + ".00 (" + salaryUnit + ")";
        } else {
            salaryRange = "";
            salaryText = anyLabel;
        }

        //exp text
        if (!expFrom.equals("") && !expTo.equals("")) {
            expText = expFrom + " - " + expTo;
            if (expTo.equals("0") || (expTo.equals("1"))) {
                expLabel = expFrom + " - " + expTo + " " + expYearLabel;
            } else if (!expTo.equals("0") && !expTo.equals("1")) {
                expLabel = expFrom + " - " + expTo + " " + expYearsLabel;
            }

        } else if (!expFrom.equals("") && expTo.equals("")) {
            expText = expFrom;
            if (expFrom.equals("0") || (expFrom.equals("1"))) {
                expLabel = expFrom + " " + expYearLabel;
            } else if (!expFrom.equals("0") && !expFrom.equals("1")) {
                expLabel = expFrom + " " + expYearsLabel;
            }

        } else if (!expTo.equals("") && expFrom.equals("")) {
            expText = expTo;
            if (expTo.equals("0") || (expTo.equals("1"))) {
                expLabel = expTo + " " + expYearLabel;
            } else if (!expTo.equals("0") && !expTo.equals("1")) {
                expLabel = expTo + " " + expYearsLabel;
            }

        } else {
            expText = "";
            expLabel = anyLabel;
        }

        departmentLabel = getString(StringResourceIds.department);
        workExpLabel = getString(StringResourceIds.work_experience);
        salaryLabel = getString(StringResourceIds.salary);
        academicLabel = getString(StringResourceIds.academic);
        jobNatureLabel = getString(StringResourceIds.job_nature);
        // The position of each entry here fixes which picker AlertItemClickListener opens for it.
        labels = new String[]{departmentLabel, workExpLabel, salaryLabel, academicLabel, jobNatureLabel};
        values = new String[]{departmentValue, expLabel, salaryText, academicText, jobNatureValue};

        for (int i = 0; i < labels.length; i++) {
            HashMap<String, String> alertMap = new HashMap<>();
            alertMap.put("title", labels[i]);
            alertMap.put("any", values[i]);
            alertData.add(alertMap);
        }
        // Each row map has a "title" and an "any" key, bound to the title and value TextViews of
        // the row layout.
        alertAdapter = new SimpleAdapter(this, alertData, ResourceIds.list_alerts, new String[]{"title", "any"}, new int[]{ViewIds.alerts_job_title, ViewIds.alerts_choose});
        alertList.setAdapter(alertAdapter);
        alertList.setTextFilterEnabled(true);

    }

    /**
     * Chooses the pending picker value over the saved file when the isClick flag is set. Both
     * sources are JSON objects holding an "academic" array.
     */
    public final void loadAcademic(String data) {
        academicList.clear();
        SharedPreferences academicPref = getSharedPreferences("vac_academic", MODE_PRIVATE);
        boolean isClicked = academicPref.getBoolean("isClick", false);
        String savedAcademic = "";
        try {
            academicCsv = "";
            academicNames = "";
            savedAcademic = academicPref.getString("academic", "");
            JSONArray jsonArray;
            if (isClicked) {
                jsonArray = new JSONObject(savedAcademic).getJSONArray("academic");
            } else {
                jsonArray = new JSONObject(data).getJSONArray("academic");
            }
            // For example, ["a","b"] builds "a,b," here, and the substring below trims the
            // trailing comma to "a,b".
            for (int i = 0; i < jsonArray.length(); i++) {
                academicList.add(jsonArray.getString(i));
                academicCsv += jsonArray.getString(i) + ",";
            }
            // An empty array leaves academicCsv as "", so substring(0, -1) throws. The catch block
            // then shows anyLabel, just as it does for a missing key or unparsable JSON.
            academicCsv = academicCsv.substring(0, academicCsv.length() - 1);
            academicNames = AppUtils.getAcademicLabels(getBaseContext(), jsonArray).toString();
            // strip the surrounding brackets of the list text
            academicNames = academicNames.substring(1, (academicNames.length() - 1));
            academicText = academicNames;

        } catch (Exception e) {
            academicCsv = "";
            academicText = anyLabel;
        }
    }

    /**
     * Takes the pending department if picked, else the file's "department" value, then maps it to
     * a display label. Any exception, including a missing key or unreadable data, leaves
     * department empty and shows anyLabel.
     */
    public final void loadDepartment(String data) {
        SharedPreferences departmentPref = getSharedPreferences("vac_department", MODE_PRIVATE);
        String saveDepartment = departmentPref.getString("department", "");
        boolean isClicked = departmentPref.getBoolean("isClick", false);
        try {
            if (isClicked) {
                department = saveDepartment;
            } else {
                department = new JSONObject(data).getString("department");
            }
            departmentValue = AppUtils.getDepartmentLabel(getBaseContext(), department);
        } catch (Exception e) {
            department = "";
            departmentValue = anyLabel;
        }
    }

    /**
     * Reads both bounds from one source. The pending values win when isClick is set, and a missing
     * pending key gives "". Otherwise each JSON key is parsed separately, so one missing key does
     * not blank the other.
     */
    public final void loadExperience(String data) {
        SharedPreferences expPref = getSharedPreferences("vac_exp", MODE_PRIVATE);
        boolean isClicked = expPref.getBoolean("isClick", false);
        if (isClicked) {
            expFrom = expPref.getString("fromValue", "");
            expTo = expPref.getString("toValue", "");
        } else {
            try {
                expFrom = new JSONObject(data).getString("expFrom");
            } catch (Exception e) {
                expFrom = "";
            }
            try {
                expTo = new JSONObject(data).getString("expTo");
            } catch (Exception e) {
                expTo = "";
            }
        }
    }

    /**
     * Same pattern as loadDepartment: a pending pick or the file's "jobNature" value is mapped to
     * a label, and any failure shows anyLabel.
     */
    public final void loadJobNature(String data) {
        SharedPreferences jobNaturePref = getSharedPreferences("vac_jobNature", MODE_PRIVATE);
        String jobNaturePrefValue = jobNaturePref.getString("jobNature", "");
        boolean isClicked = jobNaturePref.getBoolean("isClick", false);
        try {
            if (isClicked) {
                jobNature = jobNaturePrefValue;
            } else {
                jobNature = new JSONObject(data).getString("jobNature");
            }
            jobNatureValue = AppUtils.getJobNatureLabel(getBaseContext(), jobNature);
        } catch (Exception e) {
            jobNature = "";
            jobNatureValue = anyLabel;
        }
    }

    /**
     * Loads salary bounds, currency code and period from the pending preferences or from the JSON
     * keys moneyFrom, moneyTo, currency and salaryPer. Each JSON key falls back to "" on its own.
     */
    public final void loadSalary(String data) {
        SharedPreferences salaryPref = getSharedPreferences("vac_salary", MODE_PRIVATE);
        boolean isClicked = salaryPref.getBoolean("isClick", false);
        if (isClicked) {
            salaryFrom = salaryPref.getString("saveSalaryFrom", "");
            salaryTo = salaryPref.getString("saveSalaryTo", "");
            currency = salaryPref.getString("saveUnit", "");
            salaryPer = salaryPref.getString("savePer", "");
        } else {
            try {
                salaryFrom = new JSONObject(data).getString("moneyFrom");
            } catch (Exception e) {
                salaryFrom = "";
            }
            try {
                salaryTo = new JSONObject(data).getString("moneyTo");
            } catch (Exception e) {
                salaryTo = "";
            }
            try {
                currency = new JSONObject(data).getString("currency");
            } catch (Exception e) {
                currency = "";
            }
            try {
                salaryPer = new JSONObject(data).getString("salaryPer");
            } catch (Exception e) {
                salaryPer = "";
            }
        }
        // Maps the stored period code to the label fetched in refreshAlertList. An unknown or
        // empty code gives an empty unit, which shows as "()" in the salary text.
        if (salaryPer.equals("perMonth")) {
            salaryUnit = perMonthLabel;
        } else if (salaryPer.equals("perDay")) {
            salaryUnit = perDayLabel;
        } else if (salaryPer.equals("perHour")) {
            salaryUnit = perHourLabel;
        } else {
            salaryUnit = "";
        }
    }

    /**
     * True only when the system accessibility manager is enabled and a spoken-feedback service is
     * found active. A null context short-circuits to false.
     */
    public boolean isAccessibilityActive(Context pContext) {
        if (pContext == null) {
            return false;
        }
        boolean enabled = accessibilityManager.isEnabled();
        boolean haveService = hasSpokenFeedbackService(pContext);
        return enabled && haveService;
    }

    /**
     * Looks for installed services declaring the spoken-feedback category. On Android O and later,
     * each one is checked by its "package/class" name against the secure settings list of enabled
     * services. On older versions, a service counts when any running service shares its package
     * name. No matching services means false.
     */
    public static boolean hasSpokenFeedbackService(Context pContext) {
        Intent lIntent = new Intent(
                "android.accessibilityservice.AccessibilityService");
        lIntent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager mPm = pContext.getPackageManager();
        List<ResolveInfo> pkgList = mPm.queryIntentServices(lIntent, 0);
        boolean isActive = false;

        if (pkgList == null || pkgList.size() <= 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (ResolveInfo info : pkgList) {
                String name = info.serviceInfo.packageName + "/" + info.serviceInfo.name;
                // OR-accumulates, so one enabled service is enough for a true result.
                isActive |= isAccessibilityServiceEnabled(pContext, name);
            }
            return isActive;
        } else {
            List<String> lRunningPkgList = new ArrayList<String>();
            for (ActivityManager.RunningServiceInfo info : ((ActivityManager) pContext
                    .getSystemService(ACTIVITY_SERVICE)).getRunningServices(
                    Integer.MAX_VALUE)) {
                lRunningPkgList.add(info.service.getPackageName());
            }
            for (ResolveInfo info : pkgList) {
                if (lRunningPkgList.contains(info.serviceInfo.packageName)) {
                    isActive = true;
                }
            }
            return isActive;
        }
    }

    /**
     * The secure setting is a colon-separated list of component names. For example, "a/b:c/d"
     * matches "c/d". The comparison ignores case, and a null setting means nothing is enabled.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String componentName) {
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (enabledServices == null) {
            return false;
        }
        simpleStringSplitter.setString(enabledServices);
        while (simpleStringSplitter.hasNext()) {
            if (simpleStringSplitter.next().equalsIgnoreCase(componentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the civil filter as chosen in both the field and the VaYNAll preference. It then
     * restyles the three buttons and sets spoken descriptions so only the civil one reads as
     * selected.
     */
    public final void selectCivilFilter() {
        filterState = "Y";
        saveFilterState("Y");

        allFilterText.setBackgroundResource(ColorRes.color_757575);
        allFilterText.setSelected(false);
        allFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        civilFilterText.setBackgroundResource(DrawableRes.btn_civil_on);
        civilFilterText.setSelected(true);
        civilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
        nonCivilFilterText.setBackgroundResource(ColorRes.color_757575);
        nonCivilFilterText.setSelected(false);
        nonCivilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

    }

    /**
     * Non-civil counterpart of selectCivilFilter, storing "N".
     */
    public final void selectNonCivilFilter() {
        filterState = "N";
        saveFilterState("N");

        allFilterText.setBackgroundResource(ColorRes.color_757575);
        allFilterText.setSelected(false);
        allFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        civilFilterText.setBackgroundResource(ColorRes.color_757575);
        civilFilterText.setSelected(false);
        civilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        nonCivilFilterText.setBackgroundResource(DrawableRes.btn_non_civil_on);
        nonCivilFilterText.setSelected(true);
        nonCivilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));

    }

    /**
     * Turning alerts off also erases the saved criteria: the setup row is reset, vacancy.json is
     * deleted and the search is emptied. The list is then refreshed so the rows fall back to their
     * defaults.
     */
    public final void disableAlerts() {

        // Runs first so the controls leave the accessibility tree before the display is reset.
        applyAccessibilityMode(false);

        updateSetupTurn("off");

        blackScreenText.setTextColor(getResources().getColor(ColorRes.folder_color));
        allFilterText.setBackgroundResource(ColorRes.color_757575);
        allFilterText.setSelected(false);
        allFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        civilFilterText.setBackgroundResource(ColorRes.color_757575);
        civilFilterText.setSelected(false);
        civilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        nonCivilFilterText.setBackgroundResource(ColorRes.color_757575);
        nonCivilFilterText.setSelected(false);
        nonCivilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        alertsOnButton.setSelected(false);
        alertsOffButton.setSelected(true);

        ////////////// SETUP DB
        resetSetupDb();

        ////////////// DELETE JSON
        File checkFile = new File(AppUtils.getStorageDir(), "/CSB/vacancy.json");

        if (checkFile.exists()) {
            checkFile.delete();
        }

        searchBox.setText("");
        refreshAlertList();
        searchBox.setEnabled(false);
        // Cleared only after the refresh; from here, onClick and row taps ignore input until
        // enableAlerts runs.
        alertsEnabled = false;

        saveButton.setBackground(getResources().getDrawable(DrawableRes.save_clear));
        clearButton.setBackground(getResources().getDrawable(DrawableRes.save_clear));
        saveButton.setTextColor(Color.parseColor("#999999"));
        clearButton.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Turns alerts on and restores the filter from the setup row. It does not reload the list or
     * the search text; onCreate and the click paths handle that.
     */
    public final void enableAlerts() {

        applyAccessibilityMode(true);

        updateSetupTurn("on");

        blackScreenText.setTextColor(getResources().getColor(ColorRes.black));

        alertsOnButton.setSelected(true);
        alertsOffButton.setSelected(false);
        searchBox.setEnabled(true);
        // Re-reads the row so savedFilter reflects what is currently stored before the filter
        // buttons are restyled.
        loadSetup();
        if ("Y".equals(savedFilter)) {
            selectCivilFilter();
        } else if ("N".equals(savedFilter)) {
            selectNonCivilFilter();
        } else {
            selectAllFilter();
        }

        alertsEnabled = true;
        saveButton.setBackground(getResources().getDrawable(DrawableRes.save_clear_on));
        clearButton.setBackground(getResources().getDrawable(DrawableRes.save_clear_on));
        saveButton.setTextColor(Color.parseColor("#000000"));
        clearButton.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Sets isClick to false in each picker's preference file so the next load reads vacancy.json
     * again. It also blanks the matching working fields. academicText, the display labels and the
     * stored pending values are left as they are.
     */
    public final void clearPreferences() {
        SharedPreferences departmentPref = getSharedPreferences("vac_department", MODE_PRIVATE);
        SharedPreferences.Editor departmentEditor = departmentPref.edit();
        departmentEditor.putBoolean("isClick", false);
        // commit writes synchronously, so the flag is already false if a loader runs right after.
        departmentEditor.commit();
        department = "";

        SharedPreferences expPref = getSharedPreferences("vac_exp", MODE_PRIVATE);
        SharedPreferences.Editor expEditor = expPref.edit();
        expEditor.putBoolean("isClick", false);
        expEditor.commit();
        expTo = "";
        expFrom = "";

        SharedPreferences salaryPref = getSharedPreferences("vac_salary", MODE_PRIVATE);
        SharedPreferences.Editor salaryEditor = salaryPref.edit();
        salaryEditor.putBoolean("isClick", false);
        salaryEditor.commit();
        salaryPer = "";
        currency = "";
        salaryTo = "";
        salaryFrom = "";

        SharedPreferences academicPref = getSharedPreferences("vac_academic", MODE_PRIVATE);
        SharedPreferences.Editor academicEditor = academicPref.edit();
        academicEditor.putBoolean("isClick", false);
        academicEditor.commit();
        academicList.clear();

        SharedPreferences jobNaturePref = getSharedPreferences("vac_jobNature", MODE_PRIVATE);
        SharedPreferences.Editor jobNatureEditor = jobNaturePref.edit();
        jobNatureEditor.putBoolean("isClick", false);
        jobNatureEditor.commit();
        jobNature = "";
    }

    /**
     * Writes each working field to vacancy.json as its own key, with the academic codes written as
     * a list. A null or empty department or job nature is written as "". Any exception from the
     * AppUtils writers is caught and ignored, which can leave the file partly updated.
     */
    public final void saveToJson() {
        try {
            if (TextUtils.isEmpty(department)) {
                AppUtils.saveJsonValue("/CSB/vacancy.json", "department", "");
            } else {
                AppUtils.saveJsonValue("/CSB/vacancy.json", "department", department);
            }
            AppUtils.saveJsonValue("/CSB/vacancy.json", "expTo", expTo);
            AppUtils.saveJsonValue("/CSB/vacancy.json", "expFrom", expFrom);
            AppUtils.saveJsonValue("/CSB/vacancy.json", "salaryPer", salaryPer);
            AppUtils.saveJsonValue("/CSB/vacancy.json", "currency", currency);
            AppUtils.saveJsonValue("/CSB/vacancy.json", "moneyTo", salaryTo);
            AppUtils.saveJsonValue("/CSB/vacancy.json", "moneyFrom", salaryFrom);

            AppUtils.saveList("/CSB/vacancy.json", "academic", academicList);

            if (TextUtils.isEmpty(jobNature)) {
                AppUtils.saveJsonValue("/CSB/vacancy.json", "jobNature", "");
            } else {
                AppUtils.saveJsonValue("/CSB/vacancy.json", "jobNature", jobNature);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the filter code under VaString in the VaYNAll preference file each time a filter
     * button is chosen.
     */
    public final void saveFilterState(String filter) {
        SharedPreferences pref = getSharedPreferences("VaYNAll", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("VaString", filter);
        editor.commit();

    }

    /**
     * Default filter: marks "all" as selected and the other two as not selected.
     */
    public final void selectAllFilter() {
        filterState = "all";
        saveFilterState("all");

        allFilterText.setBackgroundResource(DrawableRes.btn_all_on);
        allFilterText.setSelected(true);
        allFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
        civilFilterText.setBackgroundResource(ColorRes.color_757575);
        civilFilterText.setSelected(false);
        civilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        nonCivilFilterText.setBackgroundResource(ColorRes.color_757575);
        nonCivilFilterText.setSelected(false);
        nonCivilFilterLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
    }

    /**
     * Blanks every criteria column and the filter column of the setup row with id 1. The on/off
     * column and the row itself are left in place.
     */
    public final void resetSetupDb() {
        database.execSQL("UPDATE " + "setup" + " SET " + "db_set_jobname" + "=?, " + "db_set_iscs" + "=?, " + "db_set_dept" + "=?, " + "db_set_expfrom" + "=?, " + "db_set_expto" + "=?, " + "db_set_salaryfrom" + "=?, " + "db_set_salaryto" + "=?, " + "db_set_salaryper" + "=?, " + "db_set_academic" + "=?, " + "db_set_jobnature" + "=?, " + "db_set_ccy" + "=?" + " WHERE " + "db_setup_id" + "=?", new String[]{"", "", "", "", "", "", "", "", "", "", "", "1"});
    }

    /**
     * Empties the search box when its whole content is exactly one of the characters ', %, !, _ or
     * ?. Longer text containing them is kept. The replace fires this watcher again with "", which
     * matches nothing.
     */
    public final void setupSearchWatcher() {
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // clear the field when it holds only a single quote or wildcard character
                    String word = s.toString();
                    if (word.equals("'")) {
                        s.replace(0, s.length(), "", 0, 0);
                        return;
                    } else if (word.equals("%")) {
                        s.replace(0, s.length(), "", 0, 0);
                        return;
                    } else if (word.equals("!")) {
                        s.replace(0, s.length(), "", 0, 0);
                        return;
                    } else if (word.equals("_")) {
                        s.replace(0, s.length(), "", 0, 0);
                        return;
                    } else if (word.equals("?")) {
                        s.replace(0, s.length(), "", 0, 0);
                        return;
                    }
                } catch (NumberFormatException nfe) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Sets the default locale and the base context resources from the shared language code: "en"
     * or null gives English, "tc" gives Taiwan and "sc" gives China. Any other code leaves the
     * configuration unchanged.
     */
    public void applyLocale() {

        if (Vacancies.language != null) {
            if (Vacancies.language.equals("en")) {

                Locale locale = Locale.ENGLISH;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            } else if (Vacancies.language.equals("tc")) {

                Locale locale = Locale.TAIWAN;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            } else if (Vacancies.language.equals("sc")) {

                Locale locale = Locale.CHINA;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }

        } else {

            Locale locale = Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Opens the picker for the tapped row, always with request code 0 so onActivityResult
     * refreshes the list. Taps do nothing while alerts are off.
     */
    public class AlertItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent alertIntent;
            if (alertsEnabled) {
                if (position == 0) {
                    alertIntent = new Intent(VacancyAlert.this, Vacancy_Department.class);
                    startActivityForResult(alertIntent, 0);
                } else if (position == 1) {
                    alertIntent = new Intent(VacancyAlert.this, Vacancy_Exp_Main.class);
                    startActivityForResult(alertIntent, 0);
                } else if (position == 2) {
                    alertIntent = new Intent(VacancyAlert.this, Vacancy_Salary_Main.class);
                    startActivityForResult(alertIntent, 0);
                } else if (position == 3) {
                    alertIntent = new Intent(VacancyAlert.this, Vacancy_Academic.class);
                    startActivityForResult(alertIntent, 0);
                } else if (position == 4) {
                    alertIntent = new Intent(VacancyAlert.this, Vacancy_Job_Nature.class);
                    startActivityForResult(alertIntent, 0);
                }
            }
        }
    }

    /**
     * Sizes the list to show every row without scrolling by measuring each row unconstrained. For
     * example, 5 rows of 100px with a 2px divider give 500 + 2*4 + 5 = 513. The same params object
     * is given to the overlay so it covers the list exactly.
     */
    public void fixListHeight(ListView lv) {
        Adapter mAdapter = lv.getAdapter();
        int totalHeight = 0;

        if (mAdapter == null) {
            return;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, lv);
            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + lv.getDividerHeight() * (mAdapter.getCount() - 1) + 5;

        lv.setLayoutParams(params);
        blackScreen.setLayoutParams(params);
    }

    /**
     * Writes only the on/off column, so the saved criteria are untouched by this call.
     */
    public final void updateSetupTurn(String turn) {
        database.execSQL("UPDATE " + "setup" + " SET " + "db_set_turn" + "=? WHERE " + "db_setup_id" + "=?", new String[]{turn, "1"});
    }

    /**
     * When on, every control and its layout is exposed to accessibility services and the list is
     * shown. When off, all are hidden from them.
     */
    public final void applyAccessibilityMode(boolean applyAccessibility) {
        if (applyAccessibility) {

            // The overlay text is marked important even while alerts are on.
            blackScreenText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            searchBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            allFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            civilFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            nonCivilFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            saveButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            clearButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            alertList.setVisibility(View.VISIBLE);
            findViewById(ViewIds.vAlertsAll).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            findViewById(ViewIds.vAlertsCivil).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            findViewById(ViewIds.vAlerts_nonCivil).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            findViewById(ViewIds.save_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            findViewById(ViewIds.clear_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        } else {

            blackScreenText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            searchBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            allFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            civilFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            nonCivilFilterText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            saveButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            clearButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // hide the list from a spoken-feedback service while alerts are off
            if (isAccessibilityActive(this)) {
                alertList.setVisibility(View.GONE);
            } else {
                alertList.setVisibility(View.VISIBLE);
            }
            findViewById(ViewIds.vAlertsAll).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            findViewById(ViewIds.vAlertsCivil).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            findViewById(ViewIds.vAlerts_nonCivil).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            findViewById(ViewIds.save_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            findViewById(ViewIds.clear_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Copies the current search text, filter and criteria fields into the setup row with id 1. The
     * academic codes are stored as the comma-joined academicCsv.
     */
    public final void saveSetupToDb() {
        if (searchText == null && searchText.equals("")) {
            searchText = "";
        } else {
            searchText = searchBox.getText().toString();
        }
        // shorten these two department names to their fixed leading titles
        if (department.contains("Chief Executive")) {
            department = department.substring(0, 15);
        } else if (department.contains("Chief Secretary for Administration")) {
            department = department.substring(0, 34);
        }
        database.execSQL("UPDATE " + "setup" + " SET " + "db_set_jobname" + "=?, " + "db_set_iscs" + "=?, " + "db_set_dept" + "=?, " + "db_set_expfrom" + "=?, " + "db_set_expto" + "=?, " + "db_set_salaryfrom" + "=?, " + "db_set_salaryto" + "=?, " + "db_set_salaryper" + "=?, " + "db_set_academic" + "=?, " + "db_set_jobnature" + "=?, " + "db_set_ccy" + "=?" + " WHERE " + "db_setup_id" + "=?", new String[]{searchText, filterState, department, expFrom, expTo, salaryFrom, salaryTo, salaryPer, academicCsv, jobNature, currency, "1"});
    }
}
