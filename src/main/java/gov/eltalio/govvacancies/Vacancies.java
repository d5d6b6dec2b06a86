/*
 * Shows the locally stored job vacancies in a pull-to-refresh list, filtered by one of four folder
 * tabs ("all", "civil", "non", "va") and sorted by department, title, salary or closing date, in
 * one of three languages and three font sizes. onCreate opens the clipped-jobs database, drops
 * expired rows, reads the setup row, applies the locale and builds the saved-search queries, in
 * that order, before inflating the layout. Each tab handler then runs a loader that queries the
 * current language's table, turns every row into a map and installs a fresh SimpleAdapter. Most
 * settings are static fields shared across calls and instances. A pull to refresh disables
 * navigation, downloads and unzips new JSON in a JobsDownloadTask, imports it, and reloads the
 * current tab.
 */
package gov.eltalio.govvacancies;

import Utils.DownloadHTTPS;
import Utils.PullToRefreshListView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.readystatesoftware.viewbadger.BadgeView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.JsonCache;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

/**
 * State is split between static fields, which survive across instances of this activity and are
 * read by the download task through the accessors below, and per-instance views and labels filled
 * in onCreate.
 */
public class Vacancies extends Activity {
	/**
	 * Query behind the va tab, with no ORDER BY. buildClippedQuery sets it, or buildQueries does
	 * when no saved-search match was found. loadVaJobs appends its own ORDER BY clause, so this
	 * text must not already contain one.
	 */
	public static String listQuery;
	/**
	 * Sort key: "Department", "JobTitle", "Salary" or "Closing Date". Any other value takes the
	 * loaders' fallback branches. applyDefaults sets "Department" when the key is empty, and every
	 * refresh resets it to that.
	 */
	public static String sortBy;
	/**
	 * Number of rows the last loader put into the list. updateNoJobText shows the empty-list text
	 * when it is 0.
	 */
	public static int itemCount;
	/**
	 * False while a refresh download runs. Until it is true again, every tab, sort, font and
	 * navigation click and every list item tap is ignored.
	 */
	private static boolean navEnabled;
	/**
	 * Set when the downloaded zip was unpacked. onPostExecute imports the JSON only when it is
	 * set, then clears it.
	 */
	private static boolean extracted;
	/**
	 * Whether the last refresh counts as a successful download. When it is false, onPostExecute
	 * shows an error toast.
	 */
	private static boolean downloaded;
	/**
	 * Text read from the redirect file during a refresh, reduced either to an https URL or to a
	 * marker string. It is empty until one is read.
	 */
	private static String redirectUrl;
	/**
	 * Argument arrays for clippedQueryMain, clippedQueryTc and clippedQuerySc, in placeholder
	 * order, built by buildQueries.
	 */
	public static String[] clippedArgsMain;
	public static String[] clippedArgsTc;
	public static String[] clippedArgsSc;
	/**
	 * Arguments for listQuery. When buildClippedQuery builds it, this is "3" followed by one job
	 * id per remaining placeholder.
	 */
	public static String[] listArgs;
	/**
	 * Only ascSortCode (2) gives ascending order. noSortCode (-1) is the start value, and the sort
	 * dialog stores 1 for descending, so both of those sort DESC in every loader.
	 */
	public static int ascSortCode = 2, noSortCode = -1, sortDirection = noSortCode;
	/**
	 * Current tab: "all", "civil", "non" or "va". applyCurrentFilter and reloadCurrentList
	 * dispatch on it.
	 */
	public static String filterType;
	/**
	 * Row layout selector: 1 large, 2 small, anything else the default layout. toggleFontSize
	 * cycles it and saves it to the setup row.
	 */
	public static int fontSize;
	/**
	 * Language code from the setup row. "tc" and "sc" pick the clippedJobs_tc and clippedJobs_sc
	 * tables and their prefixed columns; anything else uses clippedJobs.
	 */
	public static String language;
	public static String setupExtra;
	public static String folderColour;
	/**
	 * Index of the tapped row within the data, i.e. its list position minus the pull-to-refresh
	 * header.
	 */
	public static int selectedIndex;
	/**
	 * Saved-search queries over the three language tables. Each selects rows with clip status "3"
	 * that are still open today and match the user's filters.
	 */
	public static String clippedQueryMain;
	public static String clippedQueryTc;
	public static String clippedQuerySc;

	public String perMonthLabel;
	public String perDayLabel;
	public String perHourLabel;
	/**
	 * Label and clickable container for each of the four folder tabs. Each select method restyles
	 * all eight together, so exactly one tab shows the selected look.
	 */
	public TextView allText;
	public LinearLayout allLayout;
	public TextView civilText;
	public LinearLayout civilLayout;
	public TextView nonCivilText;
	public LinearLayout nonCivilLayout;
	public TextView vaText;
	public LinearLayout vaLayout;
	/**
	 * Saved-search filters read from the setup row by loadSetup and turned into SQL clauses by
	 * buildQueries.
	 */
	public String titleKeyword, jobType, department, fromDate, toDate, minSalary, maxSalary, academicFilter, jobNature, vaFlag, currency;
	public String android_id;
	public String userAgent;
	/**
	 * Copy of vaFlag. "on" enables the va tab and the badge; "off" or null makes the va tab open
	 * the setup dialog instead.
	 */
	public String alertsEnabled;
	public String payPeriod;
	/**
	 * Adapter installed by the last loader. onResume calls notifyDataSetChanged on it.
	 */
	public SimpleAdapter adapter;
	public String savedJobType;
	public PullToRefreshListView listView;
	public String savedTitle;
	public String[] academicCodes;
	public String feedJson;
	/**
	 * Set to "Have" when checkHasClipped found a saved-search match in any language table, and to
	 * empty otherwise.
	 */
	public String hasClipped;
	public String selectedItem;
	public TextView noJob;
	public ImageView fontChange;
	public String hkdLabel;
	public String usdLabel;
	public String cnyLabel;
	public String eurLabel;
	/**
	 * Opened in onCreate and closed in onDestroy. Every query in this class runs on it, on the
	 * calling thread.
	 */
	public SQLiteDatabase database;
	/**
	 * Today as yyyy-MM-dd text, fixed when the activity is created. Rows whose end date is before
	 * it are deleted, and every list query binds it as the lower bound of the end date.
	 */
	public String todayDate;
	/**
	 * 1 once onCreate has added the alert badge. onPostExecute adds a badge only while this is 0.
	 */
	public int badgeShown;
	/**
	 * View, job id and data map of the last tapped row. onResume uses them to refresh that row's
	 * clip icon.
	 */
	public View selectedView;
	public String selectedJobId;
	public HashMap<String, Object> selectedRow;
	public ImageView sort;
	public String language_exitTitle, language_exitMessage, language_okay, language_cancel;
	public String civilServiceFlag;
	public String closingLabel;
	public String civilLabel;
	public String nonCivilLabel;
	public String idLabel;
	public File storageDir = AppUtils.getStorageDir();
	public String clippedDbName = "clippedSQL";
	public String clippedTableName = "clippedJobs";
	/**
	 * Created at construction with this activity as its context; the database itself is opened
	 * only in onCreate.
	 */
	public ClippedJobsDbHelper dbHelper = new ClippedJobsDbHelper(this, clippedDbName);
	public boolean loadingFlag = false;
	public boolean jobClipped = false;
	public String clipStatusDefault = "1";
	/**
	 * Clip status value that shows the bookmark icon. Status "3" marks the saved-search matches,
	 * which show the alert icon instead.
	 */
	public String clipStatusClipped = "2";
	/**
	 * Values of db_iscs: "Y" for civil service rows and "N" for the others. The all and va loaders
	 * treat any value other than "N" as civil.
	 */
	public String yesFlag = "Y";
	public String noFlag = "N";
	public boolean initialized = true;
	public int selectedPosition = -1;
	/**
	 * Set by a row tap, so that the next onResume only notifies the current adapter instead of
	 * reloading the tab.
	 */
	public boolean returnedFromDetail = false;

	public static boolean isNavEnabled() {
		return navEnabled;
	}

	public static void setNavEnabled(boolean nav) {
		navEnabled = nav;
	}

	public static String getRedirectUrl() {
		return redirectUrl;
	}

	public static boolean isExtracted() {
		return extracted;
	}

	public static boolean isDownloaded() {
		return downloaded;
	}

	public static void setRedirectUrl(String redirectUrl_new) {
		redirectUrl = redirectUrl_new;
	}

	public static void setExtracted(boolean value) {
		extracted = value;
	}

	public static void setDownloaded(boolean value) {
		downloaded = value;
	}

	/**
	 * Removes rows whose end date is before todayDate from each language table, each of which has
	 * its own end-date column. It runs at creation and after every refresh, matching the loaders'
	 * "end date >= today" filter.
	 */
	private void deleteExpiredClips() {
		database.execSQL("DELETE FROM clippedJobs WHERE db_enddate <?", new String[]{todayDate});
		database.execSQL("DELETE FROM clippedJobs_tc WHERE db_tenddate <?", new String[]{todayDate});
		database.execSQL("DELETE FROM clippedJobs_sc WHERE db_senddate <?", new String[]{todayDate});
	}

	/**
	 * Fills sortBy, filterType and language when they are null or empty. onCreate calls it after
	 * loadSetup and buildQueries, so those two still see the raw stored language.
	 */
	public static void applyDefaults() {
		if (sortBy == null || sortBy.equals("")) {
			sortBy = "Department";
		}
		if (filterType == null || filterType.equals("")) {
			filterType = "all";
		}
		if (language == null || language.equals("")) {
			language = "en";
		}
	}

	/**
	 * Formats an amount with thousands separators and two decimals, prefixed by the currency label
	 * and symbol; unknown currencies fall back to the HKD label with "$". For "12345", "USD" and
	 * suffix S in English the result is usdLabel + " $12,345.00 " + S; in tc or sc it is usdLabel
	 * + S + " $12,345.00". A non-numeric amount makes Double.valueOf throw NumberFormatException
	 * to the loader.
	 */
	public String formatPay(final String currency, final String amount, final String suffix) {
		// The pattern always prints two decimals and needs no digit before the point, so 0.5
		// prints as ".50".
		DecimalFormat formatter = new DecimalFormat("#,###,###.00");
		double numericAmount = Double.valueOf(amount);
		String formattedAmount = formatter.format(numericAmount);
		if (!language.equals("tc") && !language.equals("sc")) {
			if (currency.equals("USD")) {
				return usdLabel + " $" + formattedAmount + " " + suffix;
			} else if (currency.equals("CNY")) {
				return cnyLabel + " ¥" + formattedAmount + " " + suffix;
			} else if (currency.equals("EUR")) {
				return eurLabel + " €" + formattedAmount + " " + suffix;
			} else {
				return hkdLabel + " $" + formattedAmount + " " + suffix;
			}
		} else {
			// Chinese layouts put the pay period before the amount
			if (currency.equals("USD")) {
				return usdLabel + suffix + " $" + formattedAmount;
			} else if (currency.equals("CNY")) {
				return cnyLabel + suffix + " ¥" + formattedAmount;
			} else if (currency.equals("EUR")) {
				return eurLabel + suffix + " €" + formattedAmount;
			} else {
				return hkdLabel + suffix + " $" + formattedAmount;
			}
		}
	}

	/**
	 * Reads itemCount, so it must run after the loader for the current tab.
	 */
	public final void updateNoJobText() {
		if (itemCount == 0) {
			noJob.setVisibility(View.VISIBLE);
		} else {
			noJob.setVisibility(View.GONE);
		}
	}

	/**
	 * Reruns the handler for filterType and then refreshes the empty-list text. For "va" with
	 * alerts "off", it opens the setup dialog and leaves the list as it is. Font changes, onResume
	 * and the end of a refresh all call it.
	 */
	public final void applyCurrentFilter() {
		if (filterType.equals("civil")) {
			civilSelect();
			updateNoJobText();
		} else if (filterType.equals("non")) {
			nonCivilSelect();
			updateNoJobText();
		} else if (filterType.equals("va") && alertsEnabled.equals("on")) {
			vaSelect();
			updateNoJobText();
		} else if (filterType.equals("va") && alertsEnabled.equals("off")) {
			showAlertSetupDialog();
		} else if (filterType == null || filterType.equals("all")) {
			allSelect();
			updateNoJobText();
		}
	}

	/**
	 * Recomputes hasClipped, marks civil as the current tab, reloads the list and restyles the
	 * four tabs so only civil has its "on" background, black text and "selected" description. Any
	 * exception from the load is swallowed, so the tabs are restyled even when the list could not
	 * be rebuilt.
	 */
	public final void civilSelect() {
		checkHasClipped();
		filterType = "civil";
		folderColour = "red";
		// Refreshes feedJson from the JSON cache; the rows themselves come from the database.
		feedJson = JsonCache.readJson();

		try {
			loadCivilJobs();
		} catch (Exception e) {
		}

		allText.setTextColor(getResources().getColor(ColorRes.folder_color));
		civilText.setTextColor(getResources().getColor(ColorRes.black));
		nonCivilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		vaText.setTextColor(getResources().getColor(ColorRes.folder_color));

		allText.setBackgroundResource(DrawableRes.folder_all);
		allText.setSelected(false);
		allLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		civilText.setBackgroundResource(DrawableRes.folder_civilservice_on);
		civilText.setSelected(true);
		civilLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));

		nonCivilText.setBackgroundResource(DrawableRes.folder_noncivil);
		nonCivilText.setSelected(false);
		nonCivilLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		vaText.setBackgroundResource(DrawableRes.folder_va);
		vaText.setSelected(false);
		vaLayout.setContentDescription(getString(StringResourceIds.vacancies_alerts) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
	}

	/**
	 * Lists today's open civil service rows (db_iscs "Y") from the current language's table,
	 * ordered by sortBy, and installs them in a new adapter. It returns their job ids in display
	 * order. For tc and sc the department sort joins on db_jobid to the English table and orders
	 * by its department, so every language shows the same order.
	 */
	public String[] loadCivilJobs() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String order = "DESC";
		// Any sortDirection other than ascSortCode keeps DESC.
		if (sortDirection != noSortCode && sortDirection == ascSortCode) {
			order = "ASC";
		}
		Cursor cursor;

		if (sortBy.equals("JobTitle")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY  db_tjobname", new String[]{yesFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_sjobname", new String[]{yesFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{yesFlag, todayDate});
			}
		} else if (sortBy.equals("Department")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
			}
		} else if (sortBy.equals("Salary")) {
			if (language.equals("tc")) {
				// Salary order compares hourly, then daily, then monthly minimum pay, all in the
				// same direction.
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{yesFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{yesFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{yesFlag, todayDate});
			}
		} else if (sortBy.equals("Closing Date")) {
			if (language.equals("tc")) {
				// Rows that close on the same date stay in job id order.
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tenddate " + order + ", db_jobid", new String[]{yesFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_senddate " + order + ", db_jobid", new String[]{yesFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_enddate " + order + ", db_jobid", new String[]{yesFlag, todayDate});
			}
		} else {
			// An unknown sortBy falls back to department order. For sc this branch orders by the
			// sc table's own department column rather than by the joined English one.
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_sdepartment", new String[]{yesFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{yesFlag, todayDate});
			}
		}

		// Sized from the cursor count, so it holds one id per listed row, in display order.
		String[] jobID = new String[cursor.getCount()];
		itemCount = 0;
		int row = cursor.getCount();

		if (row != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < row; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();

				// Columns are read by index, so this code depends on the column layout shared by
				// the language tables: 0 job id, 1 clip status, 2 department, 3 title, 13 end
				// date, 17 to 19 monthly, daily and hourly pay, 20 to 22 their currencies, 23 the
				// db_iscs flag.
				String jobId = cursor.getString(0);
				String clipStatus = cursor.getString(1);
				String departmentName = cursor.getString(2);
				String jobTitle = cursor.getString(3);
				String monthPay = cursor.getString(17);
				String dayPay = cursor.getString(18);
				String hourPay = cursor.getString(19);
				String monthCcy = cursor.getString(20);
				String dayCcy = cursor.getString(21);
				String hourCcy = cursor.getString(22);
				String civilFlag = cursor.getString(23);
				String endDate = cursor.getString(13);

				jobID[i] = jobId;
				item.put("jobid", jobId);
				civilServiceFlag = civilFlag;
				// Status "3" shows the alert icon and status "2" the bookmark. Any other status
				// leaves "pic" unset, so the row shows no icon.
				if (clipStatus.equals("3")) {
					item.put("pic", DrawableRes.alert_big);
				}
				if (clipStatus.equals(clipStatusClipped)) {
					item.put("pic", DrawableRes.btn_bookmark_on);
				}

				item.put("department", departmentName);
				// Titles may contain HTML markup, which Html.fromHtml renders into styled text.
				item.put("job_title", Html.fromHtml(jobTitle));

				item.put("civil", idLabel + " " + jobId + " " + civilLabel);
				item.put("label", DrawableRes.label_red);

				// Shows the first of monthly, daily or hourly pay whose amount and currency are
				// both present, where the literal text "null" also counts as absent. If none is
				// present, the row has no "dollar" entry and that view stays empty.
				if (monthCcy != null && !monthCcy.equals("null") && monthPay != null && !monthPay.equals("null")) {
					item.put("dollar", formatPay(monthCcy, monthPay, perMonthLabel));
				} else if (dayCcy != null && !dayCcy.equals("null") && dayPay != null && !dayPay.equals("null")) {
					item.put("dollar", formatPay(dayCcy, dayPay, perDayLabel));
				} else if (hourCcy != null && !hourCcy.equals("null") && hourPay != null && !hourPay.equals("null")) {
					item.put("dollar", formatPay(hourCcy, hourPay, perHourLabel));
				}

				// A closing year of 2099 marks a vacancy that accepts applications until further notice
				if (!endDate.substring(0, 4).equals("2099")) {
					// Other dates go to AppUtils.formatDate with the pattern dd/MM/yyyy HH:mm:ss.
					// The year test takes the first four characters, so endDate needs at least
					// four.
					String closingDate = AppUtils.formatDate(endDate, "dd/MM/yyyy HH:mm:ss");
					item.put("closing_date", closingLabel + " " + closingDate);
				} else
					item.put("closing_date", getString(StringResourceIds.accept_all));

				list.add(item);
				itemCount += 1;
				cursor.moveToNext();
			}
		}
		cursor.close();

		// fontSize picks one of three row layouts with matching view ids. SimpleAdapter binds the
		// keys in from-array order, so the binder sees "label" before "pic" in every row.
		if (fontSize == 1) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_large, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_large_img, ViewIds.list_vacancies_large_pic, ViewIds.list_vacancies_large_departmentName, ViewIds.list_vacancies_large_title, ViewIds.list_vacancies_large_civil, ViewIds.list_vacancies_large_dollar, ViewIds.list_vacancies_large_closing_date});
		} else if (fontSize == 2) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_small, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_small_img, ViewIds.list_vacancies_small_pic, ViewIds.list_vacancies_small_departmentName, ViewIds.list_vacancies_small_title, ViewIds.list_vacancies_small_civil, ViewIds.list_vacancies_small_dollar, ViewIds.list_vacancies_small_closing_date});
		} else {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_img, ViewIds.list_vacancies_pic, ViewIds.list_vacancies_departmentName, ViewIds.list_vacancies_title, ViewIds.list_vacancies_civil, ViewIds.list_vacancies_dollar, ViewIds.list_vacancies_closing_date});
		}
		// Each adapter gets a new binder, so that binder's cached row roots start empty.
		adapter.setViewBinder(new VacancyRowBinder());
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);

		return jobID;
	}

	/**
	 * Reloads the list for filterType without restyling the tabs, running checkHasClipped or
	 * updating the empty-list text; the sort dialog uses it. The three fontSize branches make the
	 * same calls, because each loader reads fontSize itself to pick its layout.
	 */
	public void reloadCurrentList() {
		if (fontSize == 1) {
			if (filterType.equals("civil")) {
				loadCivilJobs();
			} else if (filterType.equals("non")) {
				loadNonCivilJobs();
			} else if (filterType.equals("va")) {
				loadVaJobs();
			} else if (filterType == null || filterType.equals("all")) {
				loadAllJobs();
			}
		} else if (fontSize == 2) {
			if (filterType.equals("civil")) {
				loadCivilJobs();
			} else if (filterType.equals("non")) {
				loadNonCivilJobs();
			} else if (filterType.equals("va")) {
				loadVaJobs();
			} else if (filterType == null || filterType.equals("all")) {
				loadAllJobs();
			}
		} else {
			if (filterType.equals("civil")) {
				loadCivilJobs();
			} else if (filterType.equals("non")) {
				loadNonCivilJobs();
			} else if (filterType.equals("va")) {
				loadVaJobs();
			} else if (filterType == null || filterType.equals("all")) {
				loadAllJobs();
			}
		}
	}

	/**
	 * Asks before leaving. OK finishes the activity; Cancel only closes the dialog.
	 */
	public void showExitDialog() {

		language_exitTitle = getString(StringResourceIds.exit_title);
		language_exitMessage = getString(StringResourceIds.exit_message);
		language_okay = getString(StringResourceIds.pop_ok);
		language_cancel = getString(StringResourceIds.pop_cancel);

		ContextThemeWrapper ctw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle(language_exitTitle);
		builder.setMessage(language_exitMessage);

		builder.setPositiveButton(language_okay, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNeutralButton(language_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();
	}

	/**
	 * Cycles fontSize from 1 to 2 to 0 and back to 1, saves it to the setup row, announces the new
	 * size to accessibility services and reloads the current tab so rows use the matching layout.
	 * For example, from 0 it becomes 1 and the large-size announcement is spoken.
	 */
	public void toggleFontSize() {
		String text = "";
		if (fontSize == 1) {
			fontSize = 2;
			text = getString(StringResourceIds.font_size_small_announcement);
			saveFontSize(fontSize);
		} else if (fontSize == 2) {
			fontSize = 0;
			text = getString(StringResourceIds.font_size_medium_announcement);
			saveFontSize(fontSize);
		} else {
			fontSize = 1;
			text = getString(StringResourceIds.font_size_large_announcement);
			saveFontSize(fontSize);
		}
		if (!text.isEmpty()) {
			View parentLayout = getWindow().getDecorView().findViewById(android.R.id.content);
			if (parentLayout != null) {
				parentLayout.announceForAccessibility(text);
			}
		}

		applyCurrentFilter();
	}

	/**
	 * Reads the setup row with id "1" into language, fontSize and the saved-search filters. It
	 * copies vaFlag, jobType and titleKeyword into alertsEnabled, savedJobType and savedTitle.
	 * With no such row every field keeps its previous value, and a non-numeric font column throws
	 * NumberFormatException out of onCreate.
	 */
	public final void loadSetup() {
		Cursor cursor = database.rawQuery("SELECT * FROM setup WHERE db_setup_id =?", new String[]{"1"});
		int rows = cursor.getCount();
		if (rows != 0) {
			cursor.moveToFirst();

			// The loop runs once per matching row, so if several rows share the id, the last one's
			// values stay.
			for (int i = 0; i < rows; i++) {

				language = cursor.getString(1);
				fontSize = Integer.valueOf(cursor.getString(2));
				titleKeyword = cursor.getString(5);
				jobType = cursor.getString(6);
				department = cursor.getString(7);
				fromDate = cursor.getString(8);
				toDate = cursor.getString(9);
				minSalary = cursor.getString(10);
				maxSalary = cursor.getString(11);
				payPeriod = cursor.getString(12);
				academicFilter = cursor.getString(13);
				jobNature = cursor.getString(14);

				vaFlag = cursor.getString(15);
				currency = cursor.getString(16);
				setupExtra = cursor.getString(17);

				alertsEnabled = vaFlag;
				savedJobType = jobType;
				savedTitle = titleKeyword;
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	/**
	 * Attaches a new badge, with white text and the alert icon as background, to the va tab label.
	 * Each call creates another BadgeView, which is why callers track badgeShown.
	 */
	public final void showAlertBadge() {
		BadgeView badge = new BadgeView(this, vaText);
		badge.setTextColor(Color.WHITE);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.label_size));
		badge.setBackgroundResource(DrawableRes.alert_icon);
		badge.setBadgePosition(2);
		badge.show();
	}

	/**
	 * Runs the three saved-search queries and sets hasClipped to "Have" when any of them returns a
	 * row, or to empty otherwise. buildQueries must have run first, because the queries and
	 * arguments come from the static clipped fields.
	 */
	public void checkHasClipped() {
		hasClipped = "";
		Cursor cursorMain = database.rawQuery(clippedQueryMain, clippedArgsMain);

		if (cursorMain.getCount() != 0) {
			hasClipped = "Have";
		}

		cursorMain.close();

		Cursor cursorTc = database.rawQuery(clippedQueryTc, clippedArgsTc);

		if (cursorTc.getCount() != 0) {
			hasClipped = "Have";
		}

		cursorTc.close();

		Cursor cursorSc = database.rawQuery(clippedQuerySc, clippedArgsSc);

		if (cursorSc.getCount() != 0) {
			hasClipped = "Have";
		}

		cursorSc.close();
	}

	/**
	 * Offers four sorts: salary ascending, salary, closing date, and closing date descending.
	 * Items 0 and 1 set sortBy to "Salary", and items 2 and 3 to "Closing Date". Items 0 and 2
	 * store ascSortCode and the others store 1, which the loaders treat as descending. The list is
	 * then reloaded without restyling the tabs.
	 */
	public void showSortDialog() {
		String salaryLabel = getString(StringResourceIds.sorting_salary);
		String closingLabelText = getString(StringResourceIds.sorting_closing);
		CharSequence[] sortOptions = new CharSequence[]{getString(StringResourceIds.sorting_salary_asc), salaryLabel, closingLabelText, getString(StringResourceIds.sorting_closing_desc)};

		ContextThemeWrapper ctw = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		final AlertDialog sortDialog;
		builder.setItems(sortOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
				case 1:
					sortBy = "Salary";
					sortDirection = (which == 0) ? ascSortCode : 1;
					reloadCurrentList();
					break;
				case 2:
				case 3:
					sortBy = "Closing Date";
					sortDirection = (which == 2) ? ascSortCode : 1;
					reloadCurrentList();
					break;
				default:
					reloadCurrentList();
					break;
				}
			}
		});

		sortDialog = builder.create();

		// Called before show, since window features must be requested before the dialog window is
		// set up.
		sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams layoutParams = sortDialog.getWindow().getAttributes();

		// Pins the dialog to the top right, 80 pixels down in portrait and 50 in landscape; any
		// other orientation keeps the default position.
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			layoutParams.x = 0;
			layoutParams.y = 80;
		} else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			layoutParams.x = 0;
			layoutParams.y = 50;
		}
		sortDialog.show();

		// Item views only exist after layout, so descriptions are set once the list has been posted
		sortDialog.getListView().post(new Runnable() {
			@Override
			public void run() {
				ViewCompat.setAccessibilityDelegate(sortDialog.getListView(), new AccessibilityDelegateCompat() {
					@Override
					public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
						super.onInitializeAccessibilityNodeInfo(host, info);
					}
				});
				// Descriptions are assigned by child index, which matches the item index only
				// while all four items are the visible children, starting from the top.
				for (int i = 0; i < sortDialog.getListView().getChildCount(); i++) {
					View view = sortDialog.getListView().getChildAt(i);
					if (view != null) {
						String contentDescription = "";
						switch (i) {
						case 0:
							contentDescription = getString(StringResourceIds.accessibility_sort_salary_asc);
							break;
						case 1:
							contentDescription = getString(StringResourceIds.accessibility_sort_salary_desc);
							break;
						case 2:
							contentDescription = getString(StringResourceIds.accessibility_sort_closing_asc);
							break;
						case 3:
							contentDescription = getString(StringResourceIds.accessibility_sort_closing_desc);
							break;
						}
						view.setContentDescription(contentDescription);
					}
				}
			}
		});
	}

	/**
	 * Same as loadCivilJobs, but for rows with db_iscs "N", labelled with nonCivilLabel and the
	 * blue label. Here the sc fallback order also uses the join to the English department.
	 */
	public String[] loadNonCivilJobs() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String order = "DESC";
		if (sortDirection != noSortCode && sortDirection == ascSortCode) {
			order = "ASC";
		}
		Cursor cursor;

		if (sortBy.equals("JobTitle")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tjobname", new String[]{noFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_sjobname", new String[]{noFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{noFlag, todayDate});
			}
		} else if (sortBy.equals("Department")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			}
		} else if (sortBy.equals("Salary")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{noFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{noFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + ", db_minpaym " + order, new String[]{noFlag, todayDate});
			}
		} else if (sortBy.equals("Closing Date")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_iscs=? AND db_tenddate >=? ORDER BY db_tenddate " + order + ", db_jobid", new String[]{noFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_iscs=? AND db_senddate >=? ORDER BY db_senddate " + order + ", db_jobid", new String[]{noFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_enddate " + order + ", db_jobid", new String[]{noFlag, todayDate});
			}
		} else {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_iscs=? AND clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_iscs=? AND clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_iscs=? AND db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{noFlag, todayDate});
			}
		}

		String[] jobID = new String[cursor.getCount()];
		itemCount = 0;
		int row = cursor.getCount();

		if (row != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < row; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();

				String jobId = cursor.getString(0);
				String clipStatus = cursor.getString(1);
				String departmentName = cursor.getString(2);
				String jobTitle = cursor.getString(3);
				String monthPay = cursor.getString(17);
				String dayPay = cursor.getString(18);
				String hourPay = cursor.getString(19);
				String monthCcy = cursor.getString(20);
				String dayCcy = cursor.getString(21);
				String hourCcy = cursor.getString(22);
				String civilFlag = cursor.getString(23);
				String endDate = cursor.getString(13);

				jobID[i] = jobId;
				item.put("jobid", jobId);
				civilServiceFlag = civilFlag;
				if (clipStatus.equals("3")) {
					item.put("pic", DrawableRes.alert_big);
				}
				if (clipStatus.equals(clipStatusClipped)) {
					item.put("pic", DrawableRes.btn_bookmark_on);
				}

				item.put("department", departmentName);
				item.put("job_title", Html.fromHtml(jobTitle));
				item.put("civil", idLabel + " " + jobId + " " + nonCivilLabel);
				item.put("label", DrawableRes.label_blue);

				if (monthCcy != null && !monthCcy.equals("null") && monthPay != null && !monthPay.equals("null")) {
					item.put("dollar", formatPay(monthCcy, monthPay, perMonthLabel));
				} else if (dayCcy != null && !dayCcy.equals("null") && dayPay != null && !dayPay.equals("null")) {
					item.put("dollar", formatPay(dayCcy, dayPay, perDayLabel));
				} else if (hourCcy != null && !hourCcy.equals("null") && hourPay != null && !hourPay.equals("null")) {
					item.put("dollar", formatPay(hourCcy, hourPay, perHourLabel));
				}

				if (!endDate.substring(0, 4).equals("2099")) {
					String closingDate = AppUtils.formatDate(endDate, "dd/MM/yyyy HH:mm:ss");
					item.put("closing_date", closingLabel + " " + closingDate);
				} else
					item.put("closing_date", getString(StringResourceIds.accept_all));

				list.add(item);
				itemCount += 1;
				cursor.moveToNext();
			}
		}
		cursor.close();

		if (fontSize == 1) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_large,
					new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
					new int[]{ViewIds.list_vacancies_large_img, ViewIds.list_vacancies_large_pic, ViewIds.list_vacancies_large_departmentName, ViewIds.list_vacancies_large_title, ViewIds.list_vacancies_large_civil, ViewIds.list_vacancies_large_dollar, ViewIds.list_vacancies_large_closing_date});
		} else if (fontSize == 2) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_small,
					new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
					new int[]{ViewIds.list_vacancies_small_img, ViewIds.list_vacancies_small_pic, ViewIds.list_vacancies_small_departmentName, ViewIds.list_vacancies_small_title, ViewIds.list_vacancies_small_civil, ViewIds.list_vacancies_small_dollar, ViewIds.list_vacancies_small_closing_date});
		} else {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies,
					new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"},
					new int[]{ViewIds.list_vacancies_img, ViewIds.list_vacancies_pic, ViewIds.list_vacancies_departmentName, ViewIds.list_vacancies_title, ViewIds.list_vacancies_civil, ViewIds.list_vacancies_dollar, ViewIds.list_vacancies_closing_date});
		}
		adapter.setViewBinder(new VacancyRowBinder());
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		return jobID;
	}

	/**
	 * Does for the non tab what civilSelect does for civil: loads non-civil rows and gives only
	 * this tab the selected look. Unlike civilSelect, it leaves feedJson as it is.
	 */
	public final void nonCivilSelect() {
		checkHasClipped();
		filterType = "non";
		folderColour = "blue";

		try {
			loadNonCivilJobs();
		} catch (Exception e) {
		}

		allText.setTextColor(getResources().getColor(ColorRes.folder_color));
		civilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		nonCivilText.setTextColor(getResources().getColor(ColorRes.black));
		vaText.setTextColor(getResources().getColor(ColorRes.folder_color));

		allText.setBackgroundResource(DrawableRes.folder_all);
		allText.setSelected(false);
		allLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		civilText.setBackgroundResource(DrawableRes.folder_civilservice);
		civilText.setSelected(false);
		civilLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		nonCivilText.setBackgroundResource(DrawableRes.folder_noncivil_on);
		nonCivilText.setSelected(true);
		nonCivilLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));

		vaText.setBackgroundResource(DrawableRes.folder_va);
		vaText.setSelected(false);
		vaLayout.setContentDescription(getString(StringResourceIds.vacancies_alerts) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
	}

	/**
	 * Writes the size into db_font of setup row 1, which loadSetup reads back on the next
	 * creation.
	 */
	public void saveFontSize(int value) {
		String val[] = new String[]{String.valueOf(value), "1"};
		database.execSQL("UPDATE setup SET db_font=? WHERE db_setup_id=?", val);
	}

	/**
	 * Sets both the default locale and the base context's resource configuration: Locale.TAIWAN
	 * for "tc", Locale.CHINA for "sc", and Locale.ENGLISH for "en" or null. Any other code changes
	 * nothing. It must run before resources are read, so that getString returns text for that
	 * locale.
	 */
	public void applyLanguageLocale() {
		if (language != null && !language.equals("en")) {
			if (language.equals("tc")) {
				Locale.setDefault(Locale.TAIWAN);
				Configuration configuration = new Configuration();
				configuration.locale = Locale.TAIWAN;
				getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
			} else if (language.equals("sc")) {
				Locale.setDefault(Locale.CHINA);
				Configuration configuration = new Configuration();
				configuration.locale = Locale.CHINA;
				getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
			}
		} else {
			Locale.setDefault(Locale.ENGLISH);
			Configuration configuration = new Configuration();
			configuration.locale = Locale.ENGLISH;
			getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
		}
	}

	/**
	 * Turns the saved-search filters into three parallel queries, one per language table, each
	 * with its own argument list in placeholder order. All three start from clip status "3" and an
	 * end date on or after today, then add one AND clause per filter that is set.
	 * buildClippedQuery then narrows the matches to job ids. listQuery falls back to the current
	 * language's query only when no id was found.
	 */
	public void buildQueries() {

		String allMarker = getString(StringResourceIds.All);
		StringBuffer sql = new StringBuffer();
		StringBuffer sqlTc = new StringBuffer();
		StringBuffer sqlSc = new StringBuffer();
		// Every filter adds the same clause and value count to all three builders, so each query's
		// placeholder count equals the size of its own argument list.
		ArrayList<Object> args = new ArrayList<Object>();
		ArrayList<Object> argsTc = new ArrayList<Object>();
		ArrayList<Object> argsSc = new ArrayList<Object>();
		int i = 0;

		// These two values fill the leading db_jobclip and end-date placeholders.
		args.add("3");
		args.add(todayDate);

		argsTc.add("3");
		argsTc.add(todayDate);

		argsSc.add("3");
		argsSc.add(todayDate);

		sql.append("select * from clippedJobs WHERE db_jobclip =? AND db_enddate >=?");
		sqlTc.append("select * from clippedJobs_tc WHERE db_jobclip =? AND db_tenddate >=?");
		sqlSc.append("select * from clippedJobs_sc WHERE db_jobclip =? AND db_senddate >=?");

		// savedTitle is the copy of titleKeyword made by loadSetup, so the check and the bound
		// value agree. A keyword of "clerk" binds "%clerk%", which is a substring match.
		if (savedTitle != null && !savedTitle.equals("")) {
			sqlTc.append(" AND db_tjobname LIKE ?");
			sqlSc.append(" AND db_sjobname LIKE ?");
			sql.append(" AND db_jobname LIKE ?");

			args.add("%" + titleKeyword + "%");
			argsTc.add("%" + titleKeyword + "%");
			argsSc.add("%" + titleKeyword + "%");
		}

		// A jobType that contains "all" means no filter. Otherwise db_iscs must contain the value:
		// "Y" binds "%Y%".
		if (jobType != null && !jobType.equals("") && !jobType.contains("all")) {
			sqlTc.append(" AND db_iscs LIKE ?");
			sqlSc.append(" AND db_iscs LIKE ?");
			sql.append(" AND db_iscs LIKE ?");

			args.add("%" + jobType + "%");
			argsTc.add("%" + jobType + "%");
			argsSc.add("%" + jobType + "%");

		}

		// allMarker holds the localized "All" text, and a department or job nature containing it means
		// no filter. The department is translated per language and matched as a prefix: "Dept"
		// binds "Dept%".
		if (department != null && !department.equals("") && !department.contains(allMarker)) {
			String enValue = AppUtils.getDepartmentEn(getBaseContext(), department);
			String tcValue = AppUtils.getDepartmentTc(getBaseContext(), department);
			String scValue = AppUtils.getDepartmentSc(getBaseContext(), department);
			sqlTc.append(" AND db_tdepartment LIKE ?");
			sqlSc.append(" AND db_sdepartment LIKE ?");
			sql.append(" AND db_department LIKE ?");
			args.add(enValue + "%");
			argsTc.add(tcValue + "%");
			argsSc.add(scValue + "%");
		}

		// The date range applies to db_expfrom in all three tables: with both bounds the filter is
		// >= and <=, and with only one bound it is just that side.
		if ((fromDate != null && !fromDate.equals(""))) {
			if ((toDate != null && !toDate.equals(""))) {
				sqlTc.append(" AND db_expfrom >=? AND db_expfrom <=?");
				sqlSc.append(" AND db_expfrom >=? AND db_expfrom <=?");
				sql.append(" AND db_expfrom >=? AND db_expfrom <=?");
				args.add(fromDate);
				args.add(toDate);

				argsTc.add(fromDate);
				argsTc.add(toDate);

				argsSc.add(fromDate);
				argsSc.add(toDate);
			} else {
				sqlTc.append(" AND db_expfrom >=?");
				sqlSc.append(" AND db_expfrom >=?");
				sql.append(" AND db_expfrom >=?");
				args.add(fromDate);

				argsTc.add(fromDate);

				argsSc.add(fromDate);

			}
		} else if ((toDate != null && !toDate.equals(""))) {
			sqlTc.append(" AND db_expfrom <=?");
			sqlSc.append(" AND db_expfrom <=?");
			sql.append(" AND db_expfrom <=?");

			args.add(toDate);

			argsTc.add(toDate);

			argsSc.add(toDate);
		}

		// A salary filter needs pay period, minimum and maximum all set. The period picks the
		// monthly, daily or hourly minimum-pay column, and when a currency is given, also the
		// matching currency column. Example: "perDay", "500", "800", "HKD" adds "db_minpayd
		// BETWEEN ? AND ? AND db_ccyd=?" bound to those three values.
		if ((payPeriod != null && !payPeriod.equals("")) && (minSalary != null && !minSalary.equals("")) && (maxSalary != null && !maxSalary.equals(""))) {
			if ((currency != null && !currency.equals(""))) {
				if (payPeriod.equals("perMonth")) {
					sqlTc.append(" AND db_minpaym BETWEEN ? AND ? AND db_ccym=?");
					sqlSc.append(" AND db_minpaym BETWEEN ? AND ? AND db_ccym=?");
					sql.append(" AND db_minpaym BETWEEN ? AND ? AND db_ccym=?");
				} else if (payPeriod.equals("perDay")) {
					sqlTc.append(" AND db_minpayd BETWEEN ? AND ? AND db_ccyd=?");
					sqlSc.append(" AND db_minpayd BETWEEN ? AND ? AND db_ccyd=?");
					sql.append(" AND db_minpayd BETWEEN ? AND ? AND db_ccyd=?");
				} else if (payPeriod.equals("perHour")) {
					sqlTc.append(" AND db_minpayh BETWEEN ? AND ? AND db_ccyh=?");
					sqlSc.append(" AND db_minpayh BETWEEN ? AND ? AND db_ccyh=?");
					sql.append(" AND db_minpayh BETWEEN ? AND ? AND db_ccyh=?");
				}

				args.add(minSalary);
				args.add(maxSalary);
				args.add(currency);

				argsTc.add(minSalary);
				argsTc.add(maxSalary);
				argsTc.add(currency);

				argsSc.add(minSalary);
				argsSc.add(maxSalary);
				argsSc.add(currency);
			} else {
				if (payPeriod.equals("perMonth")) {
					sqlTc.append(" AND db_minpaym BETWEEN ? AND ?");
					sqlSc.append(" AND db_minpaym BETWEEN ? AND ?");
					sql.append(" AND db_minpaym BETWEEN ? AND ?");
				} else if (payPeriod.equals("perDay")) {
					sqlTc.append(" AND db_minpayd BETWEEN ? AND ?");
					sqlSc.append(" AND db_minpayd BETWEEN ? AND ?");
					sql.append(" AND db_minpayd BETWEEN ? AND ?");
				} else if (payPeriod.equals("perHour")) {
					sqlTc.append(" AND db_minpayh BETWEEN ? AND ?");
					sqlSc.append(" AND db_minpayh BETWEEN ? AND ?");
					sql.append(" AND db_minpayh BETWEEN ? AND ?");
				}

				args.add(minSalary);
				args.add(maxSalary);

				argsTc.add(minSalary);
				argsTc.add(maxSalary);

				argsSc.add(minSalary);
				argsSc.add(maxSalary);
			}
		}

		// Comma-separated academic codes become one bracketed OR group per table. For example,
		// "a,b" adds " AND (db_academic LIKE ? OR db_academic LIKE ?)". Each code is translated
		// per language by AppUtils and bound as "%-value%".
		if (academicFilter != null && !academicFilter.equals("")) {
			academicCodes = null;
			if (academicFilter.contains(",")) {
				academicCodes = academicFilter.split(",");
				for (i = 0; i < academicCodes.length; i++) {
					if (i == 0) {
						sqlTc.append(" AND (db_tacademic LIKE ?");
						sqlSc.append(" AND (db_sacademic LIKE ?");
						sql.append(" AND (db_academic LIKE ?");

						String enValue = AppUtils.getAcademicEn(getBaseContext(), academicCodes[i].toString());
						String tcValue = AppUtils.getAcademicTc(getBaseContext(), academicCodes[i].toString());
						String scValue = AppUtils.getAcademicSc(getBaseContext(), academicCodes[i].toString());

						args.add("%-" + enValue + "%");
						argsTc.add("%-" + tcValue + "%");
						argsSc.add("%-" + scValue + "%");
					} else {
						sqlTc.append(" OR db_tacademic LIKE ?");
						sqlSc.append(" OR db_sacademic LIKE ?");
						sql.append(" OR db_academic LIKE ?");

						String enValue = AppUtils.getAcademicEn(getBaseContext(), academicCodes[i].toString());
						String tcValue = AppUtils.getAcademicTc(getBaseContext(), academicCodes[i].toString());
						String scValue = AppUtils.getAcademicSc(getBaseContext(), academicCodes[i].toString());

						args.add("%-" + enValue + "%");
						argsTc.add("%-" + tcValue + "%");
						argsSc.add("%-" + scValue + "%");
					}
				}
				sqlTc.append(")");
				sqlSc.append(")");
				sql.append(")");
			} else {
				sqlTc.append(" AND db_tacademic LIKE ?");
				sqlSc.append(" AND db_sacademic LIKE ?");
				sql.append(" AND db_academic LIKE ?");

				// A single code is bound per language as "%-value%", as each code above is.
				String enValue = AppUtils.getAcademicEn(getBaseContext(), academicFilter);
				String tcValue = AppUtils.getAcademicTc(getBaseContext(), academicFilter);
				String scValue = AppUtils.getAcademicSc(getBaseContext(), academicFilter);

				args.add("%-" + enValue + "%");
				argsTc.add("%-" + tcValue + "%");
				argsSc.add("%-" + scValue + "%");
			}
		}

		// Job nature must match its per-language translation exactly, unless it contains the
		// localized "All" text.
		if (jobNature != null && !jobNature.equals("") && !jobNature.contains(allMarker)) {
			String enValue = AppUtils.getJobNatureEn(getBaseContext(), jobNature);
			String tcValue = AppUtils.getJobNatureTc(getBaseContext(), jobNature);
			String scValue = AppUtils.getJobNatureSc(getBaseContext(), jobNature);

			sqlTc.append(" AND db_tjobnature = ?");
			sqlSc.append(" AND db_sjobnature = ?");
			sql.append(" AND db_jobnature = ?");
			args.add(enValue);
			argsTc.add(tcValue);
			argsSc.add(scValue);
		}

		clippedQueryMain = sql.toString();
		clippedQueryTc = sqlTc.toString();
		clippedQuerySc = sqlSc.toString();

		// The arguments are converted to strings because rawQuery takes a String array.
		clippedArgsMain = new String[args.size()];
		for (int j = 0; j < args.size(); j++) {
			clippedArgsMain[j] = args.get(j).toString();
		}

		clippedArgsTc = new String[argsTc.size()];
		for (int j = 0; j < argsTc.size(); j++) {
			clippedArgsTc[j] = argsTc.get(j).toString();
		}

		clippedArgsSc = new String[argsSc.size()];
		for (int j = 0; j < argsSc.size(); j++) {
			clippedArgsSc[j] = argsSc.get(j).toString();
		}

		// buildClippedQuery reads the clipped fields set just above and overwrites listQuery,
		// possibly with null.
		buildClippedQuery();

		// listQuery is still null only when no language table had a match; the va tab then uses
		// the current language's filtered query itself. A null language, or "en", takes the
		// English query.
		if (listQuery == null) {
			if (language != null && !language.equals("en")) {
				if (language.equals("tc")) {
					listQuery = clippedQueryTc;
					listArgs = clippedArgsTc;
				} else if (language.equals("sc")) {
					listQuery = clippedQuerySc;
					listArgs = clippedArgsSc;
				}
			} else {
				listQuery = clippedQueryMain;
				listArgs = clippedArgsMain;
			}
		}
	}

	/**
	 * Does for the va tab what civilSelect does for civil, listing the saved-search matches
	 * through listQuery.
	 */
	public final void vaSelect() {
		checkHasClipped();
		filterType = "va";

		try {
			loadVaJobs();
		} catch (Exception e) {
		}

		allText.setTextColor(getResources().getColor(ColorRes.folder_color));
		civilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		nonCivilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		vaText.setTextColor(getResources().getColor(ColorRes.black));

		allText.setBackgroundResource(DrawableRes.folder_all);
		allText.setSelected(false);
		allLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		civilText.setBackgroundResource(DrawableRes.folder_civilservice);
		civilText.setSelected(false);
		civilLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		nonCivilText.setBackgroundResource(DrawableRes.folder_noncivil);
		nonCivilText.setSelected(false);
		nonCivilLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		vaText.setBackgroundResource(DrawableRes.folder_va_on);
		vaText.setSelected(true);
		vaLayout.setContentDescription(getString(StringResourceIds.vacancies_alerts) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));
	}

	/**
	 * Runs listQuery with listArgs and an ORDER BY for sortBy, then builds rows like the other
	 * loaders, marking each as civil (red) or non-civil (blue) from its db_iscs flag. Salary and
	 * closing-date orders end with db_jobid, so ties stay in id order.
	 */
	public String[] loadVaJobs() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		Cursor cursor;

		if (sortBy.equals("JobTitle")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_tjobname", listArgs);
			} else if (language.equals("sc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_sjobname", listArgs);
			} else {
				cursor = database.rawQuery(listQuery + " ORDER BY db_jobname COLLATE NOCASE", listArgs);
			}
		} else if (sortBy.equals("Department")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_tdepartment", listArgs);


				// Without LIKE filters the list is re-queried joined to the English table to sort by English department
				if (!listQuery.contains("LIKE ?")) {
					try {
						String new_query = listQuery;

						// Both spellings are handled because buildClippedQuery writes "SELECT *
						// FROM" in capitals, while the fallback from buildQueries uses lower case.
						// The replacement qualifies the select list and db_jobclip with the tc
						// table, so the join adds no English columns and no ambiguity.
						if (new_query.contains("SELECT * FROM clippedJobs_tc WHERE db_jobclip =?")) {
							new_query = listQuery.replace("SELECT * FROM clippedJobs_tc WHERE db_jobclip =?", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobclip =?");
						}
						if (listQuery.contains("select * from clippedJobs_tc WHERE db_jobclip =?")) {
							new_query = listQuery.replace("select * from clippedJobs_tc WHERE db_jobclip =?", "select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_jobclip =?");
						}
						// Qualifies each id placeholder, because both joined tables have a
						// db_jobid column.
						new_query = new_query.replace("db_jobid=?", "clippedJobs_tc.db_jobid=?");
						// Appended to the bare listQuery, so this English department order
						// replaces the first cursor's ORDER BY db_tdepartment.
						new_query += " AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
						// The first cursor is closed only after the joined query has opened, so if
						// anything in this block throws, the unjoined cursor is still used.
						Cursor unjoined = cursor;
						cursor = database.rawQuery(new_query, listArgs);
						unjoined.close();
					} catch (Exception e) {
					}
				}
			} else if (language.equals("sc")) {
				// Same rewrite as in the tc branch, applied to the sc table.
				cursor = database.rawQuery(listQuery + " ORDER BY db_sdepartment", listArgs);


				if (!listQuery.contains("LIKE ?")) {
					try {
						String new_query = listQuery;

						if (new_query.contains("SELECT * FROM clippedJobs_sc WHERE db_jobclip =?")) {
							new_query = listQuery.replace("SELECT * FROM clippedJobs_sc WHERE db_jobclip =?", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_jobclip =?");
						}
						if (listQuery.contains("select * from clippedJobs_sc WHERE db_jobclip =?")) {
							new_query = listQuery.replace("select * from clippedJobs_sc WHERE db_jobclip =?", "select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_jobclip =?");
						}
						new_query = new_query.replace("db_jobid=?", "clippedJobs_sc.db_jobid=?");
						new_query += " AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE";
						Cursor unjoined = cursor;
						cursor = database.rawQuery(new_query, listArgs);
						unjoined.close();
					} catch (Exception e) {
					}
				}
			} else {
				cursor = database.rawQuery(listQuery + " ORDER BY db_department COLLATE NOCASE", listArgs);

			}
		} else if (sortBy.equals("Salary")) {
			String order = "DESC";
			if (sortDirection != noSortCode && sortDirection == ascSortCode) {
				order = "ASC";
			}
			if (language.equals("tc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", listArgs);
			} else if (language.equals("sc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", listArgs);
			} else {
				cursor = database.rawQuery(listQuery + " ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", listArgs);
			}
		} else if (sortBy.equals("Closing Date")) {
			String order = "DESC";
			if (sortDirection != noSortCode && sortDirection == ascSortCode) {
				order = "ASC";
			}
			if (language.equals("tc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_tenddate " + order + ", db_jobid ", listArgs);
			} else if (language.equals("sc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY  db_senddate " + order + ", db_jobid ", listArgs);
			} else {
				cursor = database.rawQuery(listQuery + " ORDER BY db_enddate " + order + ", db_jobid ", listArgs);
			}
		} else {
			if (language.equals("tc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_tdepartment", listArgs);
			} else if (language.equals("sc")) {
				cursor = database.rawQuery(listQuery + " ORDER BY db_sdepartment", listArgs);
			} else {
				cursor = database.rawQuery(listQuery + " ORDER BY db_department COLLATE NOCASE", listArgs);
			}
		}

		String[] jobID = new String[cursor.getCount()];
		itemCount = 0;
		int row = cursor.getCount();

		if (row != 0) {
			cursor.moveToFirst();

			for (int i = 0; i < row; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();

				String jobId = cursor.getString(0);
				String clipStatus = cursor.getString(1);
				String departmentName = cursor.getString(2);
				String jobTitle = cursor.getString(3);
				String monthPay = cursor.getString(17);
				String dayPay = cursor.getString(18);
				String hourPay = cursor.getString(19);
				String monthCcy = cursor.getString(20);
				String dayCcy = cursor.getString(21);
				String hourCcy = cursor.getString(22);
				String civilFlag = cursor.getString(23);
				String endDate = cursor.getString(13);

				jobID[i] = jobId;
				item.put("jobid", jobId);
				civilServiceFlag = civilFlag;
				if (clipStatus.equals("3")) {
					item.put("pic", DrawableRes.alert_big);
				}
				if (clipStatus.equals(clipStatusClipped)) {
					item.put("pic", DrawableRes.btn_bookmark_on);
				}

				item.put("department", departmentName);
				item.put("job_title", Html.fromHtml(jobTitle));

				// "N" marks a non-civil-service vacancy
				if (!civilServiceFlag.equals(noFlag)) {
					item.put("civil", idLabel + " " + jobId + " " + civilLabel);
					item.put("label", DrawableRes.label_red);
				} else {
					item.put("civil", idLabel + " " + jobId + " " + nonCivilLabel);
					item.put("label", DrawableRes.label_blue);
				}

				if (monthCcy != null && !monthCcy.equals("null") && monthPay != null && !monthPay.equals("null")) {
					item.put("dollar", formatPay(monthCcy, monthPay, perMonthLabel));
				} else if (dayCcy != null && !dayCcy.equals("null") && dayPay != null && !dayPay.equals("null")) {
					item.put("dollar", formatPay(dayCcy, dayPay, perDayLabel));
				} else if (hourCcy != null && !hourCcy.equals("null") && hourPay != null && !hourPay.equals("null")) {
					item.put("dollar", formatPay(hourCcy, hourPay, perHourLabel));
				}

				if (!endDate.substring(0, 4).equals("2099")) {
					String closingDate = AppUtils.formatDate(endDate, "dd/MM/yyyy HH:mm:ss");
					item.put("closing_date", closingLabel + " " + closingDate);
				} else
					item.put("closing_date", getString(StringResourceIds.accept_all));

				list.add(item);
				itemCount += 1;
				cursor.moveToNext();
			}
		}
		cursor.close();

		if (fontSize == 1) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_large, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_large_img, ViewIds.list_vacancies_large_pic, ViewIds.list_vacancies_large_departmentName, ViewIds.list_vacancies_large_title, ViewIds.list_vacancies_large_civil, ViewIds.list_vacancies_large_dollar, ViewIds.list_vacancies_large_closing_date});
		} else if (fontSize == 2) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_small, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_small_img, ViewIds.list_vacancies_small_pic, ViewIds.list_vacancies_small_departmentName, ViewIds.list_vacancies_small_title, ViewIds.list_vacancies_small_civil, ViewIds.list_vacancies_small_dollar, ViewIds.list_vacancies_small_closing_date});
		} else {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_img, ViewIds.list_vacancies_pic, ViewIds.list_vacancies_departmentName, ViewIds.list_vacancies_title, ViewIds.list_vacancies_civil, ViewIds.list_vacancies_dollar, ViewIds.list_vacancies_closing_date});
		}

		adapter.setViewBinder(new VacancyRowBinder());
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		return jobID;
	}

	/**
	 * Back always goes through the exit dialog rather than closing at once.
	 */
	@Override
	public void onBackPressed() {
		this.showExitDialog();
	}

	/**
	 * Handles the tab, font, sort and navigation buttons, all of which are ignored while
	 * navEnabled is false. Search, clipped jobs and settings start their activity by component
	 * name and then finish this one. The va tab opens the setup dialog when alerts are "off" or
	 * null.
	 */
	public void onClick(View v) {
		int id = v.getId();
		// The alerts back button does nothing on this screen.
		if (id == ViewIds.vAlerts_back) {
			return;
		}
		if (id == ViewIds.vacancies_search) {
			if (isNavEnabled()) {
				Intent i = new Intent();
				i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Search"));
				startActivity(i);
				finish();
			}
		} else if (id == ViewIds.vacancies_clipped) {
			if (isNavEnabled()) {
				Intent i = new Intent();
				i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));
				startActivity(i);
				finish();
			}
		} else if (id == ViewIds.vacancies_setting) {
			if (isNavEnabled()) {
				Intent i = new Intent();
				i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Setting"));
				startActivity(i);
				finish();
			}
		} else if (id == ViewIds.vacancies_all) {
			if (isNavEnabled()) {
				allSelect();
				updateNoJobText();
			}
		} else if (id == ViewIds.vacancies_civi) {
			if (isNavEnabled()) {
				civilSelect();
				updateNoJobText();
			}
		} else if (id == ViewIds.vacancies_non_civi) {
			if (isNavEnabled()) {
				nonCivilSelect();
				updateNoJobText();
			}
		} else if (id == ViewIds.vacancies_va) {
			if (isNavEnabled()) {
				if (alertsEnabled == null || alertsEnabled.equals("off")) {
					showAlertSetupDialog();
				} else if (alertsEnabled.equals("on")) {
					vaSelect();
					updateNoJobText();
				}
			}
		} else if (id == ViewIds.vacancies_fonts) {
			if (isNavEnabled()) {
				toggleFontSize();
			}
		} else if (id == ViewIds.vacancies_sort) {
			if (isNavEnabled()) {
				showSortDialog();
			}
		}
	}

	/**
	 * The database, setup, locale and queries are all prepared before super.onCreate and
	 * setContentView, so the labels and tab texts read next are already in the stored language.
	 * The stored filter is then applied, which builds the first list, and the badge is shown when
	 * a saved-search match exists and alerts are on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Text in yyyy-MM-dd form, bound into every end-date filter and delete in this class.
		todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		database = dbHelper.getReadableDatabase();
		// Expired rows are removed before the setup and queries are read, so none of the queries
		// below sees them.
		deleteExpiredClips();
		loadSetup();
		applyLanguageLocale();
		buildQueries();
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.vacancies);
		setNavEnabled(true);

		idLabel = getString(StringResourceIds.thisid);
		closingLabel = getString(StringResourceIds.thisclosing);
		civilLabel = getString(StringResourceIds.thiscivil);
		nonCivilLabel = getString(StringResourceIds.thisnoncivil);
		perMonthLabel = getString(StringResourceIds.permonth);
		perDayLabel = getString(StringResourceIds.perday);
		perHourLabel = getString(StringResourceIds.perhour);
		hkdLabel = getString(StringResourceIds.hkd);
		usdLabel = getString(StringResourceIds.usd);
		cnyLabel = getString(StringResourceIds.cny);
		eurLabel = getString(StringResourceIds.eur);

		listView = findViewById(ViewIds.listJob_vacanciesJobs);
		allText = findViewById(ViewIds.vacancies_all_text);
		allLayout = findViewById(ViewIds.vacancies_all);
		civilText = findViewById(ViewIds.vacancies_civil_text);
		civilLayout = findViewById(ViewIds.vacancies_civi);
		nonCivilText = findViewById(ViewIds.vacancies_noncivil_text);
		nonCivilLayout = findViewById(ViewIds.vacancies_non_civi);
		vaText = findViewById(ViewIds.vacancies_va_text);
		vaLayout = findViewById(ViewIds.vacancies_va);
		fontChange = findViewById(ViewIds.vacancies_fonts);
		noJob = findViewById(ViewIds.noJob_vacancies);
		sort = findViewById(ViewIds.vacancies_sort);

		android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		// applyDefaults runs only now, after buildQueries has already used language.
		applyDefaults();
		applyCurrentFilter();

		badgeShown = 0;
		// Any exception here, such as one from a null alertsEnabled, is swallowed, so creation
		// continues without the badge.
		try {
			if (hasClipped.equals("Have") && alertsEnabled.equals("on")) {
				showAlertBadge();
				badgeShown = 1;
			}
		} catch (Exception e) {
		}
		listView.setOnItemClickListener(new VacancyItemClickListener());
		// A pull disables navigation and starts a JobsDownloadTask 2000 ms later. onPostExecute
		// later re-enables navigation and unlocks the orientation.
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setNavEnabled(false);
				// Lock the current orientation while the download runs
				int currentOrientation = getResources().getConfiguration().orientation;
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						JobsDownloadTask task = new JobsDownloadTask();
						task.execute();
					}
				}, 2000);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refresh the clip icon of the row opened last, since its clip state may have changed
		if (selectedView != null && !TextUtils.isEmpty(selectedJobId)) {

			Cursor cursor;

			// Only column 1, the clip status, is used from this row of the current language's
			// table.
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE clippedJobs_tc.db_jobid=?", new String[]{selectedJobId});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE clippedJobs_sc.db_jobid=?", new String[]{selectedJobId});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE clippedJobs.db_jobid=?", new String[]{selectedJobId});
			}

			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				final String clippedStatus = cursor.getString(1);

				// The handler is created on the main thread, so handleMessage runs there and may
				// touch views; the thread only sends it message 0.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 0) {

							ImageView checkbox_image;

							// The icon's view id depends on which layout the font size selected.
							if (fontSize == 1) {
								checkbox_image = selectedView.findViewById(ViewIds.list_vacancies_large_pic);
							} else if (fontSize == 2) {
								checkbox_image = selectedView.findViewById(ViewIds.list_vacancies_small_pic);
							} else {
								checkbox_image = selectedView.findViewById(ViewIds.list_vacancies_pic);
							}

							if (checkbox_image != null) {
								// The row map is updated as well, so the icon stays correct when
								// the adapter binds the row again.
								if (clippedStatus.equals(clipStatusClipped)) {
									checkbox_image.setImageDrawable(getResources().getDrawable(DrawableRes.btn_bookmark_on));
									selectedRow.put("pic", DrawableRes.btn_bookmark_on);
								} else {
									checkbox_image.setImageDrawable(null);
									selectedRow.put("pic", null);
								}
							}
						}
					}
				};

				Thread thread = new Thread() {
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				};
				thread.start();
			}
			cursor.close();
		}

		// After a detail screen the existing adapter is only notified; otherwise the current tab
		// is reloaded with a new adapter.
		if (returnedFromDetail) {
			returnedFromDetail = false;
			adapter.notifyDataSetChanged();
		} else {
			applyCurrentFilter();
		}

		// The va tab is reloaded and notified on every resume, even straight after a detail
		// screen.
		if (filterType.equals("va") && alertsEnabled.equals("on")) {
			applyCurrentFilter();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs the three saved-search queries and collects the job ids (column 0) that each returns.
	 * It then builds listQuery as a select from the current language's table for status "3" rows
	 * with one of those ids. The current language's id list is used when it has any ids; otherwise
	 * the others are tried in a fixed order: en uses main, tc, sc; tc uses tc, sc, main; sc uses
	 * sc, tc, main. With no ids anywhere, listQuery becomes null and listArgs is left unchanged.
	 */
	public final void buildClippedQuery() {

		String queryMain = clippedQueryMain;
		String queryTc = clippedQueryTc;
		String querySc = clippedQuerySc;

		ArrayList<Object> idListMain = new ArrayList<Object>();
		ArrayList<Object> idListTc = new ArrayList<Object>();
		ArrayList<Object> idListSc = new ArrayList<Object>();

		String query = null;

		// A null or empty query is skipped, leaving that id list empty.
		if (queryMain != null && !queryMain.equals("")) {
			Cursor cursorMain = database.rawQuery(queryMain, clippedArgsMain);

			if (cursorMain.getCount() > 0) {
				cursorMain.moveToFirst();
				for (int i = 0; i < cursorMain.getCount(); i++) {
					idListMain.add(cursorMain.getString(0));
					cursorMain.moveToNext();
				}
			}
			cursorMain.close();
		}

		if (queryTc != null && !queryTc.equals("")) {
			Cursor cursorTc = database.rawQuery(queryTc, clippedArgsTc);

			if (cursorTc.getCount() > 0) {
				cursorTc.moveToFirst();
				for (int i = 0; i < cursorTc.getCount(); i++) {
					idListTc.add(cursorTc.getString(0));
					cursorTc.moveToNext();
				}
			}
			cursorTc.close();
		}

		if (querySc != null && !querySc.equals("")) {
			Cursor cursorSc = database.rawQuery(querySc, clippedArgsSc);

			if (cursorSc.getCount() > 0) {
				cursorSc.moveToFirst();
				for (int i = 0; i < cursorSc.getCount(); i++) {
					idListSc.add(cursorSc.getString(0));
					cursorSc.moveToNext();
				}
			}
			cursorSc.close();
		}

		// The current language's matches are preferred, falling back to the other languages' matches
		if (language.equals("en")) {
			if (!idListMain.isEmpty()) {
				StringBuffer sql = new StringBuffer();

				int i = 0;
				sql.append("SELECT * FROM clippedJobs WHERE db_jobclip =? AND ");
				for (i = 0; i < idListMain.size(); i++) {
					// One placeholder per id: the first opens the bracket and each later one adds
					// an OR term. Ids A and B give "(db_jobid=? OR db_jobid=?)".
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				// listArgs has one more slot than there are ids, for the leading clip status: ids
				// A and B give {"3", "A", "B"}.
				listArgs = new String[idListMain.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListMain.size(); i++) {
					listArgs[i + 1] = idListMain.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListTc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs WHERE db_jobclip =? AND ");
				for (i = 0; i < idListTc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListTc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListTc.size(); i++) {
					listArgs[i + 1] = idListTc.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListSc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs WHERE db_jobclip =? AND ");
				for (i = 0; i < idListSc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListSc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListSc.size(); i++) {
					listArgs[i + 1] = idListSc.get(i).toString();
				}
				query = sql.toString();
			}
		} else if (language.equals("tc")) {
			if (!idListTc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_tc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListTc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListTc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListTc.size(); i++) {
					listArgs[i + 1] = idListTc.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListSc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_tc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListSc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListSc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListSc.size(); i++) {
					listArgs[i + 1] = idListSc.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListMain.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_tc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListMain.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListMain.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListMain.size(); i++) {
					listArgs[i + 1] = idListMain.get(i).toString();
				}
				query = sql.toString();
			}
		} else if (language.equals("sc")) {
			if (!idListSc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_sc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListSc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListSc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListSc.size(); i++) {
					listArgs[i + 1] = idListSc.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListTc.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_sc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListTc.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListTc.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListTc.size(); i++) {
					listArgs[i + 1] = idListTc.get(i).toString();
				}
				query = sql.toString();
			} else if (!idListMain.isEmpty()) {
				StringBuffer sql = new StringBuffer();
				int i = 0;
				sql.append("SELECT * FROM clippedJobs_sc WHERE db_jobclip =? AND ");
				for (i = 0; i < idListMain.size(); i++) {
					if (i == 0)
						sql.append("(db_jobid=?");
					else
						sql.append(" OR db_jobid=?");
				}
				sql.append(")");

				listArgs = new String[idListMain.size() + 1];
				listArgs[0] = "3";
				for (i = 0; i < idListMain.size(); i++) {
					listArgs[i + 1] = idListMain.get(i).toString();
				}
				query = sql.toString();
			}
		}
		listQuery = query;
	}

	/**
	 * Explains that alerts need setting up. OK opens the VacancyAlert activity and finishes this
	 * one; Cancel switches to the all tab.
	 */
	public void showAlertSetupDialog() {
		String Title = getString(StringResourceIds.setup_jobalert_title);
		String Message = getString(StringResourceIds.setup_jobalert_message);
		String ok = getString(StringResourceIds.pop_ok);
		String cancel = getString(StringResourceIds.pop_cancel);

		ContextThemeWrapper ctw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle(Title);
		builder.setMessage(Message);

		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent();
				i.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.VacancyAlert"));
				startActivity(i);
				finish();
			}
		});
		builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				allSelect();
			}
		});

		builder.show();
	}

	/**
	 * Does for the all tab what civilSelect does for civil, listing every open row regardless of
	 * db_iscs.
	 */
	public final void allSelect() {
		checkHasClipped();
		filterType = "all";

		try {
			loadAllJobs();
		} catch (Exception e) {
		}

		allText.setTextColor(getResources().getColor(ColorRes.black));
		civilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		nonCivilText.setTextColor(getResources().getColor(ColorRes.folder_color));
		vaText.setTextColor(getResources().getColor(ColorRes.folder_color));

		allText.setBackgroundResource(DrawableRes.folder_all_on);
		allText.setSelected(true);
		allLayout.setContentDescription(getString(StringResourceIds.vacancies_all) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.selected));

		civilText.setBackgroundResource(DrawableRes.folder_civilservice);
		civilText.setSelected(false);
		civilLayout.setContentDescription(getString(StringResourceIds.vacancies_civil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		nonCivilText.setBackgroundResource(DrawableRes.folder_noncivil);
		nonCivilText.setSelected(false);
		nonCivilLayout.setContentDescription(getString(StringResourceIds.vacancies_noncivil) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));

		vaText.setBackgroundResource(DrawableRes.folder_va);
		vaText.setSelected(false);
		vaLayout.setContentDescription(getString(StringResourceIds.vacancies_alerts) + " " + getString(StringResourceIds.btn) + " " + getString(StringResourceIds.not_selected));
	}

	/**
	 * Lists every row still open today from the current language's table, with no db_iscs filter,
	 * and marks each row as civil (red) or non-civil (blue) from its flag.
	 */
	public String[] loadAllJobs() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		Cursor cursor;

		if (sortBy.equals("JobTitle")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_tjobname", new String[]{todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY db_sjobname", new String[]{todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_jobname COLLATE NOCASE", new String[]{todayDate});
			}
		} else if (sortBy.equals("Department")) {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{todayDate});
			}
		} else if (sortBy.equals("Salary")) {
			String order = "ASC";
			// This is the inverse form of the other loaders' test, with the same outcome: DESC
			// unless sortDirection is ascSortCode.
			if (sortDirection == noSortCode || sortDirection != ascSortCode) {
				order = "DESC";
			}
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", new String[]{todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", new String[]{todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_minpayh " + order + ", db_minpayd " + order + " , db_minpaym " + order + ",db_jobid ", new String[]{todayDate});
			}
		} else if (sortBy.equals("Closing Date")) {
			String order = "ASC";
			if (sortDirection == noSortCode || sortDirection != ascSortCode) {
				order = "DESC";
			}
			if (language.equals("tc")) {
				cursor = database.rawQuery("select * from clippedJobs_tc WHERE db_tenddate >=? ORDER BY db_tenddate " + order + ", db_jobid ", new String[]{todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select * from clippedJobs_sc WHERE db_senddate >=? ORDER BY  db_senddate " + order + ", db_jobid ", new String[]{todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_enddate " + order + ", db_jobid ", new String[]{todayDate});
			}
		} else {
			if (language.equals("tc")) {
				cursor = database.rawQuery("select clippedJobs_tc.* from clippedJobs_tc, clippedJobs WHERE clippedJobs_tc.db_tenddate >=? AND clippedJobs_tc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
			} else if (language.equals("sc")) {
				cursor = database.rawQuery("select clippedJobs_sc.* from clippedJobs_sc, clippedJobs WHERE clippedJobs_sc.db_senddate >=? AND clippedJobs_sc.db_jobid = clippedJobs.db_jobid ORDER BY clippedJobs.db_department COLLATE NOCASE", new String[]{todayDate});
			} else {
				cursor = database.rawQuery("select * from clippedJobs WHERE db_enddate >=? ORDER BY db_department COLLATE NOCASE", new String[]{todayDate});
			}
		}

		String[] jobID = new String[cursor.getCount()];
		itemCount = 0;
		int row = cursor.getCount();

		if (row != 0) {
			cursor.moveToFirst();

			for (int i = 0; i < row; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();

				String jobId = cursor.getString(0);
				String clipStatus = cursor.getString(1);
				String departmentName = cursor.getString(2);
				String jobTitle = cursor.getString(3);
				String monthPay = cursor.getString(17);
				String dayPay = cursor.getString(18);
				String hourPay = cursor.getString(19);
				String monthCcy = cursor.getString(20);
				String dayCcy = cursor.getString(21);
				String hourCcy = cursor.getString(22);
				String civilFlag = cursor.getString(23);
				String endDate = cursor.getString(13);

				jobID[i] = jobId;
				civilServiceFlag = civilFlag;
				item.put("jobid", jobId);
				if (clipStatus.equals("3")) {
					item.put("pic", DrawableRes.alert_big);
				}
				if (clipStatus.equals(clipStatusClipped)) {
					item.put("pic", DrawableRes.btn_bookmark_on);
				}

				item.put("department", departmentName);
				item.put("job_title", Html.fromHtml(jobTitle));

				if (!civilServiceFlag.equals(noFlag)) {
					item.put("civil", idLabel + " " + jobId + " " + civilLabel);
					item.put("label", DrawableRes.label_red);
				} else {
					item.put("civil", idLabel + " " + jobId + " " + nonCivilLabel);
					item.put("label", DrawableRes.label_blue);
				}

				if (monthCcy != null && !monthCcy.equals("null") && monthPay != null && !monthPay.equals("null")) {
					item.put("dollar", formatPay(monthCcy, monthPay, perMonthLabel));
				} else if (dayCcy != null && !dayCcy.equals("null") && dayPay != null && !dayPay.equals("null")) {
					item.put("dollar", formatPay(dayCcy, dayPay, perDayLabel));
				} else if (hourCcy != null && !hourCcy.equals("null") && hourPay != null && !hourPay.equals("null")) {
					item.put("dollar", formatPay(hourCcy, hourPay, perHourLabel));
				}

				if (!endDate.substring(0, 4).equals("2099")) {
					String closingDate = AppUtils.formatDate(endDate, "dd/MM/yyyy HH:mm:ss");
					item.put("closing_date", closingLabel + " " + closingDate);
				} else
					item.put("closing_date", getString(StringResourceIds.accept_all));

				list.add(item);
				itemCount += 1;
				cursor.moveToNext();
			}
		}
		cursor.close();

		if (fontSize == 1) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_large, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_large_img, ViewIds.list_vacancies_large_pic, ViewIds.list_vacancies_large_departmentName, ViewIds.list_vacancies_large_title, ViewIds.list_vacancies_large_civil, ViewIds.list_vacancies_large_dollar, ViewIds.list_vacancies_large_closing_date});
		} else if (fontSize == 2) {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies_small, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_small_img, ViewIds.list_vacancies_small_pic, ViewIds.list_vacancies_small_departmentName, ViewIds.list_vacancies_small_title, ViewIds.list_vacancies_small_civil, ViewIds.list_vacancies_small_dollar, ViewIds.list_vacancies_small_closing_date});
		} else {
			adapter = new SimpleAdapter(this, list, ResourceIds.list_vacancies, new String[]{"label", "pic", "department", "job_title", "civil", "dollar", "closing_date"}, new int[]{ViewIds.list_vacancies_img, ViewIds.list_vacancies_pic, ViewIds.list_vacancies_departmentName, ViewIds.list_vacancies_title, ViewIds.list_vacancies_civil, ViewIds.list_vacancies_dollar, ViewIds.list_vacancies_closing_date});
		}
		adapter.setViewBinder(new VacancyRowBinder());
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		return jobID;
	}

	/**
	 * Opens Job_details for a tapped row and records the row's view, map and job id for onResume.
	 * It also sets returnedFromDetail, so the next resume only notifies the adapter. Taps are
	 * ignored while navEnabled is false.
	 */
	public class VacancyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the pull-to-refresh header
			if (position != 0 && isNavEnabled()) {
				selectedIndex = position - 1;
				selectedView = view;
				selectedItem = parent.getItemAtPosition(position).toString();
				// The item is the row map the loader built, so onResume can change its "pic" entry
				// in place.
				selectedRow = (HashMap<String, Object>) parent.getItemAtPosition(position);
				selectedJobId = (String) selectedRow.get("jobid");

				returnedFromDetail = true;
				selectedPosition = position;
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Job_details"));
				// Unlike tab navigation, this leaves the current activity running behind the
				// detail screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * Sets the accessibility description of each row's clip or alert icon while SimpleAdapter
	 * binds the row. By returning false, it leaves the actual value binding to SimpleAdapter.
	 */
	public class VacancyRowBinder implements SimpleAdapter.ViewBinder {

		/**
		 * Root views keyed by layout number (1 large, 2 small, 3 default), overwritten on every
		 * binding.
		 */
		public Map<Integer, View> rowRoots = new HashMap<Integer, View>();

		/**
		 * Throws NullPointerException when no root was cached for rowNumber; setViewValue catches
		 * it.
		 */
		public final View findInRow(int rowNumber, int viewId) {
			View row = rowRoots.get(rowNumber);
			Objects.requireNonNull(row);
			return row.findViewById(viewId);
		}

		/**
		 * Climbs getParent until it returns null and gives back the last view reached. For a row
		 * not yet attached to the list, that is the row's own root view.
		 */
		public final View findRowRoot(View view) {
			ViewParent viewParent = view.getParent();
			if (viewParent == null) {
				return view;
			}
			return findRowRoot((View) viewParent);
		}

		// Sets the accessibility description of the clip/alert icon
		public final void bindRowPicture(View view, Object data, String textRepresentation) {

			View checkboxPic;

			// The row root is cached under the layout's number and the icon is looked up inside
			// it, whatever key is being bound.
			if (fontSize == 1) {
				cacheRowRoot(1, view);
				checkboxPic = findInRow(1, ViewIds.list_vacancies_large_pic);
			} else if (fontSize == 2) {
				cacheRowRoot(2, view);
				checkboxPic = findInRow(2, ViewIds.list_vacancies_small_pic);
			} else {
				cacheRowRoot(3, view);
				checkboxPic = findInRow(3, ViewIds.list_vacancies_pic);
			}

			// Only Integer data changes the description. "label" is a drawable id and clears it;
			// "pic" then sets the collected or not-read text. A row with no "pic" entry keeps the
			// description cleared.
			if (data instanceof Integer) {
				int picResource = (Integer) data;
				if (DrawableRes.btn_bookmark_on == picResource)
					checkboxPic.setContentDescription(getString(StringResourceIds.module_app_already_collected));
				else if (DrawableRes.alert_big == picResource)
					checkboxPic.setContentDescription(getString(StringResourceIds.module_app_did_not_read));
				else
					checkboxPic.setContentDescription(null);
			}
		}

		public final void cacheRowRoot(int rowNumber, View view) {
			View rowRoot = findRowRoot(view);
			rowRoots.put(rowNumber, rowRoot);
		}

		/**
		 * Errors from the description step are printed and ignored.
		 */
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {

			try {
				bindRowPicture(view, data, textRepresentation);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	}

	/**
	 * Downloads fresh vacancy data in the background and imports it on the main thread.
	 * doInBackground resolves a redirect file, posts a form to the download endpoint, downloads
	 * json.zip into CSB under the storage directory and unzips it. It records the outcome in the
	 * static downloaded, extracted and redirectUrl fields, which onPostExecute reads to import,
	 * reload and report.
	 */
	public class JobsDownloadTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			boolean succeeded = false;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				File jsonZipFile = new File(storageDir, "CSB/json.zip");
				File csbDir = new File(storageDir, "CSB/");
				// Cached JSON, when present, is turned into query parameters by
				// AppUtils.buildDownloadParams and appended to the zip download URL.
				String cachedJson = JsonCache.readJson();
				String downloadParams = null;
				if (cachedJson != null && !cachedJson.equals("")) {
					downloadParams = AppUtils.buildDownloadParams(cachedJson);
				}
				// The flags are reset first, so a failure below leaves downloaded false and the
				// redirect empty.
				Vacancies.setDownloaded(false);
				Vacancies.setRedirectUrl("");
				String redirect_url = getString(StringResourceIds.redirect_url);

				File urlTxtLocation = new File(AppUtils.getStorageDir(), "CSB/url.txt");
				// The redirect text is fetched into CSB/url.txt; its lines are then joined with no
				// separator.
				DownloadHTTPS.download(redirect_url, "CSB/url.txt");
				if (urlTxtLocation.exists()) {
					try {
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(urlTxtLocation)));
						StringBuilder stringBuilder = new StringBuilder();
						String receiveString;

						while ((receiveString = bufferedReader.readLine()) != null) {
							stringBuilder.append(receiveString);
						}
						bufferedReader.close();
						Vacancies.setRedirectUrl(stringBuilder.toString());

						// Text containing "Maintenance_Mobileapp" is reduced to that marker. Text
						// containing neither marker is cut down to an https URL and the file is
						// deleted. Text containing "Out Of User Limit" is kept whole.
						if (Vacancies.getRedirectUrl().contains("Maintenance_Mobileapp")) {
							Vacancies.setRedirectUrl("Maintenance_Mobileapp");
						} else if (!Vacancies.getRedirectUrl().contains("Out Of User Limit")) {
							Vacancies.setRedirectUrl("https://" + Vacancies.getRedirectUrl().split("https://")[1].split(".action")[0] + ".action");
							urlTxtLocation.delete();
						}
					} catch (IOException e) {
						// Continue with whatever redirect URL was read
					}
				}

				String responseBody;
				// The post and download happen only when the redirect resolved to an https URL. A
				// marker or an empty redirect leaves responseBody null and downloaded false.
				if (!Vacancies.getRedirectUrl().equals("") && Vacancies.getRedirectUrl().startsWith("https")) {
					HttpPost httppost = new HttpPost("https://jobs.example/portal/jve/JVE_111_downloadJson.action");
					httppost.setHeader("User-Agent", userAgent);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// The form sends fixed values with empty device fields. The response body is
					// kept only so it can be checked for the user-limit text below.
					nameValuePairs.add(new BasicNameValuePair("ID", ""));
					nameValuePairs.add(new BasicNameValuePair("Manufacture", ""));
					nameValuePairs.add(new BasicNameValuePair("Model", ""));
					nameValuePairs.add(new BasicNameValuePair("OS", "1"));
					nameValuePairs.add(new BasicNameValuePair("Version", ""));
					nameValuePairs.add(new BasicNameValuePair("Upd_count", "1"));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					HttpResponse response = httpclient.execute(httppost);
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
					StringBuffer buffer = new StringBuffer();
					String line;

					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}
					reader.close();
					httpclient.getConnectionManager().shutdown();
					responseBody = buffer.toString();

					// The boolean returned by DownloadHTTPS.download becomes the downloaded flag.
					if (downloadParams != null && !downloadParams.equals("")) {
						Vacancies.setDownloaded(DownloadHTTPS.download("https://jobs.example/portal/jve/JVE_111_downloadJson.action" + downloadParams, "CSB/json.zip"));
					} else {
						Vacancies.setDownloaded(DownloadHTTPS.download("https://jobs.example/portal/jve/JVE_111_downloadJson.action", "CSB/json.zip"));
					}
				} else {
					responseBody = null;
				}

				Vacancies.setExtracted(false);
				boolean unzipped;
				// Unzipping runs only after a successful download. An IOException deletes the zip
				// and leaves extracted false.
				if (Vacancies.isDownloaded()) {
					try {
						unzipped = AppUtils.unzip(jsonZipFile, csbDir);
						Vacancies.setExtracted(true);
					} catch (IOException e) {
						if (jsonZipFile.exists()) {
							jsonZipFile.delete();
						}
						unzipped = false;
					}
				} else {
					unzipped = false;
				}
				// A zip that was unpacked successfully is deleted too.
				if (unzipped && jsonZipFile.exists()) {
					jsonZipFile.delete();
				}
				// Final status: a redirect containing "all.json" counts as downloaded. The
				// user-limit text, in either the redirect or the response, or the maintenance
				// marker counts as not downloaded. Later checks override earlier ones.
				if (Vacancies.getRedirectUrl() != null) {
					if (Vacancies.getRedirectUrl().contains("all.json")) {
						Vacancies.setDownloaded(true);
					}
					if (Vacancies.getRedirectUrl().contains("Out Of User Limit")) {
						Vacancies.setDownloaded(false);
					}
					if (responseBody != null && responseBody.contains("Out Of User Limit")) {
						Vacancies.setDownloaded(false);
					}
					if (Vacancies.getRedirectUrl().contains("Maintenance_Mobileapp")) {
						Vacancies.setDownloaded(false);
					}
				}
				// Reached only when nothing above threw. On any exception, downloaded is cleared,
				// navigation is re-enabled and the orientation unlocked below.
				succeeded = true;
			} catch (Exception e) {
			}
			if (!succeeded) {
				Vacancies.setDownloaded(false);
				Vacancies.setNavEnabled(true);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
			// The sort goes back to department for the reload in onPostExecute. The returned
			// string is not read there.
			sortBy = "Department";
			return "true";
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the main thread after every download attempt, whatever its outcome.
			deleteExpiredClips();

			// Imports only when a zip was unpacked. The JSON is read back from the cache and
			// passed to MainActivity's import methods for all three languages. The flag is then
			// cleared, so a later refresh does not import the same data again.
			if (isExtracted()) {
				String jsonString = JsonCache.readJson();

				MainActivity.importEnglishJobs(jsonString);
				MainActivity.importTcJobs(jsonString);
				MainActivity.importScJobs(jsonString);

				setExtracted(false);
			}

			listView.onRefreshComplete();
			// Reloads the current tab from the refreshed tables, using the department sort set in
			// doInBackground.
			applyCurrentFilter();

			try {
				// Adds the badge when a saved-search match exists, alerts are on, and onCreate did
				// not already add one.
				if (hasClipped.equals("Have") && alertsEnabled.equals("on") && badgeShown == 0) {
					showAlertBadge();
				}
			} catch (Exception e) {
			}
			setNavEnabled(true);

			// A failed refresh shows the maintenance toast when the redirect was that marker, and
			// the general connection-error toast otherwise.
			if (!isDownloaded()) {
				if (Vacancies.getRedirectUrl().equals("Maintenance_Mobileapp")) {
					Toast.makeText(Vacancies.this, Vacancies.this.getResources().getString(StringResourceIds.toast_internet_maintenance), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Vacancies.this, Vacancies.this.getResources().getString(StringResourceIds.toast_internet_error), Toast.LENGTH_SHORT).show();
				}
			}

			// The orientation is unlocked in every case.
			Vacancies.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

			super.onPostExecute(result);
		}
	}
}
