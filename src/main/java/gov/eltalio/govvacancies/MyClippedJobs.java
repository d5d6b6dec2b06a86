/*
 * Shows the user's clipped vacancies from a local SQLite database as a list, in the language and
 * sort order held in static fields of Vacancies. On create it opens the database, deletes clips
 * whose closing date has passed, caches localized label strings and builds the list. onResume
 * builds the list again and sets the empty-state layout from the new count. loadJobs picks one
 * query from sortBy and language and turns each cursor row into a map for a SimpleAdapter whose
 * row layout follows fontSize, while ClippedIconBinder adds spoken descriptions to the row icons.
 * The font toggle and the sort dialog change shared state and then reload the list, and tapping a
 * row records it and opens the clipped-job details screen.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class MyClippedJobs extends Vacancies {
    
    /**
     * Holds the number of rows built by the last loadJobs call; onCreate and onResume read it to
     * show or hide the empty-state layout.
     */
    public static int jobCount = 0;
    public SQLiteDatabase clippedDatabase;

    public String idPrefix,civilServiceText, nonCivilServiceText, closingDatePrefix, perMonthText,perDayText, perHourText, hkdText, usdText, cnyText, eurText;

    public TextView noJobText, noJobHead;

    public LinearLayout noJobLayout;

    /**
     * Static, so the index of the last tapped row is kept for the whole process rather than per
     * activity instance.
     */
    public static int clickedPosition = 0;

    public ArrayList clippedJobList = new ArrayList();
    
    public String clippedSqlTag = "clippedSQL";
    /**
     * Created during field initialization with this activity as its context; the database itself
     * is opened only in onCreate.
     */
    public ClippedJobsDbHelper clippedDbHelper = new ClippedJobsDbHelper(this, clippedSqlTag);

    public SimpleAdapter adapter;
    public ListView jobListView;
    public Object shareText;
    public String civilFlag, clippedJobsTable = "clippedJobs";

    public ImageView sortButton;

    /**
     * Each of the three language tables is filtered on its own end-date column, and only rows
     * whose end date sorts before todayDate are removed.
     */
    private void deleteExpiredClips() {
        // Delete the expired jobs
        clippedDatabase.execSQL("DELETE FROM clippedJobs WHERE db_enddate <?",new String[]{todayDate});
        clippedDatabase.execSQL("DELETE FROM clippedJobs_tc WHERE db_tenddate <?",new String[]{todayDate});
        clippedDatabase.execSQL("DELETE FROM clippedJobs_sc WHERE db_senddate <?",new String[]{todayDate});
    }
    
    /**
     * Formats the amount with grouping and two decimals, then joins it with the currency label and
     * the period text. For example, USD with "2500" in English gives usdText + " $2,500.00 " + the
     * period text, while in tc or sc the period comes before the symbol instead. The pattern has
     * no required integer digit, so "0.5" becomes ".50", and a non-numeric amount makes
     * Double.valueOf throw NumberFormatException.
     */
    @Override
    public String formatPay(String currencyCode, String payAmount, String periodText) {
        DecimalFormat formatter = new DecimalFormat("#,###,###.00");
        double payDouble = Double.valueOf(payAmount);
        payAmount = formatter.format(payDouble);
        if(Vacancies.language.equals("tc") || Vacancies.language.equals("sc")){
            // Any currency code other than USD, CNY or EUR is shown with the HKD label and a $
            // sign.
            return currencyCode.equals("USD") ? usdText + periodText +" $"+payAmount: (currencyCode.equals("CNY") ? cnyText + periodText +" ¥"+payAmount :(currencyCode.equals("EUR") ? eurText + periodText +" €"+payAmount: hkdText + periodText +" $"+payAmount)); 
        }else{
            return currencyCode.equals("USD") ? usdText + " $" + payAmount + " " +periodText: (currencyCode.equals("CNY") ? cnyText + " ¥"+payAmount + " " +periodText :(currencyCode.equals("EUR") ? eurText + " €"+payAmount + " " +periodText: (hkdText + " $" + payAmount+ " " +periodText))); 
        } 
    }

    /**
     * Any exception thrown by loadJobs is caught and dropped here, so a failed load leaves the
     * previous adapter on the list.
     */
    @Override
    public void reloadCurrentList() {
        try{
            loadJobs();
        }catch (Exception ex) {

        }
    }

    // fontSize: 1=large, 2=small, other=medium (0)
    public final void toggleListFontSize() {
        // The size cycles 1 to 2 to 0 and back to 1; any value other than 1 or 2 counts as medium
        // and moves to large. Each branch saves the new size before the list is rebuilt.
        String message = "";
        if (fontSize == 1) {         
            fontSize = 2; 
            message = getString(StringResourceIds.font_size_small_announcement); 
            saveFontSize(fontSize);
        } else if (fontSize == 2) {       
            fontSize=0;    
            message = getString(StringResourceIds.font_size_medium_announcement);    
            saveFontSize(fontSize);
        } else {     
            fontSize=1;
            message = getString(StringResourceIds.font_size_large_announcement);
            saveFontSize(fontSize);
        }
        if (!message.isEmpty()) {
            // The announcement is made from the activity's content view and is skipped when that
            // view is not found.
            View root = getWindow().getDecorView().findViewById(android.R.id.content);
            if (root != null) {
                root.announceForAccessibility(message);
            }
        }  
        // Rebuilding is what applies the new size, because loadJobs chooses the row layout from
        // fontSize.
        loadJobs();
    }
    
    /**
     * Returns the job ids in display order, and leaves civilFlag holding the last row's value.
     * Rows are read by column position, so every query must return the shape of a clipped-jobs
     * table.
     */
    public String[] loadJobs() {
        Cursor jobResultCursor;
        ArrayList arraylist = new ArrayList();
        
        
        // JobTitle sort orders by the title column of the current language table; only the English
        // query ignores case.
        if(Vacancies.sortBy.equals("JobTitle")){ 
            if(Vacancies.language.equals("tc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobclip=? ORDER BY db_tjobname",new String[]{clipStatusClipped});
            }else if(Vacancies.language.equals("sc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobclip=? ORDER BY db_sjobname",new String[]{clipStatusClipped});     
            }else{
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs WHERE db_jobclip=? ORDER BY db_jobname COLLATE NOCASE",new String[]{clipStatusClipped});
            }     
        }else if (Vacancies.sortBy.equals("Department")){
            if(Vacancies.language.equals("tc")){
                jobResultCursor = clippedDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobclip =? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE",new String[]{clipStatusClipped});
            }else if(Vacancies.language.equals("sc")){
                jobResultCursor = clippedDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_jobclip =? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE",new String[]{clipStatusClipped});
            }else{
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs WHERE db_jobclip=? ORDER BY db_department COLLATE NOCASE",new String[]{clipStatusClipped});
            }    
        }else if(Vacancies.sortBy.equals("Salary")){
            // The direction is ASC only when sortDirection equals ascSortCode and differs from
            // noSortCode; every other value sorts descending.
            String sort = Vacancies.sortDirection == noSortCode || Vacancies.sortDirection != ascSortCode ? "DESC" : "ASC";   
            if(Vacancies.language.equals("tc")){
                // Rows sort by hourly, then daily, then monthly minimum pay, with db_jobid
                // breaking ties so rows with equal pay keep a stable order.
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobclip =? ORDER BY db_minpayh " + sort + ", db_minpayd " + sort + ", db_minpaym " + sort + ", db_jobid ",new String[]{clipStatusClipped});
            }else if(Vacancies.language.equals("sc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobclip =? ORDER BY db_minpayh " + sort + ", db_minpayd " + sort + ", db_minpaym " + sort + ", db_jobid ",new String[]{clipStatusClipped});
            }else{              
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs WHERE db_jobclip =? ORDER BY db_minpayh " + sort + ", db_minpayd " + sort + ", db_minpaym " + sort + ", db_jobid ",new String[]{clipStatusClipped});
            }          
        }else if(Vacancies.sortBy.equals("Closing Date")){ 
            String sort = Vacancies.sortDirection == noSortCode || Vacancies.sortDirection != ascSortCode ? "DESC" : "ASC";   
            if(Vacancies.language.equals("tc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobclip =? ORDER BY db_tenddate " + sort + ", db_jobid ",new String[]{clipStatusClipped});
            }else if(Vacancies.language.equals("sc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobclip =? ORDER BY  db_senddate "+ sort + ", db_jobid ",new String[]{clipStatusClipped});
            }else{
                 jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs WHERE db_jobclip =? ORDER BY db_enddate "+ sort + ", db_jobid ",new String[]{clipStatusClipped});
            }    
        }else{
            if(Vacancies.language.equals("tc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobclip=? ORDER BY db_tdepartment",new String[]{clipStatusClipped});
            }else if(Vacancies.language.equals("sc")){
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobclip=? ORDER BY db_sdepartment",new String[]{clipStatusClipped});
            }else{
                jobResultCursor = clippedDatabase.rawQuery("select * from clippedJobs WHERE db_jobclip=? ORDER BY db_department COLLATE NOCASE",new String[]{clipStatusClipped});
            }    
            
        }

        // Sized from the cursor count so jobsID[i] lines up with the i-th list row.
        String[] jobsID = new String[jobResultCursor.getCount()];
        jobCount=0;
        int i, count;
        
        if ((count = jobResultCursor.getCount()) != 0) {
            jobResultCursor.moveToFirst();
            for (i=0; i < count; i++) {
                HashMap hashmap = new HashMap();
                String jobID = jobResultCursor.getString(0);
                String jobClipType = jobResultCursor.getString(1);
                String department = jobResultCursor.getString(2);
                String jobname = jobResultCursor.getString(3);
                String payPerMonth = jobResultCursor.getString(17);
                String payPerDay = jobResultCursor.getString(18);
                String payPerHour = jobResultCursor.getString(19);
                String currencyPerHour = jobResultCursor.getString(22);
                String currencyPerMonth = jobResultCursor.getString(20);
                String currencyPerDay = jobResultCursor.getString(21);
                civilFlag = jobResultCursor.getString(23);
                String closingDate = jobResultCursor.getString(13);
                jobsID[i] = jobID;
                hashmap.put("jobid", jobID);
                // Clip type 3 gets the alert icon and 2 the bookmark icon; any other type puts no
                // pic key, so that row shows no icon.
                if(jobClipType.equals("3")) {
                    hashmap.put("pic", DrawableRes.alert_big);
                } 
                if (jobClipType.equals("2")) {
                    hashmap.put("pic", DrawableRes.btn_bookmark_on);
                }
               
                hashmap.put("department", department);
                // Titles are stored with HTML markup and shown as styled text.
                hashmap.put("job_title", Html.fromHtml(jobname));

                // Only the exact value N marks a non-civil-service job; any other value gets the
                // civil-service text and the red label.
                if(!civilFlag.equals("N")){
                    hashmap.put("civil", idPrefix + " " + jobID + " " + civilServiceText);
                    hashmap.put("label", DrawableRes.label_red);
                }else{
                    hashmap.put("civil", idPrefix + " " + jobID + " " + nonCivilServiceText);
                    hashmap.put("label", DrawableRes.label_blue);
                }
                             
                // The first period whose currency and amount are both present wins, in the order
                // month, day, hour, and the text "null" counts as absent. When none qualifies, the
                // row has no dollar entry.
                if(currencyPerMonth != null && !currencyPerMonth.equals("null") && payPerMonth != null && !payPerMonth.equals("null")){
                    hashmap.put("dollar", formatPay(currencyPerMonth, payPerMonth, perMonthText));
                }else if(currencyPerDay != null && !currencyPerDay.equals("null") && payPerDay != null && !payPerDay.equals("null")){
                    hashmap.put("dollar", formatPay(currencyPerDay, payPerDay, perDayText));
                }else if (currencyPerHour != null && !currencyPerHour.equals("null") && payPerHour != null && !payPerHour.equals("null")){
                    hashmap.put("dollar", formatPay(currencyPerHour, payPerHour, perHourText));
                } 
                
                // A closing date whose first four characters are 2099 is shown as the accept_all
                // text instead of a formatted date and time.
                if (!closingDate.substring(0, 4).equals("2099")) {
                    closingDate = AppUtils.formatDate(closingDate, "dd/MM/yyyy HH:mm:ss");
                    hashmap.put("closing_date", closingDatePrefix + " " + closingDate);
                } else {
                    hashmap.put("closing_date", getString(StringResourceIds.accept_all));  
                }
                
                jobCount++;
                arraylist.add(hashmap);
                jobResultCursor.moveToNext();
            }
        }
        jobResultCursor.close();

        // Uses the same size mapping as toggleListFontSize: 1 large, 2 small, anything else the
        // medium layout. Each layout's view ids must match the seven keys in this order.
        if (fontSize == 1) {         
            adapter = new SimpleAdapter(this, arraylist, ResourceIds.list_clipped_large, 
                    new String[] {"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[] {ViewIds.list_clipped_large_img, ViewIds.list_clipped_large_pic, ViewIds.list_clipped_large_departmentName, ViewIds.list_clipped_large_title,
                            ViewIds.list_clipped_large_civil, ViewIds.list_clipped_large_dollar, ViewIds.list_clipped_large_closing_date});
        }else if (fontSize == 2) {
            adapter = new SimpleAdapter(this, arraylist, ResourceIds.list_clipped_small, 
                    new String[] {"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[] {ViewIds.list_clipped_small_img, ViewIds.list_clipped_small_pic, ViewIds.list_clipped_small_departmentName, ViewIds.list_clipped_small_title,
                            ViewIds.list_clipped_small_civil, ViewIds.list_clipped_small_dollar, ViewIds.list_clipped_small_closing_date});
        }else{
            adapter = new SimpleAdapter(this, arraylist, ResourceIds.list_clipped, 
                    new String[] {"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
                    new int[] {ViewIds.list_clipped_img, ViewIds.list_clipped_pic, ViewIds.list_clipped_departmentName, ViewIds.list_clipped_title,
                            ViewIds.list_clipped_civil, ViewIds.list_clipped_dollar, ViewIds.list_clipped_closing_date});
        }

        // The binder is set before the adapter goes on the list, so every row, including the first
        // ones drawn, gets icon descriptions.
        adapter.setViewBinder(new ClippedIconBinder());
        jobListView.setAdapter(adapter);
        jobListView.setTextFilterEnabled(true);
        return jobsID;
    }

    /**
     * Order matters here: the locale is applied before super.onCreate, the database is opened
     * before expired clips are deleted, and the label strings and list view are set before the
     * first load, since loadJobs reads both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyLanguageLocale();
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.my_clipped_jobs);
        clippedDatabase = clippedDbHelper.getReadableDatabase();

        deleteExpiredClips();
        idPrefix = getString(StringResourceIds.thisid);
        civilServiceText = getString(StringResourceIds.thiscivil);
        nonCivilServiceText = getString(StringResourceIds.thisnoncivil);
        closingDatePrefix = getString(StringResourceIds.thisclosing);
        perMonthText = getString(StringResourceIds.permonth);
        perDayText = getString(StringResourceIds.perday);
        perHourText = getString(StringResourceIds.perhour);
        hkdText = getString(StringResourceIds.hkd);
        usdText = getString(StringResourceIds.usd);
        cnyText = getString(StringResourceIds.cny);
        eurText = getString(StringResourceIds.eur);

        noJobLayout=findViewById(ViewIds.noJob_clipped_layout);
        noJobHead=findViewById(ViewIds.noJob_clipped_head);
        noJobText=findViewById(ViewIds.noJob_clipped);
      
        jobListView =findViewById(ViewIds.listJob_clippedJobs);
        sortButton = findViewById(ViewIds.clipped_sort);

        jobListView.setOnItemClickListener(new ClippedJobClickListener());
        shareText=getString(StringResourceIds.share_text);
        
        // Called before the first load, so any sort or language state it sets applies to the
        // initial list.
        Vacancies.applyDefaults();
        
        reloadCurrentList();
       
        // The empty-state layout is set here and again by onResume's reload, which follows clips
        // removed on the details screen. Sorting or a font change keeps the count.
        if(jobCount == 0) {
            noJobLayout.setVisibility(View.VISIBLE); 
        } else {
            noJobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offers four sort choices whose positions 0 to 3 drive both the click handler and the spoken
     * descriptions below; adding or reordering items means changing both places.
     */
    public void showClippedSortDialog() {
        String salarySubDesc = getString(StringResourceIds.sorting_salary);
        String closingSubAsc = getString(StringResourceIds.sorting_closing);
        String closingSubDesc =getString(StringResourceIds.sorting_closing_desc);
        CharSequence[] items = new CharSequence[]{
                getString(StringResourceIds.sorting_salary_asc), 
                salarySubDesc,                                                  
                closingSubAsc,
                closingSubDesc
        };

        Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 || which == 1) {
                    Vacancies.sortBy = "Salary";
                    // Position 0 stores ascSortCode and position 1 stores 1, which loadJobs sorts
                    // descending unless it equals ascSortCode.
                    Vacancies.sortDirection = which == 0 ? Vacancies.ascSortCode : 1; 
                } else if (which == 2 || which == 3) {
                    Vacancies.sortBy = "Closing Date";
                    Vacancies.sortDirection = which == 2 ? Vacancies.ascSortCode : 1; 
                }  
                reloadCurrentList();
            }

        });
        
        AlertDialog dialog = builder.create();
        // The title feature is requested before show, since window features must be set before the
        // dialog's content is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        int phoneOrientationMode = getResources().getConfiguration().orientation;
        // The dialog is pinned to the top right, 80 pixels down in portrait and 50 in landscape;
        // any other orientation keeps the default placement.
        if (phoneOrientationMode == Configuration.ORIENTATION_PORTRAIT) { //portrait 
            wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
            wmlp.x = 0;
            wmlp.y = 80;
        } else if (phoneOrientationMode == Configuration.ORIENTATION_LANDSCAPE) { //landscape
            wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
            wmlp.x = 0;
            wmlp.y = 50;
        }
        dialog.show();
       
        // Posted to the list so it runs after the shown dialog has laid out its rows, when
        // getChildCount covers the visible items.
        dialog.getListView().post(new Runnable() { 
            @Override
            public void run() {
                ViewCompat.setAccessibilityDelegate(dialog.getListView(), new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                    }
                });
               
                // Descriptions are set by child index, which matches item position only while the
                // list shows all four rows from the top.
                for (int i = 0; i < dialog.getListView().getChildCount(); i++) {
                    View child = dialog.getListView().getChildAt(i);
                    if (child != null) {
                        String desc = "";
                        switch (i) {
                            case 0:
                                desc = MyClippedJobs.this.getString(StringResourceIds.accessibility_sort_salary_asc);
                                break;
                            case 1:
                                desc = MyClippedJobs.this.getString(StringResourceIds.accessibility_sort_salary_desc);
                                break;
                            case 2:
                                desc = MyClippedJobs.this.getString(StringResourceIds.accessibility_sort_closing_asc);
                                break;
                            case 3:
                                desc = MyClippedJobs.this.getString(StringResourceIds.accessibility_sort_closing_desc);
                                break; 
                        }
                        child.setContentDescription(desc);
                    }
                }
            }
        });
     
    }
    
    /**
     * Sets spoken descriptions on the row icon only; setViewValue always returns false, so
     * SimpleAdapter still does its own binding of every value.
     */
    public class ClippedIconBinder implements SimpleAdapter.ViewBinder {
        /**
         * Keyed 1, 2 or 3 by font size, each entry holding the root of the most recently bound row
         * for that size; each bind overwrites it.
         */
        public Map<Integer, View> viewCache = new HashMap();

        public ClippedIconBinder() {
        }

        /**
         * requireNonNull throws NullPointerException when no root is cached for that index, which
         * bindIcon avoids by calling cacheRootView first.
         */
        public final View findCachedView(int cacheIndex, int id){
            View rootView =  viewCache.get(cacheIndex);
            Objects.requireNonNull(rootView);
            return rootView.findViewById(id);
        }
        
        /**
         * Walks up getParent recursively and returns the topmost view reached; a view with no
         * parent returns itself.
         */
        public final View findRootView(View view) {
            ViewParent parent = view.getParent();
            return parent == null ? view : findRootView((View) parent);
        }

        /**
         * Runs for every bound column, not just pic. Because label comes before pic in the
         * adapter's key order, the null description set for a label colour is then replaced by the
         * pic's description, and a row without a pic keeps null. Reordering those keys would
         * change this.
         */
        public final void bindIcon(View dataView, Object data, String column) {
            ImageView imgIcon;
            int cacheIndex;
            if(fontSize==1){
                cacheIndex = 1;
            }else if(fontSize==2){
                cacheIndex =  2;
            }else{
                cacheIndex =  3;
            }
          
            cacheRootView(cacheIndex, dataView);   
                             
            if(fontSize==1){
                imgIcon = (ImageView) findCachedView(1, ViewIds.list_clipped_large_pic);
            }else if(fontSize==2){
                imgIcon = (ImageView) findCachedView(2, ViewIds.list_clipped_small_pic);
            }else{
                imgIcon = (ImageView) findCachedView(3, ViewIds.list_clipped_pic);
            }
            
            // Only Integer data, the drawable ids, changes the description; text columns leave it
            // unchanged.
            if (data instanceof Integer) {
                int id = (Integer) data;
                if (DrawableRes.btn_bookmark_on == id) {
                    imgIcon.setContentDescription(MyClippedJobs.this.getString(StringResourceIds.module_app_already_collected));  
                } else if (DrawableRes.alert_big == id) {
                    imgIcon.setContentDescription(MyClippedJobs.this.getString(StringResourceIds.module_app_did_not_read));  
                } else {
                    imgIcon.setContentDescription(null);
                }
            }
        }

        public final void cacheRootView(int cacheIndex, View dataView) {
            View rootView = findRootView(dataView);
            viewCache.put(cacheIndex, rootView);
        
        }

        @Override
        public boolean setViewValue(View view, Object data, String column) {
            try {
                // Exceptions are printed and swallowed so a failed description never stops the row
                // from binding.
                this.bindIcon(view, data, column);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
    
    /**
     * Opens the clipped-job details screen for a tapped row.
     */
    public class ClippedJobClickListener implements AdapterView.OnItemClickListener {
        public ClippedJobClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickedPosition = position;
            Intent intent;
            // selectedItem gets the row map's toString form, which contains the jobid entry along
            // with the other keys.
            selectedItem = parent.getItemAtPosition(position).toString();
            intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Job_details_clipped"));
            // The explicit intent names Job_details_clipped in this package and is started as a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyClippedJobs.this.startActivity(intent);

        }
    }


    /**
     * Back shows the exit dialog instead of closing this screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The search, vacancies and setting buttons start their screen and finish this one, while the
     * font and sort buttons change the list in place.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
     
        Intent intent;
        if (id == ViewIds.vAlerts_back) {
            // the back button needs no action here
        } else if (id == ViewIds.clipped_search) {
            intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Search"));
            startActivity(intent);
            finish();
        } else if (id == ViewIds.clipped_vacanies) {
            intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
            startActivity(intent);
            finish();
        } else if (id == ViewIds.clipped_setting) {
            intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
            startActivity(intent);
            finish();
        } else if (id == ViewIds.clipped_fonts) {
            toggleListFontSize();
        } else if (id == ViewIds.clipped_sort) {
            showClippedSortDialog();
        }
    }

    /**
     * The database is closed after super.onDestroy, and only if onCreate got as far as opening it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(clippedDatabase != null) {
            clippedDatabase.close();
        }
    }

    /**
     * On first start this follows onCreate's own load, so the list is built twice then.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadJobs();
        noJobLayout.setVisibility(jobCount == 0 ? View.VISIBLE : View.GONE);
    }  
}
