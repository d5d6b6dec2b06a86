/*
 * Tests the Vacancies screen after syncedVacancies has imported the default feed. It covers tab
 * filtering, the alerts tab and its badge, the sort dialog, font cycling, back and navigation
 * buttons, row taps, pay text and closing-date rules. Helpers read the list through its adapter
 * (ids, row), query the database (value), edit the feed before sync (change), and drive taps and
 * dialog buttons. Tests that change language, alerts or font write the setup row through
 * v.database and then reopen the screen.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;
import unnamed.ViewIds;

/** The main list (Vacancies) on the stand-in portal's default feed, as the app imports it. */
public class VacanciesTest extends AppTestBase {

	/** Job ids of the list rows in order; position 0 is the pull-to-refresh header. */
	static List<String> ids(Vacancies v) {
		List<String> ids = new ArrayList<>();
		// Keeps the list's own order, unlike SyncTest.listed, so sort and tab order can be
		// checked.
		for (int position = 1; position < v.listView.getCount(); position++) {
			ids.add((String) ((Map<?, ?>) v.listView.getItemAtPosition(position)).get("jobid"));
		}
		return ids;
	}

	/** The texts a row shows: department | title | id | pay | closing. */
	static String row(Vacancies v, int position) {
		// A new row view built with no recycled view reflects the current data. An empty field
		// still adds its separator, so a blank pay shows as " |  | ".
		View row = v.listView.getAdapter().getView(position, null, v.listView);
		int[] views = { ViewIds.list_vacancies_departmentName, ViewIds.list_vacancies_title, ViewIds.list_vacancies_civil,
				ViewIds.list_vacancies_dollar, ViewIds.list_vacancies_closing_date };
		StringBuilder text = new StringBuilder();
		for (int id : views) {
			text.append(text.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
		}
		return text.toString();
	}

	/** Opens Vacancies again, as the other screens do, so it reads the setup row anew. */
	static Vacancies reopen() {
		// The intent names Vacancies explicitly and carries no extras, so everything shown comes
		// from the database.
		Intent intent = new Intent().setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
		return Robolectric.buildActivity(Vacancies.class, intent).setup().get();
	}

	static String value(SQLiteDatabase db, String sql, String... args) {
		// Arguments bind to the ? placeholders; a query with no rows gives null.
		try (Cursor cursor = db.rawQuery(sql, args)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	/** db_jobclip of a job in the en, tc and sc tables. */
	static String clips(SQLiteDatabase db, String id) {
		return value(db, "SELECT db_jobclip FROM clippedJobs WHERE db_jobid=?", id) + value(db, "SELECT db_jobclip FROM clippedJobs_tc WHERE db_jobid=?", id)
				+ value(db, "SELECT db_jobclip FROM clippedJobs_sc WHERE db_jobid=?", id);
	}

	/** Changes the portal's feed: from becomes to on the lines (one job, all languages) of that job. */
	static void change(String jobId, String from, String to) {
		String feed = PortalServer.getFeed();
		StringBuilder changed = new StringBuilder();
		// Splitting with -1 keeps trailing empty pieces, so joining rebuilds the feed exactly.
		// Only lines containing the job's id pair are edited, so from must sit on such a line;
		// assertNotEquals fails the test when nothing matched.
		for (String line : feed.split("\n", -1)) {
			changed.append(changed.length() == 0 ? "" : "\n").append(line.contains("\"jobid\": \"" + jobId + "\"") ? line.replace(from, to) : line);
		}
		assertNotEquals(feed, changed.toString());
		PortalServer.setFeed(changed.toString());
	}

	static void tap(Vacancies v, int id) {
		v.findViewById(id).performClick();
	}

	/** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsListTheOpenJobsOfTheirKindInTheCurrentLanguage() {
		Vacancies v = syncedVacancies();

		// All, by department; 2006 closed in 2025 and is left out.
		assertEquals(Arrays.asList("2001", "2005", "2003", "2007", "2004", "2002"), ids(v));
		assertEquals("Department of Health | Health Inspector II | Job ID: 2001 (Civil Service) | HKD $30,235.00 per month | Closing date: 15/01/2032 17:00:00", row(v, 1));
		assertEquals("Education Bureau | Contract Teacher (Daily Rate) | Job ID: 2005 (Non-Civil Service) | CNY ¥1,200.00 per day | Closing date: 31/08/2032 17:00:00", row(v, 2));
		assertEquals("Hong Kong Observatory | Project Scientific Officer | Job ID: 2003 (Non-Civil Service) | USD $6,500.00 per month | Closing date: 30/06/2033 12:00:00", row(v, 3));
		assertEquals("Leisure and Cultural Services Department | Part-time Lifeguard | Job ID: 2004 (Non-Civil Service) | HKD $95.00 per hour | Applications accepted until further notice", row(v, 5));
		// 2001 is Civil Service and gets label_red; 2005 is Non-Civil Service and gets label_blue.
		assertEquals(unnamed.DrawableRes.label_red, ((Map<?, ?>) v.listView.getItemAtPosition(1)).get("label"));
		assertEquals(unnamed.DrawableRes.label_blue, ((Map<?, ?>) v.listView.getItemAtPosition(2)).get("label"));
		assertEquals(View.GONE, v.noJob.getVisibility());

		// The civil tab keeps the department order among its own jobs and marks its label
		// selected.
		tap(v, ViewIds.vacancies_civi);
		assertEquals(Arrays.asList("2001", "2007", "2002"), ids(v));
		assertTrue(v.civilText.isSelected());
		tap(v, ViewIds.vacancies_non_civi);
		assertEquals(Arrays.asList("2005", "2003", "2004"), ids(v));
		assertEquals("Job ID: 2003 (Non-Civil Service)", row(v, 2).split(" \\| ")[2]);
		tap(v, ViewIds.vacancies_all);
		assertEquals(6, ids(v).size());

		// Traditional Chinese: the tc table, still ordered by the English department.
		v.database.execSQL("UPDATE setup SET db_language=? WHERE db_setup_id=?", new Object[] { "tc", "1" });
		Vacancies tc = reopen();
		assertEquals(Arrays.asList("2001", "2005", "2003", "2007", "2004", "2002"), ids(tc));
		assertEquals("衞生署 | 衞生督察II | 職位編號： 2001 （公務員職位） | 港幣每月 $30,235.00 | 截止日期： 15/01/2032 17:00:00", row(tc, 1));
		// 2004's until-further-notice text is translated as well.
		assertEquals("接受申請直至另行通知", row(tc, 5).split(" \\| ")[4]);
	}

	@Test
	public void alertsTabOffOffersSetupAndOnListsTheMatchingNewJobsWithABadge() {
		Vacancies v = syncedVacancies();
		tap(v, ViewIds.vacancies_civi);
		// Alerts are off after the sync, so the alerts tab opens a dialog instead of filtering.
		tap(v, ViewIds.vacancies_va);
		assertEquals("Vacancy Alerts", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Neutral falls back to the all tab, even though civil was selected before: filterType
		// becomes "all" and all six rows return.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("all", Vacancies.filterType);
		assertTrue(v.allText.isSelected());
		assertEquals(6, ids(v).size());
		tap(v, ViewIds.vacancies_va);
		// Positive opens VacancyAlert and finishes this screen.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("gov.eltalio.govvacancies.VacancyAlert", shadowOf(v).getNextStartedActivity().getComponent().getClassName());
		assertTrue(v.isFinishing());

		// Alerts on for non-civil jobs, as VacancyAlert saves them; 2004 has been seen already.
		v.database.execSQL("UPDATE setup SET db_set_turn=?, db_set_iscs=? WHERE db_setup_id=?", new Object[] { "on", "N", "1" });
		for (String table : new String[] { "clippedJobs", "clippedJobs_tc", "clippedJobs_sc" }) {
			v.database.execSQL("UPDATE " + table + " SET db_jobclip=? WHERE db_jobid=?", new Object[] { "1", "2004" });
		}
		Vacancies on = reopen();
		ViewGroup frame = (ViewGroup) on.vaText.getParent();
		// The badge is added as the second child of the alerts tab text's parent frame.
		assertTrue(frame.getChildAt(1) instanceof BadgeView);
		assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
		tap(on, ViewIds.vacancies_va);
		// The non-civil jobs are 2005, 2003 and 2004. 2004 has db_jobclip "1", so only 2005 and
		// 2003 are listed.
		assertEquals(Arrays.asList("2005", "2003"), ids(on));
		assertTrue(on.vaText.isSelected());
		// Rows in the alerts list carry alert_big under "pic".
		assertEquals(unnamed.DrawableRes.alert_big, ((Map<?, ?>) on.listView.getItemAtPosition(1)).get("pic"));
	}

	@Test
	public void sortDialogReordersTheListAndDepartmentIsTheDefault() {
		Vacancies v = syncedVacancies();
		assertEquals(Arrays.asList("2001", "2005", "2003", "2007", "2004", "2002"), ids(v));
		// Expected order for each dialog item, by index. The closing-date orders follow the shown
		// dates: 2001 in 2032-01, 2002 in 2032-03, 2005 in 2032-08, then 2007 and 2003 in 2033,
		// with 2004's 2099 last.
		String[][] orders = { { "2004", "2005", "2003", "2007", "2001", "2002" }, { "2002", "2001", "2007", "2003", "2005", "2004" },
				{ "2001", "2002", "2005", "2007", "2003", "2004" }, { "2004", "2003", "2007", "2005", "2002", "2001" } };
		for (int item = 0; item < 4; item++) {
			tap(v, ViewIds.vacancies_sort);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Arrays.asList("Salary: low to high", "Salary: high to low", "Closing date: earliest first", "Closing date: latest first"),
					Arrays.stream(shadowOf(dialog).getItems()).map(Object::toString).toList());
			// Each pick reorders the current list, and the dialog is reopened with the same four
			// items each time.
			shadowOf(dialog).clickOnItem(item);
			assertEquals("item " + item, Arrays.asList(orders[item]), ids(v));
		}
	}

	@Test
	public void fontButtonCyclesRowLayoutsAndKeepsTheSize() {
		Vacancies v = syncedVacancies();
		// The first tap switches rows to the large title view, the second to the small one, the
		// third back to the default. db_font follows 1, 2, 0, which is (step + 1) % 3.
		int[] titles = { ViewIds.list_vacancies_large_title, ViewIds.list_vacancies_small_title, ViewIds.list_vacancies_title };
		for (int step = 0; step < 3; step++) {
			tap(v, ViewIds.vacancies_fonts);
			View row = v.listView.getAdapter().getView(1, null, v.listView);
			assertEquals("Health Inspector II", ((TextView) row.findViewById(titles[step])).getText().toString());
			assertEquals(String.valueOf((step + 1) % 3), value(v.database, "SELECT db_font FROM setup WHERE db_setup_id=?", "1"));
		}
		tap(v, ViewIds.vacancies_fonts);
		// A fourth tap stores 1 again. Zeroing the static first shows that the reopened screen
		// takes the size from the setup row, not from a leftover value.
		Vacancies.fontSize = 0;
		Vacancies again = reopen();
		assertEquals(1, Vacancies.fontSize);
		assertTrue(again.listView.getAdapter().getView(1, null, again.listView).findViewById(ViewIds.list_vacancies_large_title) != null);
	}

	@Test
	public void backAsksBeforeExitingAndTheButtonsOpenTheOtherScreens() {
		Vacancies v = syncedVacancies();
		v.onBackPressed();
		assertEquals("Exit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Neutral only dismisses the dialog; positive finishes the screen.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(v.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		v.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(v.isFinishing());

		int[] buttons = { ViewIds.vacancies_search, ViewIds.vacancies_clipped, ViewIds.vacancies_setting };
		String[] screens = { "Search", "MyClippedJobs", "Setting" };
		for (int i = 0; i < 3; i++) {
			// Every button finishes the screen it was tapped on, so each is tried on a freshly
			// opened one.
			Vacancies screen = reopen();
			tap(screen, buttons[i]);
			assertEquals("gov.eltalio.govvacancies." + screens[i], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void tappingARowOpensThatJobAndTheHeaderNothing() {
		Vacancies v = syncedVacancies();
		// Position 0 is the header, so clicking it starts nothing.
		v.listView.performItemClick(null, 0, 0);
		assertNull(shadowOf(v).getNextStartedActivity());

		View row = v.listView.getAdapter().getView(3, null, v.listView);
		// Row 3 in department order is 2003; the details screen must open on that id and title.
		v.listView.performItemClick(row, 3, v.listView.getItemIdAtPosition(3));
		Intent intent = shadowOf(v).getNextStartedActivity();
		assertEquals("gov.eltalio.govvacancies.Job_details", intent.getComponent().getClassName());
		Job_details details = Robolectric.buildActivity(Job_details.class, intent).setup().get();
		assertEquals("2003", details.currentJobId);
		assertEquals("Project Scientific Officer", details.titleView.getText().toString());
	}

	/** formatPay: each currency its label and sign, any other code HKD; tc puts the period first. */
	@Test
	public void payTextFollowsCurrencyAndLanguage() {
		Vacancies v = syncedVacancies();
		assertEquals("EUR €300.00 per day", v.formatPay("EUR", "300", v.perDayLabel));
		// JPY is not a known code, so HKD is shown. 1234567.891 becomes 1,234,567.89: two decimals
		// with thousands grouping.
		assertEquals("HKD $1,234,567.89 per month", v.formatPay("JPY", "1234567.891", v.perMonthLabel));
		v.database.execSQL("UPDATE setup SET db_language=? WHERE db_setup_id=?", new Object[] { "tc", "1" });
		Vacancies tc = reopen();
		// In tc the period label comes first, followed by the amount.
		assertEquals("歐元每日 €300.00", tc.formatPay("EUR", "300", tc.perDayLabel));
		assertEquals("美元每小時 $12.50", tc.formatPay("USD", "12.5", tc.perHourLabel));
	}

	/** Rows: monthly pay before daily before hourly, "null" counts as absent; any closing in 2099 means until further notice. */
	@Test
	public void rowPayAndClosingRules() {
		// 2007 gains an hourly pay and currency, yet its row still shows the monthly figure.
		change("2007", "\"minpayh\": \"null\"", "\"minpayh\": \"80\"");
		change("2007", "\"ccyh\": \"null\"", "\"ccyh\": \"HKD\"");
		// 2005's daily currency becomes "null", so the row shows no pay at all rather than falling
		// back to a default currency.
		change("2005", "\"ccyd\": \"CNY\"", "\"ccyd\": \"null\"");
		// Only a 2099 closing date turns into the notice text; 2098 still prints the date. The
		// list order is unchanged because sorting is by department.
		change("2003", "2033-06-30 12:00:00", "2099-06-30 12:00:00");
		change("2002", "2032-03-31 17:00:00", "2098-12-31 17:00:00");
		Vacancies v = syncedVacancies();
		assertEquals(Arrays.asList("2001", "2005", "2003", "2007", "2004", "2002"), ids(v));
		assertEquals("Education Bureau | Contract Teacher (Daily Rate) | Job ID: 2005 (Non-Civil Service) |  | Closing date: 31/08/2032 17:00:00", row(v, 2));
		assertEquals("Applications accepted until further notice", row(v, 3).split(" \\| ")[4]);
		assertEquals("HKD $29,000.00 per month", row(v, 4).split(" \\| ")[3]);
		assertEquals("Closing date: 31/12/2098 17:00:00", row(v, 6).split(" \\| ")[4]);

		// The detail screen applies the same rules to the job it shows.
		Job_details jd = JobDetailsTest.open(v, 2);
		assertEquals("2005", jd.currentJobId);
		assertEquals("", jd.salaryView.getText().toString());
		jd.findViewById(ViewIds.job_details_down).performClick();
		// The down button moves to the next row's job, 2003, whose 2099 closing shows the notice
		// text.
		assertEquals("Applications accepted until further notice", jd.closingDateView.getText().toString());
	}

	/** Closed jobs leave all three tables (a job closing today stays); a tab with none says so. */
	@Test
	public void closedJobsArePrunedAndAnEmptyTabSaysSo() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// One day earlier: 86400000 ms is 24 hours.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		// 2001 closes at 00:00 today, already past on the clock, yet it stays because pruning
		// compares dates, not times.
		change("2001", "2032-01-15 17:00:00", today + " 00:00:00");
		change("2003", "2033-06-30 12:00:00", yesterday + " 12:00:00");
		// Even the 2099 job is pruned once its date is moved to yesterday.
		change("2004", "2099-12-31 23:59:59", yesterday + " 23:59:59");
		change("2005", "2032-08-31 17:00:00", yesterday + " 17:00:00");
		Vacancies v = syncedVacancies();
		assertEquals(Arrays.asList("2001", "2007", "2002"), ids(v));
		for (String table : new String[] { "clippedJobs", "clippedJobs_tc", "clippedJobs_sc" }) {
			assertEquals(table, "2001,2002,2007", value(v.database, "SELECT group_concat(db_jobid) FROM (SELECT db_jobid FROM " + table + " ORDER BY db_jobid)"));
		}
		tap(v, ViewIds.vacancies_non_civi);
		// The non-civil jobs 2005, 2003 and 2004 were all pruned, so this tab is empty and noJob
		// shows its message. Returning to all hides it again.
		assertEquals(0, ids(v).size());
		assertEquals(View.VISIBLE, v.noJob.getVisibility());
		assertEquals("No job vacancies at the moment.", v.noJob.getText().toString());
		tap(v, ViewIds.vacancies_all);
		assertEquals(View.GONE, v.noJob.getVisibility());
	}
}
