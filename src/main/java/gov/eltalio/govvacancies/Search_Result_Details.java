/*
 * Shows the full details of one job from a search result list, reading rows from a local SQLite
 * database with the SQL passed in the launching intent plus the static position and query
 * arguments shared with Search_Result. onCreate binds the views and opens the database, then
 * populateList loads the selected row with loadJobList, its bookmark state with loadClippedJob and
 * its phone field with loadTelephone, in that order, because the last two query by the job id the
 * first one sets. The up and down buttons move the shared position and reload. Bookmarking writes
 * one state to all three language tables, and the font size cycles through three settings stored
 * in a setup table. The phone, share, attachment and department link buttons hand off to other
 * apps through intents.
 */
package gov.eltalio.govvacancies;

import Utils.DownloadHTTPS;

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
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

/**
 * Reads and writes Search_Result's static selectedResultPosition, lastJobCount and queryArgs, and
 * the inherited jobClipped flag, so moving between jobs here also changes the position that
 * Search_Result holds.
 */
public class Search_Result_Details extends Search_Result {
    /**
     * 1 while the shown job is bookmarked and 0 otherwise. The bookmark button's click toggles on
     * this value, not on a new database read.
     */
    public int bookmarkState;
    public TextView infoAppView;
    /**
     * Department link from column 29. A blank value or the text "null" hides its row, and onClick
     * opens it as a URI.
     */
    public String deptUrl;
    public String salaryText;
    public TextView infoAdvertiseView;
    /**
     * Id of the row that loadJobList read last. loadClippedJob, loadTelephone, bookmarking,
     * sharing and the attachment download all use it as their key.
     */
    public String jobId;
    /**
     * Copy of civilFlag. Any value other than exactly "N" gets the red civil label, and "N" gets
     * the blue one.
     */
    public String justCivilFlag;
    public String clipStatus;
    public TextView noteLabelView;
    /**
     * Raw closing date from column 13. Its first four characters are compared with "2099" before
     * it is formatted.
     */
    public String closingDateRaw;
    public TextView dutiesLabelView;
    /**
     * Monthly, daily and hourly amounts and their currency codes are all kept as text; formatPay
     * parses the amount only once a rate has been chosen.
     */
    public String monthlyPay;
    public TextView termsLabelView;
    public String monthlyCurrency;
    public TextView benefitLabelView;
    public String noteText;
    public TextView divisionLabelView;
    public String jobTitle;
    public TextView gernotesLabelView;
    public String departmentName;
    public TextView applyLabelView;
    public TextView titleTextView;
    public TextView addressLabelView;
    public TextView departmentView;
    public TextView telLabelView;
    public TextView salaryTextView;
    public TextView closeLabelView;
    public TextView closingDateView;
    public TextView newsLabelView;
    public TextView civilView;
    public TextView appLabelView;
    public String civilFlag;
    public TextView advertiseLabelView;
    /**
     * Id line shown in civilView, with idPrefix in front. labelText holds the same line without
     * the prefix and is used in the share message.
     */
    public String labelString;
    public String entryText;
    public String jobIdLabel;
    public String jobTitleLabel;
    public SQLiteDatabase detailsDatabase;
    public String departLabel;
    public String salaryLabel;
    public ImageView labelImage;
    public String telNumberLabel;
    public TextView titleLabelView;
    public String closeLabel;
    public TextView departLabelView;
    /**
     * Either the formatted closing date or the accept-any-time text. It is shown in the info
     * section and reused in the share message.
     */
    public String closingDisplay;
    public TextView salaryLabelView;
    public String advertiseDisplay;
    public TextView entryLabelView;
    /**
     * Title of the share picker that createChooser shows.
     */
    public CharSequence shareChooserTitle;
    public String dutiesText;
    public String civilPrefix;
    public String termsText;
    public String nonCivilPrefix;
    public String gernotesText;
    public String closingPrefix;
    public String benefitText;
    public String telNumber;
    public String divisionText;
    /**
     * SELECT text from the launching intent's "sql" extra. loadJobList appends an ORDER BY clause
     * and binds Search_Result.queryArgs to its placeholders.
     */
    public String querySql;
    public String applyText;
    public String idPrefix;
    public String addressText;
    public String perMonthSuffix;
    public String newsText;
    public String perDaySuffix;
    /**
     * Online application flag from column 15, paired with altOnlineFlag from column 32. Either one
     * equal to "Y" selects the online text.
     */
    public String onlineFlag;
    public String perHourSuffix;
    public String altOnlineFlag;
    public String shareSubject;
    public String advertiseDateRaw;
    /**
     * Result of formatPay for the first rate that has both a currency and an amount, or empty if
     * none does. It is reused in the share text.
     */
    public String salaryDisplay;
    public String dailyPay;
    public String hkdPrefix;
    public String hourlyPay;
    public String usdPrefix;
    public String dailyCurrency;
    public String cnyPrefix;
    public String hourlyCurrency;
    public String eurPrefix;
    public TextView infoNoteView;
    public String labelText;
    public TextView infoDutiesView;
    public ImageView upButton;
    public TextView infoTermsView;
    public ImageView downButton;
    public TextView infoBenefitView;
    /**
     * Raw list of String numbers filled by splitPhoneNumbers. populateList replaces it with a new
     * list before each fill so the previous job's numbers don't carry over, and showPhoneDialog
     * lists it in order.
     */
    public ArrayList phoneNumbers;
    public TextView infoDivisionView;
    public String[] splitNumbers;
    public TextView infoGernotesView;
    /**
     * Kept in a field so the list's click handler can dismiss the dialog after placing the call.
     */
    public AlertDialog phoneDialog;
    public TextView infoTitleView;
    public TextView infoApplyView;
    public TextView infoAttachView;
    public TextView infoDepartView;
    public TextView infoAddressView;
    public TextView infoDeptUrlView;
    public TextView infoSalaryView;
    public TextView infoTelView;
    public TextView attachLabelView;
    public TextView infoEntryView;
    public TextView infoCloseView;
    public TextView deptUrlLabelView;
    public ImageView bookmarkButton;
    public TextView infoNewsView;
    /**
     * Attachment file name from column 28. A blank value or the text "null" hides the section and
     * blocks opening it.
     */
    public String attachmentFile;
    public String clippedSqlName = "clippedSQL";
    public String clippedJobsName = "clippedJobs";
    /**
     * Built during field initialisation, with this activity as context and clippedSqlName as the
     * name. onCreate opens detailsDatabase from it.
     */
    public ClippedJobsDbHelper clipDbHelper = new ClippedJobsDbHelper(this, this.clippedSqlName);

    /**
     * Cycles the stored size from 1 to 2 to 0 and back to 1; applyTextSize reads 1 as large, 2 as
     * small and any other value as the normal body size. A value outside 0 to 2 goes to 1. The new
     * value is saved before the views are resized, and the matching announcement is sent to
     * accessibility services from the content root view. Example: at 2, the next call stores 0,
     * announces the medium text and applies body_size.
     */
    public void toggleFontSize() {
        String currentAnnouncement;
        if (Vacancies.fontSize == 1) {
            Vacancies.fontSize = 2;
            currentAnnouncement = getString(StringResourceIds.font_size_small_announcement);
            saveFontSize(Vacancies.fontSize);
        } else if (Vacancies.fontSize == 2) {
            Vacancies.fontSize = 0;
            currentAnnouncement = getString(StringResourceIds.font_size_medium_announcement);
            saveFontSize(Vacancies.fontSize);
        } else {
            Vacancies.fontSize = 1;
            currentAnnouncement = getString(StringResourceIds.font_size_large_announcement);
            saveFontSize(Vacancies.fontSize);
        }
        // The announcement is skipped when the resource string is empty or the content view is not
        // found, but the resize still happens.
        if (!currentAnnouncement.isEmpty()) {
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null) {
                rootView.announceForAccessibility(currentAnnouncement);
            }
        }
        applyTextSize();
    }

    /**
     * Static accessors read the live field at the moment they are called. The anonymous click
     * handler in showPhoneDialog and the download snapshot in loadJobList go through them.
     */
    public static ArrayList getPhoneNumbers(Search_Result_Details details) {
        return details.phoneNumbers;
    }

    public static String getAttachmentFile(Search_Result_Details details) {
        return details.attachmentFile;
    }

    public static String getJobIdOf(Search_Result_Details details) {
        return details.jobId;
    }

    public static AlertDialog getPhoneDialog(Search_Result_Details details) {
        return details.phoneDialog;
    }

    /**
     * Shows or hides each label and value pair together, so a label never stands alone above an
     * empty value. A field counts as empty once whitespace is trimmed, and the attachment and
     * department link also treat the literal text "null" as empty. loadJobList runs this after
     * setting each row's texts, so the pairs follow the last row read.
     */
    private void updateVisibility() {
        if (jobTitle.trim().equals("")) {
            infoTitleView.setVisibility(View.GONE);
            titleLabelView.setVisibility(View.GONE);
        } else {
            infoTitleView.setVisibility(View.VISIBLE);
            titleLabelView.setVisibility(View.VISIBLE);
        }
        if (departmentName.trim().equals("")) {
            infoDepartView.setVisibility(View.GONE);
            departLabelView.setVisibility(View.GONE);
        } else {
            infoDepartView.setVisibility(View.VISIBLE);
            departLabelView.setVisibility(View.VISIBLE);
        }
        if (salaryText.trim().equals("")) {
            infoSalaryView.setVisibility(View.GONE);
            salaryLabelView.setVisibility(View.GONE);
        } else {
            infoSalaryView.setVisibility(View.VISIBLE);
            salaryLabelView.setVisibility(View.VISIBLE);
        }
        if (entryText.trim().equals("")) {
            infoEntryView.setVisibility(View.GONE);
            entryLabelView.setVisibility(View.GONE);
        } else {
            infoEntryView.setVisibility(View.VISIBLE);
            entryLabelView.setVisibility(View.VISIBLE);
        }
        if (noteText.trim().equals("")) {
            infoNoteView.setVisibility(View.GONE);
            noteLabelView.setVisibility(View.GONE);
        } else {
            infoNoteView.setVisibility(View.VISIBLE);
            noteLabelView.setVisibility(View.VISIBLE);
        }
        if (dutiesText.trim().equals("")) {
            infoDutiesView.setVisibility(View.GONE);
            dutiesLabelView.setVisibility(View.GONE);
        } else {
            infoDutiesView.setVisibility(View.VISIBLE);
            dutiesLabelView.setVisibility(View.VISIBLE);
        }
        if (termsText.trim().equals("")) {
            infoTermsView.setVisibility(View.GONE);
            termsLabelView.setVisibility(View.GONE);
        } else {
            infoTermsView.setVisibility(View.VISIBLE);
            termsLabelView.setVisibility(View.VISIBLE);
        }
        if (benefitText.trim().equals("")) {
            infoBenefitView.setVisibility(View.GONE);
            benefitLabelView.setVisibility(View.GONE);
        } else {
            infoBenefitView.setVisibility(View.VISIBLE);
            benefitLabelView.setVisibility(View.VISIBLE);
        }
        if (divisionText.trim().equals("")) {
            infoDivisionView.setVisibility(View.GONE);
            divisionLabelView.setVisibility(View.GONE);
        } else {
            infoDivisionView.setVisibility(View.VISIBLE);
            divisionLabelView.setVisibility(View.VISIBLE);
        }
        if (gernotesText.trim().equals("")) {
            infoGernotesView.setVisibility(View.GONE);
            gernotesLabelView.setVisibility(View.GONE);
        } else {
            infoGernotesView.setVisibility(View.VISIBLE);
            gernotesLabelView.setVisibility(View.VISIBLE);
        }
        if (applyText.trim().equals("")) {
            infoApplyView.setVisibility(View.GONE);
            applyLabelView.setVisibility(View.GONE);
        } else {
            infoApplyView.setVisibility(View.VISIBLE);
            applyLabelView.setVisibility(View.VISIBLE);
        }
        if (addressText.trim().equals("")) {
            infoAddressView.setVisibility(View.GONE);
            addressLabelView.setVisibility(View.GONE);
        } else {
            infoAddressView.setVisibility(View.VISIBLE);
            addressLabelView.setVisibility(View.VISIBLE);
        }
        // loadJobList always fills closingDisplay with either a formatted date or the
        // accept-any-time text, so this pair is hidden only when the formatted date comes back
        // blank.
        if (closingDisplay.trim().equals("")) {
            infoCloseView.setVisibility(View.GONE);
            closeLabelView.setVisibility(View.GONE);
        } else {
            closeLabelView.setVisibility(View.VISIBLE);
            infoCloseView.setVisibility(View.VISIBLE);
        }
        if (newsText.trim().equals("")) {
            infoNewsView.setVisibility(View.GONE);
            newsLabelView.setVisibility(View.GONE);
        } else {
            infoNewsView.setVisibility(View.VISIBLE);
            newsLabelView.setVisibility(View.VISIBLE);
        }
        // The row is shown when either online flag has any text. So onlineFlag "N" still shows the
        // row, and loadJobList puts the not-online text in it.
        if (onlineFlag.trim().equals("")) {
            if (this.altOnlineFlag == null || this.altOnlineFlag.trim().equals("")) {
                infoAppView.setVisibility(View.GONE);
                appLabelView.setVisibility(View.GONE);
            } else {
                infoAppView.setVisibility(View.VISIBLE);
                appLabelView.setVisibility(View.VISIBLE);
            }
        } else {
            infoAppView.setVisibility(View.VISIBLE);
            appLabelView.setVisibility(View.VISIBLE);
        }
        if (this.attachmentFile.trim().equals("") || this.attachmentFile.trim().equals("null")) {
            infoAttachView.setVisibility(View.GONE);
            this.attachLabelView.setVisibility(View.GONE);
        } else {
            infoAttachView.setVisibility(View.VISIBLE);
            this.attachLabelView.setVisibility(View.VISIBLE);
        }
        if (this.deptUrl.trim().equals("") || this.deptUrl.trim().equals("null")) {
            this.infoDeptUrlView.setVisibility(View.GONE);
            this.deptUrlLabelView.setVisibility(View.GONE);
        } else {
            this.infoDeptUrlView.setVisibility(View.VISIBLE);
            this.deptUrlLabelView.setVisibility(View.VISIBLE);
        }
        if (this.advertiseDisplay.trim().equals("")) {
            this.infoAdvertiseView.setVisibility(View.GONE);
            this.advertiseLabelView.setVisibility(View.GONE);
        } else {
            this.infoAdvertiseView.setVisibility(View.VISIBLE);
            this.advertiseLabelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests CALL_PHONE with request code 100. onRequestPermissionsResult checks for that same
     * code before it shows the phone list.
     */
    private void requestCallPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 100);
    }

    /**
     * Sets every info value view and every label view to one pixel size from dimension resources:
     * body_size_large for 1, body_size_small for 2 and body_size for any other value. getDimension
     * returns pixels already scaled for the screen, which is why COMPLEX_UNIT_PX is passed. Each
     * branch returns early, so only one size is applied. A view added to the layout must be added
     * to all three branches to resize with the rest.
     */
    private void applyTextSize() {
        if (Vacancies.fontSize == 1) {
            infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoSalaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoEntryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDutiesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoTermsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoBenefitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDivisionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoGernotesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoApplyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoTelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoCloseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoNewsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAppView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAttachView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoDeptUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            infoAdvertiseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            titleLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            departLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            salaryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            entryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            noteLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            dutiesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            termsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            benefitLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            divisionLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            gernotesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            applyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            addressLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            telLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            closeLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            newsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            appLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            this.attachLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            this.deptUrlLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            this.advertiseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
            return;
        }
        if (Vacancies.fontSize == 2) {
            infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoSalaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoEntryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDutiesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoTermsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoBenefitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDivisionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoGernotesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoApplyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoTelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoCloseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoNewsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAppView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAttachView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoDeptUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            infoAdvertiseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            titleLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            departLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            salaryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            entryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            noteLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            dutiesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            termsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            benefitLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            divisionLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            gernotesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            applyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            addressLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            telLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            closeLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            newsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            appLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            this.attachLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            this.deptUrlLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            this.advertiseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
            return;
        }
        // Any other value, including 0, falls through to the normal size.
        infoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoDepartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoSalaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoEntryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoDutiesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoTermsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoBenefitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoDivisionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoGernotesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoApplyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoTelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoCloseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoNewsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoAppView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoAttachView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoDeptUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        infoAdvertiseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        titleLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        departLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        salaryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        entryLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        noteLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        dutiesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        termsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        benefitLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        divisionLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        gernotesLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        applyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        addressLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        telLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        closeLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        newsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        appLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        this.attachLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        this.deptUrlLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
        this.advertiseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
    }

    /**
     * Reloads the screen for Search_Result.selectedResultPosition. The position is first clamped
     * into 0 to lastJobCount minus 1: for example, 7 with 5 jobs becomes 4, and -1 becomes 0. The
     * order of the loads matters. loadJobList sets jobId, which loadClippedJob and loadTelephone
     * then query, and splitPhoneNumbers needs the telNumber that loadTelephone sets.
     */
    private void populateList() {
        if (Search_Result.selectedResultPosition + 1 > Search_Result.lastJobCount) {
            Search_Result.selectedResultPosition = Search_Result.lastJobCount - 1;
        }
        // Also covers a lastJobCount of 0, where the first clamp leaves the position at -1.
        if (Search_Result.selectedResultPosition < 0) {
            Search_Result.selectedResultPosition = 0;
        }
        // A new list on each reload, because splitPhoneNumbers only appends.
        phoneNumbers = new ArrayList();
        applyTextSize();
        loadJobList();
        loadClippedJob(this.jobId);
        loadTelephone(this.jobId);

        // INVISIBLE keeps the buttons' space, so the layout does not shift. With 5 jobs, position
        // 0 hides up, position 4 hides down, and positions 1 to 3 show both.
        if (Search_Result.selectedResultPosition == 0) {
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.VISIBLE);
        } else if (Search_Result.selectedResultPosition != 0 && Search_Result.selectedResultPosition != Search_Result.lastJobCount - 1) {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
        } else if (Search_Result.selectedResultPosition == Search_Result.lastJobCount - 1) {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.INVISIBLE);
        }
        // A single job hides both buttons, overriding the position-0 case above.
        if (Search_Result.lastJobCount == 1) {
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.INVISIBLE);
        }
        // The on state sets bookmarkState to 1, so the next tap on the button unbookmarks.
        if (jobClipped) {
            bookmarkButton.setImageResource(DrawableRes.btn_bookmark_on);
            bookmarkButton.setSelected(true);
            bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
            this.bookmarkState = 1;
        }
        // When the job is not clipped, unbookmarkJob writes the default clip state to all three
        // tables each time the job is shown, and the button is reset to off.
        if (!jobClipped) {
            unbookmarkJob();
            bookmarkButton.setImageResource(DrawableRes.btn_bookmark_off);
            bookmarkButton.setSelected(false);
            bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
            this.bookmarkState = 0;
        }
        splitPhoneNumbers(this.telNumber);
    }

    /**
     * Builds the salary line from a currency code, an amount string and a rate suffix. The amount
     * is parsed as a double and formatted with thousands separators and two decimals, so "12345.5"
     * becomes "12,345.50". Text that is not a number makes Double.valueOf throw
     * NumberFormatException. USD, CNY and EUR get their own prefix and symbol, and any other code
     * falls back to the HKD prefix with "$". For tc and sc the rate suffix goes before the symbol;
     * for other languages it goes after the amount.
     */
    @Override
    public String formatPay(String type, String salary, String rateLabel) {
        String output = new DecimalFormat("#,###,###.00").format(Double.valueOf(salary));
        if (Vacancies.language.equals("tc") || Vacancies.language.equals("sc")) {
            if (type.equals("USD")) {
                return this.usdPrefix + rateLabel + " $" + output;
            }
            if (type.equals("CNY")) {
                return this.cnyPrefix + rateLabel + " ¥" + output;
            }
            if (type.equals("EUR")) {
                return this.eurPrefix + rateLabel + " €" + output;
            }
            return this.hkdPrefix + rateLabel + " $" + output;
        }
        // Example in English: ("HKD", "800", perDaySuffix) gives hkdPrefix + " $800.00 " +
        // perDaySuffix.
        if (type.equals("USD")) {
            return this.usdPrefix + " $" + output + " " + rateLabel;
        }
        if (type.equals("CNY")) {
            return this.cnyPrefix + " ¥" + output + " " + rateLabel;
        }
        if (type.equals("EUR")) {
            return this.eurPrefix + " €" + output + " " + rateLabel;
        }
        return this.hkdPrefix + " $" + output + " " + rateLabel;
    }

    /**
     * Only the database changes here. Callers update the button and bookmarkState themselves.
     */
    public void bookmarkJob() {
        updateClipState(this.jobId, clipStatusClipped);
    }

    public void unbookmarkJob() {
        updateClipState(this.jobId, clipStatusDefault);
    }

    /**
     * Looks up rows with this job id in the current language's table and returns their ids.
     * jobClipped is cleared first and set only when some row's second column is exactly "2", so
     * when no row matches it stays false. The cursor is closed before returning.
     */
    public String[] loadClippedJob(String jobId) {
        jobClipped = false;
        Cursor cursor;
        if (Vacancies.language.equals("tc")) {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobid=?", new String[]{jobId});
        } else if (Vacancies.language.equals("sc")) {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobid=?", new String[]{jobId});
        } else {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs WHERE db_jobid=?", new String[]{jobId});
        }
        String[] results = new String[cursor.getCount()];
        int n = cursor.getCount();
        if (n != 0) {
            cursor.moveToFirst();
            for (int i = 0; i < n; i++) {
                String id = cursor.getString(0);
                String savedFlag = cursor.getString(1);
                results[i] = id;
                if (savedFlag.equals("2")) {
                    jobClipped = true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return results;
    }

    /**
     * Reruns the list query in the current sort order and walks from the first row to the selected
     * position, loading each row's columns into the fields and views; the row at that position is
     * what remains on screen. The returned array has an id for each row walked and null after
     * that. Salary and closing date sort ASC only when sortDirection equals ascSortCode and DESC
     * otherwise, with db_jobid breaking ties. A sortBy value not matched here sorts like
     * Department, but without the English join.
     */
    public String[] loadJobList() {
        Cursor cursor;

        // These are reset so values from the job shown before don't survive when the cursor is
        // empty.
        jobClipped = false;
        justCivilFlag = "";
        labelString = "";
        if (Vacancies.sortBy.equals("JobTitle")) {
            if (Vacancies.language.equals("tc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_tjobname", Search_Result.queryArgs);
            } else if (Vacancies.language.equals("sc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_sjobname", Search_Result.queryArgs);
            } else {
                // COLLATE NOCASE makes the English sort ignore letter case. The tc and sc columns
                // sort by their default collation.
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_jobname COLLATE NOCASE", Search_Result.queryArgs);
            }
        } else if (Vacancies.sortBy.equals("Department")) {
            if (Vacancies.language.equals("tc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_tdepartment", Search_Result.queryArgs);
                // The join is tried only when the query text has no "LIKE ?" placeholder.
                // Otherwise the localized department order above stays.
                if (!querySql.contains("LIKE ?")) {
                    try {
                        // Join with the English table so departments sort by their English names
                        String joinSelect = querySql;
                        // Rewrites the SELECT so only the clippedJobs_tc columns come back,
                        // keeping the column indexes that the loop reads. Example: "select * from
                        // clippedJobs_tc WHERE db_jobid=?" becomes "select clippedJobs_tc.* from
                        // clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobid=? AND
                        // clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY
                        // clippedJobs.db_department COLLATE NOCASE".
                        if (joinSelect.contains("SELECT * FROM clippedJobs_tc WHERE")) {
                            joinSelect = querySql.replace("SELECT * FROM clippedJobs_tc WHERE", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE");
                        }
                        String joinQuery = joinSelect;
                        if (querySql.contains("select * from clippedJobs_tc WHERE")) {
                            joinQuery = querySql.replace("select * from clippedJobs_tc WHERE", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE");
                        }
                        // db_jobid is qualified because both tables are now in scope and both have
                        // that column, so an unqualified name would be ambiguous.
                        String sortedJoinQuery = ((joinQuery.replace("db_jobid=?", "clippedJobs_tc.db_jobid=?") + " AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid") + " ORDER BY clippedJobs.db_department COLLATE NOCASE");
                        // The new cursor replaces the old one only after rawQuery returns. If the
                        // joined query throws, the catch leaves the localized-order cursor open
                        // and in use.
                        Cursor departmentCursor = cursor;
                        cursor = detailsDatabase.rawQuery(sortedJoinQuery, Search_Result.queryArgs);
                        departmentCursor.close();
                    } catch (Exception e) {
                    }
                }
            } else if (Vacancies.language.equals("sc")) {
                // Same rewrite as the tc branch, made against clippedJobs_sc and joined with
                // clippedJobs.
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_sdepartment", Search_Result.queryArgs);
                if (!querySql.contains("LIKE ?")) {
                    try {
                        String joinSelect = querySql;
                        if (joinSelect.contains("SELECT * FROM clippedJobs_sc WHERE")) {
                            joinSelect = querySql.replace("SELECT * FROM clippedJobs_sc WHERE", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE");
                        }
                        String joinQuery = joinSelect;
                        if (querySql.contains("select * from clippedJobs_sc WHERE")) {
                            joinQuery = querySql.replace("select * from clippedJobs_sc WHERE", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE");
                        }
                        String linkedQuery = joinQuery.replace("db_jobid=?", "clippedJobs_sc.db_jobid=?") + " AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid";
                        String sortedJoinQuery = (linkedQuery + " ORDER BY clippedJobs.db_department COLLATE NOCASE");
                        Cursor departmentCursor = cursor;
                        cursor = detailsDatabase.rawQuery(sortedJoinQuery, Search_Result.queryArgs);
                        departmentCursor.close();
                    } catch (Exception e) {
                    }
                }
            } else {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_department COLLATE NOCASE", Search_Result.queryArgs);
            }
        } else if (Vacancies.sortBy.equals("Salary")) {
            // Example: a sortDirection equal to ascSortCode gives "ORDER BY db_minpayh ASC,
            // db_minpayd ASC , db_minpaym ASC, db_jobid". Any other value gives DESC for the three
            // pay columns, while db_jobid always sorts ascending.
            String direction = "DESC";
            if (Vacancies.sortDirection != Vacancies.noSortCode && Vacancies.sortDirection == Vacancies.ascSortCode) {
                direction = "ASC";
            }
            // All three languages use the same hourly, daily and monthly pay columns, so the
            // language only picks an identical query.
            if (Vacancies.language.equals("tc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_minpayh " + direction + ", db_minpayd " + direction + " , db_minpaym " + direction + ", db_jobid ", Search_Result.queryArgs);
            } else if (Vacancies.language.equals("sc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_minpayh " + direction + ", db_minpayd " + direction + " , db_minpaym " + direction + ", db_jobid ", Search_Result.queryArgs);
            } else {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_minpayh " + direction + ", db_minpayd " + direction + " , db_minpaym " + direction + ", db_jobid ", Search_Result.queryArgs);
            }
        } else if (Vacancies.sortBy.equals("Closing Date")) {
            String direction = "DESC";
            if (Vacancies.sortDirection != Vacancies.noSortCode && Vacancies.sortDirection == Vacancies.ascSortCode) {
                direction = "ASC";
            }
            if (Vacancies.language.equals("tc")) {
                // The closing-date sort uses db_tenddate for tc, db_senddate for sc and db_enddate
                // otherwise, then db_jobid.
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_tenddate " + direction + ", db_jobid ", Search_Result.queryArgs);
            } else if (Vacancies.language.equals("sc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY  db_senddate " + direction + ", db_jobid ", Search_Result.queryArgs);
            } else {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_enddate " + direction + ", db_jobid ", Search_Result.queryArgs);
            }
        } else {
            if (Vacancies.language.equals("tc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_tdepartment", Search_Result.queryArgs);
            } else if (Vacancies.language.equals("sc")) {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_sdepartment", Search_Result.queryArgs);
            } else {
                cursor = detailsDatabase.rawQuery(querySql + " ORDER BY db_department COLLATE NOCASE", Search_Result.queryArgs);
            }
        }

        // Rows past the selected position are never read, so their slots in the array stay null.
        String[] results = new String[cursor.getCount()];
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Walk forward to the selected row; the last row read is the one shown
            for (int i = 0; i < Search_Result.selectedResultPosition + 1; i++) {
                // Columns are read by index, which is why the department join selects only the
                // first table's columns. Index 12, the phone field, is read by loadTelephone
                // instead.
                jobId = cursor.getString(0);
                clipStatus = cursor.getString(1);
                departmentName = cursor.getString(2);
                jobTitle = cursor.getString(3);
                salaryText = cursor.getString(4);
                dutiesText = cursor.getString(5);
                entryText = cursor.getString(6);
                noteText = cursor.getString(7);
                termsText = cursor.getString(8);
                gernotesText = cursor.getString(9);
                applyText = cursor.getString(10);
                addressText = cursor.getString(11);
                closingDateRaw = cursor.getString(13);
                newsText = cursor.getString(14);
                onlineFlag = cursor.getString(15);
                advertiseDateRaw = cursor.getString(16);
                monthlyPay = cursor.getString(17);
                dailyPay = cursor.getString(18);
                hourlyPay = cursor.getString(19);
                monthlyCurrency = cursor.getString(20);
                dailyCurrency = cursor.getString(21);
                hourlyCurrency = cursor.getString(22);
                civilFlag = cursor.getString(23);
                attachmentFile = cursor.getString(28);
                deptUrl = cursor.getString(29);
                benefitText = cursor.getString(30);
                divisionText = cursor.getString(31);
                altOnlineFlag = cursor.getString(32);
                results[i] = jobId;
                justCivilFlag = civilFlag;

                // The header views get the raw strings, while the info views below get them parsed
                // as HTML.
                titleTextView.setText(jobTitle);
                departmentView.setText(departmentName);
                // Monthly wins over daily, and daily over hourly. A rate is used only when both
                // its currency and its amount are neither null nor the text "null". With no usable
                // rate, the header salary is empty.
                salaryDisplay = "";
                if (monthlyCurrency != null && !monthlyCurrency.equals("null") && monthlyPay != null && !monthlyPay.equals("null")) {
                    salaryDisplay = formatPay(monthlyCurrency, monthlyPay, perMonthSuffix);
                } else if (dailyCurrency != null && !dailyCurrency.equals("null") && dailyPay != null && !dailyPay.equals("null")) {
                    salaryDisplay = formatPay(dailyCurrency, dailyPay, perDaySuffix);
                } else if (hourlyCurrency != null && !hourlyCurrency.equals("null") && hourlyPay != null && !hourlyPay.equals("null")) {
                    salaryDisplay = formatPay(hourlyCurrency, hourlyPay, perHourSuffix);
                }
                salaryTextView.setText(salaryDisplay);
                closingDisplay = "";
                // A closing date in 2099 means applications are accepted at any time
                if (!closingDateRaw.substring(0, 4).equals("2099")) {
                    // Otherwise the date is formatted as day/month/year with time and shown after
                    // closingPrefix in the header.
                    closingDisplay = AppUtils.formatDate(closingDateRaw, "dd/MM/yyyy HH:mm:ss");
                    closingDateView.setText(closingPrefix + " " + closingDisplay);
                } else {
                    closingDisplay = getString(StringResourceIds.accept_all);
                    closingDateView.setText(closingDisplay);
                }

                // Any flag other than exactly "N", including empty text, counts as civil and gets
                // the red label.
                if (!justCivilFlag.equals("N")) {
                    labelString = idPrefix + " " + jobId + " " + civilPrefix;
                    labelText = jobId + " " + civilPrefix;
                    labelImage.setImageResource(DrawableRes.label_red);
                    civilView.setText(labelString);
                } else {
                    labelString = idPrefix + " " + jobId + " " + nonCivilPrefix;
                    labelText = jobId + " " + nonCivilPrefix;
                    labelImage.setImageResource(DrawableRes.label_blue);
                    civilView.setText(labelString);
                }

                // Html.fromHtml turns markup in the stored text into styled spans. The link
                // movement method set below makes links in them respond to taps.
                infoTitleView.setText(Html.fromHtml(jobTitle));
                infoDepartView.setText(Html.fromHtml(departmentName));
                infoSalaryView.setText(Html.fromHtml(salaryText));
                infoEntryView.setText(Html.fromHtml(entryText));
                infoNoteView.setText(Html.fromHtml(noteText));
                infoDutiesView.setText(Html.fromHtml(dutiesText));
                infoTermsView.setText(Html.fromHtml(termsText));
                infoBenefitView.setText(Html.fromHtml(benefitText));
                infoDivisionView.setText(Html.fromHtml(divisionText));
                infoGernotesView.setText(Html.fromHtml(gernotesText));
                infoApplyView.setText(Html.fromHtml(applyText));
                infoAddressView.setText(Html.fromHtml(addressText));
                infoCloseView.setText(Html.fromHtml(closingDisplay));
                infoNewsView.setText(Html.fromHtml(newsText));
                // Either flag equal to "Y" selects the online text; otherwise the not-online text
                // is shown.
                if (!onlineFlag.equals("Y")) {
                    if (altOnlineFlag == null || !altOnlineFlag.equals("Y")) {
                        infoAppView.setText(StringResourceIds.not_app);
                    } else {
                        infoAppView.setText(StringResourceIds.online_gf);
                    }
                } else {
                    infoAppView.setText(StringResourceIds.online_gf);
                }
                // Underlined so it reads as a link. The tap itself is handled on the enclosing
                // layout in onClick.
                infoAttachView.setText(Html.fromHtml("<u>" + attachmentFile + "</u>"));
                infoDeptUrlView.setText(Html.fromHtml("<u>" + deptUrl + "</u>"));
                // The advertisement date is shown as day/month/year without a time.
                advertiseDisplay = AppUtils.formatDate(advertiseDateRaw, "dd/MM/yyyy");
                infoAdvertiseView.setText(advertiseDisplay);

                // Only the row shown fetches its attachment, not each row walked past. Its id and
                // file name are taken here, so a row or job shown next does not change them midway.
                final String attachJobId = getJobIdOf(this), attachName = getAttachmentFile(this);
                // The download URL is made of two string resources around the language path,
                // followed by the job id. The file is saved under "CSB/" with the attachment's
                // name, which is where onClick later opens it from. Nothing is fetched when the
                // name is the text "null".
                if (i == Search_Result.selectedResultPosition) new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!attachName.equals("null")) {
                            DownloadHTTPS.download(Search_Result_Details.this.getString(StringResourceIds.attachfile_url_prefix) + AppUtils.getLangPath()
                                    + Search_Result_Details.this.getString(StringResourceIds.attachfile_url_suffix)
                                    + attachJobId,
                                    "CSB/" + attachName);
                        }
                    }
                }).start();
                // Set on every pass. Without it, links in the HTML text would show but would not
                // respond to taps.
                infoTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDepartView.setMovementMethod(LinkMovementMethod.getInstance());
                infoSalaryView.setMovementMethod(LinkMovementMethod.getInstance());
                infoEntryView.setMovementMethod(LinkMovementMethod.getInstance());
                infoNoteView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDutiesView.setMovementMethod(LinkMovementMethod.getInstance());
                infoTermsView.setMovementMethod(LinkMovementMethod.getInstance());
                infoBenefitView.setMovementMethod(LinkMovementMethod.getInstance());
                infoDivisionView.setMovementMethod(LinkMovementMethod.getInstance());
                infoGernotesView.setMovementMethod(LinkMovementMethod.getInstance());
                infoApplyView.setMovementMethod(LinkMovementMethod.getInstance());
                infoAddressView.setMovementMethod(LinkMovementMethod.getInstance());
                infoCloseView.setMovementMethod(LinkMovementMethod.getInstance());
                infoNewsView.setMovementMethod(LinkMovementMethod.getInstance());
                // Runs for each row walked, so the final visibility follows the selected row.
                updateVisibility();
                cursor.moveToNext();
            }
        }
        cursor.close();
        return results;
    }

    /**
     * Queries the current language's table for the job id, sets telNumber from column 12 and
     * departmentName from column 2, and writes the phone text into its view. With several matches
     * the last row's values remain; with none, telNumber keeps its previous value. Returns the ids
     * of the matched rows.
     */
    public String[] loadTelephone(String jobId) {
        Cursor cursor;
        if (Vacancies.language.equals("tc")) {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs_tc WHERE db_jobid=?", new String[]{jobId});
        } else if (Vacancies.language.equals("sc")) {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs_sc WHERE db_jobid=?", new String[]{jobId});
        } else {
            cursor = detailsDatabase.rawQuery("select * from clippedJobs WHERE db_jobid=?", new String[]{jobId});
        }
        String[] results = new String[cursor.getCount()];
        int n = cursor.getCount();
        if (n != 0) {
            cursor.moveToFirst();
            for (int i = 0; i < n; i++) {
                String id = cursor.getString(0);
                telNumber = cursor.getString(12);
                departmentName = cursor.getString(2);
                results[i] = id;
                infoTelView.setText(telNumber);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return results;
    }

    /**
     * Stores the size in db_font of the setup row whose id is 1; the value is bound as text.
     */
    @Override
    public void saveFontSize(int fontSize) {
        detailsDatabase.execSQL("UPDATE setup SET db_font=? WHERE db_setup_id=?", new String[]{String.valueOf(fontSize), "1"});
    }

    /**
     * Lists phoneNumbers in a single-choice dialog themed with CustomDialog, with no item
     * preselected (-1). Tapping an item starts an ACTION_CALL intent for "tel:" plus that number,
     * which dials directly and needs CALL_PHONE, so the caller checks or requests that permission
     * first. The handler then dismisses the dialog through the stored phoneDialog.
     */
    public void showPhoneDialog() {
        String telPrompt = getString(StringResourceIds.phone_call);
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(ctw);
        phoneBuilder.setTitle(telPrompt);
        ArrayList numbers = this.phoneNumbers;
        phoneBuilder.setSingleChoiceItems((CharSequence[]) numbers.toArray(new String[numbers.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent dialIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + Search_Result_Details.getPhoneNumbers(Search_Result_Details.this).get(item)));
                Search_Result_Details.this.startActivity(dialIntent);
                Search_Result_Details.getPhoneDialog(Search_Result_Details.this).dismiss();
            }
        });
        // Assigned before show, so the click handler can reach the dialog to dismiss it.
        phoneDialog = phoneBuilder.create();
        phoneDialog.show();
    }

    // Numbers may be separated by "/", "or" or "或"
    public void splitPhoneNumbers(String phoneField) {
        // Spaces are removed before splitting, and only the first separator found is used, checked
        // in the order "/", "or", "或". Example: "2345 6789 / 2345 6790" becomes
        // "23456789/23456790" and yields two numbers, while "1/2or3" yields "1" and "2or3". split
        // drops trailing empty strings, so "1/" gives one entry. Numbers are appended, so the
        // caller must start from an empty list.
        phoneField = phoneField.replace(" ", "");
        int i = 0;
        if (phoneField.contains("/")) {
            String[] split = phoneField.split("/");
            this.splitNumbers = split;
            while (i < split.length) {
                phoneNumbers.add(split[i]);
                i++;
            }
        } else if (phoneField.contains("or")) {
            String[] split = phoneField.split("or");
            this.splitNumbers = split;
            while (i < split.length) {
                phoneNumbers.add(split[i]);
                i++;
            }
        } else if (phoneField.contains("或")) {
            String[] split = phoneField.split("或");
            this.splitNumbers = split;
            while (i < split.length) {
                phoneNumbers.add(split[i]);
                i++;
            }
        } else {
            // With no separator, the whole stripped field becomes a single entry, even when it is
            // empty.
            phoneNumbers.add(phoneField);
        }
    }

    /**
     * Writes the same clip state to the English, tc and sc tables, so the bookmark holds whichever
     * language is chosen later. A table that lacks the job id has no row updated.
     */
    public void updateClipState(String jobId, String clipState) {
        detailsDatabase.execSQL("UPDATE clippedJobs SET db_jobclip =? WHERE db_jobid=?", new String[]{clipState, jobId});
        detailsDatabase.execSQL("UPDATE clippedJobs_tc SET db_jobclip =? WHERE db_jobid=?", new String[]{clipState, jobId});
        detailsDatabase.execSQL("UPDATE clippedJobs_sc SET db_jobclip =? WHERE db_jobid=?", new String[]{clipState, jobId});
    }

    /**
     * Only finishes, leaving whatever activity lies below in the task.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dispatches on the clicked view's id. The navigation buttons start Vacancies, MyClippedJobs
     * or Setting with NEW_TASK and CLEAR_TASK, which clear the current task, and then finish this
     * activity. The jobC_details_ variants delete search.json first; the vacancies_ variants
     * don't.
     */
    @Override
    public void onClick(View view) {
        // Built on every click but used only by the three jobC_details_ navigation branches.
        File cacheFile = new File(AppUtils.getStorageDir(), "/CSB/search.json");
        int id = view.getId();
        if (id == ViewIds.vacancies_vacanies) {
            Intent vacanciesIntent = new Intent();
            vacanciesIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
            vacanciesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vacanciesIntent);
            finish();
        } else if (id == ViewIds.vacancies_clipped) {
            Intent clippedIntent = new Intent();
            clippedIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));
            clippedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(clippedIntent);
            finish();
        } else if (id == ViewIds.vacancies_setting) {
            Intent settingIntent = new Intent();
            settingIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(settingIntent);
            finish();
        } else if (id == ViewIds.vacancies_fonts) {
            // Any exception while cycling the font size is swallowed, so the tap does nothing
            // instead of crashing.
            try {
                toggleFontSize();
            } catch (Exception e) {
            }

        } else if (id == ViewIds.jobC_details_clipped) {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            Intent clippedIntent = new Intent();
            clippedIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));
            clippedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(clippedIntent);
            finish();
        } else if (id == ViewIds.jobC_details_vacancies) {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            Intent vacanciesIntent = new Intent();
            vacanciesIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
            vacanciesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vacanciesIntent);
            finish();
        } else if (id == ViewIds.jobC_details_setting) {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            Intent settingIntent = new Intent();
            settingIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(settingIntent);
            finish();
        } else if (id == ViewIds.jobC_details_back) {
            onBackPressed();
        } else if (id == ViewIds.jobC_details_bookmark) {
            // The button follows bookmarkState, not a fresh database read. The icon and state
            // change first, and then the database is written.
            if (this.bookmarkState != 1) {
                bookmarkButton.setImageResource(DrawableRes.btn_bookmark_on);
                bookmarkButton.setSelected(true);
                bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
                this.bookmarkState = 1;
                bookmarkJob();
            } else {
                unbookmarkJob();
                bookmarkButton.setImageResource(DrawableRes.btn_bookmark_off);
                bookmarkButton.setSelected(false);
                bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
                this.bookmarkState = 0;
            }
        } else if (id == ViewIds.jobC_details_share) {
            String share_foot = getString(StringResourceIds.share_foot);
            String share_bottom = getString(StringResourceIds.share_bottom);
            // Language code sent in the link: "1" for tc, "3" for sc and "2" for anything else.
            String language = Vacancies.language.equals("tc") ? "1" : "2";
            if (Vacancies.language.equals("sc")) {
                language = "3";
            }
            // The link is built from the share_url resource by replacing "JVE_001" with "JVE_003"
            // and turning ".action" into "_text.action", with the job id and the language code
            // added twice as query parameters.
            String url = getString(StringResourceIds.share_url).replace("JVE_001", "JVE_003").replace(".action", "_text.action?jobid=" + this.jobId + "&languageType=" + language + "&mylang=" + language);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            // The message joins label and value pairs separated by blank lines. The id uses
            // labelText, so it carries the civil suffix without idPrefix.
            shareIntent.putExtra("android.intent.extra.TEXT", this.shareSubject + "\n\n" + this.jobTitleLabel + " " + this.jobTitle + "\n\n" + this.departLabel + " " + this.departmentName + "\n\n" + this.jobIdLabel + " " + this.labelText + "\n\n" + this.salaryLabel + " " + this.salaryDisplay + "\n\n" + this.telNumberLabel + " " + this.telNumber + "\n\n" + this.closeLabel + " " + this.closingDisplay + "\n\n" + share_foot + "\n" + url + " " + share_bottom + " :\n\n[Android] https://play.google.com/store/apps/details?id=YOUR_ANDROID_APP_ID\n\n[iOS] https://itunes.apple.com/app/idYOUR_IOS_APP_ID\n\n[Huawei] https://appgallery.huawei.com/#/app/YOUR_HUAWEI_APP_ID");
            // createChooser shows a picker titled shareChooserTitle each time, instead of a
            // remembered default app.
            startActivity(Intent.createChooser(shareIntent, this.shareChooserTitle));
        } else if (id == ViewIds.jobC_detail_tel) {
            // Nothing happens when there is no phone text. With the permission held the list shows
            // at once; otherwise it shows from onRequestPermissionsResult after the grant.
            if (this.telNumber != null && !this.telNumber.equals("")) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                    showPhoneDialog();
                } else {
                    requestCallPermission();
                }
            }
        } else if (id == ViewIds.search_details_up) {
            // Only the shared position moves here; populateList clamps and reloads, so a press at
            // either end settles on that end.
            Search_Result.selectedResultPosition--;
            populateList();
        } else if (id == ViewIds.search_details_down) {
            Search_Result.selectedResultPosition++;
            populateList();
        } else if (id == ViewIds.jobC_details_fonts) {
            // Same cycle, save and announcement as toggleFontSize, written inline here.
            String currentAnnouncement;
            if (Vacancies.fontSize == 1) {
                Vacancies.fontSize = 2;
                currentAnnouncement = getString(StringResourceIds.font_size_small_announcement);
                saveFontSize(Vacancies.fontSize);
            } else if (Vacancies.fontSize == 2) {
                Vacancies.fontSize = 0;
                currentAnnouncement = getString(StringResourceIds.font_size_medium_announcement);
                saveFontSize(Vacancies.fontSize);
            } else {
                Vacancies.fontSize = 1;
                currentAnnouncement = getString(StringResourceIds.font_size_large_announcement);
                saveFontSize(Vacancies.fontSize);
            }
            if (!currentAnnouncement.isEmpty()) {
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                if (rootView != null) {
                    rootView.announceForAccessibility(currentAnnouncement);
                }
            }
            applyTextSize();
        } else if (id == ViewIds.jobCEnquiry_attachlayout && !this.attachmentFile.trim().equals("null") && !this.attachmentFile.trim().equals("")) {
            Intent attachIntent = new Intent(Intent.ACTION_VIEW);
            attachIntent.addCategory("android.intent.category.DEFAULT");
            attachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider turns the file into a content URI under the package name plus
            // ".provider", and the grant flags let the receiving viewer open it.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(AppUtils.getStorageDir() + "/CSB/" + this.attachmentFile));
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (uri.toString().contains(".doc") || uri.toString().contains(".docx")) {
                attachIntent.setDataAndType(uri, "application/msword");
            } else if (uri.toString().contains(".pdf")) {
                attachIntent.setDataAndType(uri, "application/pdf");
            } else if (uri.toString().contains(".ppt") || uri.toString().contains(".pptx")) {
                attachIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (uri.toString().contains(".xls") || uri.toString().contains(".xlsx")) {
                attachIntent.setDataAndType(uri, "application/vnd.ms-excel");
            } else {
                attachIntent.setDataAndType(uri, "*/*");
            }
            startActivity(attachIntent);
        } else if (id == ViewIds.jobCEnquiry_depturlayout) {
            // Opens the department link in whatever app handles the URI. updateVisibility hides
            // this row when deptUrl is blank or "null".
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.deptUrl)));
        }
    }

    /**
     * applyLanguageLocale runs before the layout is inflated and before any string is read. All
     * views must be bound before applyTextSize and populateList touch them, and detailsDatabase
     * and querySql must be set before populateList queries.
     */
    @Override
    public void onCreate(Bundle bundle) {
        applyLanguageLocale();
        super.onCreate(bundle);
        setContentView(ResourceIds.search_result_details);
        // Localized pieces used to build the id label, the closing line and the salary text.
        this.idPrefix = getString(StringResourceIds.thisid);
        this.civilPrefix = getString(StringResourceIds.thiscivil);
        this.nonCivilPrefix = getString(StringResourceIds.thisnoncivil);
        this.closingPrefix = getString(StringResourceIds.thisclosing);
        this.perMonthSuffix = getString(StringResourceIds.permonth);
        this.perDaySuffix = getString(StringResourceIds.perday);
        this.perHourSuffix = getString(StringResourceIds.perhour);
        this.hkdPrefix = getString(StringResourceIds.hkd);
        this.usdPrefix = getString(StringResourceIds.usd);
        this.cnyPrefix = getString(StringResourceIds.cny);
        this.eurPrefix = getString(StringResourceIds.eur);
        this.bookmarkButton = findViewById(ViewIds.jobC_details_bookmark);
        this.labelImage = findViewById(ViewIds.jobC_details_label);
        this.infoTitleView = findViewById(ViewIds.info_jobCTitle);
        this.infoDepartView = findViewById(ViewIds.info_jobCDepart);
        this.infoSalaryView = findViewById(ViewIds.info_jobCSalary);
        this.infoEntryView = findViewById(ViewIds.info_jobCEntry);
        this.infoNoteView = findViewById(ViewIds.info_jobCNote);
        this.infoDutiesView = findViewById(ViewIds.info_jobCDuties);
        this.infoTermsView = findViewById(ViewIds.info_jobCTerms);
        this.infoBenefitView = findViewById(ViewIds.info_jobCBenefit);
        this.infoDivisionView = findViewById(ViewIds.info_jobCDivision);
        this.infoGernotesView = findViewById(ViewIds.info_jobCGernotes);
        this.infoApplyView = findViewById(ViewIds.info_jobCApply);
        this.infoAddressView = findViewById(ViewIds.info_jobCEnquiry_address);
        this.infoTelView = findViewById(ViewIds.info_jobCEnquiry_tel);
        this.infoCloseView = findViewById(ViewIds.info_jobCEnquiry_close);
        this.infoNewsView = findViewById(ViewIds.info_jobCEnquiry_news);
        this.infoAppView = findViewById(ViewIds.info_jobCEnquiry_app);
        this.infoAttachView = findViewById(ViewIds.info_jobCEnquiry_attachfile);
        this.infoDeptUrlView = findViewById(ViewIds.info_jobCEnquiry_depturl);
        this.infoAdvertiseView = findViewById(ViewIds.info_jobCEnquiry_advertise);
        this.titleTextView = findViewById(ViewIds.jobC_details_title);
        this.departmentView = findViewById(ViewIds.jobC_details_departmentName);
        this.salaryTextView = findViewById(ViewIds.jobC_details_dollar);
        this.closingDateView = findViewById(ViewIds.jobC_details_closing_date);
        this.civilView = findViewById(ViewIds.jobC_details_civil);
        this.titleLabelView = findViewById(ViewIds.jobCTitle);
        this.departLabelView = findViewById(ViewIds.jobCDepart);
        this.salaryLabelView = findViewById(ViewIds.jobCSalary);
        this.entryLabelView = findViewById(ViewIds.jobCEntry);
        this.noteLabelView = findViewById(ViewIds.jobCNote);
        this.dutiesLabelView = findViewById(ViewIds.jobCDuties);
        this.termsLabelView = findViewById(ViewIds.jobCTerms);
        this.benefitLabelView = findViewById(ViewIds.jobCBenefit);
        this.divisionLabelView = findViewById(ViewIds.jobCDivision);
        this.gernotesLabelView = findViewById(ViewIds.jobCGernotes);
        this.applyLabelView = findViewById(ViewIds.jobCApply);
        this.addressLabelView = findViewById(ViewIds.jobCEnquiry_address);
        this.telLabelView = findViewById(ViewIds.jobCEnquiry_tel);
        this.closeLabelView = findViewById(ViewIds.jobCEnquiry_close);
        this.newsLabelView = findViewById(ViewIds.jobCEnquiry_news);
        this.appLabelView = findViewById(ViewIds.jobCEnquiry_app);
        this.attachLabelView = findViewById(ViewIds.jobCEnquiry_attachfile);
        this.deptUrlLabelView = findViewById(ViewIds.jobCEnquiry_depturl);
        this.advertiseLabelView = findViewById(ViewIds.jobCEnquiry_advertise);
        // Starts as off; populateList sets the real state once the clip row has been read.
        this.bookmarkButton.setImageResource(DrawableRes.btn_bookmark_off);
        this.bookmarkButton.setSelected(false);
        this.bookmarkButton.setContentDescription(getString(StringResourceIds.bookmark));
        this.upButton = findViewById(ViewIds.search_details_up);
        this.downButton = findViewById(ViewIds.search_details_down);
        this.shareSubject = getString(StringResourceIds.subject);
        this.shareChooserTitle = getString(StringResourceIds.share_text);
        this.jobIdLabel = getResources().getString(StringResourceIds.info_job_id);
        this.jobTitleLabel = getResources().getString(StringResourceIds.info_job_title);
        this.departLabel = getResources().getString(StringResourceIds.info_job_depart);
        this.salaryLabel = getResources().getString(StringResourceIds.info_job_salary);
        this.telNumberLabel = getResources().getString(StringResourceIds.info_job_enquiry_tel);
        this.closeLabel = getResources().getString(StringResourceIds.info_job_enquiry_close);
        applyTextSize();
        // Opened here and closed in onDestroy. Every query and update in the activity goes through
        // this one handle.
        this.detailsDatabase = this.clipDbHelper.getReadableDatabase();
        this.querySql = getIntent().getStringExtra("sql");
        populateList();
    }

    /**
     * Closes the database opened in onCreate. The null check covers the case where the activity is
     * destroyed before the database was opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.detailsDatabase != null) {
            this.detailsDatabase.close();
        }
    }

    /**
     * Shows the phone list only for request 100, and only when the first result is
     * PERMISSION_GRANTED, which is 0. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == 0) {
            showPhoneDialog();
        }
    }
}
