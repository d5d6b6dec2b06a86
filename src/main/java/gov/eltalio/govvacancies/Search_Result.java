/*
 * Shows the results of a job search as a list read from a local SQLite database of clipped jobs,
 * using the English, traditional or simplified Chinese table chosen by Vacancies.language.
 * onCreate either turns the search screen's per-language SQL and arguments into one id-filtered
 * query through buildQuery, or takes a query string back from the details screen. Either way the
 * query lands in sqlWhere and, with the static queryArgs, feeds loadJobs. loadJobs appends an
 * ORDER BY chosen from Vacancies.sortBy and sortDirection, turns each row into a map and binds it
 * through a SimpleAdapter whose layout follows Vacancies.fontSize, while JobRowBinder adds spoken
 * descriptions to the status icon. The sort dialog, the font toggle and onResume all rerun the
 * same query, so sqlWhere and queryArgs must be set before any of them run.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.DrawableRes;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;
import unnamed.ViewIds;

public class Search_Result extends Search {
    /**
     * Count of rows built by the most recent loadJobs; reloadCurrentList resets it to zero when
     * there is no query, and onCreate reads it to decide whether to show the empty-list text.
     */
    public static int jobCount = 0;
    public ListView resultList;
    public SimpleAdapter adapter;
    public TextView noJobText;
    public ImageView sortButton;
    public String databaseName = "clippedSQL";
    public String resultTableName = "clippedJobs";
    public String sqlWhere;
    /**
     * Bind arguments for sqlWhere, one per ? placeholder, written only by buildQuery. Being
     * static, they outlive this instance, so a screen started from a details intent, which
     * restores only the SQL text, still runs it with the arguments of the last buildQuery.
     */
    public static String[] queryArgs;
    /**
     * Built at field initialisation with this activity as context; nothing is opened until
     * getReadableDatabase is called in onCreate.
     */
    public ClippedJobsDbHelper resultDbHelper = new ClippedJobsDbHelper(this, databaseName);
    public SQLiteDatabase resultDatabase;
    /**
     * Localized label strings cached in onCreate and joined by loadJobs and formatPay into the row
     * text.
     */
    public String resultIdLabel, civilLabelSuffix, nonCivilLabelSuffix, resultClosingLabel, resultPerMonthLabel,
            resultPerDayLabel, resultPerHourLabel, resultHkdLabel, resultUsdLabel, resultCnyLabel, resultEurLabel;
    public ArrayList<String> savedJobs = new ArrayList<String>();
    /**
     * Holds the civil id of the row last processed by loadJobs; the value "N" marks a non-civil
     * job.
     */
    public String jobStatusCode;
    /**
     * Copy of jobCount taken only when a load finds at least one row, so an empty reload leaves
     * the previous nonzero count in place.
     */
    public static int lastJobCount = 0;
    /**
     * Static position of the last tapped row, set by ItemClickListener.
     */
    public static int selectedResultPosition = 0;
    /**
     * Raw extras from the search screen: sqlList carries up to three queries read as en, tc and
     * sc, and each getList list holds the bind arguments copied into the matching sqlArgs array.
     */
    public ArrayList<String> sqlList, getList, getListTc, getListSc;
    public String[] sqlArgs, sqlArgsTc, sqlArgsSc;

    /**
     * Cycles Vacancies.fontSize 1 → 2 → 0 → 1, and any other value jumps to 1. The announcements
     * mark 1 as large, 2 as small and 0 as medium, matching the layouts chosen in loadJobs. Each
     * step saves the new value before anything is announced or reloaded.
     */
    public void toggleFontSize() {
        String msg;

        if (Vacancies.fontSize == 1) {
            Vacancies.fontSize = 2;
            msg = getString(StringResourceIds.font_size_small_announcement);
            saveFontSize(Vacancies.fontSize);
        } else if (Vacancies.fontSize == 2) {
            Vacancies.fontSize = 0;
            msg = getString(StringResourceIds.font_size_medium_announcement);
            saveFontSize(Vacancies.fontSize);
        } else {
            Vacancies.fontSize = 1;
            msg = getString(StringResourceIds.font_size_large_announcement);
            saveFontSize(Vacancies.fontSize);
        }

        // The announcement is spoken through the content view so a screen reader reports the new
        // size; an empty resource string is not announced.
        if (! msg.isEmpty()) {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null) contentView.announceForAccessibility(msg);
        }

        // Calls loadJobs directly rather than reloadCurrentList, so a missing query or a failing
        // row throws out to the caller; onClick wraps this call in a catch.
        loadJobs();
    }

    /**
     * Opens the details screen for a tapped row, handing over the query that produced the list.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            selectedResultPosition = pos;
            // The inherited selectedItem receives the toString of the row map at that position.
            selectedItem = adapterView.getItemAtPosition(pos).toString();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Search_Result_Details"));
            // The current query travels as the "sql" extra; onCreate reads the same extra name
            // when started with fromWhere "resultDetails".
            intent.putExtra("sql", getSqlWhere(Search_Result.this));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Runs sqlWhere with queryArgs plus an ORDER BY, builds one map per row keyed to the adapter's
     * source names, installs a new adapter and returns the job ids in display order. sqlWhere must
     * be non-null and must end where an ORDER BY can be appended.
     */
    public String[] loadJobs() {
        List<Map<String, Object>> rowName = new ArrayList<Map<String, Object>>();
        Cursor cursor;
        // Fixed column positions read from every table, whatever the query selects from. For
        // example, index 13 is read as the closing date and 23 as the civil id, so the tc and sc
        // tables must share this column layout.
        final int JobInx = 0, JobClipInx = 1, JobDeptInx = 2, JobTitleInx = 3, JobClosingDateInx = 13,
                JobMinpaymInx = 17, JobMinpaydInx = 18, JobMinpayhInx = 19, JobMinpaymCurrencyInx = 20,
                JobMinpaydCurrencyInx = 21, JobMinpayhCurrencyInx = 22, JobCivilIdInx = 23;
        // Title sort uses the name column of the current language; only English adds COLLATE
        // NOCASE.
        if (Vacancies.sortBy.equals("JobTitle")) {
            if (Vacancies.language.equals("tc"))          cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_tjobname", queryArgs);// tc
            else if (Vacancies.language.equals("sc")) cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_sjobname", queryArgs);//sc
            else                        cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_jobname COLLATE NOCASE", queryArgs);//en
        } else if (Vacancies.sortBy.equals("Department")) {
            if (Vacancies.language.equals("tc")) {
                cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_tdepartment", queryArgs);
                // Chinese department sort first runs a plain query ordered by the Chinese
                // department column. Unless the query holds a LIKE ? filter, it then tries a join
                // on the English table so rows sort by the English department name. Example:
                // "SELECT * FROM clippedJobs_tc WHERE (db_jobid=? OR db_jobid=?)" becomes "select
                // clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE
                // (clippedJobs_tc.db_jobid=? OR clippedJobs_tc.db_jobid=?) AND
                // clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY
                // clippedJobs.db_department COLLATE NOCASE".
                if(!sqlWhere.contains("LIKE ?")){
                    try {
                        String sqlWhereNew = sqlWhere;
                        if (sqlWhere.contains("SELECT * FROM clippedJobs_tc WHERE")) {
                            sqlWhereNew = sqlWhere.replace("SELECT * FROM clippedJobs_tc WHERE",
                                    "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE");
                        }
                        // The lower-case spelling is checked as well, so either form of the select
                        // prefix is rewritten.
                        if (sqlWhere.contains("select * from clippedJobs_tc WHERE")) {
                            sqlWhereNew = sqlWhere.replace("select * from clippedJobs_tc WHERE",
                                    "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE");
                        }
                        // Qualifying the id column with the table name keeps it unambiguous once
                        // both tables appear in FROM.
                        sqlWhereNew = sqlWhereNew.replace("db_jobid=?", "clippedJobs_tc.db_jobid=?");
                        sqlWhereNew = sqlWhereNew + " AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
                        // The first cursor is closed only after the joined query succeeds. If any
                        // step throws, the empty catch keeps the first cursor and its
                        // Chinese-department ordering.
                        Cursor departmentCursor = cursor;
                        cursor = resultDatabase.rawQuery(sqlWhereNew, queryArgs);
                        departmentCursor.close();
                    }catch (Exception e){}
                }
            }
            else if (Vacancies.language.equals("sc")) {
                cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_sdepartment", queryArgs);
                // Same rewrite as the traditional Chinese branch, applied to clippedJobs_sc.
                if(!sqlWhere.contains("LIKE ?")){
                    try {
                        String sqlWhereNew = sqlWhere;
                        if (sqlWhere.contains("SELECT * FROM clippedJobs_sc WHERE")) {
                            sqlWhereNew = sqlWhere.replace("SELECT * FROM clippedJobs_sc WHERE",
                                    "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE");
                        }
                        if (sqlWhere.contains("select * from clippedJobs_sc WHERE")) {
                            sqlWhereNew = sqlWhere.replace("select * from clippedJobs_sc WHERE",
                                    "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE");
                        }
                        sqlWhereNew = sqlWhereNew.replace("db_jobid=?", "clippedJobs_sc.db_jobid=?");
                        sqlWhereNew = sqlWhereNew + " AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
                        Cursor departmentCursor = cursor;
                        cursor = resultDatabase.rawQuery(sqlWhereNew, queryArgs);
                        departmentCursor.close();
                    }catch (Exception e){}
                }
            }
            else                      cursor = resultDatabase.rawQuery(sqlWhere + " ORDER BY db_department COLLATE NOCASE", queryArgs);//en

        } else if (Vacancies.sortBy.equals("Salary")) {
            // Any sortDirection other than ascSortCode, noSortCode included, sorts descending.
            String orderDirection = "ASC";
            if (Vacancies.sortDirection == Vacancies.noSortCode  || Vacancies.sortDirection != Vacancies.ascSortCode)
                orderDirection = "DESC";

            // Salary order compares hourly, then daily, then monthly minimum pay, with db_jobid as
            // the final tie-breaker; all three language branches send the same SQL.
            if (Vacancies.language.equals("tc"))          cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_minpayh " + orderDirection + ", db_minpayd " + orderDirection + " , db_minpaym " + orderDirection + ", db_jobid ", queryArgs); // tc
            else if (Vacancies.language.equals("sc")) cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_minpayh " + orderDirection + ", db_minpayd " + orderDirection + " , db_minpaym " + orderDirection + ", db_jobid ", queryArgs);  // sc
            else                        cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_minpayh " + orderDirection + ", db_minpayd " + orderDirection + " , db_minpaym " + orderDirection + ", db_jobid ", queryArgs); // en

        } else if (Vacancies.sortBy.equals("Closing Date")) {
            String orderDirection = "ASC";
            if (Vacancies.sortDirection == Vacancies.noSortCode  || Vacancies.sortDirection != Vacancies.ascSortCode)
                orderDirection = "DESC";

            // Closing-date order uses the end-date column of the current language, tie-broken by
            // job id.
            if (Vacancies.language.equals("tc"))          cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_tenddate " + orderDirection + ", db_jobid ", queryArgs); // tc
            else if (Vacancies.language.equals("sc")) cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY  db_senddate " + orderDirection + ", db_jobid ", queryArgs); // sc
            else                        cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_enddate " + orderDirection + ", db_jobid ", queryArgs); // en

        } else {                  // default
            // Any other sortBy value falls back to the department column of the current language,
            // ignoring case.
            if (Vacancies.language.equals("tc"))          cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_tdepartment COLLATE NOCASE", queryArgs); // tc
            else if (Vacancies.language.equals("sc")) cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_sdepartment COLLATE NOCASE", queryArgs); // sc
            else                        cursor = resultDatabase.rawQuery(sqlWhere +
                    " ORDER BY db_department COLLATE NOCASE", queryArgs); // en
        }

        // dataList is sized to the full row count, so its indexes match list positions; it has
        // length zero when nothing matches.
        String[] dataList = new String[cursor.getCount()];
        jobCount = 0;
        int rowCount = cursor.getCount();

        // With zero rows the loop is skipped, jobCount stays 0 and lastJobCount is left alone, but
        // an empty adapter is still installed below.
        if (rowCount != 0) {
            cursor.moveToFirst();
            for (int y = 0; y < rowCount; y++) {
                Map<String, Object> row = new HashMap<String, Object>();
                String jobId = cursor.getString(JobInx);
                String clipStatus = cursor.getString(JobClipInx);
                String jobDepart = cursor.getString(JobDeptInx);
                String jobTitle = cursor.getString(JobTitleInx);
                String jobMinpaym = cursor.getString(JobMinpaymInx);
                String jobMinpayd = cursor.getString(JobMinpaydInx);
                String jobMinpayh = cursor.getString(JobMinpayhInx);
                String jobMinpaymCurrency = cursor.getString(JobMinpaymCurrencyInx);
                String jobMinpaydCurrency = cursor.getString(JobMinpaydCurrencyInx);
                String jobMinpayhCurrency = cursor.getString(JobMinpayhCurrencyInx);
                String jobCivilId = cursor.getString(JobCivilIdInx);
                String jobClosingDate = cursor.getString(JobClosingDateInx);

                dataList[y] = jobId;
                row.put("jobid", jobId);
                jobStatusCode = jobCivilId;
                // Clip status "3" or "2" picks the status icon; any other value adds no "pic"
                // entry for that row.
                if (clipStatus.equals("3")) row.put("pic", DrawableRes.alert_big);
                if (clipStatus.equals("2")) row.put("pic", DrawableRes.btn_bookmark_on);
                row.put("department", jobDepart);
                row.put("job_title", jobTitle);
                // Any civil id other than "N" counts as civil and gets the red label. Example: id
                // "1234" with "N" gives resultIdLabel + " 1234 " + nonCivilLabelSuffix and the
                // blue label.
                if (!jobStatusCode.equals("N")) {
                    row.put("civil", resultIdLabel + " " + jobId + " " + civilLabelSuffix);
                    row.put("label", DrawableRes.label_red);
                } else {
                    row.put("civil", resultIdLabel + " " + jobId + " " + nonCivilLabelSuffix);
                    row.put("label", DrawableRes.label_blue);
                }
                // The pay shown is the first complete pair among monthly, daily and hourly; a pair
                // counts as missing if either part is null or the text "null". Example: a monthly
                // amount of "null" with daily "800" shows the daily figure with resultPerDayLabel.
                // If all three pairs are missing, the row gets no "dollar" entry.
                if ((jobMinpaymCurrency == null ) || (jobMinpaymCurrency.equals("null")) ||
                        (jobMinpaym == null ) ||  (jobMinpaym.equals("null")) )  {
                    if ((jobMinpaydCurrency == null || (jobMinpaydCurrency.equals("null")) ||
                             (jobMinpayd == null ) || (jobMinpayd.equals("null")) )) {
                        if ((jobMinpayhCurrency == null || (jobMinpayhCurrency.equals("null")) ||
                                (jobMinpayh == null ) || (jobMinpayh.equals("null")) )) {

                        } else
                            row.put("dollar", formatPay(jobMinpayhCurrency, jobMinpayh, resultPerHourLabel));
                    } else
                        row.put("dollar", formatPay(jobMinpaydCurrency, jobMinpayd, resultPerDayLabel));
                } else
                    row.put("dollar", formatPay(jobMinpaymCurrency, jobMinpaym, resultPerMonthLabel));

                // A closing date whose first four characters are "2099" shows the accept_all
                // string instead of a date. Otherwise the value goes to AppUtils.formatDate with
                // "dd/MM/yyyy HH:mm:ss". The substring needs the value to have at least four
                // characters.
                if(!jobClosingDate.substring(0, 4).equals("2099")) {
                    String closingDate = AppUtils.formatDate(jobClosingDate, "dd/MM/yyyy HH:mm:ss");
                    row.put("closing_date", resultClosingLabel + " " + closingDate);
                } else row.put("closing_date", getString(StringResourceIds.accept_all));
                rowName.add(row);
                jobCount++;
                cursor.moveToNext();
            }
            lastJobCount = jobCount;
        }
        cursor.close();

        // Layout and view ids follow fontSize: 1 is large, 2 is small, anything else is the
        // regular layout. The seven keys map in order onto the seven view ids, so "label" fills
        // the _img view and "pic" fills the _pic view.
        if (Vacancies.fontSize == 1) {
            adapter = new SimpleAdapter(
                    this, rowName, ResourceIds.list_clipped_large,
                    new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[]{ViewIds.list_clipped_large_img, ViewIds.list_clipped_large_pic, ViewIds.list_clipped_large_departmentName,
                            ViewIds.list_clipped_large_title, ViewIds.list_clipped_large_civil, ViewIds.list_clipped_large_dollar, ViewIds.list_clipped_large_closing_date}
            );
        } else if (Vacancies.fontSize == 2) {
            adapter = new SimpleAdapter(
                    this, rowName, ResourceIds.list_clipped_small,
                    new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[]{ViewIds.list_clipped_small_img, ViewIds.list_clipped_small_pic, ViewIds.list_clipped_small_departmentName,
                            ViewIds.list_clipped_small_title, ViewIds.list_clipped_small_civil, ViewIds.list_clipped_small_dollar, ViewIds.list_clipped_small_closing_date}
            );
        } else {
            adapter = new SimpleAdapter(
                    this, rowName, ResourceIds.list_clipped,
                    new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[]{ViewIds.list_clipped_img, ViewIds.list_clipped_pic, ViewIds.list_clipped_departmentName,
                            ViewIds.list_clipped_title, ViewIds.list_clipped_civil, ViewIds.list_clipped_dollar, ViewIds.list_clipped_closing_date}
            );
        }

        // The binder is attached before the adapter reaches the list, so every row binding goes
        // through JobRowBinder.
        adapter.setViewBinder(new JobRowBinder());
        resultList.setAdapter(adapter);
        resultList.setTextFilterEnabled(true);
        return dataList;
    }


    /**
     * Save the current font size into the database
     * @param fontSize
     */
    @Override
    public void saveFontSize(int fontSize) {
        // Writes the size to the setup row with id 1 using bound arguments; it needs the database
        // handle opened in onCreate and not yet closed by onDestroy.
        String query = "UPDATE setup SET db_font=? WHERE db_setup_id=?";
        String[] newFontSize = new String[]{String.valueOf(fontSize), "1"};
        resultDatabase.execSQL(query, newFontSize);
    }

    @Override
    public String formatPay(String currency, String amount, String period) {
        String label;
        String jobAmount = amount;
        DecimalFormat format = new DecimalFormat("#,###,###.00");
        jobAmount = format.format(Double.valueOf(jobAmount));
        if(Vacancies.language.equals("tc")||Vacancies.language.equals("sc")) {
            if (currency.equals("USD"))       label = resultUsdLabel + period + " $" + jobAmount;
            else if (currency.equals("CNY"))  label = resultCnyLabel + period + " ¥" + jobAmount;
            else if (currency.equals("EUR"))  label = resultEurLabel + period + " €" + jobAmount;
            else                              label = resultHkdLabel + period + " $" + jobAmount;
        }
        else {
            if (currency.equals("USD"))       label = resultUsdLabel + " $" + jobAmount + " " + period;
            else if (currency.equals("CNY"))  label = resultCnyLabel + " ¥" + jobAmount + " " + period;
            else if (currency.equals("EUR"))  label = resultEurLabel + " €" + jobAmount + " " + period;
            else                              label = resultHkdLabel + " $" + jobAmount + " " + period;
        }
        return label;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                "gov.eltalio.govvacancies.Search"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Path of the cached search file, relative to AppUtils.getStorageDir; only the three
        // section buttons below delete it.
        File tempFile = new File(AppUtils.getStorageDir(), "/CSB/search.json");
        int viewId = v.getId();
        // Each of the three section buttons deletes the cached search file, then starts its screen
        // with NEW_TASK | CLEAR_TASK so the existing task is cleared and the target becomes its
        // root, and finishes this one.
        if (viewId == ViewIds.clipped_clipped) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.MyClippedJobs"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (viewId == ViewIds.clipped_vacanies) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Vacancies"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (viewId == ViewIds.clipped_setting) {
            if(tempFile.exists()){
                tempFile.delete();
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Setting"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (viewId == ViewIds.jobC_details_back) {
            onBackPressed();
        } else if (viewId == ViewIds.clipped_fonts) {
            // Exceptions from the font change, including a failing query in loadJobs, are
            // swallowed here; by then the new size has already been saved.
            try {
                toggleFontSize();
            } catch (Exception e) {
            }
        } else if (viewId == ViewIds.clipped_sort) {
            showResultSortDialog();
        } else if (viewId == ViewIds.vacancies_search) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Search"));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adds spoken descriptions to each row's status icon. SimpleAdapter calls setViewValue once
     * per mapped view, and returning false every time lets the adapter still do its normal text
     * and image binding afterwards.
     */
    public class JobRowBinder implements SimpleAdapter.ViewBinder {
        /**
         * Maps a font-size key (1 large, 2 small, 3 regular) to the root view found last for that
         * size; each binding overwrites the entry.
         */
        public Map viewCache = new HashMap();

        public JobRowBinder() {}

        /**
         * Looks up childId under the cached root; requireNonNull throws if nothing is cached for
         * the key, which cacheRootView prevents when it runs first.
         */
        public final View findChild(int cacheId, int childId) {
            View v = (View) viewCache.get(cacheId);
            Objects.requireNonNull(v);
            return v.findViewById(childId);
        }

        /**
         * Climbs getParent until an ancestor has no parent and returns it, so a view not yet
         * attached is its own root. The cast assumes every parent in the chain is a View.
         */
        public final View findRootView(View x) {
            ViewParent p = x.getParent();
            if (p == null)
                return x;
            return findRootView((View) p);
        }

        public final void cacheRootView(int id, View x) {
            View p = findRootView(x);
            viewCache.put(id, p);
        }

        /**
         * Runs for every bound view, not only the icon, finding the icon under the root of
         * whatever view is being bound. An Integer matching a known drawable sets a description,
         * any other Integer clears it, and non-Integer data leaves it unchanged. Because "label"
         * (an Integer drawable) is bound before "pic", the label's pass clears the icon's
         * description and the "pic" pass then sets it.
         */
        public final void bindPicture(View view, Object data, String textRepresentation) {
            ImageView pic;
            int id = 0;

            if (Vacancies.fontSize == 1) {
                id = 1;
                cacheRootView(id, view);
                pic = (ImageView) findChild(id, ViewIds.list_clipped_large_pic);
            } else if (Vacancies.fontSize == 2) {
                id = 2;
                cacheRootView(id, view);
                pic = (ImageView) findChild(id, ViewIds.list_clipped_small_pic);
            } else {
                id = 3;
                cacheRootView(id, view);
                pic = (ImageView) findChild(id, ViewIds.list_clipped_pic);
            }

            if (data instanceof Integer) {
                int n = (Integer) data;
                if (DrawableRes.btn_bookmark_on == n) pic.setContentDescription(getString(StringResourceIds.module_app_already_collected));
                else if (DrawableRes.alert_big == n) pic.setContentDescription(getString(StringResourceIds.module_app_did_not_read));
                else                                pic.setContentDescription(null);
            }
        }

        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {
            // Stays false on every path, so the adapter's default binding always follows.
            boolean result = false;

            try {
                // Failures while locating the icon are printed and otherwise ignored, and the
                // default binding still runs.
                bindPicture(view, data, textRepresentation);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

    }

    @Override
    public void onResume() {
        // Reruns the query each time the screen returns to the foreground, so rows reflect the
        // database's current state; on first start this repeats the load done in onCreate.
        super.onResume();
        reloadCurrentList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this close, saveFontSize and loadJobs can no longer use the handle.
        if (resultDatabase!= null) {
            resultDatabase.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout or string is loaded.
        applyLanguageLocale();
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.search_result);

        // load the string
        resultIdLabel = getString(StringResourceIds.thisid);
        civilLabelSuffix = getString(StringResourceIds.thiscivil);
        nonCivilLabelSuffix = getString(StringResourceIds.thisnoncivil);
        resultClosingLabel = getString(StringResourceIds.thisclosing);
        resultPerMonthLabel = getString(StringResourceIds.permonth);
        resultPerDayLabel = getString(StringResourceIds.perday);
        resultPerHourLabel = getString(StringResourceIds.perhour);
        resultHkdLabel = getString(StringResourceIds.hkd);
        resultUsdLabel = getString(StringResourceIds.usd);
        resultCnyLabel = getString(StringResourceIds.cny);
        resultEurLabel = getString(StringResourceIds.eur);

        // Get the viewers
        noJobText = findViewById(ViewIds.noJob_search_result);
        sortButton = findViewById(ViewIds.clipped_sort);
        resultList = findViewById(ViewIds.listJob_clippedJobs);

        // Open the SQL database for later use
        resultDatabase = resultDbHelper.getReadableDatabase();

        Intent intent = getIntent();
        // fromWhere picks the query source: "search" builds a new query, "resultDetails" restores
        // only the SQL text, and any other or missing value leaves sqlWhere null so the list stays
        // empty.
        String start = intent.getStringExtra("fromWhere"); // resultDetails / search

        if (start != null && start.equals("search")) {
            sqlList = intent.getStringArrayListExtra("SQLlist");
            getList = intent.getStringArrayListExtra("getlist");
            getListTc = intent.getStringArrayListExtra("getlist_tc");
            getListSc = intent.getStringArrayListExtra("getlist_sc");

            // All three argument lists must be present when coming from search; each becomes the
            // bind array for the query of the same language.
            sqlArgs = new String[getList.size()];
            for (int j = 0; j < getList.size(); j++) sqlArgs[j] = getList.get(j).toString();
            sqlArgsTc = new String[getListTc.size()];
            for (int j = 0; j < getListTc.size(); j++) sqlArgsTc[j] = getListTc.get(j).toString();
            sqlArgsSc = new String[getListSc.size()];
            for (int j = 0; j < getListSc.size(); j++) sqlArgsSc[j] = getListSc.get(j).toString();

            buildQuery(sqlList);
        } else if (start != null && start.equals("resultDetails")) {
            sqlWhere = intent.getStringExtra("sql"); //sqlWhere may be previous sql
        }

        Vacancies.applyDefaults();
        reloadCurrentList();  // runs a new query on the sqlWhere

        resultList.setOnItemClickListener(new ItemClickListener());

        // Empty-text visibility is set only here, from the load just done; later reloads from
        // sorting, font changes or onResume do not update it.
        if (jobCount==0) {
            noJobText.setVisibility(View.VISIBLE);
        } else {
            noJobText.setVisibility(View.GONE);
        }
    }

    /**
     * Offers four choices in a fixed order (salary ascending, salary descending, closing
     * ascending, closing descending), and the click handler relies on that order.
     */
    public void showResultSortDialog() {
        String sortSalary = getString(StringResourceIds.sorting_salary);
        String sortClosing = getString(StringResourceIds.sorting_closing);
        String sortSalaryAsc = getString(StringResourceIds.sorting_salary_asc);
        String sortClosingDesc = getString(StringResourceIds.sorting_closing_desc);

        CharSequence[] items = { sortSalaryAsc, sortSalary, sortClosing, sortClosingDesc};
        ContextThemeWrapper wrapper = new ContextThemeWrapper(Search_Result.this, ThemeResourceIds.AppTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);

        // Set sort_clipped item:
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Positions 0 and 2 store ascSortCode, and positions 1 and 3 store 1, which
                // loadJobs sorts descending unless it equals ascSortCode. The list is reloaded
                // even for an unknown position, which keeps the previous sort.
                switch(item){
                    case 0: // Sort by salary and ascending
                    case 1: // Sort by salary and descending
                        Vacancies.sortBy = "Salary";
                        // item == 0 is ASC, otherwise DESC
                        if (item == 0) Vacancies.sortDirection = Vacancies.ascSortCode;
                        else Vacancies.sortDirection = 1;
                        break;
                    case 2: // Sort by closing date and ascending
                    case 3: //sort_clipped by closing date and descending
                        Vacancies.sortBy = "Closing Date";
                        // item == 2 is ASC, item == 3 is DESC
                        if (item == 2)  Vacancies.sortDirection = Vacancies.ascSortCode;
                        else  Vacancies.sortDirection = 1;
                        break;
                    default:
                        break;
                }

                reloadCurrentList();
            }
        });

        final AlertDialog sortDialog = builder.create();
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams WMLP=sortDialog.getWindow().getAttributes();
        // Pins the dialog to the top right, 50 px down in landscape and 80 px in portrait; any
        // other orientation keeps the default position.
        int ori = getResources().getConfiguration().orientation;
        switch (ori) {
            case Configuration.ORIENTATION_LANDSCAPE:
                WMLP.gravity = Gravity.TOP | Gravity.RIGHT;
                WMLP.x = 0;
                WMLP.y = 50;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                WMLP.gravity = Gravity.TOP | Gravity.RIGHT;
                WMLP.x = 0;
                WMLP.y = 80;
                break;
        }
        sortDialog.show();

        // Posting defers the loop until the list has laid out its rows, since getChildCount is
        // zero before layout. Each visible row is matched by index to the item order above; rows
        // not currently laid out are not reached.
        final ListView listView = sortDialog.getListView();
        // Give each sort option a spoken description
        listView.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setAccessibilityDelegate(listView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                    }
                });
                for(int i=0;i<sortDialog.getListView().getChildCount();i++) {
                    View v = sortDialog.getListView().getChildAt(i);
                    if (v != null) {
                        switch (i) {
                            case 0: v.setContentDescription(getString(StringResourceIds.accessibility_sort_salary_asc)); break;
                            case 1: v.setContentDescription(getString(StringResourceIds.accessibility_sort_salary_desc)); break;
                            case 2: v.setContentDescription(getString(StringResourceIds.accessibility_sort_closing_asc)); break;
                            case 3: v.setContentDescription(getString(StringResourceIds.accessibility_sort_closing_desc)); break;
                            default: v.setContentDescription(""); break;
                        }
                    }
                }
            }       });
    }


    /**
     * Runs up to three searches, one per language, each returning job ids in column 0. It then
     * builds a single OR-of-ids query against the table for Vacancies.language and stores it in
     * sqlWhere, with the ids in queryArgs. A null or empty list leaves all three scripts null, so
     * no search runs and sqlWhere becomes null; a non-empty list must hold at least three entries,
     * read as en, tc and sc.
     */
    public final void buildQuery(ArrayList sqlList){
        String sqlScript_en = null;
        String sqlScript_tc = null;
        String sqlScript_sc = null;
        if (sqlList != null && !sqlList.isEmpty()) {
            for (int i = 0; i < sqlList.size(); i++) {
                sqlScript_en = (String) sqlList.get(0);
                sqlScript_tc = (String) sqlList.get(1);
                sqlScript_sc = (String) sqlList.get(2);
            }
        }
        ArrayList<String> jobIds_en = new ArrayList<String>();
        ArrayList<String> jobIds_tc = new ArrayList<String>();
        ArrayList<String> jobIds_sc = new ArrayList<String>();

        // A null or empty script skips that language, leaving its id list empty.
        if(sqlScript_en != null && !sqlScript_en.equals("")){
            Cursor cursor_en = resultDatabase.rawQuery(sqlScript_en, sqlArgs);
            if (cursor_en.getCount() > 0) {
                cursor_en.moveToFirst();
                for (int k = 0; k < cursor_en.getCount(); k++) {
                    jobIds_en.add(cursor_en.getString(0));
                    cursor_en.moveToNext();
                }
            }
            cursor_en.close();
        }

        if(sqlScript_tc != null && !sqlScript_tc.equals("")){
            Cursor cursor_tc = resultDatabase.rawQuery(sqlScript_tc, sqlArgsTc);
            if (cursor_tc.getCount() > 0) {
                cursor_tc.moveToFirst();
                for (int m = 0; m < cursor_tc.getCount(); m++) {
                    jobIds_tc.add(cursor_tc.getString(0));
                    cursor_tc.moveToNext();
                }
            }
            cursor_tc.close();
        }

        if(sqlScript_sc != null && !sqlScript_sc.equals("")){
            Cursor cursor_sc = resultDatabase.rawQuery(sqlScript_sc, sqlArgsSc);
            if (cursor_sc.getCount() > 0) {
                cursor_sc.moveToFirst();
                for (int s = 0; s < cursor_sc.getCount(); s++) {
                    jobIds_sc.add(cursor_sc.getString(0));
                    cursor_sc.moveToNext();
                }
            }
            cursor_sc.close();
        }
        // select arraylist with maximum size
        if(jobIds_tc.size() < jobIds_en.size()){
            jobIds_tc = jobIds_en;
        }
        if(jobIds_sc.size() < jobIds_en.size()){
            jobIds_sc = jobIds_en;
        }
        if(jobIds_en.size() < jobIds_tc.size()){
            jobIds_en = jobIds_tc;
        }

        // build SQL for filter cursor

        String fullQuery = null;
        // Each language first uses its own ids, then falls back in a fixed order; a language
        // outside en, tc and sc leaves fullQuery null.
        if(Vacancies.language.equals("en")) {
            if (!jobIds_en.isEmpty()) {
                //build query_en
                StringBuffer query_en = new StringBuffer();
                query_en.append("SELECT * FROM clippedJobs");
                for (int i = 0; i < jobIds_en.size(); i++) {
                    // 25 is the length of "SELECT * FROM clippedJobs", so the test is true only
                    // before the first id and adds WHERE; later ids add OR. Two ids give "SELECT *
                    // FROM clippedJobs WHERE db_jobid=? OR db_jobid=?".
                    if (query_en.length() == 25) {
                        query_en.append(" WHERE" + " db_jobid=?");
                    } else {
                        query_en.append(" OR db_jobid=?");
                    }
                }
                queryArgs = new String[jobIds_en.size()];
                for (int i = 0; i < jobIds_en.size(); i++) {
                    queryArgs[i] = jobIds_en.get(i).toString();
                }
                fullQuery = query_en.toString();
            } else if (!jobIds_tc.isEmpty()) {
                StringBuffer query_tc = new StringBuffer();
                query_tc.append("SELECT * FROM clippedJobs");
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    if (query_tc.length() == 25) {
                        // This branch wraps the id tests in parentheses, closed after the loop,
                        // e.g. "SELECT * FROM clippedJobs WHERE (db_jobid=? OR db_jobid=?)".
                        query_tc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_tc.append(" OR db_jobid=?");
                    }
                }
                query_tc.append(")");
                queryArgs = new String[jobIds_tc.size()];
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    queryArgs[i] = jobIds_tc.get(i).toString();
                }
                fullQuery = query_tc.toString();
            } else if (!jobIds_sc.isEmpty()) {
                StringBuffer query_sc = new StringBuffer();
                query_sc.append("SELECT * FROM clippedJobs");
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    if (query_sc.length() == 25) {
                        query_sc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_sc.append(" OR db_jobid=?");
                    }
                }
                query_sc.append(")");
                queryArgs = new String[jobIds_sc.size()];
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    queryArgs[i] = jobIds_sc.get(i).toString();
                }
                fullQuery = query_sc.toString();
            }
        } else if(Vacancies.language.equals("tc")) {
            if(!jobIds_tc.isEmpty()) {
                StringBuffer query_tc = new StringBuffer();
                query_tc.append("SELECT * FROM clippedJobs_tc");
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    // 28 is the length of "SELECT * FROM clippedJobs_tc", giving the same first-id
                    // test for the longer table name. The parentheses keep the OR group together
                    // when loadJobs appends "AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid".
                    if (query_tc.length() == 28) {
                        query_tc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_tc.append(" OR db_jobid=?");
                    }
                }
                query_tc.append(")");
                queryArgs = new String[jobIds_tc.size()];
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    queryArgs[i] = jobIds_tc.get(i).toString();
                }
                fullQuery = query_tc.toString();
            } else if (!jobIds_sc.isEmpty()) {
                StringBuffer query_sc = new StringBuffer();
                query_sc.append("SELECT * FROM clippedJobs_tc");
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    if (query_sc.length() == 28) {
                        query_sc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_sc.append(" OR db_jobid=?");
                    }
                }
                query_sc.append(")");
                queryArgs = new String[jobIds_sc.size()];
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    queryArgs[i] = jobIds_sc.get(i).toString();
                }
                fullQuery = query_sc.toString();
            } else if (!jobIds_en.isEmpty()) {
                //build query_en
                StringBuffer query_en = new StringBuffer();
                query_en.append("SELECT * FROM clippedJobs_tc");
                for (int i = 0; i < jobIds_en.size(); i++) {
                    if (query_en.length() == 28) {
                        query_en.append(" WHERE" + " db_jobid=?");
                    } else {
                        query_en.append(" OR db_jobid=?");
                    }
                }
                queryArgs = new String[jobIds_en.size()];
                for (int i = 0; i < jobIds_en.size(); i++) {
                    queryArgs[i] = jobIds_en.get(i).toString();
                }
                fullQuery = query_en.toString();
            }
        }else if(Vacancies.language.equals("sc")) {
            if(!jobIds_sc.isEmpty())  {
                StringBuffer query_sc = new StringBuffer();
                query_sc.append("SELECT * FROM clippedJobs_sc");
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    // Same first-id test against "SELECT * FROM clippedJobs_sc", also 28
                    // characters long.
                    if (query_sc.length() == 28) {
                        query_sc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_sc.append(" OR db_jobid=?");
                    }
                }
                query_sc.append(")");
                queryArgs = new String[jobIds_sc.size()];
                for (int i = 0; i < jobIds_sc.size(); i++) {
                    queryArgs[i] = jobIds_sc.get(i).toString();
                }
                fullQuery = query_sc.toString();
            } else if (!jobIds_tc.isEmpty()) {
                StringBuffer query_tc = new StringBuffer();
                query_tc.append("SELECT * FROM clippedJobs_sc");
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    if (query_tc.length() == 28) {
                        query_tc.append(" WHERE" + " (db_jobid=?");
                    } else {
                        query_tc.append(" OR db_jobid=?");
                    }
                }
                query_tc.append(")");
                queryArgs = new String[jobIds_tc.size()];
                for (int i = 0; i < jobIds_tc.size(); i++) {
                    queryArgs[i] = jobIds_tc.get(i).toString();
                }
                fullQuery = query_tc.toString();
            } else if (!jobIds_en.isEmpty()) {
                //build query_en
                StringBuffer query_en = new StringBuffer();
                query_en.append("SELECT * FROM clippedJobs_sc");
                for (int i = 0; i < jobIds_en.size(); i++) {
                    if (query_en.length() == 28) {
                        query_en.append(" WHERE" + " db_jobid=?");
                    } else {
                        query_en.append(" OR db_jobid=?");
                    }
                }
                queryArgs = new String[jobIds_en.size()];
                for (int i = 0; i < jobIds_en.size(); i++) {
                    queryArgs[i] = jobIds_en.get(i).toString();
                }
                fullQuery = query_en.toString();
            }
        }
        // When no list has ids, fullQuery stays null, which reloadCurrentList treats as no query,
        // while queryArgs keeps its previous value.
        sqlWhere = fullQuery;
    }

    /**
     * Rebuild the List View items from the existing search criteria contained in the sqlWhere string.
     */
    @Override
    public void reloadCurrentList() {
        // With a query present, any exception from loadJobs is swallowed and the previous adapter
        // stays in place; with none, only jobCount is reset.
        if (sqlWhere != null && !sqlWhere.equals("")) {
            try {
                loadJobs();
            } catch (Exception e) {
            }
        } else {
            jobCount = 0;
        }
    }

    /**
     * Static accessor used by ItemClickListener to read the query of the enclosing instance.
     */
    public static String getSqlWhere(Search_Result object){
        return object.sqlWhere;
    }
}
