/*
 * Shows one clipped job in full and lets the user step through the clipped list, share the job,
 * call its enquiry number, open its attachment or web link, change the text size and unclip the
 * job. refreshDetails is the central path: it clamps clickedPosition, sizes the text, reads the
 * row at that position through loadClippedJobs, reads the telephone text again by job id through
 * loadJobById, sets the up and down arrows, and splits the telephone text into phoneNumbers. Every
 * loaded column is kept in public fields that the share, call, attachment and link handlers read
 * later, so those actions use the job from the last refresh. The views must be bound and the
 * database opened in onCreate before refreshDetails runs, and the database is closed in onDestroy.
 * Clip status is written to the base, _tc and _sc tables together so all three languages agree.
 */
package gov.eltalio.govvacancies;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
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
 * Detail screen for one clipped job. clickedPosition, jobCount, jobClipped, clipStatusClipped and
 * clipStatusDefault are inherited. The job shown is the row at clickedPosition in the clipped list,
 * using the current sort order and language.
 */
public class Job_details_clipped extends MyClippedJobs {

	/**
	 * Columns of the job now on screen; every pass of loadClippedJobs overwrites them, and the
	 * share, call and attachment handlers read whatever the last refresh left here.
	 */
	public String title;
	public String department;
	public String salaryText;
	public String entryText;
	public String noteText;
	public String dutiesText;
	public String termsText;
    public String gernotesText;
	public String applyText;
	public String addressText;
    public String telText;
    /**
     * closingDate is the raw column 13 value; closingText is what is shown, either the formatted
     * date or the accept_all string.
     */
    public String closingDate, closingText;
    public String newsText;
    /**
     * A value of "Y" in either applyFlag or applyFlagAlt selects the online_gf text for the
     * enquiry row; applyFlagAlt may be null and is checked for that.
     */
    public String applyFlag;
	public String applyFlagAlt;
    /**
     * advertiseDate is the raw column 16 value; advertiseText is its dd/MM/yyyy form, shown and
     * shared.
     */
    public String advertiseDate, advertiseText;
    /**
     * Pay amounts and currency codes as text; the literal string "null" is treated the same as a
     * null value when choosing which pay to show.
     */
    public String monthPay;
    public String dayPay;
    public String hourPay;
    public String monthCcy;
    public String dayCcy;
    public String hourCcy;
	/**
	 * "N" selects the non-civil suffix and blue label; any other value, including an empty one,
	 * gets the civil suffix and red label.
	 */
	public String civilCode;
	/**
	 * Filled by loadJobById, then split by splitPhones, shared as text and tested by the call
	 * button before any dialog opens.
	 */
	public String telNumber;
	/**
	 * File name of the attachment; a blank or "null" value hides the row and makes a tap on the
	 * attachment layout do nothing.
	 */
	public String attachment;
	public String deptUrl;
	public String benefitsText;
	public String divisionText;

	/**
	 * Raw db_jobclip value of the current row.
	 */
	public String clipStatus;
	/**
	 * Passed to ClippedJobsDbHelper when the helper is built below.
	 */
	public String dbName = "clippedSQL";
	/**
	 * Base table for the default language; the code appends "_tc" and "_sc" to reach the tables
	 * for those two language settings.
	 */
	public String tableName = "clippedJobs";

	/**
	 * Result of formatPay for the current job, or empty when no pay pair is set; used in the
	 * header and in the share text.
	 */
	public String payText;
	public String dialogTitle;
	public String okLabel;
	public String cancelLabel;
	public String dialogMessage;
	/**
	 * Job id line with the civil or non-civil suffix, shown in the header and reused as the job id
	 * entry of the share text.
	 */
	public String labelText;
	/**
	 * Copy of civilCode, reset to empty at the start of each loadClippedJobs call.
	 */
	public String civilStatus;

	/**
	 * Id of the row shown; set by loadClippedJobs and then used by loadJobById and removeClip.
	 */
	public String jobId;
	public TextView detailTitle, detailDepartment, detailClosing, detailPay, detailCivil;
	/**
	 * refreshDetails hides the up arrow on the first job and the down arrow on the last; labelIcon
	 * switches between red and blue by civil status.
	 */
	public ImageView upButton, downButton, bookmarkIcon, labelIcon;
	/**
	 * These two views are only resized by applyTextSizes; their text is not set in this class.
	 */
	public TextView jobRefTop, jobRefBottom;
	/**
	 * Each info view holds a value and its item view is the matching heading;
	 * updateFieldVisibility hides or shows each pair together.
	 */
	public TextView infoTitle, itemTitle;
	public TextView infoDepart, itemDepart;
	public TextView infoSalary, itemSalary;
	public TextView infoEntry, itemEntry;
	public TextView infoNote, itemNote;
	public TextView infoDuties, itemDuties;
	public TextView infoTerms, itemTerms;
	public TextView infoBenefit, itemBenefit;
	public TextView infoDivision, itemDivision;
	public TextView infoGernotes, itemGernotes;
	public TextView infoApply, itemApply;
	public TextView infoAddress, itemAddress;
	public TextView infoTel, itemTel;
	public TextView infoClose, itemClose;
	public TextView infoNews, itemNews;
	public TextView infoEnquiryApp, itemEnquiryApp;
	public TextView infoAttachFile, itemAttachFile;
	public TextView infoDeptUrl, itemDeptUrl;
	public TextView infoAdvertise, itemAdvertise;
	/**
	 * Strings loaded once in onCreate and used to build the header texts and pay text.
	 */
	public String jobIdPrefix;
	public String closingPrefix;
	public String civilSuffix;
	public String nonCivilSuffix;
	public String perMonth;
	public String perDay;
	public String perHour;
	
	/**
	 * Parts of the last telephone text split by splitPhones.
	 */
	public String[] splitParts;
	/**
	 * 1 once onCreate has loaded a clipped job, 0 after the user confirms removal.
	 */
	public int bookmarkState;
	
	/**
	 * Prefixes formatPay puts before the currency symbol; the HKD prefix is also used for any
	 * unrecognised code.
	 */
	public String hkdPrefix, usdPrefix, cnyPrefix, eurPrefix;
	
	/**
	 * Title of the share chooser; the labels below head each section of the shared text.
	 */
	public CharSequence shareTitle;
	public String jobIdLabel, titleLabel, departLabel, salaryLabel, entryLabel;
	public String noteLabel, dutiesLabel, termsLabel, gernotesLabel, applyLabel;
	public String addressLabel, telLabel, closeLabel, newsLabel, advertiseLabel;
	
	/**
	 * Kept in a field so the list's click listener can dismiss the dialog after starting the call.
	 */
	public AlertDialog phoneDialog;
	/**
	 * Dialable strings for the current job, rebuilt on every refresh.
	 */
	public ArrayList phoneNumbers;
	
	/**
	 * Built with this activity as context when the instance is created; the database itself is
	 * opened in onCreate.
	 */
	public ClippedJobsDbHelper dbHelper = new ClippedJobsDbHelper(this, dbName);
	public SQLiteDatabase database;
	
	/**
	 * Builds the pay line from a currency code, a numeric amount and the period text, e.g. code
	 * "USD", amount "1234567.5" and perMonth give usdPrefix + " $1,234,567.50 " + perMonth in the
	 * default language, or usdPrefix + perMonth + " $1,234,567.50" when the language is tc or sc.
	 */
	@Override
	public String formatPay(String code, String amount, String periodText) {
		 
		// The pattern groups by thousands and always prints two decimals, so "20000" becomes
		// "20,000.00".
		DecimalFormat payFormat = new DecimalFormat("#,###,###.00");
		// A non-numeric amount throws NumberFormatException; loadClippedJobs only calls this after
		// filtering out null and "null" amounts.
		double payValue = Double.valueOf(amount).doubleValue();
		
		amount = payFormat.format(payValue);

		// For tc and sc the period text comes straight after the prefix and before the amount;
		// every other language puts the period text after the amount.
		if (Vacancies.language.equals("tc") || Vacancies.language.equals("sc")) {
			if (code.equals("USD")) {
				return usdPrefix + periodText + " $" + amount;
			}

			if (code.equals("CNY")) {
				return cnyPrefix + periodText + " ¥" + amount;
			}

			if (code.equals("EUR")) {
				return eurPrefix + periodText + " €" + amount;
			}

			// Any code other than USD, CNY or EUR, including HKD itself, falls through to the HKD
			// prefix and a "$" sign.
			return hkdPrefix + periodText + " $" + amount;
		}

		if (code.equals("USD")) {
			return usdPrefix + " $" + amount + " " + periodText;
		}

		if (code.equals("CNY")) {
			return cnyPrefix + " ¥" + amount + " " + periodText;
		}

		if (code.equals("EUR")) {
			return eurPrefix + " €" + amount + " " + periodText;
		}

		return hkdPrefix + " $" + amount + " " + periodText; 
	}	
	
	/**
	 * Deletes every row whose end date is before today from all three tables, whether or not the
	 * row is clipped.
	 */
	public final void deleteExpiredClips() {
		// Stored end dates are compared as text against today's yyyy-MM-dd string, so a stored
		// value that starts with today's date sorts after the bare date and jobs closing today are
		// kept.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(new Date());

		// Each table has its own end date column name, so the three statements cannot share one
		// column.
		database.execSQL("DELETE FROM " + tableName + " WHERE db_enddate <?", new String[] { today });
		database.execSQL("DELETE FROM " + tableName + "_tc" + " WHERE db_tenddate <?", new String[] { today });
		database.execSQL("DELETE FROM " + tableName + "_sc" + " WHERE db_senddate <?", new String[] { today });
	}

	/**
	 * Sets the current job's clip tag back to clipStatusDefault in all three tables through
	 * updateClipTag.
	 */
	public void removeClip() {
		updateClipTag(jobId, clipStatusDefault);
	}
	
	/**
	 * Asks for confirmation before unclipping the job on screen; only the positive button changes
	 * data.
	 */
	public void showRemoveDialog() {
		
		dialogTitle = getString(StringResourceIds.clipped_jobs);
		dialogMessage = getString(StringResourceIds.cancel_message);
		okLabel = getString(StringResourceIds.pop_ok);
		cancelLabel = getString(StringResourceIds.pop_cancel);

		// Wraps this activity in the CustomDialog theme so the dialog takes that style.
		Context dialogContext = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder delAlert = new AlertDialog.Builder(dialogContext);

		delAlert.setTitle(dialogTitle);
		delAlert.setMessage(dialogMessage);
		// On confirm the job is unclipped, expired rows are pruned, and the clipped list is
		// started fresh so it no longer shows the removed job.
		delAlert.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Unclipping comes first so the job is gone from the clipped set even if it has
				// not expired and is not deleted by the pruning step.
				removeClip();
				bookmarkState = 0; 
				deleteExpiredClips();
				
				Intent intent = new Intent();
				// NEW_TASK with CLEAR_TASK replaces the current task, so back from the list screen
				// does not return to this removed job; finish then ends this screen as well.
				intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

				finish();
			}
		});
		// The neutral button only closes the dialog; the job stays clipped and nothing is written.
		delAlert.setNeutralButton(cancelLabel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			    // not remove
			}
		});

		delAlert.show();		
	}

	/**
	 * Queries the clipped rows of the current language's table in the current sort order and fills
	 * the fields and views from the row at clickedPosition, returning the ids read so far.
	 */
	public String[] loadClippedJobs() {
		String[] values;

		// Reset first so that, when the query finds no rows, jobClipped stays false and no old
		// civil status or label carries over.
		jobClipped = false;
		civilStatus = "";
		labelText = "";

		Cursor cursor;
		String sortOrder;

		// Vacancies.sortBy picks the order column and Vacancies.language picks the table; every
		// query filters on db_jobclip equal to clipStatusClipped.
		if (Vacancies.sortBy.equals("JobTitle")) {
			if (Vacancies.language.equals("tc")) {
				cursor = database.rawQuery("select * from " + tableName + "_tc"
						+ " WHERE db_jobclip=? ORDER BY db_tjobname", new String[] { clipStatusClipped });
			} else if (Vacancies.language.equals("sc")) {
				cursor = database.rawQuery("select * from " + tableName + "_sc"
						+ " WHERE db_jobclip=? ORDER BY db_sjobname", new String[] { clipStatusClipped });
			} else {
				// Only the default-language queries use COLLATE NOCASE for names; the tc and sc
				// title orders use the column's default collation.
				cursor = database.rawQuery("select * from " + tableName
						+ " WHERE db_jobclip=? ORDER BY db_jobname COLLATE NOCASE", new String[] { clipStatusClipped });
			}
		} else if (Vacancies.sortBy.equals("Department")) {
			if (Vacancies.language.equals("tc")) {
				// For tc and sc the department order joins on db_jobid with the base table and
				// sorts by its db_department, so jobs line up the same way in every language.
				cursor = database.rawQuery("select " + tableName + "_tc" + ".* from " + tableName + "_tc" + ", " + tableName + " WHERE " + tableName + "_tc" + ".db_jobclip =? AND " + tableName + "_tc" + ".db_jobid = " + tableName + ".db_jobid ORDER BY " + tableName + ".db_department COLLATE NOCASE", new String[] { clipStatusClipped });
		   } else if (Vacancies.language.equals("sc")) {
		    	   cursor = database.rawQuery("select " + tableName + "_sc" + ".* from " + tableName + "_sc" + ", " + tableName + " WHERE " + tableName + "_sc" + ".db_jobclip =? AND " + tableName + "_sc" + ".db_jobid = " + tableName + ".db_jobid ORDER BY " + tableName + ".db_department COLLATE NOCASE", new String[] { clipStatusClipped });
			} else {
			    cursor = database.rawQuery("select * from " + tableName + " WHERE db_jobclip=? ORDER BY db_department COLLATE NOCASE", new String[] { clipStatusClipped });
			}
		} else if (Vacancies.sortBy.equals("Salary")) {
			// The direction is ASC only when Vacancies.sortDirection equals ascSortCode;
			// noSortCode and any other value give DESC.
			sortOrder = "ASC";

			if ((Vacancies.sortDirection == Vacancies.noSortCode) || (Vacancies.sortDirection != Vacancies.ascSortCode)) {
				sortOrder = "DESC";
			}

			if (Vacancies.language.equals("tc")) {
				// Sorts by hourly, then daily, then monthly minimum pay in the chosen direction,
				// with db_jobid as a final tie breaker so the order is stable.
				cursor = database.rawQuery("select * from " + tableName
						+ "_tc" + " WHERE db_jobclip =?" + " ORDER BY db_minpayh "
						+ sortOrder + ", db_minpayd " + sortOrder + ", db_minpaym "
						+ sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			} else if (Vacancies.language.equals("sc")) {
				cursor = database.rawQuery("select * from " + tableName
						+ "_sc" + " WHERE db_jobclip =?" + " ORDER BY db_minpayh "
						+ sortOrder + ", db_minpayd " + sortOrder + ", db_minpaym "
						+ sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			} else {
				cursor = database.rawQuery("select * from " + tableName
						+ " WHERE db_jobclip =?" + " ORDER BY db_minpayh "
						+ sortOrder + ", db_minpayd " + sortOrder + ", db_minpaym "
						+ sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			}
		} else if (Vacancies.sortBy.equals("Closing Date")) {
			// Same direction rule as the salary sort: ASC only for ascSortCode, otherwise DESC.
			sortOrder = "ASC";
			
			if ((Vacancies.sortDirection == Vacancies.noSortCode) || (Vacancies.sortDirection != Vacancies.ascSortCode)) {
				sortOrder = "DESC";
			}

			if (Vacancies.language.equals("tc")) {
				// Each table has its own end date column, so the language decides which column
				// orders the rows; db_jobid breaks ties.
				cursor = database.rawQuery("select * from " + tableName 
								+ "_tc" + " WHERE db_jobclip =? ORDER BY db_tenddate " + sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			} else if (Vacancies.language.equals("sc")) {
				cursor = database.rawQuery("select * from " + tableName 
								+ "_sc" + " WHERE db_jobclip =? ORDER BY  db_senddate " + sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			} else {
				cursor = database.rawQuery("select * from " + tableName
								+ " WHERE db_jobclip =? ORDER BY db_enddate " + sortOrder + ", db_jobid ", new String[] { clipStatusClipped });
			}
		} else {
			// Any sortBy value not matched above falls back to department order in the language's
			// own department column.
			if (Vacancies.language.equals("tc")) {
				cursor = database.rawQuery("select * from " + tableName
						+ "_tc" + " WHERE db_jobclip=? ORDER BY db_tdepartment", new String[] { clipStatusClipped });
			} else if (Vacancies.language.equals("sc")) {
				cursor = database.rawQuery("select * from " + tableName
						+ "_sc" + " WHERE db_jobclip=? ORDER BY db_sdepartment", new String[] { clipStatusClipped });
			} else {
				cursor = database.rawQuery("select * from " + tableName
						+ " WHERE db_jobclip=? ORDER BY db_department COLLATE NOCASE", new String[] { clipStatusClipped });
			}
		}

		// Only indexes 0 to clickedPosition are filled and the rest of the array stays null. With
		// no clipped rows nothing is loaded and jobClipped stays false.
		values = new String[cursor.getCount()];
		// The loop walks from the first row and overwrites the fields and views on each pass, so
		// they end holding row clickedPosition; with clickedPosition 2, rows 0, 1 and 2 are read
		// and values[0] to values[2] get their ids.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < clickedPosition + 1; i++) {
				jobId = cursor.getString(0);
				clipStatus = cursor.getString(1);

				department = cursor.getString(2);
				title = cursor.getString(3);
				salaryText = cursor.getString(4);

		        dutiesText = cursor.getString(5);
		        entryText = cursor.getString(6);
		        noteText = cursor.getString(7);
		        termsText = cursor.getString(8);
		        gernotesText = cursor.getString(9);
		        applyText = cursor.getString(10);
		        addressText = cursor.getString(11);
		        telText = cursor.getString(12);
				closingDate = cursor.getString(13);
				newsText = cursor.getString(14);
				applyFlag = cursor.getString(15);
				advertiseDate = cursor.getString(16);
		        monthPay = cursor.getString(17);
		        dayPay = cursor.getString(18);
		        hourPay = cursor.getString(19);
		        monthCcy = cursor.getString(20);
		        dayCcy = cursor.getString(21);
		        hourCcy = cursor.getString(22);
				civilCode = cursor.getString(23);
		        // Columns 24 to 27 are not read by this screen.
		        attachment = cursor.getString(28);
		        deptUrl = cursor.getString(29);
				benefitsText = cursor.getString(30);
				divisionText = cursor.getString(31);
				applyFlagAlt = cursor.getString(32);
				
				values[i] = jobId;
           
				// Set once any row has been read; onCreate checks it to set bookmarkState.
				jobClipped = true;
				civilStatus = civilCode;
                // Set view contents
				detailTitle.setText(Html.fromHtml(title));
			    detailDepartment.setText(department);

				// The first of monthly, daily and hourly whose code and amount are both set wins.
				// The literal text "null" counts as unset. When none is set, no pay is shown.
				payText = "";
				// Example: monthCcy "HKD" with monthPay "20000" gives a monthly pay line even when
				// daily and hourly values are also set.
				if (monthCcy != null && !monthCcy.equals("null") && monthPay != null && !monthPay.equals("null")) {
					payText = formatPay(monthCcy, monthPay, perMonth);
				} else if (dayCcy != null && !dayCcy.equals("null") && dayPay != null && !dayPay.equals("null")) {
					payText = formatPay(dayCcy, dayPay, perDay);
				} else if (hourCcy != null && !hourCcy.equals("null") && hourPay != null && !hourPay.equals("null")) {
					payText = formatPay(hourCcy, hourPay, perHour);
				}
				
				detailPay.setText(payText);
	
				// closing
				
				closingText = "";
				// A closing date whose first four characters are "2099" shows the accept_all
				// string with no closing prefix; any other value is formatted with
				// AppUtils.formatDate. The value needs at least four characters.
				if (!closingDate.substring(0, 4).equals("2099")) {
					closingText = AppUtils.formatDate(closingDate, "dd/MM/yyyy HH:mm:ss");
					detailClosing.setText(closingPrefix + " " + closingText);
				} else {
					closingText = getString(StringResourceIds.accept_all);
					detailClosing.setText(closingText);
				}

				// Anything but "N" counts as civil, so an empty code gets the civil suffix and red
				// label.
				if (!civilStatus.equals("N")) {
					labelText = jobIdPrefix + " " + jobId + " " + civilSuffix;
					labelIcon.setImageResource(DrawableRes.label_red);
					detailCivil.setText(labelText);
				} else {
					labelText = jobIdPrefix + " " + jobId + " " + nonCivilSuffix;
					labelIcon.setImageResource(DrawableRes.label_blue);
					detailCivil.setText(labelText);
				}
				
				infoTitle.setText(Html.fromHtml(title));
				infoDepart.setText(Html.fromHtml(department));
				infoSalary.setText(Html.fromHtml(salaryText));
				infoEntry.setText(Html.fromHtml(entryText));
				infoNote.setText(Html.fromHtml(noteText));
				infoDuties.setText(Html.fromHtml(dutiesText));
				infoTerms.setText(Html.fromHtml(termsText));
				infoBenefit.setText(Html.fromHtml(benefitsText));
				infoDivision.setText(Html.fromHtml(divisionText));
				infoGernotes.setText(Html.fromHtml(gernotesText));
				infoApply.setText(Html.fromHtml(applyText));
				infoAddress.setText(Html.fromHtml(addressText));
				infoClose.setText(Html.fromHtml(closingText));
				infoNews.setText(Html.fromHtml(newsText));
				
				// applyFlag is compared directly, while applyFlagAlt is checked for null first, as
				// it may be missing.
				if (applyFlag.equals("Y")) {
					infoEnquiryApp.setText(StringResourceIds.online_gf);
				} else if (applyFlagAlt != null && applyFlagAlt.equals("Y")) {
					infoEnquiryApp.setText(StringResourceIds.online_gf);					
				} else {
					infoEnquiryApp.setText(StringResourceIds.not_app);									
				}

				String strAttachUnderline = "<u>" + attachment + "</u>"; // for underlined text inside html

				infoAttachFile.setText(Html.fromHtml(strAttachUnderline));

				String urlUnderline = "<u>" + deptUrl + "</u>"; // for underlined text inside html

				infoDeptUrl.setText(Html.fromHtml(urlUnderline));
				// AppUtils.formatDate turns the raw advertise date into dd/MM/yyyy for display.
				advertiseText = AppUtils.formatDate(advertiseDate, "dd/MM/yyyy");
				
				infoAdvertise.setText(advertiseText);

				// LinkMovementMethod lets links produced by Html.fromHtml be tapped in these
				// views.
				infoDepart.setMovementMethod(LinkMovementMethod.getInstance());
				infoTitle.setMovementMethod(LinkMovementMethod.getInstance());
				infoSalary.setMovementMethod(LinkMovementMethod.getInstance());
				infoEntry.setMovementMethod(LinkMovementMethod.getInstance());
				infoNote.setMovementMethod(LinkMovementMethod.getInstance());
				infoDuties.setMovementMethod(LinkMovementMethod.getInstance());
				infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
				infoBenefit.setMovementMethod(LinkMovementMethod.getInstance());
				infoDivision.setMovementMethod(LinkMovementMethod.getInstance());
				infoGernotes.setMovementMethod(LinkMovementMethod.getInstance());
				infoApply.setMovementMethod(LinkMovementMethod.getInstance());
				infoAddress.setMovementMethod(LinkMovementMethod.getInstance());
				infoClose.setMovementMethod(LinkMovementMethod.getInstance());
		        infoNews.setMovementMethod(LinkMovementMethod.getInstance());
		        
		        // hide field if blank

		        updateFieldVisibility();

				// Advances to the next row for the next pass of the loop.
				cursor.moveToNext();
			}
		}
		// refreshDetails ignores the returned array; the fields and views filled in the loop are
		// the result it relies on.
		cursor.close();
		return values;
	}
	
	/**
	 * Hides each info view and its heading when the value is blank after trimming, and shows both
	 * otherwise; it must run after the fields are filled, since it reads them all.
	 */
	private void updateFieldVisibility() {
		if (title.trim().equals("")) {
	    	infoTitle.setVisibility(View.GONE);
	    	itemTitle.setVisibility(View.GONE);
	    } else {
	    	infoTitle.setVisibility(View.VISIBLE);
	    	itemTitle.setVisibility(View.VISIBLE);
	    }
		if (department.trim().equals("")) {
	    	infoDepart.setVisibility(View.GONE);
	    	itemDepart.setVisibility(View.GONE);
	    } else {
	    	infoDepart.setVisibility(View.VISIBLE);
	    	itemDepart.setVisibility(View.VISIBLE);
	    }
		if (salaryText.trim().equals("")) {
	    	infoSalary.setVisibility(View.GONE);
	    	itemSalary.setVisibility(View.GONE);
		} else {
			infoSalary.setVisibility(View.VISIBLE);
	    	itemSalary.setVisibility(View.VISIBLE);
		}
	    if (entryText.trim().equals("")) {
	    	infoEntry.setVisibility(View.GONE);
	    	itemEntry.setVisibility(View.GONE);
	    }  else {
	    	infoEntry.setVisibility(View.VISIBLE);
	    	itemEntry.setVisibility(View.VISIBLE);
	    }
        if (noteText.trim().equals("")) {
        	infoNote.setVisibility(View.GONE);
        	itemNote.setVisibility(View.GONE);
        }  else {
        	infoNote.setVisibility(View.VISIBLE);
        	itemNote.setVisibility(View.VISIBLE);
        }
        if (dutiesText.trim().equals("")) {
        	infoDuties.setVisibility(View.GONE);
        	itemDuties.setVisibility(View.GONE);
        }  else {
        	infoDuties.setVisibility(View.VISIBLE);
        	itemDuties.setVisibility(View.VISIBLE);
        }
        if (termsText.trim().equals("")) {
        	infoTerms.setVisibility(View.GONE);
        	itemTerms.setVisibility(View.GONE);
        }  else {
        	infoTerms.setVisibility(View.VISIBLE);
        	itemTerms.setVisibility(View.VISIBLE);
        }
        if (benefitsText.trim().equals("")) {
        	infoBenefit.setVisibility(View.GONE);
        	itemBenefit.setVisibility(View.GONE);
        }  else {
        	infoBenefit.setVisibility(View.VISIBLE);
        	itemBenefit.setVisibility(View.VISIBLE);
        }
        if (divisionText.trim().equals("")) {
        	infoDivision.setVisibility(View.GONE);
        	itemDivision.setVisibility(View.GONE);
        }  else {
        	infoDivision.setVisibility(View.VISIBLE);
        	itemDivision.setVisibility(View.VISIBLE);
        }
        if (gernotesText.trim().equals("")) {
        	infoGernotes.setVisibility(View.GONE);
        	itemGernotes.setVisibility(View.GONE);
        }  else {
        	infoGernotes.setVisibility(View.VISIBLE);
        	itemGernotes.setVisibility(View.VISIBLE);
        }
        if (applyText.trim().equals("")) {
        	infoApply.setVisibility(View.GONE);
        	itemApply.setVisibility(View.GONE);
        }  else {
        	infoApply.setVisibility(View.VISIBLE);
        	itemApply.setVisibility(View.VISIBLE);
        }
        if (addressText.trim().equals("")) {
        	infoAddress.setVisibility(View.GONE);
        	itemAddress.setVisibility(View.GONE);
        }  else {
        	infoAddress.setVisibility(View.VISIBLE);
        	itemAddress.setVisibility(View.VISIBLE);
        }
        if (closingText.trim().equals("")) {
        	infoClose.setVisibility(View.GONE);
        	itemClose.setVisibility(View.GONE);
        }  else {
        	itemClose.setVisibility(View.VISIBLE);
        	infoClose.setVisibility(View.VISIBLE);
        }
        if (newsText.trim().equals("")) {
        	infoNews.setVisibility(View.GONE);
        	itemNews.setVisibility(View.GONE);
        }  else {
        	infoNews.setVisibility(View.VISIBLE);
        	itemNews.setVisibility(View.VISIBLE);
        }
        // The enquiry row shows when either flag has any non-blank value, even "N", since the text
        // itself (online_gf or not_app) is chosen in loadClippedJobs.
        if (applyFlag.trim().equals("")) {
        	if (applyFlagAlt == null || applyFlagAlt.trim().equals("")) {
	        	infoEnquiryApp.setVisibility(View.GONE);
		        itemEnquiryApp.setVisibility(View.GONE);
		    } else {
		    	infoEnquiryApp.setVisibility(View.VISIBLE);
		        itemEnquiryApp.setVisibility(View.VISIBLE);        		
		    }
	    } else {
	    	infoEnquiryApp.setVisibility(View.VISIBLE);
	        itemEnquiryApp.setVisibility(View.VISIBLE);
	    }
        // Attachment and department link also hide on the literal text "null", which other fields
        // do not check.
        if (attachment.trim().equals("") || attachment.trim().equals("null")) {
        	infoAttachFile.setVisibility(View.GONE);
        	itemAttachFile.setVisibility(View.GONE);
        } else {
        	infoAttachFile.setVisibility(View.VISIBLE);
        	itemAttachFile.setVisibility(View.VISIBLE);
        }
        if (deptUrl.trim().equals("") || deptUrl.trim().equals("null")) {
        	infoDeptUrl.setVisibility(View.GONE);
        	itemDeptUrl.setVisibility(View.GONE);
        } else {
        	infoDeptUrl.setVisibility(View.VISIBLE);
        	itemDeptUrl.setVisibility(View.VISIBLE);
        }
        if (advertiseText.trim().equals("")) {
        	infoAdvertise.setVisibility(View.GONE);
        	itemAdvertise.setVisibility(View.GONE);
        }  else {
        	infoAdvertise.setVisibility(View.VISIBLE);
        	itemAdvertise.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Reloads the screen for the current clickedPosition; every navigation step and onCreate go
	 * through here.
	 */
	private void refreshDetails() {
        // Clamps into 0 to jobCount - 1: with jobCount 5, position 7 becomes 4 and -1 becomes 0;
        // with jobCount 0 the first step gives -1 and the second raises it to 0.
        if (clickedPosition + 1 > jobCount) {
        	clickedPosition = jobCount - 1;
        }
        if (clickedPosition < 0) {
        	clickedPosition =  0;
        }
        
        // A fresh list so numbers from the previous job do not pile up when splitPhones adds to it
        // below.
        phoneNumbers = new ArrayList<String>();

        // Applies the current font size before the views are filled.
        applyTextSizes();
        
		// loadClippedJobs must run first because loadJobById uses the jobId it sets.
		loadClippedJobs();			// load only 1 record into detail
		loadJobById(jobId);		// load other fields into detail
		
		// Position 0 hides only the up arrow, a middle position shows both, and the last position
		// hides only the down arrow.
		if (clickedPosition == 0) {
			upButton.setVisibility(View.INVISIBLE);
			downButton.setVisibility(View.VISIBLE);
		} else if (clickedPosition !=0 && clickedPosition != jobCount - 1) {
			upButton.setVisibility(View.VISIBLE);
			downButton.setVisibility(View.VISIBLE);
		} else if (clickedPosition == jobCount - 1) {
			upButton.setVisibility(View.VISIBLE);
			downButton.setVisibility(View.INVISIBLE);
		}
		
		// Applied last so that with one job it overrides the first branch, which would otherwise
		// show the down arrow at position 0.
		if (jobCount == 1) {
			upButton.setVisibility(View.INVISIBLE);
			downButton.setVisibility(View.INVISIBLE);
		}

		// Runs after loadJobById so it splits the telephone text of the job now shown.
		splitPhones(telNumber);
	}

	/**
	 * Reads the row with the given id from the current language's table and takes its telephone
	 * text and department from it, also putting the telephone text into infoTel.
	 */
	public String[] loadJobById(String clickedId) {
		String[] values;
		Cursor cursor;
		if (Vacancies.language.equals("tc")) {
			cursor = database.rawQuery("select * from " + tableName + "_tc" + " WHERE db_jobid=?", new String[] { clickedId });
		} else if (Vacancies.language.equals("sc")) {
			cursor = database.rawQuery("select * from " + tableName + "_sc" + " WHERE db_jobid=?", new String[] { clickedId });
		} else {
			cursor = database.rawQuery("select * from " + tableName + " WHERE db_jobid=?", new String[] { clickedId });
		}

		// An id normally matches one row; if several match, the loop leaves the fields holding the
		// last one.
		values = new String[cursor.getCount()];

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) {
				clickedId = cursor.getString(0);
				// Index 12 is the same column that loadClippedJobs reads into telText.
				telNumber = cursor.getString(12);
				department = cursor.getString(2);
				values[i] = clickedId;
				// infoTel is only set here, not in loadClippedJobs, so the telephone view depends
				// on this call.
				infoTel.setText(Html.fromHtml(telNumber));
				cursor.moveToNext();
			}

		}
		cursor.close();
		return values;
	}

	/**
	 * Request code passed with the permission request and matched when the result arrives.
	 */
	private static final int CALL_PERMISSION_REQUEST = 100;
	
	/**
	 * The request is answered later through onRequestPermissionsResult, not by a return value.
	 */
	private void requestCallPermission() {
		ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, CALL_PERMISSION_REQUEST);
	}

	// Granted or denied?
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a grant for this request opens the phone dialog; a denial does nothing and the user
		// can tap the number again.
		if (requestCode == CALL_PERMISSION_REQUEST) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showPhoneDialog();
			}
		}
	}
	
	/**
	 * Sets every heading, value and job reference view to one of three dimension resources chosen
	 * by Vacancies.fontSize.
	 */
	public final void applyTextSizes() {
		// 1 selects body_size_large, 2 selects body_size_small, and any other value selects
		// body_size. COMPLEX_UNIT_PX is used because getDimension already returns pixels.
		if (Vacancies.fontSize == 1) {
	        jobRefTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        jobRefBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
		    infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));

	        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        itemSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        itemEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
 	
	        itemNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_large));
	        itemDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));

	        itemTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemApply.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemTel.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemNews.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
	        itemAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_large));
		} else if (Vacancies.fontSize == 2) {
	        jobRefTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        jobRefBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
		    infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));

	        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        itemSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        itemEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
 	
	        itemNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size_small));
	        itemDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));

	        itemTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemApply.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemTel.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemNews.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
	        itemAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size_small));
		} else {
	        jobRefTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        jobRefBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
		    infoTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        infoAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));

	        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemDepart.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        itemSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        itemEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
 	
	        itemNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.body_size));
	        itemDuties.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));

	        itemTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemBenefit.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemDivision.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemGernotes.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemApply.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemTel.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemNews.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemEnquiryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemAttachFile.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemDeptUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
	        itemAdvertise.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(DimenRes.body_size));
		}
	}
	
	/**
	 * Lists phoneNumbers in a single-choice dialog; choosing one places the call and closes the
	 * dialog.
	 */
	public void showPhoneDialog() {
		
		String callTitle = getString(StringResourceIds.phone_call);
		
		Context dialogContext = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(callTitle);

		// -1 means no item starts selected; the list is copied to a String array for the dialog.
		builder.setSingleChoiceItems((CharSequence[]) phoneNumbers.toArray(new String[phoneNumbers.size()]), -1, new DialogInterface.OnClickListener() {
			
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials without a further prompt and needs CALL_PHONE, which onClick
                // checks or requests before this dialog opens.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers.get(which)));
                startActivity(callIntent);
                // The dialog is dismissed through the field set by builder.create below.
                phoneDialog.dismiss();
            }
        });

		phoneDialog = builder.create();
		phoneDialog.show();
	}
	
	/**
	 * Splits a telephone text into separate numbers and appends them to phoneNumbers.
	 */
	public void splitPhones(String val) {	
		String temp;
		
		// Spaces are removed first, so "1111 2222 / 3333 4444" becomes "11112222/33334444" and
		// then two entries.
		temp = val.replace(" ", "");
		// Only the first separator found is used, tried in this order: "/", then "or", then "或".
		if (temp.contains("/")) {
			splitParts = temp.split("/");
			for (int i = 0; i < splitParts.length; i++) {
			    phoneNumbers.add(splitParts[i]);	
			}
		} else if (temp.contains("or")) {
			splitParts = temp.split("or");
			for (int i = 0; i < splitParts.length; i++) {
			    phoneNumbers.add(splitParts[i]);	
			}
		} else if (temp.contains("或")) {
			splitParts = temp.split("或");
			
			for (int i = 0; i < splitParts.length; i++) {
			    phoneNumbers.add(splitParts[i]);	
			}
		} else {
		    // With no separator the whole spaceless text becomes the only entry.
		    phoneNumbers.add(temp);
		}
	}

	/**
	 * Writes the clip tag to the row with this id in the base, _tc and _sc tables so every
	 * language shows the same clip state.
	 */
	public void updateClipTag(String clickedId, String labelChoice) {
		database.execSQL("UPDATE " + tableName + " SET db_jobclip =? WHERE db_jobid=?", new String[] { labelChoice, clickedId });
		database.execSQL("UPDATE " + tableName + "_tc SET db_jobclip =? WHERE db_jobid=?", new String[] { labelChoice, clickedId });
		database.execSQL("UPDATE " + tableName + "_sc SET db_jobclip =? WHERE db_jobid=?", new String[] { labelChoice, clickedId });
	}
	
	/**
	 * Only finishes this screen, returning to whatever started it without reloading it.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Binds the views and strings, opens the database and loads the job at clickedPosition.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate and setContentView so whatever it changes is in place
		// before the layout and strings below are loaded.
		applyLanguageLocale();
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(ResourceIds.job_details_clipped);

		jobIdPrefix = this.getString(StringResourceIds.thisid);
		closingPrefix = this.getString(StringResourceIds.thisclosing);
		civilSuffix = this.getString(StringResourceIds.thiscivil);
		nonCivilSuffix = this.getString(StringResourceIds.thisnoncivil);
		perMonth = this.getString(StringResourceIds.permonth);
		perDay = this.getString(StringResourceIds.perday);
		perHour = this.getString(StringResourceIds.perhour);
		
		hkdPrefix = this.getString(StringResourceIds.hkd);
		usdPrefix = this.getString(StringResourceIds.usd);
		cnyPrefix = this.getString(StringResourceIds.cny);
		eurPrefix = this.getString(StringResourceIds.eur);
		
		// job ref top and bottom
		jobRefTop = findViewById(ViewIds.jobRef);
		jobRefBottom = findViewById(ViewIds.jobRef_bottom);
		bookmarkIcon = findViewById(ViewIds.jobC_details_bookmark);
		labelIcon = findViewById(ViewIds.jobC_details_label);
		
		// items
		infoTitle = findViewById(ViewIds.info_jobCTitle);
		infoDepart = findViewById(ViewIds.info_jobCDepart);
		infoSalary = findViewById(ViewIds.info_jobCSalary);
		infoEntry = findViewById(ViewIds.info_jobCEntry);
		infoNote = findViewById(ViewIds.info_jobCNote);
		infoDuties = findViewById(ViewIds.info_jobCDuties);
		infoTerms = findViewById(ViewIds.info_jobCTerms);
		infoBenefit = findViewById(ViewIds.info_jobCBenefit);
		infoDivision = findViewById(ViewIds.info_jobCDivision);
		infoGernotes = findViewById(ViewIds.info_jobCGernotes);
		infoApply = findViewById(ViewIds.info_jobCApply);
        infoAddress = findViewById(ViewIds.info_jobCEnquiry_address);
	    infoTel = findViewById(ViewIds.info_jobCEnquiry_tel);
        infoClose = findViewById(ViewIds.info_jobCEnquiry_close);
        infoNews = findViewById(ViewIds.info_jobCEnquiry_news);
        infoEnquiryApp = findViewById(ViewIds.info_jobCEnquiry_app);
        infoAttachFile = findViewById(ViewIds.info_jobCEnquiry_attachfile);
        infoDeptUrl = findViewById(ViewIds.info_jobCEnquiry_depturl);
        infoAdvertise = findViewById(ViewIds.info_jobCEnquiry_advertise);

		detailTitle = findViewById(ViewIds.jobC_details_title);
		detailDepartment = findViewById(ViewIds.jobC_details_departmentName);
        detailPay = findViewById(ViewIds.jobC_details_dollar);
        detailClosing = findViewById(ViewIds.jobC_details_closing_date);
        detailCivil = findViewById(ViewIds.jobC_details_civil);

		itemTitle = findViewById(ViewIds.jobCTitle);
        itemDepart = findViewById(ViewIds.jobCDepart);
        itemSalary = findViewById(ViewIds.jobCSalary);
        itemEntry = findViewById(ViewIds.jobCEntry);
        itemNote = findViewById(ViewIds.jobCNote);
	    itemDuties = findViewById(ViewIds.jobCDuties);
        itemTerms = findViewById(ViewIds.jobCTerms);
	    itemBenefit = findViewById(ViewIds.jobCBenefit);
        itemDivision = findViewById(ViewIds.jobCDivision);
	    itemGernotes = findViewById(ViewIds.jobCGernotes);
	    itemApply = findViewById(ViewIds.jobCApply);
	    itemAddress = findViewById(ViewIds.jobCEnquiry_address);
        itemTel = findViewById(ViewIds.jobCEnquiry_tel);
        itemClose = findViewById(ViewIds.jobCEnquiry_close);
        itemNews = findViewById(ViewIds.jobCEnquiry_news);
        itemEnquiryApp = findViewById(ViewIds.jobCEnquiry_app);
        itemAttachFile = findViewById(ViewIds.jobCEnquiry_attachfile);
        itemDeptUrl = findViewById(ViewIds.jobCEnquiry_depturl);
        itemAdvertise = findViewById(ViewIds.jobCEnquiry_advertise);
 
        // Starts in the bookmarked look, since this screen shows clipped jobs; unclipping is done
        // only through the dialog.
        bookmarkIcon.setImageResource(DrawableRes.btn_bookmark_on);
        bookmarkIcon.setSelected(true);
        bookmarkIcon.setContentDescription(getString(StringResourceIds.bookmark));
        upButton = findViewById(ViewIds.jobC_details_up);
	    downButton = findViewById(ViewIds.jobC_details_down);
	    
		shareTitle = getString(StringResourceIds.share_text);
		jobIdLabel = getResources().getString(StringResourceIds.info_job_id);
		titleLabel = getResources().getString(StringResourceIds.info_job_title);
		departLabel = getResources().getString(StringResourceIds.info_job_depart);
		salaryLabel = getResources().getString(StringResourceIds.info_job_salary);
		entryLabel = getResources().getString(StringResourceIds.info_job_entry);
		noteLabel = getResources().getString(StringResourceIds.info_job_note);
		dutiesLabel = getResources().getString(StringResourceIds.info_job_duties);
		termsLabel = getResources().getString(StringResourceIds.info_job_terms);
		gernotesLabel = getResources().getString(StringResourceIds.info_job_gernotes);
		applyLabel = getResources().getString(StringResourceIds.info_job_apply);
		addressLabel = getResources().getString(StringResourceIds.info_job_enquiry_address);
		telLabel = getResources().getString(StringResourceIds.info_job_enquiry_tel);
		closeLabel = getResources().getString(StringResourceIds.info_job_enquiry_close);
		newsLabel = getResources().getString(StringResourceIds.info_job_enquiry_news);
		advertiseLabel = getResources().getString(StringResourceIds.info_job_enquiry_advertising);
        
        // The views must be found before this call; refreshDetails applies the sizes again.
        applyTextSizes();
		 
		// Opened here because refreshDetails queries the database right away, and removal and
		// pruning write through the same handle.
		database = dbHelper.getReadableDatabase();

		// Loads the job at clickedPosition and sets jobClipped for the check below.
		refreshDetails();
		
		// update button image
		
		if (jobClipped)
		{
			// bookmarkState becomes 1 only when a clipped row was read.
			bookmarkIcon.setImageResource(DrawableRes.btn_bookmark_on);
	          bookmarkIcon.setSelected(true);
	          bookmarkIcon.setContentDescription(getString(StringResourceIds.bookmark));
	          bookmarkState = 1;
		}
	}

	/**
	 * Routes each tap by view id to navigation, sharing, calling, moving between jobs, changing
	 * text size or opening the attachment or link.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.jobC_details_search) {
			Intent searchIntent = new Intent();
			// The search screen is started without clearing the task, unlike the vacancies and
			// settings screens below.
			searchIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Search"));
			startActivity(searchIntent);
			finish();
		} else if (v.getId() == ViewIds.jobC_details_vacancies) {
			Intent vacancy = new Intent();
			vacancy.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
			// NEW_TASK with CLEAR_TASK starts the screen in a fresh task, so back does not lead
			// back here.
			vacancy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vacancy);
			finish();
		} else if (v.getId() == ViewIds.jobC_details_setting) {
			Intent setting = new Intent();
			setting.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
			setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(setting);
			finish();
		} else if (v.getId() == ViewIds.jobC_details_back) {
			onBackPressed();
		} else if (v.getId() == ViewIds.jobC_details_bookmark) {
			// Tapping the bookmark only offers removal, since the job shown is already clipped.
			showRemoveDialog();
		} else if (v.getId() == ViewIds.jobC_details_share) {
	        
	        // Shares the job as plain text through any app that accepts ACTION_SEND.
	        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");

	        // Built from the fields of the last refresh; the telephone section uses telNumber from
	        // loadJobById.
	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
	        		titleLabel + "\n" + title
				+ "\n\n" + departLabel + "\n" + department
	        	+ "\n\n" + jobIdLabel + "\n" + labelText
	        	+ "\n\n" + salaryLabel + "\n" + payText
	            + "\n\n" + salaryLabel + "\n" + salaryText
	            + "\n\n" + entryLabel + "\n" + entryText
	            + "\n\n" + noteLabel + "\n" + noteText
	            + "\n\n" + dutiesLabel + "\n" + dutiesText
	            + "\n\n" + termsLabel + "\n" + termsText
	            + "\n\n" + gernotesLabel + "\n" + gernotesText
	            + "\n\n" + applyLabel + "\n" + applyText
	            + "\n\n" + addressLabel + "\n" + addressText
	            + "\n\n" + telLabel + "\n" + telNumber
	            + "\n\n" + closeLabel + "\n" + closingText
	            + "\n\n" + newsLabel + "\n" + newsText
	            + "\n\n" + advertiseLabel + "\n" + advertiseText);

	        // The chooser lets the user pick the receiving app each time, titled with shareTitle.
	        startActivity(Intent.createChooser(shareIntent, shareTitle));
		    
	    } else if (v.getId() == ViewIds.jobC_detail_tel) {
	    	// No call is offered when the job has no telephone text.
	    	if (telNumber != null && !telNumber.equals("")) {
                // Without CALL_PHONE the permission is requested and the dialog opens later from
                // onRequestPermissionsResult if granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                	requestCallPermission();
                }  else {
                	showPhoneDialog();
                }
	    	}
	    	
	    } else if (v.getId() == ViewIds.jobC_details_up) {	
			// Steps back one job; refreshDetails clamps the position, so going below zero is
			// pulled back to 0.
			clickedPosition--;
			refreshDetails();
			 		
        } else if (v.getId() == ViewIds.jobC_details_down) {
        	// Steps forward one job; refreshDetails clamps the position to jobCount - 1.
        	clickedPosition++;
			refreshDetails();
        	
	     } else if (v.getId() == ViewIds.jobC_details_fonts) {
		        String fontSizeString = "";
		        
		        // Cycles the size large, small, medium, large: 1 goes to 2, 2 goes to 0, and any
		        // other value goes to 1, each passed to saveFontSize.
		        if (Vacancies.fontSize == 1) {			// large
		        	Vacancies.fontSize = 2;
                    fontSizeString = getString(StringResourceIds.font_size_small_announcement);
			        saveFontSize(Vacancies.fontSize);
		        } else if (Vacancies.fontSize == 2) {	    // small		        	
		        	Vacancies.fontSize = 0;
                    fontSizeString = getString(StringResourceIds.font_size_medium_announcement);
			        saveFontSize(Vacancies.fontSize);
		        } else {
		        	Vacancies.fontSize = 1;				// medium
                    fontSizeString = getString(StringResourceIds.font_size_large_announcement);
			        saveFontSize(Vacancies.fontSize);
		        }
		        
                if (!fontSizeString.isEmpty()) {
                	// The new size is announced through accessibility services from the content
                	// root view, when that view exists.
                	View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

                	if (rootView != null) {
                		rootView.announceForAccessibility(fontSizeString);
        				}
                }
                
		        // Re-applies the sizes at once so the change shows without reloading the job.
		        applyTextSizes();
	        
	         } else if (v.getId() == ViewIds.jobCEnquiry_attachlayout) {	// view attach
	        	
	        	// Taps do nothing when the attachment name is blank or the literal "null",
	        	// matching the rule that hides the row.
	        	if (!attachment.trim().equals("null") && !attachment.trim().equals("")) {

				    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				    viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
				    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    
				    // attachment is a file name under the CSB folder in AppUtils.getStorageDir().
				    File file = new File(AppUtils.getStorageDir() + "/CSB/" + attachment);
				
				    // FileProvider turns the file into a content URI under the package name plus
				    // ".provider", so the viewing app gets read access through the grant flags.
				    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
		
				    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    viewIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    
				    if (uri.toString().contains(".doc") || uri.toString().contains(".docx")) {
				        // Word document
				        viewIntent.setDataAndType(uri, "application/msword");
				    } else if (uri.toString().contains(".pdf")) {
				        // PDF file
				        viewIntent.setDataAndType(uri, "application/pdf");
				    } else if (uri.toString().contains(".ppt") || uri.toString().contains(".pptx")) {
				        // Powerpoint file
				        viewIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
				    } else if (uri.toString().contains(".xls") || uri.toString().contains(".xlsx")) {
				        // Excel file
				        viewIntent.setDataAndType(uri, "application/vnd.ms-excel");
				    } else {
				        viewIntent.setDataAndType(uri, "*/*");
				    }

			        startActivity(viewIntent);
	        	}
	        } else if (v.getId() == ViewIds.jobCEnquiry_depturlayout) {	// view url
		        // Opens the department link in a viewer; the row is hidden when the link is blank
		        // or "null".
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deptUrl)));
	        }

	    }
	    	
	/**
	 * Closes the database opened in onCreate once the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (database != null) {
			database.close();
		}
	}
}
