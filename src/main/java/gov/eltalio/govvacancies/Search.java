/*
 * Runs the vacancy search screen: a category tab row, a keyword box and an eight-row list of
 * criteria, where each row opens a picker screen or, for the job number, a dialog. Criteria are
 * kept as keys in the JSON file /CSB/search.json. This screen writes some of those keys itself,
 * and populateList reads all of them back to rebuild the row summaries when the screen starts and
 * after each picker returns through onActivityResult. The search button rereads the file.
 * buildSearchQuery then turns the criteria into three SQL queries with matching bind-argument
 * lists, which are handed to the result screen. Leaving for another section, or pressing reset,
 * deletes the file.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

/**
 * Extends Vacancies, from which it inherits todayDate and showExitDialog, and whose onClick and
 * showAlertSetupDialog it overrides.
 */
public class Search extends Vacancies {

    // fields
    public ListView jobList;
    /**
     * Replaced by a new EditText each time showJobIdDialog runs; the dialog's OK button and
     * limitNumberInput both act on whichever instance is current at that moment.
     */
    public EditText jobIdEdit;
    /**
     * Each tab has a label and a container: the label gets the highlight background and selected
     * state, and the container gets the spoken content description.
     */
    public TextView allLabel, civilLabel, nonCivilLabel;
    public LinearLayout allButton, civilButton, nonCivilButton;
    /**
     * Groups salary digits for the summary row, so 1234567 formats as "1,234,567" and 12345678 as
     * "12,345,678".
     */
    public DecimalFormat numberFormat;
    /**
     * keywordInput and keywordEdit are looked up by the same view id, so both refer to the one
     * keyword box. keywordEdit is only assigned in populateList, which onCreate calls before any
     * row can be tapped.
     */
    public EditText keywordInput, keywordEdit;
    /**
     * Codes of the saved academic choices. populateList replaces it with an empty list before
     * loadAcademicList appends to it, and the academic picker receives it as an extra.
     */
    public ArrayList<String> academicList;
    public SimpleAdapter searchAdapter;
    /**
     * Criteria values that populateList and its load methods fill from the file; an unset
     * criterion is held there as "" rather than null. In buildSearchQuery, parameters with the
     * same names shadow these fields.
     */
    public String jobIdInput, academicCsv, experienceRange, jobNature, salaryFrom, salaryTo, salaryPeriod, currency, closingFrom, closingTo, postingFrom, postingTo, department, jobNumber;
    /**
     * Bind values for the clippedJobs, clippedJobs_tc and clippedJobs_sc queries. They must be new
     * lists before buildSearchQuery runs, because it only appends. The i-th value of each list
     * fills the i-th ? of its query.
     */
    public ArrayList<String> clippedArgs, clippedArgsTc, clippedArgsSc;
    /**
     * Working values for the row summaries. When savedJobId, experienceFrom with experienceTo, or
     * jobNatureValue are non-empty, loadJobId, loadExperienceRange and loadJobNature return them
     * instead of reading the file.
     */
    public String savedJobId, postingDate, closingDate, closingDateText, postingDateText, searchCategory, keyword, category, academicText, jobNatureValue, expYearsLabel, expYearLabel, anyLabel, experienceText, jobNatureText, keywordSaved, closingDateLabel, postingDateLabel, departmentLabel, jobNumberLabel, experienceFrom, experienceTo;

    /**
     * Order matters here: the layout must be set before any findViewById, and populateList must
     * run before fitListToContent, which returns without resizing when the list has no adapter
     * yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.search);

        //Define view
        jobList = findViewById(ViewIds.listJob);
        allLabel = findViewById(ViewIds.searchAll_text);
        allButton = findViewById(ViewIds.searchAll);
        civilLabel = findViewById(ViewIds.searchCivil_text);
        civilButton = findViewById(ViewIds.searchCivil);
        nonCivilLabel = findViewById(ViewIds.search_nonCivil_text);
        nonCivilButton = findViewById(ViewIds.search_nonCivil);
        keywordInput = findViewById(ViewIds.job_search_edittext);
        numberFormat = new DecimalFormat("#,###,###");

        addKeywordWatcher();

        //OnItemClickListener for the ListView
        jobList.setOnItemClickListener(new SearchItemClickListener());
        // Builds the adapter and assigns keywordEdit; both must exist before fitListToContent
        // below and before the first row tap reaches the click listener.
        populateList();

        //onEditorAction Listener to recognize Enter click in keyword input
        keywordInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                        // Only a key event for Enter hides the keyboard. An editor action raised
                        // without a key event, as from the soft keyboard's action button, arrives
                        // with a null event and is not handled here.
                        if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            in.hideSoftInputFromWindow(keywordInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Returning false leaves the action to the default handling, so this
                        // listener only adds the keyboard hiding.
                        return false;
                    }
                });

        // Sets the list height from the eight rows that populateList just built.
        fitListToContent(jobList);
    }

    /**
     * Opens the screen for the tapped search criterion
     **/
    public class SearchItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Positions follow the order of the title array in populateList: 0 academic, 1 experience,
         * 2 job nature, 3 salary, 4 closing date, 5 posting date, 6 department, 7 job number.
         * Every branch first saves the chosen tab and the typed keyword, then opens that row's
         * editor only if canOpen is true.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            boolean canOpen = false;
            // The box text is read at tap time, so a keyword typed but not yet searched is saved
            // under jobTitle before another screen opens.
            keyword = keywordEdit.getText().toString();
            if (position == 0) {
                canOpen = true;
                // canOpen ends as the result of the last save that ran. It is true when neither
                // value is set, the keyword save's result when a keyword is present, and otherwise
                // the category save's result; an IOException leaves it false. searchCategory is
                // non-null only if a tab was tapped after the last populateList, which sets it to
                // null.
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectAcademicIntent = new Intent(Search.this, Search_NewAcademic.class);
                    selectAcademicIntent.putStringArrayListExtra("returnAcademicList", academicList);
                    // Request code 0 makes onActivityResult rebuild the rows when the picker
                    // closes; the current codes travel with the intent under returnAcademicList.
                    startActivityForResult(selectAcademicIntent, 0);
                }
            }
            // Positions 1 to 6 repeat the same two saves and differ only in the screen they start,
            // each with request code 0.
            if (position == 1) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectExperienceIntent = new Intent(Search.this, Search_Exp_Main.class);
                    startActivityForResult(selectExperienceIntent, 0);
                }
            }
            if (position == 2) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectJobNatureIntent = new Intent(Search.this, Search_Job_Nature.class);
                    startActivityForResult(selectJobNatureIntent, 0);
                }
            }
            if (position == 3) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectSalaryIntent = new Intent(Search.this, Search_Salary_Main.class);
                    startActivityForResult(selectSalaryIntent, 0);
                }
            }
            if (position == 4) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectClosingIntent = new Intent(Search.this, Search_Closing.class);
                    startActivityForResult(selectClosingIntent, 0);
                }
            }
            if (position == 5) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectPostingIntent = new Intent(Search.this, Search_Posting.class);
                    startActivityForResult(selectPostingIntent, 0);
                }
            }
            if (position == 6) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    Intent selectDepartmentIntent = new Intent(Search.this, Search_Department.class);
                    startActivityForResult(selectDepartmentIntent, 0);
                }
            }
            if (position == 7) {
                canOpen = true;
                if (searchCategory != null && !searchCategory.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "searchCat", searchCategory);
                    } catch (IOException e) {
                    }
                }
                if (keyword != null && !keyword.equals("")) {
                    canOpen = false;
                    try {
                        canOpen = AppUtils.saveJsonValue("/CSB/search.json", "jobTitle", keyword);
                    } catch (IOException e) {
                    }
                }
                if (canOpen) {
                    // The job number is edited in a dialog rather than a screen, so no activity
                    // result follows; the dialog's OK button saves and calls populateList itself.
                    showJobIdDialog();
                }
            }
        }

    }

    //Validation for Job Id input: caps the value at 99999999
    public void limitNumberInput() {

        // showJobIdDialog calls this right after creating a fresh jobIdEdit, so each dialog's
        // field gets exactly one watcher.
        jobIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text fires this watcher again; "99999999" is not above the limit,
                // so it stops there. Text that does not parse as a number, including empty text, is
                // left unchanged.
                try {
                    // Parsing as double lets long digit strings compare without int overflow:
                    // "123456789" parses to 123456789, which is above the cap and is replaced by
                    // the eight characters "99999999".
                    double input = Double.parseDouble(s.toString());
                    if (input > 99999999)
                        s.replace(0, s.length(), "99999999", 0, 8);

                } catch (NumberFormatException nfe) {
                }
            }
        });
    }

    //Validation for Keyword input - clears it when it is only one of "?%'_!"
    public final void addKeywordWatcher() {

        // Only the exact one-character texts are cleared. "a%" or "%%" are kept, as is any of
        // these characters typed after other text.
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String input = s.toString();
                    // Replacing the whole range with an empty slice empties the box. That edit
                    // fires this watcher again with "", which matches no case, so the clearing
                    // stops after one pass.
                    if (input.equals("\'"))
                        s.replace(0, s.length(), "", 0, 0);
                    else if (input.equals("%"))
                        s.replace(0, s.length(), "", 0, 0);
                    else if (input.equals("!"))
                        s.replace(0, s.length(), "", 0, 0);
                    else if (input.equals("_"))
                        s.replace(0, s.length(), "", 0, 0);
                    else if (input.equals("?"))
                        s.replace(0, s.length(), "", 0, 0);

                } catch (NumberFormatException nfe) {
                }
            }
        });
    }

    //Function to handle Job Id Dialog
    public void showJobIdDialog() {

        // The title text is kept in a final local so the fallback lookup after show() can find the
        // title view by its text.
        final String dialogTitle = getString(StringResourceIds.job_number);
        final String dialogOK = getString(StringResourceIds.pop_ok);
        final String dialogCancel = getString(StringResourceIds.pop_cancel);

        // The wrapper applies the CustomDialog theme to the dialog only, not to the activity.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);

        AlertDialog.Builder popupDialogBuilder = new AlertDialog.Builder(ctw);
        popupDialogBuilder.setTitle(dialogTitle);

        // A new field per dialog, so no earlier text or watcher carries over; the last saved
        // number is restored from the file below.
        this.jobIdEdit = new EditText(this);

        // A view created in code starts without an id, and setLabelFor after show() needs one to
        // link the title to this field.
        if( this.jobIdEdit.getId() == View.NO_ID) {
            this.jobIdEdit.setId(View.generateViewId());
        }

        jobIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Load last entered Id if any
        String lastJobId = loadJobId();
        if (lastJobId != null && !lastJobId.isEmpty()) {
            jobIdEdit.setText(lastJobId);
        }

        popupDialogBuilder.setView(jobIdEdit);

        limitNumberInput();

        jobIdEdit.setFocusable(true);

        //Positive button click event
        popupDialogBuilder.setPositiveButton(dialogOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Empty text is saved as well, which clears the job-number criterion: loadJobId
                // then returns "" and the row shows the any label.
                jobIdInput = jobIdEdit.getText().toString();

                try {
                    AppUtils.saveJsonValue("/CSB/search.json", "jobId", jobIdInput);
                    // The rows are rebuilt only when the save does not throw, so the summary then
                    // shows the newly entered number.
                    populateList();
                } catch (IOException e) {
                }
            }
        });

        //Neutral button click event
        popupDialogBuilder.setNeutralButton(dialogCancel, new DialogInterface.OnClickListener() {

            // Cancel writes nothing, so the saved job number and the row summary stay as they
            // were.
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Canceled.
            }
        });

        // show() builds and displays the dialog in one call; the returned instance is needed to
        // reach its window below.
        final AlertDialog dialog = popupDialogBuilder.show();

        // Posted to the decor view so it runs after the dialog's views exist, at which point the
        // title view can be looked up.
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The platform title id is tried first. When the themed layout has no view with
                // that id, AppUtils searches the decor view for a TextView showing dialogTitle.
                TextView titleView = dialog.findViewById(android.R.id.title);

                if (titleView == null) {
                    titleView = AppUtils.findTextViewByText(
                            dialog.getWindow().getDecorView(), dialogTitle);
                }
                // Marks the title as the label of the number field for accessibility services;
                // this is skipped when neither lookup finds a title view.
                if (titleView != null)
                    ViewCompat.setLabelFor(titleView, Search.this.jobIdEdit.getId());
            }
        });
    }

    /**
     * Returns three SQL strings, for clippedJobs, clippedJobs_tc and clippedJobs_sc at indexes 0,
     * 1 and 2, and appends the matching values to clippedArgs, clippedArgsTc and clippedArgsSc,
     * which must already exist. Each criterion that is set adds one clause to all three queries
     * and its values to all three lists in placeholder order. Criteria that are null or "" add
     * nothing.
     */
    public final ArrayList buildSearchQuery(String keyword, String category, String academicCsv, String experience, String jobNature, String salFrom,
                                       String salTo, String salPeriod, String currency,
                                       String closingFrom, String closingTo, String postingFrom, String postingTo,
                                       String department, String jobId) {
        int i = 0;
        ArrayList<String> sqlList = new ArrayList<String>();
        StringBuffer enQuery = new StringBuffer(); //query on clippedJobs
        StringBuffer tcQuery = new StringBuffer(); //query on clippedJobs_tc
        StringBuffer scQuery = new StringBuffer(); //query on clippedJobs_sc

        // The first value in every list is todayDate, which binds the end-date lower bound of the
        // base SELECT, so vacancies whose end date falls before it are left out.
        clippedArgs.add(todayDate);
        clippedArgsTc.add(todayDate);
        clippedArgsSc.add(todayDate);

        enQuery.append("SELECT * FROM clippedJobs WHERE db_enddate >=?");
        tcQuery.append("SELECT * FROM clippedJobs_tc WHERE db_tenddate >=?");
        scQuery.append("SELECT * FROM clippedJobs_sc WHERE db_senddate >=?");

        //Job Title
        if (keyword != null && !keyword.equals("")) {
            // Wrapped in % so LIKE matches the keyword anywhere in the job name; for example,
            // "clerk" is bound as "%clerk%".
            clippedArgs.add("%" + keyword + "%");
            clippedArgsTc.add("%" + keyword + "%");
            clippedArgsSc.add("%" + keyword + "%");
            tcQuery.append(" AND db_tjobname LIKE ?");
            scQuery.append(" AND db_sjobname LIKE ?");
            enQuery.append(" AND db_jobname LIKE ?");
        }
        //Job Category
        if (category != null && !category.equals("") && !category.equals("all")) {
            // "civil" maps to "Y" and "nonCivil" to "N". Any other value besides "all" leaves the
            // code as "" and binds that.
            String category_code = "";
            //CivilService
            if (category.equals("civil"))
                category_code = "Y";
                //NonCivilService
            else if (category.equals("nonCivil"))
                category_code = "N";

            clippedArgs.add(category_code);
            clippedArgsTc.add(category_code);
            clippedArgsSc.add(category_code);

            tcQuery.append(" AND db_iscs=?");
            scQuery.append(" AND db_iscs=?");
            enQuery.append(" AND db_iscs=?");
        }
        //Experience
        if (experience != null && !experience.equals("")) {
            // For example, "2-5" splits into minimum "2" and maximum "5", and a vacancy matches
            // when db_expfrom lies from 2 to 5. A range with an empty side, such as "-5", splits
            // into "" and "5" and adds no clause.
            String[] splitValue = experience.split("-");
            String minExp = splitValue[0];
            String maxExp = splitValue[1];

            if (minExp != null && !minExp.equals("") && maxExp != null && !maxExp.equals("")) {
                clippedArgs.add(minExp);
                clippedArgs.add(maxExp);
                clippedArgsTc.add(minExp);
                clippedArgsTc.add(maxExp);
                clippedArgsSc.add(minExp);
                clippedArgsSc.add(maxExp);

                tcQuery.append(" AND db_expfrom >=? AND db_expfrom <=?");
                scQuery.append(" AND db_expfrom >=? AND db_expfrom <=?");
                enQuery.append(" AND db_expfrom >=? AND db_expfrom <=?");
            }
        }
        //Job Nature
        if (jobNature != null && !jobNature.equals("")) {
            // The saved nature code is converted into its text for each table's language, and each
            // query matches its own nature column with % on both sides.
            String jobNatureEn = AppUtils.getJobNatureEn(getBaseContext(), jobNature);
            String jobNatureTc = AppUtils.getJobNatureTc(getBaseContext(), jobNature);
            String jobNatureSc = AppUtils.getJobNatureSc(getBaseContext(), jobNature);

            clippedArgs.add("%" + jobNatureEn + "%");
            clippedArgsTc.add("%" + jobNatureTc + "%");
            clippedArgsSc.add("%" + jobNatureSc + "%");

            tcQuery.append(" AND db_tjobnature LIKE ?");
            scQuery.append(" AND db_sjobnature LIKE ?");
            enQuery.append(" AND db_jobnature LIKE ?");
        }
        //Salary
        if (salPeriod != null && !salPeriod.equals("") && salFrom != null && !salFrom.equals("") && salTo != null && !salTo.equals("")) {
            if (salPeriod.equals("perMonth")) {
                clippedArgs.add(salFrom);
                clippedArgs.add(salTo);
                clippedArgsTc.add(salFrom);
                clippedArgsTc.add(salTo);
                clippedArgsSc.add(salFrom);
                clippedArgsSc.add(salTo);

                // BETWEEN includes both ends, so the bounds salFrom and salTo are themselves
                // accepted.
                tcQuery.append(" AND db_minpaym BETWEEN ? AND ?");
                scQuery.append(" AND db_minpaym BETWEEN ? AND ?");
                enQuery.append(" AND db_minpaym BETWEEN ? AND ?");
                if (currency != null && !currency.equals("")) {
                    clippedArgs.add(currency);
                    clippedArgsTc.add(currency);
                    clippedArgsSc.add(currency);
                    tcQuery.append(" AND db_ccym =?");
                    scQuery.append(" AND db_ccym =?");
                    enQuery.append(" AND db_ccym =?");
                }
            } else if (salPeriod.equals("perDay")) {
                clippedArgs.add(salFrom);
                clippedArgs.add(salTo);
                clippedArgsTc.add(salFrom);
                clippedArgsTc.add(salTo);
                clippedArgsSc.add(salFrom);
                clippedArgsSc.add(salTo);

                tcQuery.append(" AND db_minpayd BETWEEN ? AND ?");
                scQuery.append(" AND db_minpayd BETWEEN ? AND ?");
                enQuery.append(" AND db_minpayd BETWEEN ? AND ?");
                if (currency != null && !currency.equals("")) {
                    clippedArgs.add(currency);
                    clippedArgsTc.add(currency);
                    clippedArgsSc.add(currency);
                    tcQuery.append(" AND db_ccyd =?");
                    scQuery.append(" AND db_ccyd =?");
                    enQuery.append(" AND db_ccyd =?");
                }
            } else if (salPeriod.equals("perHour")) {
                clippedArgs.add(salFrom);
                clippedArgs.add(salTo);
                clippedArgsTc.add(salFrom);
                clippedArgsTc.add(salTo);
                clippedArgsSc.add(salFrom);
                clippedArgsSc.add(salTo);

                tcQuery.append(" AND db_minpayh BETWEEN ? AND ?");
                scQuery.append(" AND db_minpayh BETWEEN ? AND ?");
                enQuery.append(" AND db_minpayh BETWEEN ? AND ?");
                if (currency != null && !currency.equals("")) {
                    clippedArgs.add(currency);
                    clippedArgsTc.add(currency);
                    clippedArgsSc.add(currency);
                    tcQuery.append(" AND db_ccyh =?");
                    scQuery.append(" AND db_ccyh =?");
                    enQuery.append(" AND db_ccyh =?");
                }
            }
        }
        //Closing Date
        if (closingFrom != null && !closingFrom.equals("") && closingTo != null && !closingTo.equals("")) {
            // Both dates are rewritten as yyyy-MM-dd, the form the range is compared in against
            // the end-date columns.
            closingFrom = AppUtils.formatDate(closingFrom, "yyyy-MM-dd");
            closingTo = AppUtils.formatDate(closingTo, "yyyy-MM-dd");

            clippedArgs.add(closingFrom);
            // The upper bound gets "1" appended. Compared as text, for a to-date D the value "D1"
            // sorts after "D" itself and after D followed by any character below "1", so the last
            // chosen day is included.
            clippedArgs.add(closingTo + "1");
            // The third value feeds the OR branch, so vacancies whose end date is on or after that
            // fixed value match whatever range was chosen.
            clippedArgs.add("2098-12-31");
            clippedArgsTc.add(closingFrom);
            clippedArgsTc.add(closingTo + "1");
            clippedArgsTc.add("2098-12-31");
            clippedArgsSc.add(closingFrom);
            clippedArgsSc.add(closingTo + "1");
            clippedArgsSc.add("2098-12-31");

            tcQuery.append(" AND ((db_tenddate >=? AND db_tenddate <=?) OR db_tenddate >=?)");
            scQuery.append(" AND ((db_senddate >=? AND db_senddate <=?) OR db_senddate >=?)");
            enQuery.append(" AND ((db_enddate >=? AND db_enddate <=?) OR db_enddate >=?)");
        }
        //Posting Date
        if (postingFrom != null && !postingFrom.equals("") && postingTo != null && !postingTo.equals("")) {
            // The posting range uses the same yyyy-MM-dd form and the same "1" suffix on its upper
            // bound, but has no open-ended OR branch.
            postingFrom = AppUtils.formatDate(postingFrom, "yyyy-MM-dd");
            postingTo = AppUtils.formatDate(postingTo, "yyyy-MM-dd");

            clippedArgs.add(postingFrom);
            clippedArgs.add(postingTo + "1");
            clippedArgsTc.add(postingFrom);
            clippedArgsTc.add(postingTo + "1");
            clippedArgsSc.add(postingFrom);
            clippedArgsSc.add(postingTo + "1");

            tcQuery.append(" AND db_pubdate >=? AND db_pubdate <=?");
            scQuery.append(" AND db_pubdate >=? AND db_pubdate <=?");
            enQuery.append(" AND db_pubdate >=? AND db_pubdate <=?");
        }
        //Department
        if (department != null && !department.equals("")) {
            // The department code is converted into each table's own text and matched exactly,
            // with no wildcards.
            String deptEn = AppUtils.getDepartmentEn(getBaseContext(), department);
            String deptTc = AppUtils.getDepartmentTc(getBaseContext(), department);
            String deptSc = AppUtils.getDepartmentSc(getBaseContext(), department);

            clippedArgs.add(deptEn);
            clippedArgsTc.add(deptTc);
            clippedArgsSc.add(deptSc);

            tcQuery.append(" AND db_tdepartment=?");
            scQuery.append(" AND db_sdepartment=?");
            enQuery.append(" AND db_department=?");
        }
        //Job Id
        if (jobId != null && !jobId.equals("")) {
            // The job id is bound exactly as typed and compared with = in all three tables.
            clippedArgs.add(jobId);
            clippedArgsTc.add(jobId);
            clippedArgsSc.add(jobId);

            tcQuery.append(" AND db_jobid=?");
            scQuery.append(" AND db_jobid=?");
            enQuery.append(" AND db_jobid=?");
        }

        //Academic
        if (academicCsv != null && !academicCsv.equals("")) {
            // Each comma-separated code becomes one LIKE term: the first opens "AND (", later ones
            // add OR, and the group is closed after the loop. With two codes, the clippedJobs
            // query gains " AND (db_academic LIKE ? OR db_academic LIKE?)" and each list gains two
            // values.
            String[] academic_code = academicCsv.split(",");
            String academicEn = null;
            String academicTc = null;
            String academicSc = null;
            for (i = 0; i < academic_code.length; i++) {
                academicEn = AppUtils.getAcademicEn(getBaseContext(), academic_code[i].toString());
                academicTc = AppUtils.getAcademicTc(getBaseContext(), academic_code[i].toString());
                academicSc = AppUtils.getAcademicSc(getBaseContext(), academic_code[i].toString());

                if (i == 0)
                    tcQuery.append(" AND (db_tacademic LIKE ?");
                else
                    tcQuery.append(" OR db_tacademic LIKE ?");

                if (i == 0)
                    scQuery.append(" AND (db_sacademic LIKE ?");
                else
                    scQuery.append(" OR db_sacademic LIKE ?");

                if (i == 0)
                    enQuery.append(" AND (db_academic LIKE ?");
                else
                    enQuery.append(" OR db_academic LIKE?");

                // The "%-" prefix requires a hyphen directly before the label text somewhere in
                // the academic column.
                clippedArgs.add("%-" + academicEn + "%");
                clippedArgsTc.add("%-" + academicTc + "%");
                clippedArgsSc.add("%-" + academicSc + "%");
            }

            tcQuery.append(")");
            scQuery.append(")");
            enQuery.append(")");
        }

        String enSql = enQuery.toString();
        String tcSql = tcQuery.toString();
        String scSql = scQuery.toString();

        // Each string begins with a SELECT literal, so none is empty; the list therefore holds all
        // three queries, in the order clippedJobs, clippedJobs_tc, clippedJobs_sc.
        if(enSql != null && !enSql.equals(""))
            sqlList.add(0, enSql);
        if(tcSql != null && !tcSql.equals(""))
            sqlList.add(1, tcSql);
        if(scSql != null && !scSql.equals(""))
            sqlList.add(2, scSql);

        return sqlList;
    }

    /**
     * Rereads every criterion from search.json into the fields, sets the tab highlight, and
     * replaces the adapter with one row per title, pairing each title with a summary or the any
     * label. It runs at start, after a picker returns, after the dialog's OK button, on reset and
     * before each search, so the fields passed to buildSearchQuery reflect the file at that
     * moment.
     */
    private void populateList() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        anyLabel = getString(StringResourceIds.any);
        expYearsLabel = getString(StringResourceIds.expyears);
        expYearLabel = getString(StringResourceIds.expyear);

        String[] title = {
                getString(StringResourceIds.academic),
                getString(StringResourceIds.work_experience),
                getString(StringResourceIds.job_nature),
                getString(StringResourceIds.salary),
                getString(StringResourceIds.closing_date),
                getString(StringResourceIds.posting_date),
                getString(StringResourceIds.department),
                getString(StringResourceIds.job_number)
        };

        String perMonth = getString(StringResourceIds.permonth);
        String perDay = getString(StringResourceIds.perday);
        String perHour = getString(StringResourceIds.perhour);

        keywordEdit = findViewById(ViewIds.job_search_edittext);
        // The typed keyword is copied into keyword and keywordSaved; the search button passes
        // keywordSaved.
        keywordSaved = keyword = keywordEdit.getText().toString();

        // After this reset, the row listener saves a tab choice again only if a tab is tapped
        // later; the value already in the file is not touched.
        searchCategory = null;
        // A null current value forces a read from the file under searchCat. When nothing is saved,
        // "" matches no tab and the highlight is left as it was.
        category = getSearchField(null, "searchCat");

        if (category != null && category.equals("all"))
            selectAllTab();
        else if (category != null && category.equals("civil"))
            selectCivilTab();
        else if (category != null && category.equals("nonCivil"))
            selectNonCivilTab();

        //reset the academic list and the job nature
        academicList = new ArrayList<String>();
        // academicList is replaced with an empty list rather than extended, so repeated calls do
        // not double the codes; clearing jobNatureValue makes loadJobNature read from the file.
        jobNatureValue = null;

        // any collects the eight summaries; each add uses the next index in turn, so index i lines
        // up with title[i] in the loop below.
        List<String> any = new ArrayList<String>();

        //Search by Academic
        loadAcademicList();
        // When codes exist, academicText holds the label string set by loadAcademicList, and its
        // first and last characters are dropped, so a bracketed "[x, y]" becomes "x, y".
        if (academicCsv.equals("") || academicCsv == null)
            academicText = anyLabel;
        else academicText = academicText.substring(1, academicText.length() - 1);
        any.add(0, academicText);

        //Search by Work Experience
        experienceRange = loadExperienceRange();
        if (experienceRange.equals("") || experienceRange == null)
            experienceText = anyLabel;
        else {
            // getExperienceText reads the file again to choose the singular or plural years label.
            experienceText = getExperienceText();
        }
        any.add(1, experienceText);

        //Search by Job Nature
        jobNature = loadJobNature();
        if (jobNature.equals("") || jobNature == null)
            jobNatureText = anyLabel;
        else {
            // The saved job nature code is turned into its display label.
            jobNatureText = AppUtils.getJobNatureLabel(getBaseContext(), jobNature);
        }
        any.add(2, jobNatureText);

        //Search by Salary
        salaryFrom = loadSalaryFrom();
        salaryTo = loadSalaryTo();
        salaryPeriod = loadSalaryPeriod();
        currency = loadCurrency();

        // The row shows the any label unless from, to and period are all set; the currency affects
        // only the query, not this text.
        if (salaryFrom == null || salaryFrom.equals("") || salaryTo == null || salaryTo.equals("") || salaryPeriod == null || salaryPeriod.equals(""))
            any.add(3, anyLabel);
        else {
            // For example, from "10000" and to "25000" per month give "$ 10,000.00 - $ 25,000.00
            // (" followed by the per-month text and ")".
            String formattedFrom = numberFormat.format(Integer.valueOf(salaryFrom));
            String formattedTo = numberFormat.format(Integer.valueOf(salaryTo));
            if (salaryPeriod.equals("perMonth"))
                any.add(3, "$ " + formattedFrom + ".00 - $ " + formattedTo + ".00" + " (" + perMonth + ")");
            else if (salaryPeriod.equals("perDay"))
                any.add(3, "$ " + formattedFrom + ".00 - $ " + formattedTo + ".00" + " (" + perDay + ")");
            else if (salaryPeriod.equals("perHour"))
                any.add(3, "$ " + formattedFrom + ".00 - $ " + formattedTo + ".00" + " (" + perHour + ")");
        }

        //Search by Closing Date
        loadClosingDates();

        // closingDateText is either "" or two dd/MM/yyyy dates joined by " - ", as set by
        // loadClosingDates.
        closingDate = closingDateText; // for display
        if (closingDate.equals("") || closingDate == null)
            closingDateLabel = anyLabel;
        else closingDateLabel = closingDate;
        any.add(4, closingDateLabel);

        //Search by Posting Date
        loadPostingDates();

        postingDate = postingDateText;
        if (postingDate.equals("") || postingDate == null)
            postingDateLabel = anyLabel;
        else postingDateLabel = postingDate;
        any.add(5, postingDateLabel);

        //Search by Department
        department = loadDepartment();
        if (department.equals("") || department == null)
            departmentLabel = anyLabel;
        else {
            departmentLabel = AppUtils.getDepartmentLabel(getBaseContext(), department);
        }
        any.add(6, departmentLabel);

        //Search by Job Id
        jobNumber = loadJobId();
        // loadJobId returns savedJobId when it is set, and otherwise the file's jobId or "".
        if (jobNumber.equals("") || jobNumber == null)
            jobNumberLabel = anyLabel;
        else jobNumberLabel = jobNumber;
        any.add(7, jobNumberLabel);


        // Each row map uses the keys title and any, which the from array binds to the title and
        // choice text views of the list_job row layout.
        for (int i = 0; i < title.length; i++) {
            Map<String, String> datum = new HashMap<String, String>();
            datum.put("title", title[i]);
            datum.put("any", any.get(i).toString());
            data.add(datum);
        }

        // data source name sets
        String[] from = {"title", "any"};
        // data source view id list
        int[] into = {ViewIds.list_job_title, ViewIds.list_choose};

        searchAdapter = new SimpleAdapter(this, data, ResourceIds.list_job, from, into);
        jobList.setAdapter(searchAdapter);
        jobList.setTextFilterEnabled(true);

    }

    /**
     * Sets closingFrom, closingTo and closingDateText together. All three become "" when the file
     * cannot be read or parsed, a key is missing (getString throws), or either bound is empty.
     * Otherwise the raw saved bounds are kept and the display text reads "dd/MM/yyyy -
     * dd/MM/yyyy"; buildSearchQuery reformats the raw bounds later.
     */
    public final void loadClosingDates() {
        // read the saved search criteria
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            closingFrom = obj.getString("closingDate_from");
            closingTo = obj.getString("closingDate_to");
            if (closingFrom == null || closingFrom.equals("") || closingTo == null || closingTo.equals("")) {
                closingDateText = "";
                closingFrom = "";
                closingTo = "";
            } else {
                closingDateText = AppUtils.formatDate(closingFrom, "dd/MM/yyyy") + " - " + AppUtils.formatDate(closingTo, "dd/MM/yyyy");
            }
        } catch (Exception e) {
            closingDateText = "";
            closingFrom = "";
            closingTo = "";
        }
    }

    /**
     * Same result shape as loadClosingDates, but the bounds go into locals first and the fields
     * are written only in the final branches, so a partial read never leaves one field set and the
     * other empty.
     */
    public final void loadPostingDates() {
        // read the saved search criteria
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            postingFrom = null;
            postingTo = null;
            JSONObject obj = new JSONObject(json);
            String from = obj.getString("postingDate_from");
            String to = obj.getString("postingDate_to");
            if (from == null || from.equals("") || to == null || to.equals("")) {
                postingDateText = "";
                postingFrom = "";
                postingTo = "";
            } else {
                postingDateText = AppUtils.formatDate(from, "dd/MM/yyyy") + " - " + AppUtils.formatDate(to, "dd/MM/yyyy");
                postingFrom = from;
                postingTo = to;
            }
        } catch (Exception e) {
            postingDateText = "";
            postingFrom = "";
            postingTo = "";
        }
    }

    /**
     * Appends the saved academic codes to academicList, which the caller must already have set to
     * a list, and joins them into academicCsv, so codes a, b and c give "a,b,c". academicText is
     * set only when the array is read; without it, academicList stays empty and academicCsv is "".
     */
    public final void loadAcademicList() {
        // read the saved search criteria
        String json = AppUtils.readFile("/CSB/search.json");
        //get academic list from file
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("academic");
            academicText = AppUtils.getAcademicLabels(getBaseContext(), array).toString();
            for (int i = 0; i < array.length(); i++) {
                String value = array.getString(i);
                academicList.add(value);
            }
        } catch (Exception e) {

        }


        if (academicList == null || academicList.isEmpty())
            academicCsv = "";
        else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < academicList.size(); i++) {
                if (i == academicList.size() - 1)
                    sb.append(academicList.get(i).toString());
                else sb.append(academicList.get(i).toString() + ",");
            }
            academicCsv = sb.toString();
        }
    }

    /**
     * Returns "from-to", using experienceFrom and experienceTo when both are set and the file's
     * expFrom and expTo otherwise. It returns "" when either side is missing or the read fails, so
     * a result is either "" or has non-empty text on both sides of the hyphen.
     */
    public final String loadExperienceRange() {

        if (experienceFrom == null || experienceFrom.equals("") ||
                experienceTo == null || experienceTo.equals("")) {
            String json = AppUtils.readFile("/CSB/search.json");

            try {
                JSONObject obj = new JSONObject(json);
                String minExp = obj.getString("expFrom");
                String maxExp = obj.getString("expTo");
                if (minExp == null || minExp.equals("") || maxExp == null || maxExp.equals("")) {
                    return "";
                } else {
                    return minExp + "-" + maxExp;
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return experienceFrom + "-" + experienceTo;
        }
    }

    /**
     * Builds the experience summary from the file alone, ignoring experienceFrom and experienceTo.
     * The singular label is used when the upper number, or the only one present, is "0" or "1":
     * from "2" to "5" gives "2 - 5" plus the plural label, and only "1" gives "1" plus the
     * singular label. Any read failure or missing key gives the any label.
     */
    public final String getExperienceText() {
        try {
            String json = AppUtils.readFile("/CSB/search.json");

            JSONObject obj = new JSONObject(json);
            String minExp = obj.getString("expFrom");
            String maxExp = obj.getString("expTo");
            if (minExp == null || minExp.equals("")) {
                if (maxExp == null || maxExp.equals("")) {
                    return anyLabel;
                } else {
                    if (maxExp.equals("0") || maxExp.equals("1"))
                        return maxExp + " " + expYearLabel;
                    else
                        return maxExp + " " + expYearsLabel;
                }
            } else {
                if (maxExp == null || maxExp.equals("")) {
                    if (minExp.equals("0") || minExp.equals("1"))
                        return minExp + " " + expYearLabel;
                    else
                        return minExp + " " + expYearsLabel;
                } else {
                    if (maxExp.equals("0") || maxExp.equals("1"))
                        return minExp + " - " + maxExp + " " + expYearLabel;
                    else
                        return minExp + " - " + maxExp + " " + expYearsLabel;
                }
            }
        } catch (Exception e) {
            return anyLabel;
        }
    }

    /**
     * Returns the saved department code, or "" when the file cannot be read or parsed, the key is
     * missing or the value is empty. The salary and currency loaders below follow the same
     * pattern, each reparsing the whole file for its one key.
     */
    public final String loadDepartment() {
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            String dept = obj.getString("department");
            if (dept == null || dept.equals("")) {
                return "";
            } else {
                return dept;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A non-empty jobNatureValue takes priority over the file; populateList clears it just before
     * calling this.
     */
    public final String loadJobNature() {

        if (jobNatureValue == null || jobNatureValue.equals("")) {
            String json = AppUtils.readFile("/CSB/search.json");

            try {
                JSONObject obj = new JSONObject(json);
                String nature = obj.getString("jobNature");
                if (nature == null || nature.equals("")) {
                    return "";
                } else {
                    return nature;
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return jobNatureValue;
        }
    }

    public final String loadSalaryFrom() {
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            String salFrom = obj.getString("moneyFrom");
            if (salFrom == null || salFrom.equals("")) {
                return "";
            } else {
                return salFrom;
            }
        } catch (Exception e) {
            return "";
        }
    }

    public final String loadSalaryTo() {
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            String salTo = obj.getString("moneyTo");
            if (salTo == null || salTo.equals("")) {
                return "";
            } else {
                return salTo;
            }
        } catch (Exception e) {
            return "";
        }
    }

    public final String loadSalaryPeriod() {
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            String salPeriod = obj.getString("salaryPer");
            if (salPeriod == null || salPeriod.equals("")) {
                return "";
            } else {
                return salPeriod;
            }
        } catch (Exception e) {
            return "";
        }
    }

    public final String loadCurrency() {
        String json = AppUtils.readFile("/CSB/search.json");

        try {
            JSONObject obj = new JSONObject(json);
            String curr = obj.getString("currency");
            if (curr == null || curr.equals("")) {
                return "";
            } else {
                return curr;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A non-empty savedJobId takes priority over the file's jobId, which is read only when
     * savedJobId is unset.
     */
    public final String loadJobId() {
        if (savedJobId == null || savedJobId.equals("")) {
            String json = AppUtils.readFile("/CSB/search.json");

            try {
                JSONObject obj = new JSONObject(json);
                String jsnJobId = obj.getString("jobId");

                if (jsnJobId == null || jsnJobId.equals("")) {
                    return "";
                } else {
                    return jsnJobId;
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return savedJobId;
        }
    }

    /**
     * Returns the given value when it is set, otherwise the value saved under key, or ""
     * when the file or key is missing.
     */
    public final String getSearchField(String currentValue, String key) {
        if (currentValue == null || currentValue.equals("")) {
            String json = AppUtils.readFile("/CSB/search.json");

            try {
                JSONObject obj = new JSONObject(json);
                // getString throws when the key is absent; the catch turns that into "", the same
                // result as an empty saved value.
                currentValue = obj.getString(key);
                if (currentValue == null || currentValue.equals("")) {
                    return "";
                } else {
                    return currentValue;
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return currentValue;
        }
    }

    /**
     * Every picker is started with request code 0, so any return, whatever the result code and
     * including a cancel, rebuilds the rows from the file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            populateList();
        }
    }

    @Override
    public void onClick(View v) {
        // Resolved under AppUtils.getStorageDir(); used only by the branches that delete the
        // criteria file.
        File file = new File(AppUtils.getStorageDir(), "/CSB/search.json");

        Intent i;
        int id = v.getId();
        // The back control's id is ignored by this handler.
        if (id == ViewIds.vAlerts_back) {
            return;
        }
        // Leaving for another section deletes the criteria first, so the search screen next opens
        // with no saved filters.
        if (id == ViewIds.search_vacanies) {
            //reset
            if (file.exists())
                file.delete();
            i = new Intent();
            i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
            startActivity(i);
            // finish() after starting the target removes this screen, so back does not return to
            // it.
            finish();
            return;
        }
        if (id == ViewIds.search_clipped) {
            //reset
            if (file.exists())
                file.delete();
            i = new Intent();
            i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));
            startActivity(i);
            finish();
            return;
        }
        if (id == ViewIds.search_setting) {
            //reset
            if (file.exists())
                file.delete();
            i = new Intent();
            i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
            startActivity(i);
            finish();
            return;
        }
        // Each tab sets searchCategory, so a later row tap saves it again, writes searchCat at
        // once, and updates the highlight; the rows are not rebuilt.
        if (id == ViewIds.searchAll) {
            searchCategory = "all";
            try {
                AppUtils.saveJsonValue("/CSB/search.json", "searchCat", "all");
            } catch (IOException e) {
            }
            selectAllTab();
        } else if (id == ViewIds.searchCivil) {
            searchCategory = "civil";
            try {
                AppUtils.saveJsonValue("/CSB/search.json", "searchCat", "civil");
            } catch (IOException e) {
            }
            selectCivilTab();
        } else if (id == ViewIds.search_nonCivil) {
            searchCategory = "nonCivil";
            try {
                AppUtils.saveJsonValue("/CSB/search.json", "searchCat", "nonCivil");
            } catch (IOException e) {
            }
            selectNonCivilTab();
        } else if (id == ViewIds.searchBtn) {

            // Rereads the file and the keyword box so that every field passed below reflects the
            // current criteria.
            populateList();

            // New lists are needed because buildSearchQuery only appends; reusing the old ones
            // would leave values from an earlier search in front of the new ones.
            clippedArgs = new ArrayList<String>();
            clippedArgsTc = new ArrayList<String>();
            clippedArgsSc = new ArrayList<String>();
            // category here is the saved searchCat set by populateList, not searchCategory, which
            // populateList has just set to null.
            ArrayList<String> searchQueries = buildSearchQuery(keywordSaved, category, academicCsv, experienceRange, jobNature, salaryFrom, salaryTo, salaryPeriod, currency, closingFrom, closingTo, postingFrom, postingTo, department, jobNumber);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Search_Result"));
            // Search_Result receives the queries under SQLlist and the argument lists under
            // getlist, getlist_tc and getlist_sc, each list matching the query at the same index.
            intent.putExtra("fromWhere", "search");
            intent.putStringArrayListExtra("SQLlist", searchQueries);
            intent.putStringArrayListExtra("getlist", clippedArgs);
            intent.putStringArrayListExtra("getlist_tc", clippedArgsTc);
            intent.putStringArrayListExtra("getlist_sc", clippedArgsSc);
            startActivity(intent);
            finish();
        } else if (id == ViewIds.ResetBtn) {
            //reset
            if (file.exists())
                file.delete();
            // After the delete, searchCat is written back as all so the next populateList finds a
            // tab to highlight.
            searchCategory = "all";
            try {
                AppUtils.saveJsonValue("/CSB/search.json", "searchCat", "all");
            } catch (IOException e) {
            }
            selectAllTab();

            // The box is cleared before populateList, so the keyword stored in keyword and
            // keywordSaved becomes "" as well.
            keywordInput.setText(""); //keyword
            populateList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the inherited exit dialog instead of closing the screen directly.
        showExitDialog();
    }

    /**
     * Highlights All and unhighlights the other two: the chosen label gets its on drawable and
     * selected state, the others a plain color. Each container's content description ends with the
     * selected or not-selected text, so screen readers announce the state.
     */
    public final void selectAllTab() {
        allLabel.setBackgroundResource(DrawableRes.btn_all_on);
        allLabel.setSelected(true);
        allButton.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
        civilLabel.setBackgroundResource(ColorRes.color_757575);
        civilLabel.setSelected(false);
        civilButton.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        nonCivilLabel.setBackgroundResource(ColorRes.color_757575);
        nonCivilLabel.setSelected(false);
        nonCivilButton.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
    }

    /**
     * Same pattern as selectAllTab, with Civil as the chosen tab.
     */
    public final void selectCivilTab() {
        allLabel.setBackgroundResource(ColorRes.color_757575);
        allLabel.setSelected(false);
        allButton.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        civilLabel.setBackgroundResource(DrawableRes.btn_civil_on);
        civilLabel.setSelected(true);
        civilButton.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
        nonCivilLabel.setBackgroundResource(ColorRes.color_757575);
        nonCivilLabel.setSelected(false);
        nonCivilButton.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
    }

    /**
     * Same pattern as selectAllTab, with Non-civil as the chosen tab.
     */
    public final void selectNonCivilTab() {
        allLabel.setBackgroundResource(ColorRes.color_757575);
        allLabel.setSelected(false);
        allButton.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        civilLabel.setBackgroundResource(ColorRes.color_757575);
        civilLabel.setSelected(false);
        civilButton.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
        nonCivilLabel.setBackgroundResource(DrawableRes.btn_non_civil_on);
        nonCivilLabel.setSelected(true);
        nonCivilButton.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
    }

    // Sets the list height to the total height of its rows
    public void fitListToContent(ListView listview) {

        Adapter listAdapter = listview.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        // Measure height of all layouts
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built with a null convertView, so every row is created anew for
            // measuring. measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so
            // each row reports its own natural height.
            View listItem = listAdapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams p = listview.getLayoutParams();

        // Set layout height
        p.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1)) + 5;
        listview.setLayoutParams(p);

    }

    @Override
    public void showAlertSetupDialog() {
    }
}
