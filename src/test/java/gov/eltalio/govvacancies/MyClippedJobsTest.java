/*
 * Tests the clipped-jobs list screen. Each test syncs the jobs list, clips rows through
 * ClippingTestBase helpers, opens MyClippedJobs, then checks its rows, dialogs, saved settings and
 * the Intents it starts. Rows are built with the list adapter's getView, so their fields can be
 * read without scrolling. savedFont reads the font code kept in the setup table, and
 * JobDetailsClippedTest uses it too.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class MyClippedJobsTest extends ClippingTestBase {

	@Test
	public void listsTheClipsOfTheLanguageTableAndPrunesExpiredOnes() {
		Vacancies jobs = syncedVacancies();
		// Clips 2001, 2002 and 2003.
		clip(jobs, 1, 6, 3); // 2001, 2002, 2003
		// While the app runs, the closing date of 2003 passes (the clock is outside the app, so its date is moved back).
		MainActivity.db.execSQL("UPDATE clippedJobs SET db_enddate='2020-01-01 17:00:00' WHERE db_jobid=2003");
		MainActivity.db.execSQL("UPDATE clippedJobs_tc SET db_tenddate='2020-01-01 17:00:00' WHERE db_jobid=2003");
		MainActivity.db.execSQL("UPDATE clippedJobs_sc SET db_senddate='2020-01-01 17:00:00' WHERE db_jobid=2003");

		MyClippedJobs clipped = openClipped(jobs);

		// Opening the list drops 2003 from the rows and from the clip tables, so its state reads
		// "---".
		assertEquals(Arrays.asList("2001", "2002"), ids(clipped));
		assertEquals("---", clipState("2003"));
		assertEquals(View.GONE, visibility(clipped, ViewIds.noJob_clipped_layout));
		ListView list = clipped.findViewById(ViewIds.listJob_clippedJobs);
		// Position 1 is the second clip, 2002.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Water Supplies Department", text(row, ViewIds.list_clipped_departmentName));
		assertEquals("Assistant Engineer", text(row, ViewIds.list_clipped_title));
		assertEquals("Job ID: 2002 (Civil Service)", text(row, ViewIds.list_clipped_civil));
		assertEquals("HKD $52,000.00 per month", text(row, ViewIds.list_clipped_dollar));
		assertEquals("Closing date: 31/03/2032 17:00:00", text(row, ViewIds.list_clipped_closing_date));
		assertEquals(clipped.getString(StringResourceIds.module_app_already_collected),
				row.findViewById(ViewIds.list_clipped_pic).getContentDescription());

		// switchLanguage index 1 gives the rows in the "tc" language while keeping the same clips.
		clipped = switchLanguage(clipped, 1);

		assertEquals(Arrays.asList("2001", "2002"), ids(clipped));
		list = clipped.findViewById(ViewIds.listJob_clippedJobs);
		assertEquals("助理工程師", text(list.getAdapter().getView(1, null, list), ViewIds.list_clipped_title));
	}

	@Test
	public void showsTheEmptyStateWhenNothingIsClipped() {
		MyClippedJobs clipped = openClipped(syncedVacancies());

		assertEquals(View.VISIBLE, visibility(clipped, ViewIds.noJob_clipped_layout));
		assertEquals(0, ids(clipped).size());
	}

	@Test
	public void fontButtonSwitchesTheRowLayout() {
		Vacancies jobs = syncedVacancies();
		clip(jobs, 1);
		MyClippedJobs clipped = openClipped(jobs);
		// At the default medium size, rows use the list_clipped_title view.
		assertTrue(row(clipped).findViewById(ViewIds.list_clipped_title) != null);

		// Each tap moves medium -> large -> small -> medium, saves it and shows rows of that size.
		int[][] steps = { { 1, ViewIds.list_clipped_large_title, ViewIds.list_clipped_large_pic },
				{ 2, ViewIds.list_clipped_small_title, ViewIds.list_clipped_small_pic },
				{ 0, ViewIds.list_clipped_title, ViewIds.list_clipped_pic } };
		for (int[] step : steps) {
			clipped.findViewById(ViewIds.clipped_fonts).performClick();
			View row = row(clipped);
			assertEquals("Health Inspector II", text(row, step[1]));
			assertEquals(clipped.getString(StringResourceIds.module_app_already_collected), row.findViewById(step[2]).getContentDescription());
			// Each step also checks that the saved code is 1, 2 or 0 in turn.
			assertEquals(String.valueOf(step[0]), savedFont());
		}
	}

	@Test
	public void sortDialogOrdersBySalaryOrClosingDate() {
		Vacancies jobs = syncedVacancies();
		clip(jobs, 1, 5, 6); // 2001 HKD 30,235/month, 2004 HKD 95/hour open-ended, 2002 HKD 52,000/month
		MyClippedJobs clipped = openClipped(jobs);
		// Before any sort, the list is ordered by department.
		assertEquals(Arrays.asList("2001", "2004", "2002"), ids(clipped)); // by department

		// Dialog items 0 to 3 sort by salary ascending, salary descending, closing date earliest
		// first and closing date latest first. Pay per hour (2004's HKD 95) ranks lowest, and its
		// open-ended closing ranks latest.
		String[][] orders = { { "2004", "2001", "2002" }, { "2002", "2001", "2004" },
				{ "2001", "2002", "2004" }, { "2004", "2002", "2001" } };
		for (int item = 0; item < orders.length; item++) {
			clipped.findViewById(ViewIds.clipped_sort).performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals(4, dialog.getListView().getAdapter().getCount());
			shadowOf(dialog).clickOnItem(item);
			assertEquals(Arrays.asList(orders[item]), ids(clipped));
		}
	}

	@Test
	public void tabsLeaveForTheOtherScreensAndBackAsksToExit() {
		// A tab tap finishes the screen, so each tab is tried on a fresh screen built from the
		// saved Intent.
		Intent toClipped = openClipped(syncedVacancies()).getIntent();
		int[] tabs = { ViewIds.clipped_search, ViewIds.clipped_vacanies, ViewIds.clipped_setting };
		String[] screens = { "Search", "Vacancies", "Setting" };
		for (int i = 0; i < tabs.length; i++) {
			MyClippedJobs clipped = build(MyClippedJobs.class, toClipped);
			clipped.findViewById(tabs[i]).performClick();
			assertEquals("gov.eltalio.govvacancies." + screens[i], shadowOf(clipped).getNextStartedActivity().getComponent().getClassName());
			assertTrue(clipped.isFinishing());
		}

		MyClippedJobs clipped = build(MyClippedJobs.class, toClipped);
		// Back does not leave at once; it asks first with the exit dialog.
		clipped.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(clipped.getString(StringResourceIds.exit_title), shadowOf(exit).getTitle().toString());
		assertEquals(clipped.getString(StringResourceIds.exit_message), shadowOf(exit).getMessage().toString());
		// Neutral dismisses the dialog and keeps the screen. Positive, below, finishes it.
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing() || clipped.isFinishing());
		clipped.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clipped.isFinishing());
	}

	@Test
	public void rowsShowEachPayPeriodCurrencyAndOpenEndedClosingPerLanguage() {
		Vacancies jobs = syncedVacancies();
		clip(jobs, 2, 3, 5); // 2005 CNY per day, 2003 USD per month, 2004 HKD per hour closing in 2099
		MyClippedJobs clipped = openClipped(jobs);
		// column reads the named field from every row. Pay text follows each job's currency and
		// pay period.
		assertEquals(Arrays.asList("CNY ¥1,200.00 per day", "USD $6,500.00 per month", "HKD $95.00 per hour"), column(clipped, "dollar"));
		// Row 3 is 2004, whose closing date in 2099 is shown as open-ended text rather than as a
		// date.
		assertEquals("Applications accepted until further notice", column(clipped, "closing_date").get(2));

		clipped = switchLanguage(clipped, 1);
		assertEquals(Arrays.asList("人民幣每日 ¥1,200.00", "美元每月 $6,500.00", "港幣每小時 $95.00"), column(clipped, "dollar"));
		assertEquals("接受申請直至另行通知", column(clipped, "closing_date").get(2));
	}

	/**
	 * Builds the first row fresh through the adapter, so it reflects the current font layout.
	 */
	static View row(MyClippedJobs clipped) {
		ListView list = clipped.findViewById(ViewIds.listJob_clippedJobs);
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * Reads the font code saved for setup row 1. moveToFirst is not checked, so the row must
	 * exist, and the cursor is closed before returning.
	 */
	static String savedFont() {
		Cursor cursor = MainActivity.db.rawQuery("SELECT db_font FROM setup WHERE db_setup_id=1", null);
		cursor.moveToFirst();
		String font = cursor.getString(0);
		cursor.close();
		return font;
	}
}
