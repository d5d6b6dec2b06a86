/*
 * Shows one job at a time from local SQLite tables of job rows, one English table and two
 * translated ones, and lets the user step through the list chosen by the inherited filterType,
 * sortBy and listQuery state. refreshJobView clamps the inherited selectedIndex and picks a loader
 * by filterType. That loader walks a cursor to row selectedIndex and copies its columns into
 * fields and views; loadJobById and loadJobDescription then read the same job again by id for its
 * clip flag, attachment download and phone text. onClick handles bookmarking (written into all
 * three tables), calling, sharing, font cycling and opening the downloaded attachment. jobDatabase
 * is opened in onCreate, used by every query and closed in onDestroy.
 */
package gov.eltalio.govvacancies;

import Utils.DownloadHTTPS;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

/**
 * Relies on inherited state that it both reads and writes: language, sortBy, sortDirection,
 * filterType, selectedIndex, itemCount, todayDate, listQuery, listArgs, fontSize, jobClipped,
 * loadingFlag, and the clip-status and flag values. selectedIndex and itemCount change here as the
 * user steps through jobs, and every refresh reads them again.
 */
public class Job_details extends Vacancies {

    /**
     * Its image and selected state always match bookmarkState. refreshJobView sets them from the
     * loaded clip flag, and the bookmark click flips them.
     */
    public ImageView bookmarkButton;
    public ImageView labelImage;

    /**
     * Body views that show the values of the current job. Each one pairs with a caption view
     * declared below, and updateFieldVisibility hides or shows the two together.
     */
    public TextView infoTitleView;
    public TextView infoDepartView;
    public TextView infoSalary;
    public TextView infoEntry;
    public TextView infoNote;
    public TextView infoDuties;
    public TextView infoTerms;
    public TextView infoBenefit, infoDivision;
    public TextView infoGerNotes;
    public TextView infoApply;

    public TextView infoAddress;
    public TextView infoTel;
    public TextView infoClose;
    public TextView infoNews;
    public TextView infoApp;
    public TextView infoAttachFile;
    public TextView infoDepartUrl;
    public TextView infoAdvertise;

    /**
     * Header views at the top of the screen. Each loader fills them: the title, the plain
     * department text, the pay built by formatPay, the closing-date line and the id line built
     * from labelFlag.
     */
    public TextView titleView;
    public TextView departmentView;
    public TextView salaryView;
    public TextView closingDateView;
    public TextView referenceView;

    /**
     * These step to the previous or next row of the list. refreshJobView sets which of them is
     * visible from selectedIndex and itemCount.
     */
    public ImageView upButton;
    public ImageView downButton;

    public LinearLayout applyLayout;

    /**
     * Caption views that head each body value. They are never given text here, only visibility
     * from updateFieldVisibility and a size from applyTextSize.
     */
    public TextView captionTitle;
    public TextView captionDepart;
    public TextView captionSalary;
    public TextView captionEntry;
    public TextView captionNote;
    public TextView captionDuties;
    public TextView captionTerms;
    public TextView captionBenefit, captionDivision;
    public TextView captionGerNotes;
    public TextView captionApply;
    public TextView captionAddress;
    public TextView captionTel;
    public TextView captionClose;
    public TextView captionNews;
    public TextView captionApp;
    public TextView captionAttachFile;
    public TextView captionDepartUrl;
    public TextView captionAdvertise;

    /**
     * Holds 1 while the bookmark shows as on and 0 while it shows as off. refreshJobView sets it
     * from jobClipped. The bookmark click tests it to decide whether to write clipStatusClipped or
     * clipStatusDefault.
     */
    public int bookmarkState;

    /**
     * Copied from clipStatus, which is cursor column 1. The loaders compare it with the literals
     * "1" and "2" to set jobClipped.
     */
    public String labelText;
    /**
     * Raw column strings of the job now shown, from cursor columns 0 to 16. Cursor.getString
     * returns null for an SQL NULL, so any of them can be null as well as the text "null".
     */
    public String jobId;
    public String clipStatus;
    public String jobDepartment;
    public String jobTitle;
    public String salary;
    public String dutiesText;
    public String entryText;
    public String noteText;
    public String termsText;
    public String gerNotesText;
    public String applyText;
    public String addressText;
    public String telText;
    public String endDateTime;
    public String newsText;
    public String appFlag;
    public String advertiseDate;

    /**
     * Pay amounts and currency codes from columns 17 to 22. Each loader passes the first complete
     * amount-and-currency pair to formatPay: monthly, then daily, then hourly.
     */
    public String monthPay;
    public String dayPay;
    public String hourPay;
    public String monthCcy;
    public String dayCcy;
    public String hourCcy;
    /**
     * Column 23 of the row. Only the exact value "N" selects the blue label and nonCivilPrefix;
     * every other value selects the red label and civilPrefix.
     */
    public String rawFlag;
    public String benefitText, divisionText;
    /**
     * attachFileName is column 28 and names a file under the CSB folder. It is checked by
     * isInAttachFolder before any download or open. departUrl is column 29 and is opened as-is on
     * click. onlineAppText is column 32.
     */
    public String attachFileName;
    public String departUrl;
    public String advertiseDateText;
    public String onlineAppText;

    /**
     * The id of the row the loader stopped on. It is the key used by loadJobById,
     * loadJobDescription and updateClipStatus, and it ends the attachment download URL and the
     * share link.
     */
    public String currentJobId;
    public String shareTitleText;
    public String shareDepartment;
    /**
     * Display strings built by the loaders and kept for the share text. salaryDisplay is the
     * formatPay result or empty. closingDateText is the formatted end date or the accept_all
     * string. shareLine is the id followed by the civil or non-civil prefix.
     */
    public String entryDisplay;
    public String salaryDisplay;
    public String closingDateText;
    public String labelLine;
    public String shareLine;

    /**
     * Kept in a field so the item listener in showPhoneDialog can dismiss the dialog it belongs
     * to.
     */
    public AlertDialog phoneDialog;
    /**
     * Raw list of number strings. refreshJobView replaces it on each refresh and parsePhoneNumbers
     * appends to it; showPhoneDialog lists it and dials the chosen entry.
     */
    public ArrayList phoneNumbers;
    public String[] phoneParts;

    /**
     * dbName is only passed to the helper. Every query below names its table in the SQL text.
     */
    public String dbName = "clippedSQL";
    public String jobTableName = "clippedJobs";

    /**
     * Created in the field initializer, with this activity as context, while the activity is
     * constructed. The database itself is opened from it in onCreate.
     */
    public ClippedJobsDbHelper jobDbHelper = new ClippedJobsDbHelper(this, dbName);
    public SQLiteDatabase jobDatabase;

    /**
     * Localized strings read once in onCreate. The loaders, formatPay and the share text then
     * reuse them on every refresh.
     */
    public String idPrefix;
    public String civilPrefix;
    public String nonCivilPrefix;
    public String closingPrefix;
    public String entryLabel;
    public String noteLabel;
    public String dutiesLabel;
    public String termsLabel;
    public String gerNotesLabel;
    public String applyLabel;
    public String addressLabel;
    public String telLabel;
    public String closeLabel;
    public String newsLabel;
    public String advertiseLabel;

    public CharSequence shareTitle;
    public String shareSubject;
    public String jobIdLabel;
    public String titleLabel;
    public String departLabel;
    public String salaryLabel;
    public String perMonthText;
    public String perDayText;
    public String perHourText;
    /**
     * Currency names placed before the amount by formatPay. The HKD one is also used for any
     * currency code that formatPay does not match.
     */
    public String hkdSymbol;
    public String usdSymbol;
    public String cnySymbol;
    public String eurSymbol;
    /**
     * telNumber comes from column 12 through loadJobDescription. It feeds parsePhoneNumbers, the
     * call click check and the share text. labelFlag copies rawFlag for the label choice.
     */
    public String shareDate;
    public String telNumber;
    public String labelFlag;

    /**
     * Order matters. The views must be found and jobDatabase opened before refreshJobView, because
     * every loader writes into those views and queries that database.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, so any locale it applies is already in
        // force when the layout is inflated and the strings below are read.
        applyLanguageLocale();

        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.job_details);

        // These strings are read once here, so a refresh that follows a language change inside
        // this activity still uses the texts that were resolved at creation.
        idPrefix = getString(StringResourceIds.thisid);
        civilPrefix = getString(StringResourceIds.thiscivil);
        nonCivilPrefix = getString(StringResourceIds.thisnoncivil);
        closingPrefix = getString(StringResourceIds.thisclosing);
        perMonthText = getString(StringResourceIds.permonth);
        perDayText = getString(StringResourceIds.perday);
        perHourText = getString(StringResourceIds.perhour);
        hkdSymbol = getString(StringResourceIds.hkd);
        usdSymbol = getString(StringResourceIds.usd);
        cnySymbol = getString(StringResourceIds.cny);
        eurSymbol = getString(StringResourceIds.eur);

        // Each findViewById must match an id in the job_details layout. A missing id leaves the
        // field null, and the first call on it, in applyTextSize or a loader, would throw.
        bookmarkButton = findViewById(ViewIds.job_details_bookmark);
        labelImage = findViewById(ViewIds.job_details_label);

        infoTitleView = findViewById(ViewIds.info_jobTitle);
        infoDepartView = findViewById(ViewIds.info_jobDepart);
        infoSalary = findViewById(ViewIds.info_jobSalary);
        infoEntry = findViewById(ViewIds.info_jobEntry);
        infoNote = findViewById(ViewIds.info_jobNote);
        infoDuties = findViewById(ViewIds.info_jobDuties);
        infoTerms = findViewById(ViewIds.info_jobTerms);
        infoBenefit = findViewById(ViewIds.info_jobBenefit);
        infoDivision = findViewById(ViewIds.info_jobDivision);
        infoGerNotes = findViewById(ViewIds.info_jobGernotes);
        infoApply = findViewById(ViewIds.info_jobApply);
        infoAddress = findViewById(ViewIds.info_jobEnquiry_address);
        infoTel = findViewById(ViewIds.info_jobEnquiry_tel);
        infoClose = findViewById(ViewIds.info_jobEnquiry_close);
        infoNews = findViewById(ViewIds.info_jobEnquiry_news);
        infoApp = findViewById(ViewIds.info_jobEnquiry_app);
        infoAttachFile = findViewById(ViewIds.info_jobEnquiry_attachfile);
        infoDepartUrl = findViewById(ViewIds.info_jobEnquiry_depturl);
        infoAdvertise = findViewById(ViewIds.info_jobEnquiry_advertise);

        upButton = findViewById(ViewIds.job_details_up);
        downButton = findViewById(ViewIds.job_details_down);

        captionTitle = findViewById(ViewIds.jobTitle);
        captionDepart = findViewById(ViewIds.jobDepart);
        captionSalary = findViewById(ViewIds.jobSalary);
        captionEntry = findViewById(ViewIds.jobEntry);
        captionNote = findViewById(ViewIds.jobNote);
        captionDuties = findViewById(ViewIds.jobDuties);
        captionTerms = findViewById(ViewIds.jobTerms);
        captionBenefit = findViewById(ViewIds.jobBenefit);
        captionDivision = findViewById(ViewIds.jobDivision);
        captionGerNotes = findViewById(ViewIds.jobGernotes);
        captionApply = findViewById(ViewIds.jobApply);
        captionAddress = findViewById(ViewIds.jobEnquiry_address);
        captionTel = findViewById(ViewIds.jobEnquiry_tel);
        captionClose = findViewById(ViewIds.jobEnquiry_close);
        captionNews = findViewById(ViewIds.jobEnquiry_news);
        captionApp = findViewById(ViewIds.jobEnquiry_app);
        captionAttachFile = findViewById(ViewIds.jobEnquiry_attachfile);
        captionDepartUrl = findViewById(ViewIds.jobEnquiry_depturl);
        captionAdvertise = findViewById(ViewIds.jobEnquiry_advertise);

        titleView = findViewById(ViewIds.job_details_title);
        departmentView = findViewById(ViewIds.job_details_departmentName);
        salaryView = findViewById(ViewIds.job_details_dollar);
        closingDateView = findViewById(ViewIds.job_details_closing_date);
        referenceView = findViewById(ViewIds.job_details_civil);

        applyLayout = findViewById(ViewIds.jobEnquiry_applayout);

        // shareTitle is the chooser title. The label strings head each line of the text built by
        // the share click.
        shareTitle = getString(StringResourceIds.share_text);
        shareSubject = getString(StringResourceIds.subject);
        jobIdLabel = getResources().getString(StringResourceIds.info_job_id);
        titleLabel = getResources().getString(StringResourceIds.info_job_title);
        departLabel = getResources().getString(StringResourceIds.info_job_depart);
        salaryLabel = getResources().getString(StringResourceIds.info_job_salary);

        entryLabel = getResources().getString(StringResourceIds.info_job_entry);
        noteLabel = getResources().getString(StringResourceIds.info_job_note);
        dutiesLabel = getResources().getString(StringResourceIds.info_job_duties);
        termsLabel = getResources().getString(StringResourceIds.info_job_terms);
        gerNotesLabel = getResources().getString(StringResourceIds.info_job_gernotes);
        applyLabel = getResources().getString(StringResourceIds.info_job_apply);
        addressLabel = getResources().getString(StringResourceIds.info_job_enquiry_address);
        telLabel = getResources().getString(StringResourceIds.info_job_enquiry_tel);
        closeLabel = getResources().getString(StringResourceIds.info_job_enquiry_close);
        newsLabel = getResources().getString(StringResourceIds.info_job_enquiry_news);
        advertiseLabel = getResources().getString(StringResourceIds.info_job_enquiry_advertising);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        float dpHeight = metrics.heightPixels / density;
        float dpWidth = metrics.widthPixels / density;
        float smallestWidth = Math.min(dpWidth, dpHeight);

        // Opened once here and closed in onDestroy. Every query in the loaders and every update in
        // updateClipStatus goes through this single handle.
        jobDatabase = jobDbHelper.getReadableDatabase();

        // Sets the font size on the views found above. refreshJobView applies it again on each
        // refresh, including this first one.
        applyTextSize();
        refreshJobView();
    }

    /**
     * Reloads the screen for the current selectedIndex: it clamps the index, sets the arrows, runs
     * the loader chosen by filterType and then the two by-id lookups, sets the bookmark state from
     * jobClipped, and splits the phone text. It is called from onCreate and from the up and down
     * clicks.
     */
    private void refreshJobView() {

        // Clamps selectedIndex into the range 0 to itemCount-1. For example, with itemCount 5 and
        // selectedIndex 7 the index becomes 4. If itemCount is 0, the first step gives -1 and the
        // check below raises it to 0.
        if(selectedIndex+1>itemCount){
            selectedIndex = itemCount - 1;
        }

        // Stops a previous click from the first row, which made the index -1, from reaching the
        // loaders. Each loader's loop runs selectedIndex+1 times.
        if(selectedIndex<0){
            selectedIndex = 0;
        }

        // A fresh list on each refresh, so the call dialog only offers the numbers of the job now
        // shown. parsePhoneNumbers only appends.
        phoneNumbers = new ArrayList();

        // Applied again here so that views filled by the loader below already carry the chosen
        // size.
        applyTextSize();

        // Hides the arrow that would step out of range. Index 0 shows only down, the last index
        // shows only up, and anything in between shows both. For example, with itemCount 4, index
        // 3 hides down.
        if(selectedIndex==0){
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.VISIBLE);
        }
        else if(selectedIndex!=0 && selectedIndex!=itemCount-1){
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
        }
        else if(selectedIndex==itemCount-1){
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.INVISIBLE);
        }

        // With a single row, index 0 is both first and last. This step overrides the first branch
        // above, which would otherwise leave down visible.
        if(itemCount==1){
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.INVISIBLE);
        }

        // A null filterType is treated as "all". Each branch runs a list loader, which sets
        // currentJobId, and then the two by-id reads that use it. A filterType matching none of
        // the four values runs no loader, so the fields keep the previous job.
        if(filterType==null || filterType.equals("all")){
            loadAllJobDetails();
            loadJobById(currentJobId);
            loadJobDescription(currentJobId);
        }
        else if(filterType.equals("civil")){
            loadCivilJobDetails();
            loadJobById(currentJobId);
            loadJobDescription(currentJobId);
        }
        else if(filterType.equals("non")){
            loadNonCivilJobDetails();
            loadJobById(currentJobId);
            loadJobDescription(currentJobId);
        }
        else if(filterType.equals("va")){
            loadVacancyJobs();
            loadJobById(currentJobId);
            loadJobDescription(currentJobId);
            // Marked seen below, the shown job leaves the alert list, as Vacancies.onResume counts it.
            itemCount--;
        }

        // By this point jobClipped comes from loadJobById, which runs after the list loader and
        // overrides the flag the loader set from column 1. A job not found by id leaves it false.
        if(jobClipped==true){
            bookmarkButton.setImageResource(DrawableRes.btn_bookmark_on);
            bookmarkButton.setSelected(true);
            bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
            bookmarkState=1;
        }
        // A false flag also writes clipStatusDefault into all three tables through markUnclipped, so just
        // viewing a job stores its status again.
        if(jobClipped==false){
            markUnclipped();
            bookmarkButton.setImageResource(DrawableRes.btn_bookmark_off);
            bookmarkButton.setSelected(false);
            bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
            bookmarkState=0;
        }

        // telNumber was just set by loadJobDescription from the row with currentJobId.
        // parsePhoneNumbers fills the list that the call dialog shows.
        parsePhoneNumbers(telNumber);

    }

    /**
     * Looks up the named system class and calls its getOsBrand method through reflection, then
     * compares the result with "Harmony" ignoring case. Any Throwable, such as a missing class or
     * method or a null result, is caught and gives false, so devices without that class report
     * false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Builds the pay text for one pay basis: a currency name, a symbol, the amount with grouping
     * and two decimals, and the per-month, per-day or per-hour text. For example, currency "USD",
     * amount "12500" and perMonthText give, outside tc and sc, usdSymbol + " $12,500.00 " +
     * perMonthText. In tc or sc they give usdSymbol + perMonthText + " $12,500.00".
     */
    @Override
    public String formatPay(String currency, String min, String suffix) {

        // Double.valueOf throws NumberFormatException for text that is not a number, and the
        // pattern always prints two decimals. The callers only pass amounts that are not null and
        // not the text "null".
        DecimalFormat currencyDecimal = new DecimalFormat("#,###,###.00");
        String amount = currencyDecimal.format(Double.valueOf(min));

        String formattedPay = "";

        // Only tc and sc put the per-period text right after the currency name. Every other
        // language value puts it after the amount, separated by a space.
        if(language.equals("tc") || language.equals("sc")) {
            if (currency.equals("USD")) {
                formattedPay = usdSymbol + suffix + " $" + amount;
            } else if (currency.equals("CNY")) {
                formattedPay = cnySymbol + suffix + " ¥" + amount;
            } else if (currency.equals("EUR")) {
                formattedPay = eurSymbol + suffix + " €" + amount;
            } else {
                formattedPay = hkdSymbol + suffix + " $" + amount;
            }
        }else{
            if (currency.equals("USD")) {
                formattedPay = usdSymbol + " $" + amount + " " + suffix;
            } else if (currency.equals("CNY")) {
                formattedPay = cnySymbol + " ¥" + amount + " " + suffix;
            } else if (currency.equals("EUR")) {
                formattedPay = eurSymbol + " €" + amount + " " + suffix;
            } else {
                formattedPay = hkdSymbol + " $" + amount + " " + suffix;
            }
        }
        return formattedPay;
    }

    /**
     * Stores clipStatusClipped as the clip status of the job on screen.
     */
    public void markClipped(){
        updateClipStatus(currentJobId, clipStatusClipped);
    }

    /**
     * Stores clipStatusDefault as the clip status of the job on screen.
     */
    public void markUnclipped(){
        updateClipStatus(currentJobId, clipStatusDefault);
    }

    /**
     * Hides each info view together with its caption when the loaded text is blank after trimming.
     * The loaders call it after filling the fields. Every string tested here must be non-null,
     * because trim is called on it directly; onlineAppText is the only one checked for null first.
     */
    public final void updateFieldVisibility() {
        if(jobTitle.trim().equals("")) {
            infoTitleView.setVisibility(View.GONE);
            captionTitle.setVisibility(View.GONE);
        }else{
            infoTitleView.setVisibility(View.VISIBLE);
            captionTitle.setVisibility(View.VISIBLE);
        }

        if(jobDepartment.trim().equals("")) {
            infoDepartView.setVisibility(View.GONE);
            captionDepart.setVisibility(View.GONE);
        }else{
            infoDepartView.setVisibility(View.VISIBLE);
            captionDepart.setVisibility(View.VISIBLE);
        }

        if(salary.trim().equals("")){
            infoSalary.setVisibility(View.GONE);
            captionSalary.setVisibility(View.GONE);
        }else{
            infoSalary.setVisibility(View.VISIBLE);
            captionSalary.setVisibility(View.VISIBLE);
        }

        if(entryText.trim().equals("")) {
            infoEntry.setVisibility(View.GONE);
            captionEntry.setVisibility(View.GONE);
        }else{
            infoEntry.setVisibility(View.VISIBLE);
            captionEntry.setVisibility(View.VISIBLE);
        }

        if(noteText.trim().equals("")) {
            infoNote.setVisibility(View.GONE);
            captionNote.setVisibility(View.GONE);
        }else{
            infoNote.setVisibility(View.VISIBLE);
            captionNote.setVisibility(View.VISIBLE);
        }

        if(dutiesText.trim().equals("")) {
            infoDuties.setVisibility(View.GONE);
            captionDuties.setVisibility(View.GONE);
        }else{
            infoDuties.setVisibility(View.VISIBLE);
            captionDuties.setVisibility(View.VISIBLE);
        }

        if(termsText.trim().equals("")) {
            infoTerms.setVisibility(View.GONE);
            captionTerms.setVisibility(View.GONE);
        }else{
            infoTerms.setVisibility(View.VISIBLE);
            captionTerms.setVisibility(View.VISIBLE);
        }

        // Benefit, division, attachment name and department URL are also hidden when the column
        // holds the literal text "null", which the loaders have already put into those views as
        // HTML.
        if(benefitText.trim().equals("")||benefitText.trim().equals("null")){
            infoBenefit.setVisibility(View.GONE);
            captionBenefit.setVisibility(View.GONE);
        }else{
            infoBenefit.setVisibility(View.VISIBLE);
            captionBenefit.setVisibility(View.VISIBLE);
        }

        if(divisionText.trim().equals("")||divisionText.trim().equals("null")){
            infoDivision.setVisibility(View.GONE);
            captionDivision.setVisibility(View.GONE);
        }else{
            infoDivision.setVisibility(View.VISIBLE);
            captionDivision.setVisibility(View.VISIBLE);
        }

        if(gerNotesText.trim().equals("")) {
            infoGerNotes.setVisibility(View.GONE);
            captionGerNotes.setVisibility(View.GONE);
        }else{
            infoGerNotes.setVisibility(View.VISIBLE);
            captionGerNotes.setVisibility(View.VISIBLE);
        }

        if(applyText.trim().equals("")) {
            infoApply.setVisibility(View.GONE);
            captionApply.setVisibility(View.GONE);
        }else{
            infoApply.setVisibility(View.VISIBLE);
            captionApply.setVisibility(View.VISIBLE);
        }

        if(addressText.trim().equals("")) {
            infoAddress.setVisibility(View.GONE);
            captionAddress.setVisibility(View.GONE);
        }else{
            infoAddress.setVisibility(View.VISIBLE);
            captionAddress.setVisibility(View.VISIBLE);
        }

        // closingDateText is never the raw column value. It is either the formatted end date or
        // the accept_all string, so this pair is hidden only if that text is blank.
        if(closingDateText.trim().equals("")){
            infoClose.setVisibility(View.GONE);
            captionClose.setVisibility(View.GONE);
        }else{
            captionClose.setVisibility(View.VISIBLE);
            infoClose.setVisibility(View.VISIBLE);
        }

        if(newsText.trim().equals("")) {
            infoNews.setVisibility(View.GONE);
            captionNews.setVisibility(View.GONE);
        }else{
            infoNews.setVisibility(View.VISIBLE);
            captionNews.setVisibility(View.VISIBLE);
        }

        // The online-application row shows when appFlag is not blank, or when appFlag is blank but
        // onlineAppText is not. For example, appFlag "N" still shows the row, and the loader has
        // already set its text to the not_app string.
        if(appFlag.trim().equals("")) {
            if(onlineAppText!=null && !onlineAppText.trim().equals("")){
                infoApp.setVisibility(View.VISIBLE);
                captionApp.setVisibility(View.VISIBLE);
            }else{
                infoApp.setVisibility(View.GONE);
                captionApp.setVisibility(View.GONE);
            }
        }else{
            infoApp.setVisibility(View.VISIBLE);
            captionApp.setVisibility(View.VISIBLE);
        }

        if(attachFileName.trim().equals("")||attachFileName.trim().equals("null")) {
            infoAttachFile.setVisibility(View.GONE);
            captionAttachFile.setVisibility(View.GONE);
        }else{
            infoAttachFile.setVisibility(View.VISIBLE);
            captionAttachFile.setVisibility(View.VISIBLE);
        }

        if(departUrl.trim().equals("")||departUrl.trim().equals("null")) {
            infoDepartUrl.setVisibility(View.GONE);
            captionDepartUrl.setVisibility(View.GONE);
        }else{
            infoDepartUrl.setVisibility(View.VISIBLE);
            captionDepartUrl.setVisibility(View.VISIBLE);
        }

        if(advertiseDateText.trim().equals("")) {
            infoAdvertise.setVisibility(View.GONE);
            captionAdvertise.setVisibility(View.GONE);
        }else{
            infoAdvertise.setVisibility(View.VISIBLE);
            captionAdvertise.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets jobClipped from the clip column of the job with this id in the current language table,
     * and starts the attachment download. Returns the matching ids.
     */
    public  String[] loadJobById(String clickedId){

        // Reset first, so an id with no matching row leaves jobClipped false and refreshJobView
        // stores clipStatusDefault for it.
        jobClipped = false;

        String[] listing;
        Cursor listingCursor;
        if(language.equals("tc")){
            // The table follows language. The id is bound as an argument and never pasted into the
            // SQL.
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobid=?",new String[]{clickedId});
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobid=?",new String[]{clickedId});
        }
        else {
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_jobid=?", new String[]{clickedId});
        }
        // One slot per matching row, filled with that row's id in cursor order.
        listing = new String[listingCursor.getCount()];
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){
            listingCursor.moveToFirst();
            for (int cc=0; cc < itemCount; cc++){
                String thisId = listingCursor.getString(0);
                String thisClip = listingCursor.getString(1);
                String recordDateTime = listingCursor.getString(3);
                listing[cc] = thisId;

                // Compared against clipStatusClipped, the value markClipped writes.
                if(thisClip.equals(clipStatusClipped)){
                    jobClipped = true;
                }

                // Download the job's attachment in the background
                Thread attachmentThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Downloads only when the name is not the text "null" and resolves to a
                        // path inside the CSB folder. isInAttachFolder turns away names such as
                        // "../x" that would leave it.
                        if(!attachFileName.equals("null") && isInAttachFolder(attachFileName)) {
                            // The URL is the prefix string, the language path from AppUtils, the
                            // suffix string and the job id. The target is the relative path CSB/
                            // plus the file name, which the attachment click later opens from the
                            // storage directory.
                            DownloadHTTPS.download(getString(StringResourceIds.attachfile_url_prefix)+AppUtils.getLangPath()+getString(StringResourceIds.attachfile_url_suffix)+currentJobId, "CSB/" + attachFileName);
                        }
                    }
                });

                attachmentThread.start();

                listingCursor.moveToNext();

            }
        }
        // The cursor is closed before returning. The threads started above do not use it, since
        // they read only fields and resources.
        listingCursor.close();
        return listing;
    }

    /**
     * Reads the current job again by id to set telNumber and jobDepartment from columns 12 and 2
     * of each matching row, so the last match wins. With no match, both keep their earlier values.
     * It also puts the phone text into infoTel.
     */
    public  String[] loadJobDescription(String clickedId){

        String[] listing;
        Cursor listingCursor;
        if(language.equals("tc")){
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobid=?",new String[]{clickedId});
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobid=?",new String[]{clickedId});
        }
        else {
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_jobid=?", new String[]{clickedId});
        }
        listing = new String[listingCursor.getCount()];
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){
            listingCursor.moveToFirst();
            for (int cc=0; cc < itemCount; cc++){
                String thisId = listingCursor.getString(0);
                // Column 12 is the same column the loaders read as telText. This value replaces
                // whatever infoTel showed from the loader.
                telNumber = listingCursor.getString(12);
                jobDepartment = listingCursor.getString(2);
                listing[cc] = thisId;
                // Skipped for an SQL NULL or the text "null". infoTel then keeps the text the
                // loader set, which loadAllJobDetails and loadVacancyJobs set from telText.
                if(telNumber!=null && !telNumber.equals("null")) {
                    infoTel.setText(Html.fromHtml(telNumber));
                }
                listingCursor.moveToNext();
            }
        }
        listingCursor.close();
        return listing;
    }

    /**
     * Fills all fields and views for row selectedIndex of the open jobs (end date on or after
     * todayDate) in the current language table, ordered by sortBy. It sets currentJobId for the
     * by-id reads that follow. The returned ids cover rows 0 to selectedIndex; later slots stay
     * null.
     */
    public  String[] loadAllJobDetails(){

        // Resets the shared flags and label text before the walk. With an empty result they stay
        // at these values and every field keeps the previous job.
        loadingFlag = false;
        jobClipped = false;

        labelFlag = "";
        labelLine = "";

        String[] listing;

        Cursor listingCursor;
        // The end date is compared in SQL with todayDate as stored values. tc and sc filter and
        // order on their own end-date and job-name columns; English names sort with COLLATE
        // NOCASE.
        if(sortBy.equals("JobTitle")) {
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_tjobname", new String[]{todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY db_sjobname", new String[]{todayDate});
            }
            else{
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{todayDate});
            }
        }
        else if(sortBy.equals("Department")) {
            if(language.equals("tc")){
                // Joins the translated table to the English one on db_jobid and orders by the
                // English department name, so tc and sc rows follow the English department order.
                // A translated row with no English twin is dropped by the join.
                listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{todayDate});
            }
        }
        else if(sortBy.equals("Salary")) {
            // Only ascSortCode gives ASC. noSortCode and any other value give DESC, so the first
            // and last branches set the same value.
            String orderFlag = "DESC";
            if(sortDirection==noSortCode){
                orderFlag = "DESC";
            }
            else if(sortDirection==ascSortCode){
                orderFlag = "ASC";
            }
            else{
                orderFlag = "DESC";
            }
            if(language.equals("tc")){
                // Orders by minimum hourly pay, then daily, then monthly, each in orderFlag
                // direction, and finally by db_jobid to keep a stable order among equal pay.
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag + ",db_jobid ", new String[]{todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag + ",db_jobid ", new String[]{todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag + ",db_jobid ", new String[]{todayDate});
            }
        }
        else if(sortBy.equals("Closing Date")) {
            // The same direction rule as Salary. Rows are then ordered by end date, with db_jobid
            // breaking ties between equal dates.
            String orderFlag = "DESC";
            if(sortDirection==noSortCode){
                orderFlag = "DESC";
            }
            else if(sortDirection==ascSortCode){
                orderFlag = "ASC";
            }
            else{
                orderFlag = "DESC";
            }
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_tenddate "+ orderFlag + ", db_jobid ", new String[]{todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY  db_senddate "+ orderFlag + ", db_jobid ", new String[]{todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_enddate "+ orderFlag + ", db_jobid ", new String[]{todayDate});
            }
        }
        else if(language.equals("tc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
        }
        else {
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{todayDate});
        }
        // Sized to the full row count, although the walk below only fills the first
        // selectedIndex+1 slots.
        listing = new String[listingCursor.getCount()];
        // This local shadows the inherited itemCount, so loading here does not change the count
        // that refreshJobView clamps against.
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){

            listingCursor.moveToFirst();
            // Runs selectedIndex+1 times and rewrites every field and view on each pass, so only
            // row selectedIndex stays on screen. For example, selectedIndex 2 fills rows 0, 1 and
            // then 2. selectedIndex must be below the row count, which the clamp in refreshJobView
            // keeps against itemCount.
            for (int cc=0; cc <= selectedIndex; cc++){
                // The column positions are fixed by the table layout: 0 id, 1 clip status, 2
                // department, 3 title, 4 salary text, 5 to 16 the detail texts and dates, 17 to 22
                // pay and currency, 23 flag, and 28 to 32 the attachment and extra fields. Columns
                // 24 to 27 are not read.
                jobId = listingCursor.getString(0);
                clipStatus = listingCursor.getString(1);
                jobDepartment = listingCursor.getString(2);
                jobTitle = listingCursor.getString(3);
                salary = listingCursor.getString(4);
                dutiesText = listingCursor.getString(5);
                entryText = listingCursor.getString(6);
                noteText = listingCursor.getString(7);
                termsText = listingCursor.getString(8);
                gerNotesText = listingCursor.getString(9);
                applyText = listingCursor.getString(10);
                addressText = listingCursor.getString(11);
                telText = listingCursor.getString(12);
                endDateTime = listingCursor.getString(13);
                newsText = listingCursor.getString(14);
                appFlag = listingCursor.getString(15);
                advertiseDate = listingCursor.getString(16);
                monthPay = listingCursor.getString(17);
                dayPay = listingCursor.getString(18);
                hourPay = listingCursor.getString(19);
                monthCcy = listingCursor.getString(20);
                dayCcy = listingCursor.getString(21);
                hourCcy = listingCursor.getString(22);
                rawFlag = listingCursor.getString(23);
                attachFileName = listingCursor.getString(28);
                departUrl = listingCursor.getString(29);
                benefitText = listingCursor.getString(30);
                divisionText = listingCursor.getString(31);
                onlineAppText = listingCursor.getString(32);
                // currentJobId is the key that the by-id reads, the clip updates, the attachment
                // download and the share link use once the walk ends.
                currentJobId = jobId;
                labelText = clipStatus;
                shareDepartment = jobDepartment;
                shareTitleText = jobTitle;
                entryDisplay = entryText;

                // "1" clears jobClipped and "2" sets it. Any other status leaves the value from
                // the previous row or from the reset above.
                if(labelText.equals("1")) {
                    jobClipped = false;
                }

                if(labelText.equals("2")){
                    jobClipped = true;
                }

                listing[cc] = jobId;
                labelFlag = rawFlag;
                titleView.setText(Html.fromHtml(jobTitle));

                // The header shows the department as plain text, while the body view below renders
                // the same value through Html.fromHtml.
                departmentView.setText(jobDepartment);

                // Picks the first pay basis where both columns are present and not the text
                // "null": monthly, then daily, then hourly. If none qualifies, no pay is shown.
                salaryDisplay = "";
                // For example, a job whose monthly currency is NULL but whose daily pair is set
                // shows formatPay(dayCcy, dayPay, perDayText). A job with no complete pair keeps
                // salaryDisplay empty, and the share text shows nothing after the salary label.
                if(monthCcy==null || monthCcy.equals("null") || monthPay==null || monthPay.equals("null")){
                    if(dayCcy==null || dayCcy.equals("null") || dayPay==null || dayPay.equals("null")){
                        if(hourCcy==null || hourCcy.equals("null") || hourPay==null || hourPay.equals("null")) {
                            // All Null
                        }else{
                            salaryDisplay = formatPay(hourCcy, hourPay, perHourText);
                        }
                    }else{
                        salaryDisplay = formatPay(dayCcy, dayPay, perDayText);
                    }
                }else{
                    salaryDisplay = formatPay(monthCcy, monthPay, perMonthText);
                }

                salaryView.setText(salaryDisplay);

                closingDateText = "";
                // Compares the first four characters of the end date with "2099". endDateTime must
                // therefore have at least four characters; a matching date shows the accept_all
                // string without closingPrefix.
                if(!endDateTime.substring(0,4).equals("2099")) {

                    // The formatted text goes both into the header, after closingPrefix, and into
                    // infoClose through closingDateText.
                    closingDateText = AppUtils.formatDate(endDateTime, "dd/MM/yyyy HH:mm:ss");
                    closingDateView.setText(closingPrefix+" "+closingDateText);

                }else {
                    closingDateText = getString(StringResourceIds.accept_all);
                    closingDateView.setText(closingDateText);
                }

                // LABEL
                if(labelFlag.equals("N")) {
                    // This branch is reached only when rawFlag is exactly "N". Every other value,
                    // including an empty one, takes the red label and civilPrefix below.
                    labelImage.setImageResource(DrawableRes.label_blue);
                    labelLine = idPrefix+" "+jobId+" "+nonCivilPrefix;
                    shareLine = jobId+" "+nonCivilPrefix;
                    referenceView.setText(labelLine);
                }
                else{
                    labelImage.setImageResource(DrawableRes.label_red);
                    labelLine = idPrefix+" "+jobId+" "+civilPrefix;
                    shareLine = jobId+" "+civilPrefix;
                    referenceView.setText(labelLine);
                }

                // INFORMATION
                infoTitleView.setText(Html.fromHtml(jobTitle));
                infoDepartView.setText(Html.fromHtml(jobDepartment));
                // The body salary shows the salary text column as HTML, while salaryView above
                // shows the formatted pay from columns 17 to 22; the two come from different
                // columns.
                infoSalary.setText(Html.fromHtml(salary));
                infoEntry.setText(Html.fromHtml(entryText));
                infoNote.setText(Html.fromHtml(noteText));
                infoDuties.setText(Html.fromHtml(dutiesText));
                infoTerms.setText(Html.fromHtml(termsText));
                infoBenefit.setText(Html.fromHtml(benefitText));
                infoDivision.setText(Html.fromHtml(divisionText));
                infoGerNotes.setText(Html.fromHtml(gerNotesText));
                infoApply.setText(Html.fromHtml(applyText));
                infoAddress.setText(Html.fromHtml(addressText));
                // telText from column 12. loadJobDescription, which runs after this loader, sets
                // this view again unless the value is NULL or the text "null".
                infoTel.setText(Html.fromHtml(telText));
                infoClose.setText(Html.fromHtml(closingDateText));

                //Online Application
                if(appFlag.equals("Y")) {
                    // TextView.setText with a resource id shows that string resource. So the row
                    // shows either the online_gf text or the not_app text, never the raw flag.
                    infoApp.setText(StringResourceIds.online_gf);
                } else {
                    if(onlineAppText!=null && onlineAppText.equals("Y")) {
                        infoApp.setText(StringResourceIds.online_gf);
                    }else{
                        infoApp.setText(StringResourceIds.not_app);
                    }
                }

                infoNews.setText(Html.fromHtml(newsText));

                // The <u> tags underline the name and the URL so they look tappable. The taps are
                // handled by the attachment and department-URL layouts in onClick.
                infoAttachFile.setText(Html.fromHtml("<u>"+attachFileName+"</u>"));
                infoDepartUrl.setText(Html.fromHtml("<u>"+departUrl+"</u>"));

                // Formats the advertising date with a day-first date pattern.
                // updateFieldVisibility hides the row if the result is blank.
                advertiseDateText = AppUtils.formatDate(advertiseDate, "dd/MM/yyyy");
                infoAdvertise.setText(advertiseDateText);

                // LinkMovementMethod makes links inside the HTML of these views respond to taps.
                // The phone, online-application, attachment, URL and advertise views are not given
                // it.
                infoTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDepartView.setMovementMethod(LinkMovementMethod.getInstance());
                infoSalary.setMovementMethod(LinkMovementMethod.getInstance());
                infoEntry.setMovementMethod(LinkMovementMethod.getInstance());
                infoNote.setMovementMethod(LinkMovementMethod.getInstance());
                infoDuties.setMovementMethod(LinkMovementMethod.getInstance());
                infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
                infoBenefit.setMovementMethod(LinkMovementMethod.getInstance());
                infoDivision.setMovementMethod(LinkMovementMethod.getInstance());
                infoGerNotes.setMovementMethod(LinkMovementMethod.getInstance());
                infoApply.setMovementMethod(LinkMovementMethod.getInstance());
                infoAddress.setMovementMethod(LinkMovementMethod.getInstance());
                infoClose.setMovementMethod(LinkMovementMethod.getInstance());
                infoNews.setMovementMethod(LinkMovementMethod.getInstance());

                // Runs on every pass of the walk, so the visibility that remains is the one
                // computed from row selectedIndex.
                updateFieldVisibility();

                listingCursor.moveToNext();

            }
        }
        // The cursor is closed on every path, including an empty result.
        listingCursor.close();
        return listing;
    }

    //Civil Servants Only
    public  String[] loadCivilJobDetails(){
        // Works like loadAllJobDetails but keeps only rows whose db_iscs equals yesFlag. It works
        // out the sort direction once before choosing the query, and it never writes infoTel,
        // leaving that to loadJobDescription.
        jobClipped = false;
        loadingFlag = false;

        labelFlag = "";
        labelLine = "";

        String[] listing;

        // Worked out for every sortBy, but only the Salary and Closing Date queries use it.
        // ascSortCode gives ASC and anything else gives DESC.
        String orderFlag = "DESC";
        if(sortDirection==noSortCode){
            orderFlag = "DESC";
        }
        else if(sortDirection==ascSortCode){
            orderFlag = "ASC";
        }
        else{
            orderFlag = "DESC";
        }

        Cursor listingCursor;

        if(sortBy.equals("JobTitle")) {
            if(language.equals("tc")){
                // yesFlag is bound to the first placeholder and todayDate to the second. The
                // argument order must follow the order of the placeholders in the SQL.
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tjobname", new String[]{yesFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_sjobname", new String[]{yesFlag, todayDate});
            }
            else{
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{yesFlag, todayDate});
            }
        }
        else if(sortBy.equals("Department")) {
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
            }
        }
        else if(sortBy.equals("Salary")) {
            if(language.equals("tc")){
                // Orders by hourly, then daily, then monthly minimum pay. Unlike
                // loadAllJobDetails, no db_jobid tie-break is appended here.
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{yesFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{yesFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{yesFlag, todayDate});
            }
        }
        else if(sortBy.equals("Closing Date")) {
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tenddate "+ orderFlag+ ", db_jobid", new String[]{yesFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_senddate " + orderFlag+ ", db_jobid", new String[]{yesFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_enddate "+ orderFlag+ ", db_jobid", new String[]{yesFlag, todayDate});
            }
        }
        else if(language.equals("tc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
        }
        else {
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
        }
        listing = new String[listingCursor.getCount()];
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){

            listingCursor.moveToFirst();
            // Same walk as in loadAllJobDetails: the fields end holding row selectedIndex, which must
            // be below the row count.
            for (int cc=0; cc <= selectedIndex; cc++){
                jobId = listingCursor.getString(0);
                clipStatus = listingCursor.getString(1);
                jobDepartment = listingCursor.getString(2);
                jobTitle = listingCursor.getString(3);
                salary = listingCursor.getString(4);
                dutiesText = listingCursor.getString(5);
                entryText = listingCursor.getString(6);
                noteText = listingCursor.getString(7);
                termsText = listingCursor.getString(8);
                gerNotesText = listingCursor.getString(9);
                applyText = listingCursor.getString(10);
                addressText = listingCursor.getString(11);
                telText = listingCursor.getString(12);
                endDateTime = listingCursor.getString(13);
                newsText = listingCursor.getString(14);
                appFlag = listingCursor.getString(15);
                advertiseDate = listingCursor.getString(16);
                monthPay = listingCursor.getString(17);
                dayPay = listingCursor.getString(18);
                hourPay = listingCursor.getString(19);
                monthCcy = listingCursor.getString(20);
                dayCcy = listingCursor.getString(21);
                hourCcy = listingCursor.getString(22);
                rawFlag = listingCursor.getString(23);
                attachFileName = listingCursor.getString(28);
                departUrl = listingCursor.getString(29);
                benefitText = listingCursor.getString(30);
                divisionText = listingCursor.getString(31);
                onlineAppText = listingCursor.getString(32);
                currentJobId = jobId;
                labelText = clipStatus;
                shareDepartment = jobDepartment;
                shareTitleText = jobTitle;
                entryDisplay = entryText;

                if(labelText.equals("1")) {
                    jobClipped = false;
                }

                if(labelText.equals("2")){
                    jobClipped = true;
                }

                listing[cc] = jobId;
                labelFlag = rawFlag;
                titleView.setText(Html.fromHtml(jobTitle));

                departmentView.setText(jobDepartment);

                salaryDisplay = "";
                if(monthCcy==null || monthCcy.equals("null") || monthPay==null || monthPay.equals("null")){
                    if(dayCcy==null || dayCcy.equals("null") || dayPay==null || dayPay.equals("null")){
                        if(hourCcy==null || hourCcy.equals("null") || hourPay==null || hourPay.equals("null")) {
                            // All Null
                        }else{
                            salaryDisplay = formatPay(hourCcy, hourPay, perHourText);
                        }
                    }else{
                        salaryDisplay = formatPay(dayCcy, dayPay, perDayText);
                    }
                }else{
                    salaryDisplay = formatPay(monthCcy, monthPay, perMonthText);
                }

                salaryView.setText(salaryDisplay);

                closingDateText = "";
                if(!endDateTime.substring(0,4).equals("2099")) {

                    closingDateText = AppUtils.formatDate(endDateTime, "dd/MM/yyyy HH:mm:ss");
                    closingDateView.setText(closingPrefix+" "+closingDateText);

                }else {
                    closingDateText = getString(StringResourceIds.accept_all);
                    closingDateView.setText(closingDateText);
                }

                // LABEL
                if(labelFlag.equals("N")) {
                    labelImage.setImageResource(DrawableRes.label_blue);
                    labelLine = idPrefix+" "+jobId+" "+nonCivilPrefix;
                    shareLine = jobId+" "+nonCivilPrefix;
                    referenceView.setText(labelLine);
                }
                else{
                    labelImage.setImageResource(DrawableRes.label_red);
                    labelLine = idPrefix+" "+jobId+" "+civilPrefix;
                    shareLine = jobId+" "+civilPrefix;
                    referenceView.setText(labelLine);
                }

                // INFORMATION
                infoTitleView.setText(Html.fromHtml(jobTitle));
                infoDepartView.setText(Html.fromHtml(jobDepartment));
                infoSalary.setText(Html.fromHtml(salary));
                infoEntry.setText(Html.fromHtml(entryText));
                infoNote.setText(Html.fromHtml(noteText));
                infoDuties.setText(Html.fromHtml(dutiesText));
                infoTerms.setText(Html.fromHtml(termsText));
                infoBenefit.setText(Html.fromHtml(benefitText));
                infoDivision.setText(Html.fromHtml(divisionText));
                infoGerNotes.setText(Html.fromHtml(gerNotesText));
                infoApply.setText(Html.fromHtml(applyText));
                infoAddress.setText(Html.fromHtml(addressText));
                // In this loader the body phone view gets no text from telText. It shows what
                // loadJobDescription sets or what the previous job left.
                infoClose.setText(Html.fromHtml(closingDateText));

                //Online Application
                if(appFlag.equals("Y")) {
                    infoApp.setText(StringResourceIds.online_gf);
                } else {
                    if(onlineAppText!=null && onlineAppText.equals("Y")) {
                        infoApp.setText(StringResourceIds.online_gf);
                    }else{
                        infoApp.setText(StringResourceIds.not_app);
                    }
                }

                infoNews.setText(Html.fromHtml(newsText));

                infoAttachFile.setText(Html.fromHtml("<u>"+attachFileName+"</u>"));
                infoDepartUrl.setText(Html.fromHtml("<u>"+departUrl+"</u>"));

                advertiseDateText = AppUtils.formatDate(advertiseDate, "dd/MM/yyyy");
                infoAdvertise.setText(advertiseDateText);

                infoTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDepartView.setMovementMethod(LinkMovementMethod.getInstance());
                infoSalary.setMovementMethod(LinkMovementMethod.getInstance());
                infoEntry.setMovementMethod(LinkMovementMethod.getInstance());
                infoNote.setMovementMethod(LinkMovementMethod.getInstance());
                infoDuties.setMovementMethod(LinkMovementMethod.getInstance());
                infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
                infoBenefit.setMovementMethod(LinkMovementMethod.getInstance());
                infoDivision.setMovementMethod(LinkMovementMethod.getInstance());
                infoGerNotes.setMovementMethod(LinkMovementMethod.getInstance());
                infoApply.setMovementMethod(LinkMovementMethod.getInstance());
                infoAddress.setMovementMethod(LinkMovementMethod.getInstance());
                infoClose.setMovementMethod(LinkMovementMethod.getInstance());
                infoNews.setMovementMethod(LinkMovementMethod.getInstance());

                updateFieldVisibility();

                listingCursor.moveToNext();

            }
        }
        listingCursor.close();
        return listing;
    }

    //Non-Civil Servants Only
    public  String[] loadNonCivilJobDetails(){
        // Works like loadCivilJobDetails but binds noFlag to db_iscs, so only rows with that value
        // are listed.
        jobClipped = false;
        loadingFlag = false;

        labelFlag = "";
        labelLine = "";

        String[] listing;

        String orderFlag = "DESC";
        if(sortDirection==noSortCode){
            orderFlag = "DESC";
        }
        else if(sortDirection==ascSortCode){
            orderFlag = "ASC";
        }
        else{
            orderFlag = "DESC";
        }

        Cursor listingCursor;

        if(sortBy.equals("JobTitle")) {
            if(language.equals("tc")){
                // The same query shapes as the civil loader, with noFlag as the first bound
                // argument.
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tjobname", new String[]{noFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_sjobname", new String[]{noFlag, todayDate});
            }
            else{
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{noFlag, todayDate});
            }
        }
        else if(sortBy.equals("Department")) {
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
            }
        }
        else if(sortBy.equals("Salary")) {
            if(language.equals("tc")){
                // As in the civil loader, equal pay gets no db_jobid tie-break.
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{noFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{noFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        ", db_minpaym " + orderFlag, new String[]{noFlag, todayDate});
            }
        }
        else if(sortBy.equals("Closing Date")) {
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tenddate "+ orderFlag+ ", db_jobid", new String[]{noFlag, todayDate});
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_senddate " + orderFlag+ ", db_jobid", new String[]{noFlag, todayDate});
            }
            else {
                listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_enddate "+ orderFlag+ ", db_jobid", new String[]{noFlag, todayDate});
            }
        }
        else if(language.equals("tc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
        }
        else {
            listingCursor = jobDatabase.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
        }
        listing = new String[listingCursor.getCount()];
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){

            listingCursor.moveToFirst();
            // Same walk as in loadAllJobDetails: the fields end holding row selectedIndex, which must
            // be below the row count.
            for (int cc=0; cc <= selectedIndex; cc++){
                jobId = listingCursor.getString(0);
                clipStatus = listingCursor.getString(1);
                jobDepartment = listingCursor.getString(2);
                jobTitle = listingCursor.getString(3);
                salary = listingCursor.getString(4);
                dutiesText = listingCursor.getString(5);
                entryText = listingCursor.getString(6);
                noteText = listingCursor.getString(7);
                termsText = listingCursor.getString(8);
                gerNotesText = listingCursor.getString(9);
                applyText = listingCursor.getString(10);
                addressText = listingCursor.getString(11);
                telText = listingCursor.getString(12);
                endDateTime = listingCursor.getString(13);
                newsText = listingCursor.getString(14);
                appFlag = listingCursor.getString(15);
                advertiseDate = listingCursor.getString(16);
                monthPay = listingCursor.getString(17);
                dayPay = listingCursor.getString(18);
                hourPay = listingCursor.getString(19);
                monthCcy = listingCursor.getString(20);
                dayCcy = listingCursor.getString(21);
                hourCcy = listingCursor.getString(22);
                rawFlag = listingCursor.getString(23);
                attachFileName = listingCursor.getString(28);
                departUrl = listingCursor.getString(29);
                benefitText = listingCursor.getString(30);
                divisionText = listingCursor.getString(31);
                onlineAppText = listingCursor.getString(32);
                currentJobId = jobId;
                labelText = clipStatus;
                shareDepartment = jobDepartment;
                shareTitleText = jobTitle;
                entryDisplay = entryText;

                if(labelText.equals("1")) {
                    jobClipped = false;
                }

                if(labelText.equals("2")){
                    jobClipped = true;
                }

                listing[cc] = jobId;
                labelFlag = rawFlag;
                titleView.setText(Html.fromHtml(jobTitle));

                departmentView.setText(jobDepartment);

                salaryDisplay = "";
                if(monthCcy==null || monthCcy.equals("null") || monthPay==null || monthPay.equals("null")){
                    if(dayCcy==null || dayCcy.equals("null") || dayPay==null || dayPay.equals("null")){
                        if(hourCcy==null || hourCcy.equals("null") || hourPay==null || hourPay.equals("null")) {
                            // All Null
                        }else{
                            salaryDisplay = formatPay(hourCcy, hourPay, perHourText);
                        }
                    }else{
                        salaryDisplay = formatPay(dayCcy, dayPay, perDayText);
                    }
                }else{
                    salaryDisplay = formatPay(monthCcy, monthPay, perMonthText);
                }

                salaryView.setText(salaryDisplay);

                closingDateText = "";
                if(!endDateTime.substring(0,4).equals("2099")) {

                    closingDateText = AppUtils.formatDate(endDateTime, "dd/MM/yyyy HH:mm:ss");
                    closingDateView.setText(closingPrefix+" "+closingDateText);

                }else {
                    closingDateText = getString(StringResourceIds.accept_all);
                    closingDateView.setText(closingDateText);
                }

                // LABEL
                if(labelFlag.equals("N")) {
                    labelImage.setImageResource(DrawableRes.label_blue);
                    labelLine = idPrefix+" "+jobId+" "+nonCivilPrefix;
                    shareLine = jobId+" "+nonCivilPrefix;
                    referenceView.setText(labelLine);
                }
                else{
                    labelImage.setImageResource(DrawableRes.label_red);
                    labelLine = idPrefix+" "+jobId+" "+civilPrefix;
                    shareLine = jobId+" "+civilPrefix;
                    referenceView.setText(labelLine);
                }

                // INFORMATION
                infoTitleView.setText(Html.fromHtml(jobTitle));
                infoDepartView.setText(Html.fromHtml(jobDepartment));
                infoSalary.setText(Html.fromHtml(salary));
                infoEntry.setText(Html.fromHtml(entryText));
                infoNote.setText(Html.fromHtml(noteText));
                infoDuties.setText(Html.fromHtml(dutiesText));
                infoTerms.setText(Html.fromHtml(termsText));
                infoBenefit.setText(Html.fromHtml(benefitText));
                infoDivision.setText(Html.fromHtml(divisionText));
                infoGerNotes.setText(Html.fromHtml(gerNotesText));
                infoApply.setText(Html.fromHtml(applyText));
                infoAddress.setText(Html.fromHtml(addressText));
                // Like the civil loader, this one leaves the body phone view to
                // loadJobDescription.
                infoClose.setText(Html.fromHtml(closingDateText));

                //Online Application
                if(appFlag.equals("Y")) {
                    infoApp.setText(StringResourceIds.online_gf);
                } else {
                    if(onlineAppText!=null && onlineAppText.equals("Y")) {
                        infoApp.setText(StringResourceIds.online_gf);
                    }else{
                        infoApp.setText(StringResourceIds.not_app);
                    }
                }

                infoNews.setText(Html.fromHtml(newsText));

                infoAttachFile.setText(Html.fromHtml("<u>"+attachFileName+"</u>"));
                infoDepartUrl.setText(Html.fromHtml("<u>"+departUrl+"</u>"));

                advertiseDateText = AppUtils.formatDate(advertiseDate, "dd/MM/yyyy");
                infoAdvertise.setText(advertiseDateText);

                infoTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDepartView.setMovementMethod(LinkMovementMethod.getInstance());
                infoSalary.setMovementMethod(LinkMovementMethod.getInstance());
                infoEntry.setMovementMethod(LinkMovementMethod.getInstance());
                infoNote.setMovementMethod(LinkMovementMethod.getInstance());
                infoDuties.setMovementMethod(LinkMovementMethod.getInstance());
                infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
                infoBenefit.setMovementMethod(LinkMovementMethod.getInstance());
                infoDivision.setMovementMethod(LinkMovementMethod.getInstance());
                infoGerNotes.setMovementMethod(LinkMovementMethod.getInstance());
                infoApply.setMovementMethod(LinkMovementMethod.getInstance());
                infoAddress.setMovementMethod(LinkMovementMethod.getInstance());
                infoClose.setMovementMethod(LinkMovementMethod.getInstance());
                infoNews.setMovementMethod(LinkMovementMethod.getInstance());

                updateFieldVisibility();

                listingCursor.moveToNext();

            }
        }
        listingCursor.close();
        return listing;
    }

    /**
     * Like loadAllJobDetails, but the WHERE clause and its arguments come from listQuery and listArgs
     * instead of fixed SQL.
     */
    public  String[] loadVacancyJobs(){

        // The flags and label text are reset exactly as in the other loaders.
        jobClipped = false;
        loadingFlag = false;

        labelFlag = "";
        labelLine = "";

        String[] listing;

        Cursor listingCursor;

        if(sortBy.equals("JobTitle")) {
            if(language.equals("tc")){
                // listQuery must be a complete SELECT on the current language table whose
                // placeholders match listArgs one for one. Each branch only appends an ORDER BY
                // clause.
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_tjobname", listArgs);
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_sjobname", listArgs);
            }
            else{
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_jobname COLLATE NOCASE", listArgs);
            }
        }
        else if(sortBy.equals("Department")) {
            if(language.equals("tc")){
                // First runs the plain query ordered by the translated department column. That
                // cursor is kept if the joined query below is skipped or fails.
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_tdepartment", listArgs);
                // Queries that contain "LIKE ?" keep the translated-department order. Only the
                // others are rewritten into a join with the English table.
                if(!listQuery.contains("LIKE ?")) {
                    // Join the English table so the list is ordered by the English department name
                    try {
                        String joinSelect = listQuery;
                        String joinQuery;
                        // Turns a select-all head into a select of the translated table's columns
                        // from both tables. Both an uppercase and a lowercase spelling are
                        // matched, and each must match the text exactly, including the space
                        // before "=?".
                        if (listQuery.contains("SELECT * FROM clippedJobs_tc WHERE db_jobclip =?")) {
                            joinSelect = listQuery.replace("SELECT * FROM clippedJobs_tc WHERE db_jobclip =?", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobclip =?");
                        }
                        if (listQuery.contains("select * from clippedJobs_tc WHERE db_jobclip =?")) {
                            joinQuery = listQuery.replace("select * from clippedJobs_tc WHERE db_jobclip =?", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobclip =?");
                        } else{
                            joinQuery = joinSelect;
                        }
                        // Qualifies the id placeholder with the translated table name, because
                        // both tables in the join have a db_jobid column and an unqualified one
                        // would be ambiguous.
                        String qualifiedQuery = joinQuery.replace("db_jobid=?","clippedJobs_tc.db_jobid=?");

                        // Appends the join condition with AND, so listQuery must already end
                        // inside a WHERE clause. It then orders by the English department name, as
                        // loadAllJobDetails does.
                        String newQuery = qualifiedQuery+" AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
                        // The joined cursor replaces the first one, and only then is the first one
                        // closed. If rawQuery throws, the catch below leaves the first cursor open
                        // and in use.
                        Cursor unjoined = listingCursor;
                        listingCursor = jobDatabase.rawQuery(newQuery, listArgs);
                        unjoined.close();
                    }catch (Exception ex){
                    }
                }
            }
            else if(language.equals("sc")){
                // The simplified Chinese branch follows the same steps as the traditional Chinese
                // one above, using the clippedJobs_sc table and its own department column.
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_sdepartment", listArgs);
                if(!listQuery.contains("LIKE ?")) {
                    // Join the English table so the list is ordered by the English department name
                    try {
                        String joinSelect = listQuery;
                        String joinQuery = listQuery;
                        if(!listQuery.contains("LIKE ?")) {

                            if (listQuery.contains("SELECT * FROM clippedJobs_sc WHERE db_jobclip =?")) {
                                joinSelect = listQuery.replace("SELECT * FROM clippedJobs_sc WHERE db_jobclip =?", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_jobclip =?");

                            }
                            if (listQuery.contains("select * from clippedJobs_sc WHERE db_jobclip =?")) {
                                joinQuery = listQuery.replace("select * from clippedJobs_sc WHERE db_jobclip =?", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_jobclip =?");

                            }else{
                                joinQuery=joinSelect;
                            }
                        }
                        String qualifiedQuery = joinQuery.replace("db_jobid=?","clippedJobs_sc.db_jobid=?");
                        String newQuery = qualifiedQuery+" AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
                        Cursor unjoined = listingCursor;
                        listingCursor = jobDatabase.rawQuery(newQuery, listArgs);
                        unjoined.close();
                    }catch(Exception ex){
                    }
                }
            }
            else {
                // The English table already holds the English department name, so no join is
                // needed.
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_department COLLATE NOCASE", listArgs);
            }
        }
        else if(sortBy.equals("Salary")) {
            String orderFlag = "DESC";
            if(sortDirection==noSortCode){
                orderFlag = "DESC";
            }
            else if(sortDirection==ascSortCode){
                orderFlag = "ASC";
            }
            else{
                orderFlag = "DESC";
            }
            if(language.equals("tc")){
                // Same ordering as the Salary sort in loadAllJobDetails, including the db_jobid
                // tie-break.
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag + ",db_jobid ", listArgs);
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag + ",db_jobid ", listArgs);
            }
            else {
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_minpayh "+ orderFlag + ", db_minpayd "+ orderFlag +
                        " , db_minpaym " + orderFlag+ ",db_jobid ", listArgs);
            }
        }
        else if(sortBy.equals("Closing Date")) {
            String orderFlag = "DESC";
            if(sortDirection==noSortCode){
                orderFlag = "DESC";
            }
            else if(sortDirection==ascSortCode){
                orderFlag = "ASC";
            }
            else{
                orderFlag = "DESC";
            }
            if(language.equals("tc")){
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_tenddate "+ orderFlag + ", db_jobid ", listArgs);
            }
            else if(language.equals("sc")){
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY  db_senddate "+ orderFlag + ", db_jobid ", listArgs);
            }
            else {
                listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_enddate "+ orderFlag + ", db_jobid ", listArgs);
            }
        }
        else if(language.equals("tc")){
            // Unlike loadAllJobDetails, the fallback for any other sortBy orders by the translated
            // department column, without a join.
            listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_tdepartment", listArgs);
        }
        else if(language.equals("sc")){
            listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_sdepartment", listArgs);
        }
        else {
            listingCursor = jobDatabase.rawQuery(listQuery + " ORDER BY db_department COLLATE NOCASE", listArgs);
        }
        listing = new String[listingCursor.getCount()];
        int itemCount = listingCursor.getCount();
        if(itemCount!=0){

            listingCursor.moveToFirst();
            // The same walk as loadAllJobDetails. In "va" mode, refreshJobView lowers itemCount by
            // one after this, so the clamp on the next refresh sees one row fewer.
            for (int cc=0; cc <= selectedIndex; cc++){
                jobId = listingCursor.getString(0);
                clipStatus = listingCursor.getString(1);
                jobDepartment = listingCursor.getString(2);
                jobTitle = listingCursor.getString(3);
                salary = listingCursor.getString(4);
                dutiesText = listingCursor.getString(5);
                entryText = listingCursor.getString(6);
                noteText = listingCursor.getString(7);
                termsText = listingCursor.getString(8);
                gerNotesText = listingCursor.getString(9);
                applyText = listingCursor.getString(10);
                addressText = listingCursor.getString(11);
                telText = listingCursor.getString(12);
                endDateTime = listingCursor.getString(13);
                newsText = listingCursor.getString(14);
                appFlag = listingCursor.getString(15);
                advertiseDate = listingCursor.getString(16);
                monthPay = listingCursor.getString(17);
                dayPay = listingCursor.getString(18);
                hourPay = listingCursor.getString(19);
                monthCcy = listingCursor.getString(20);
                dayCcy = listingCursor.getString(21);
                hourCcy = listingCursor.getString(22);
                rawFlag = listingCursor.getString(23);
                attachFileName = listingCursor.getString(28);
                departUrl = listingCursor.getString(29);
                benefitText = listingCursor.getString(30);
                divisionText = listingCursor.getString(31);
                onlineAppText = listingCursor.getString(32);
                currentJobId = jobId;
                labelText = clipStatus;
                shareDepartment = jobDepartment;
                shareTitleText = jobTitle;
                entryDisplay = entryText;
                if(labelText.equals("1")) {
                    jobClipped = false;
                }

                if(labelText.equals("2")){
                    jobClipped = true;
                }

                listing[cc] = jobId;
                labelFlag = rawFlag;
                titleView.setText(Html.fromHtml(jobTitle));

                departmentView.setText(jobDepartment);

                salaryDisplay = "";
                if(monthCcy==null || monthCcy.equals("null") || monthPay==null || monthPay.equals("null")){
                    if(dayCcy==null || dayCcy.equals("null") || dayPay==null || dayPay.equals("null")){
                        if(hourCcy==null || hourCcy.equals("null") || hourPay==null || hourPay.equals("null")) {
                            // All Null
                        }else{
                            salaryDisplay = formatPay(hourCcy, hourPay, perHourText);
                        }
                    }else{
                        salaryDisplay = formatPay(dayCcy, dayPay, perDayText);
                    }
                }else{
                    salaryDisplay = formatPay(monthCcy, monthPay, perMonthText);
                }

                salaryView.setText(salaryDisplay);

                closingDateText = "";
                if(!endDateTime.substring(0,4).equals("2099")) {

                    closingDateText = AppUtils.formatDate(endDateTime, "dd/MM/yyyy HH:mm:ss");
                    closingDateView.setText(closingPrefix+" "+closingDateText);

                }else {
                    closingDateText = getString(StringResourceIds.accept_all);
                    closingDateView.setText(closingDateText);
                }

                // LABEL
                if(labelFlag.equals("N")) {
                    labelImage.setImageResource(DrawableRes.label_blue);
                    labelLine = idPrefix+" "+jobId+" "+nonCivilPrefix;
                    shareLine = jobId+" "+nonCivilPrefix;
                    referenceView.setText(labelLine);
                }
                else{
                    labelImage.setImageResource(DrawableRes.label_red);
                    labelLine = idPrefix+" "+jobId+" "+civilPrefix;
                    shareLine = jobId+" "+civilPrefix;
                    referenceView.setText(labelLine);
                }

                // INFORMATION
                infoTitleView.setText(Html.fromHtml(jobTitle));
                infoDepartView.setText(Html.fromHtml(jobDepartment));
                infoSalary.setText(Html.fromHtml(salary));
                infoEntry.setText(Html.fromHtml(entryText));
                infoNote.setText(Html.fromHtml(noteText));
                infoDuties.setText(Html.fromHtml(dutiesText));
                infoTerms.setText(Html.fromHtml(termsText));
                infoBenefit.setText(Html.fromHtml(benefitText));
                infoDivision.setText(Html.fromHtml(divisionText));
                infoGerNotes.setText(Html.fromHtml(gerNotesText));
                infoApply.setText(Html.fromHtml(applyText));
                infoAddress.setText(Html.fromHtml(addressText));
                infoClose.setText(Html.fromHtml(closingDateText));

                //Online Application
                if(appFlag.equals("Y")) {
                    infoApp.setText(StringResourceIds.online_gf);
                } else {
                    if(onlineAppText!=null && onlineAppText.equals("Y")) {
                        infoApp.setText(StringResourceIds.online_gf);
                    }else{
                        infoApp.setText(StringResourceIds.not_app);
                    }
                }

                infoNews.setText(Html.fromHtml(newsText));

                infoAttachFile.setText(Html.fromHtml("<u>"+attachFileName+"</u>"));
                infoDepartUrl.setText(Html.fromHtml("<u>"+departUrl+"</u>"));

                advertiseDateText = AppUtils.formatDate(advertiseDate, "dd/MM/yyyy");
                infoAdvertise.setText(advertiseDateText);

                infoTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDepartView.setMovementMethod(LinkMovementMethod.getInstance());
                infoSalary.setMovementMethod(LinkMovementMethod.getInstance());
                infoEntry.setMovementMethod(LinkMovementMethod.getInstance());
                infoNote.setMovementMethod(LinkMovementMethod.getInstance());
                infoDuties.setMovementMethod(LinkMovementMethod.getInstance());
                infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
                infoBenefit.setMovementMethod(LinkMovementMethod.getInstance());
                infoDivision.setMovementMethod(LinkMovementMethod.getInstance());
                infoGerNotes.setMovementMethod(LinkMovementMethod.getInstance());
                infoApply.setMovementMethod(LinkMovementMethod.getInstance());
                infoAddress.setMovementMethod(LinkMovementMethod.getInstance());
                infoClose.setMovementMethod(LinkMovementMethod.getInstance());
                infoNews.setMovementMethod(LinkMovementMethod.getInstance());

                updateFieldVisibility();

                listingCursor.moveToNext();
            }
        }
        listingCursor.close();
        return listing;
    }

    /**
     * Returns true only when the canonical path of fileName lies strictly inside the canonical CSB
     * folder under AppUtils.getStorageDir. For example, "a.pdf" passes, while "../a.pdf" or "."
     * resolve outside the folder or to the folder itself and fail. An IOException while resolving
     * a path also gives false.
     */
    private boolean isInAttachFolder(String fileName) {
        try {
            File folder = new File(AppUtils.getStorageDir(), "CSB").getCanonicalFile();
            File target = new File(folder, fileName).getCanonicalFile();
            // The separator appended to the folder path means a sibling folder whose name only
            // starts with CSB, such as CSB2, does not count as inside.
            return target.getPath().startsWith(folder.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks for CALL_PHONE with request code 100, the code that onRequestPermissionsResult checks
     * before showing the call dialog.
     */
    public final void requestCallPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.CALL_PHONE},
                100);
    }

    /**
     * Sets every info and caption view to one dimension chosen by fontSize: 1 large, 2 small,
     * anything else the normal body size. The header views are not resized. COMPLEX_UNIT_PX is
     * used because Resources.getDimension already returns the size in pixels.
     */
    public final void applyTextSize() {
        if(fontSize==1){
            infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            captionApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
        }
        else if (fontSize==2) {
            infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            captionApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
        }
        else {
            infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            infoApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionGerNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionDepartUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
            captionApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        }
    }

    /**
     * Strips all spaces, then splits on the first separator present, checked in the order "/",
     * "or", "或", and appends each part to phoneNumbers. For example, "2345 6789 / 2345 6780"
     * becomes "23456789/23456780" and gives two entries. A string with no separator becomes a
     * single entry; a null argument throws at the replace call.
     */
    public void parsePhoneNumbers(String stringTel) {
        stringTel = stringTel.replace(" ","");
        if (stringTel.contains("/")){
            // String.split drops trailing empty parts, so "23456789/" gives one entry. A leading
            // separator still gives an empty first entry.
            phoneParts = stringTel.split("/");
            for(int s=0; s<phoneParts.length; s++) {
                phoneNumbers.add(phoneParts[s]);
            }
        }else if(stringTel.contains("or")){
            // The check is case-sensitive, so "OR" is not a separator. Any "or" inside a longer
            // word would also split the text.
            phoneParts = stringTel.split("or");
            for(int s=0; s<phoneParts.length; s++) {
                phoneNumbers.add(phoneParts[s]);
            }
        }else if(stringTel.contains("或")){
            phoneParts = stringTel.split("或");
            for(int s=0; s<phoneParts.length; s++) {
                phoneNumbers.add(phoneParts[s]);
            }
        }else{
            phoneNumbers.add(stringTel);
        }
    }

    /**
     * Lists phoneNumbers as single-choice items, with none selected at first (-1). Picking one
     * starts a call at once and closes the dialog. The callers only show it once CALL_PHONE has
     * been granted.
     */
    public void showPhoneDialog() {
        String callDirectly = getString(StringResourceIds.phone_call);

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        dialogBuilder.setTitle(callDirectly);
        dialogBuilder.setSingleChoiceItems((CharSequence[]) phoneNumbers.toArray(new String[phoneNumbers.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                // permission. The item index refers to phoneNumbers, which must not change while
                // the dialog is open.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers.get(item)));
                startActivity(callIntent);
                // Uses the field that is assigned right after create, before show, so the field is
                // always set by the time a tap arrives.
                phoneDialog.dismiss();
            }
        });
        phoneDialog = dialogBuilder.create();
        phoneDialog.show();
    }

    /**
     * Writes the same status into the English and both translated tables, so the clip state reads
     * the same in whichever language table the loaders and loadJobById query next. The values are
     * bound, not concatenated.
     */
    public void updateClipStatus(String clickedId, String labelChoice) {
        jobDatabase.execSQL("UPDATE clippedJobs SET db_jobclip =? WHERE db_jobid=?", new String[]{labelChoice, clickedId});
        jobDatabase.execSQL("UPDATE clippedJobs_tc SET db_jobclip =? WHERE db_jobid=?", new String[]{labelChoice, clickedId});
        jobDatabase.execSQL("UPDATE clippedJobs_sc SET db_jobclip =? WHERE db_jobid=?", new String[]{labelChoice, clickedId});
    }

    /**
     * Only finishes this activity, so the screen underneath comes back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dispatches on the id of the tapped view. The search, clipped-jobs and settings buttons leave
     * this screen, the up and down arrows reload it for a new index, and the other branches act on
     * the job now shown through the fields set by the last refresh.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        if(viewId==ViewIds.job_details_search) {
            Intent searchIntent = new Intent();
            // Starts the search screen explicitly by package and class name, then finishes this
            // one, so back does not return here.
            searchIntent.setComponent(new ComponentName("gov.eltalio.govvacancies","gov.eltalio.govvacancies.Search"));
            startActivity(searchIntent);
            finish();
        }
        else if(viewId==ViewIds.job_details_clipped) {
            Intent clippedIntent = new Intent();
            clippedIntent.setComponent(new ComponentName("gov.eltalio.govvacancies","gov.eltalio.govvacancies.MyClippedJobs"));
            // NEW_TASK together with CLEAR_TASK starts the clipped-jobs screen in a fresh task and
            // removes the activities that were there, including this one.
            clippedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(clippedIntent);
            finish();
        }
        else if(viewId==ViewIds.job_details_setting) {
            Intent settingsIntent = new Intent();
            settingsIntent.setComponent(new ComponentName("gov.eltalio.govvacancies","gov.eltalio.govvacancies.Setting"));
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(settingsIntent);
            finish();
        }
        else if (viewId==ViewIds.job_details_back) {
            onBackPressed();
        }
        else if (viewId==ViewIds.job_details_bookmark) {
            // Any state other than 1 counts as off, so the first tap turns the bookmark on and
            // stores clipStatusClipped for currentJobId. The image and the database are changed in
            // the same tap.
            if(bookmarkState!=1){
                bookmarkButton.setImageResource(DrawableRes.btn_bookmark_on);
                bookmarkButton.setSelected(true);
                bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
                bookmarkState=1;
                markClipped();
            }
            else if(bookmarkState==1) {
                markUnclipped();
                bookmarkButton.setImageResource(DrawableRes.btn_bookmark_off);
                bookmarkButton.setSelected(false);
                bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
                bookmarkState=0;
            }
        }
        else if (viewId==ViewIds.job_detail_tel) {
            // Ignores the tap when there is no phone text. Without the permission it only asks for
            // it, and onRequestPermissionsResult opens the dialog once it is granted.
            if(telNumber!=null && !telNumber.equals("")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    showPhoneDialog();
                } else {
                    requestCallPermission();
                }
            }
        }
        else if (viewId==ViewIds.job_details_share) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            shareDate = dateFormat.format(date);

            String loc = getString(StringResourceIds.loc);
            String locApple = getString(StringResourceIds.loc_apple);
            String share_foot = getString(StringResourceIds.share_foot);
            String share_bottom = getString(StringResourceIds.share_bottom);
            // The language number put into the share link: 1 for tc, 3 for sc and 2 for anything
            // else.
            String langParam = "2";
            if(language.equals("tc")){
                langParam = "1";
            }
            if(language.equals("sc")){
                langParam = "3";
            }

            // Builds the link from the share_url string by two text replacements: it swaps one
            // fixed token for another, then turns the ".action" ending into a text action with the
            // job id and the language number as query parameters.
            String newShareUrl = getString(StringResourceIds.share_url);
            String newestShareUrl = newShareUrl.replace("JVE_001","JVE_003");
            String newUrl = newestShareUrl.replace(".action","_text.action?jobid="+currentJobId+"&languageType="+langParam+"&mylang="+langParam);
            String share_or = getString(StringResourceIds.share_or);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // Made from the fields of the last refresh: title, department, shareLine, the
            // formatted pay, the raw phone text and closingDateText. The link and three app-store
            // lines follow.
            String shareText = shareSubject + "\n\n" + titleLabel + " " + shareTitleText + "\n\n" +
                    departLabel + " " + shareDepartment + "\n\n" +
                    jobIdLabel + " " + shareLine + "\n\n" +
                    salaryLabel + " " + salaryDisplay + "\n\n" +
                    telLabel + " " + telNumber + "\n\n" +
                    closeLabel + " " + closingDateText + "\n\n"+
                    share_foot + "\n" + newUrl + " " + share_bottom + " :\n\n"+
                    "[Android] https://play.google.com/store/apps/details?id=PLAY_APP_ID_PLACEHOLDER"+"\n\n"+
                    "[iOS] https://itunes.apple.com/app/idAPP_STORE_ID_PLACEHOLDER"+"\n\n"+
                    "[Huawei] https://appgallery.huawei.com/#/app/APPGALLERY_ID_PLACEHOLDER";

            if(isHarmonyOs()){
                shareText = shareText.replace("https://","");
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
        else if (viewId==ViewIds.job_details_up) {
            // May go to -1 for a moment; refreshJobView clamps it back to 0 before any loader
            // runs.
            selectedIndex--;
            refreshJobView();
        }
        else if (viewId==ViewIds.job_details_down) {
            // In "va" mode the seen job has left the list, so the next one already sits at
            // selectedIndex.
            if(!filterType.equals("va")) {
                selectedIndex++;
            }
            refreshJobView();
        }
        else if (viewId==ViewIds.job_details_fonts) {
            // Cycles the size 1, then 2, then 0, then back to 1 (large, small, normal in
            // applyTextSize), saves it with saveFontSize and announces the new size for
            // accessibility.
            String fontChange = "";
            if(fontSize==1){
                fontSize=2;
                fontChange = getString(StringResourceIds.font_size_small_announcement);
                saveFontSize(fontSize);
            }
            else if(fontSize==2){
                fontSize=0;
                fontChange = getString(StringResourceIds.font_size_medium_announcement);
                saveFontSize(fontSize);
            }
            else {
                fontSize=1;
                fontChange = getString(StringResourceIds.font_size_large_announcement);
                saveFontSize(fontSize);
            }
            if(!fontChange.isEmpty()){
                // The announcement goes out through the content root view, so screen readers speak
                // the new size without a focus change.
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                if(rootView!=null){
                    rootView.announceForAccessibility(fontChange);
                }
            }
            // Re-applies the sizes at once; the loaded texts do not change.
            applyTextSize();
        }
        else if (viewId==ViewIds.jobEnquiry_attachlayout) {
            // Opens the file only when the name is set and not the text "null", and only when it
            // resolves inside the CSB folder. The file is the one the background thread in
            // loadJobById downloaded.
            if(!attachFileName.trim().equals("null") && !attachFileName.trim().equals("") && isInAttachFolder(attachFileName)) {
                String download_url_prefix = getString(StringResourceIds.attachfile_url_prefix) + AppUtils.getLangPath() + getString(StringResourceIds.attachfile_url_suffix);
                Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);
                openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for the app. The read and write grants let the viewer app
                // open the content URI.
                final Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", new File(AppUtils.getStorageDir()+"/CSB/"+attachFileName));
                openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFileIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (uri.toString().contains(".doc") || uri.toString().contains(".docx")) {
                    // Word document
                    openFileIntent.setDataAndType(uri, "application/msword");
                } else if (uri.toString().contains(".pdf")) {
                    // PDF file
                    openFileIntent.setDataAndType(uri, "application/pdf");
                } else if (uri.toString().contains(".ppt") || uri.toString().contains(".pptx")) {
                    // Powerpoint file
                    openFileIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                } else if (uri.toString().contains(".xls") || uri.toString().contains(".xlsx")) {
                    // Excel file
                    openFileIntent.setDataAndType(uri, "application/vnd.ms-excel");
                } else {
                    openFileIntent.setDataAndType(uri, "*/*");
                }
                startActivity(openFileIntent);
            }
        }
        else if (viewId==ViewIds.jobEnquiry_depturlayout) {
            // Opens departUrl as given in column 29. The view is hidden by updateFieldVisibility
            // when that value is blank or the text "null".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(departUrl)));
        }
    }

    /**
     * Closes the handle opened in onCreate, after the parent's teardown. The null check covers a
     * destroy that happens before onCreate reached the open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(jobDatabase!=null){
            jobDatabase.close();
        }
    }

    /**
     * Code 100 matches requestCallPermission. The dialog opens only if the first result, for
     * CALL_PHONE, was granted; a refusal does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhoneDialog();
            }
        }
    }
}
