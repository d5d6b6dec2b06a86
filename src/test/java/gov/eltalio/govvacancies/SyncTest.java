/*
 * Robolectric tests of MainActivity's start-up sync and routing and of pull-to-refresh on
 * Vacancies, with PortalServer serving the feed and recording each request. A test sets the
 * server's mode or feed, calls startApp and then afterCheck, after which sync and routing run. It
 * then checks the route, the dialogs, the three language tables in the clippedSQL database, and
 * the request list. Expected ids come from the served feed itself through open, so the
 * expectations follow whichever feed a test installs. The database is read through query and ids,
 * and the list through listed.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import unnamed.ClippedJobsDbHelper;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Start-up sync, routing, offline mode and pull-to-refresh against the stand-in portal. */
public class SyncTest extends AppTestBase {
	/**
	 * Request lines in the form PortalServer records them: method, host, path and, for the POST,
	 * its form body. A full first sync makes them in the order URL, POST, ARCHIVE.
	 */
	static final String URL = "GET jobportal.example /api/getUrl.action";
	static final String POST = "POST jobportal.example /api/downloadJson.action ID=&Manufacture=&Model=&OS=1&Version=&Upd_count=1";
	/**
	 * On a later start the archive request gains "&md5=" plus the stored digest.
	 */
	static final String ARCHIVE = "GET jobportal.example /api/downloadJson.action?os=1";

	@Test
	public void startUpSyncImportsTheFeedAndRoutesToVacancies() throws Exception {
		MainActivity main = startApp();
		afterCheck(main);

		assertRouted(main, Vacancies.class);
		// 2006 closed in the past: imported, then pruned.
		String open = open(PortalServer.getFeed());
		// The same set of open ids must reach the English, tc and sc tables.
		assertEquals(open, ids("clippedJobs"));
		assertEquals(open, ids("clippedJobs_tc"));
		assertEquals(open, ids("clippedJobs_sc"));
		assertEquals("Part-time Lifeguard|兼職救生員|兼职救生员", query(
				"SELECT e.db_jobname || '|' || t.db_tjobname || '|' || s.db_sjobname FROM clippedJobs e, clippedJobs_tc t, clippedJobs_sc s"
						+ " WHERE e.db_jobid = 2004 AND t.db_jobid = 2004 AND s.db_jobid = 2004"));
		// MD5 of all.json's bytes on disk, as lowercase hex, must equal db_md in the setup row.
		String md5 = hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(MainActivity.getAllJsonFile().toPath())));
		// The columns are joined with "|" so one comparison checks six setup fields: row id,
		// language, digest, version, alert switch and app id.
		assertEquals("1|en|" + md5 + "|1.0|off|PORTAL0001", query(
				"SELECT db_setup_id || '|' || db_language || '|' || db_md || '|' || db_version || '|' || db_set_turn || '|' || db_appid FROM setup"));
		// A first start has no stored digest, so the archive request carries no md5 parameter.
		assertEquals(List.of(URL, POST, ARCHIVE), PortalServer.requests());
	}

	@Test
	public void suspensionMessageIsShownBeforeVacancies() {
		PortalServer.setSuspensionMessage("Service suspended<br>until Monday");
		MainActivity main = startApp();
		afterCheck(main);

		// The "<br>" in the server message must show as a newline. No activity starts until the
		// dialog's OK is pressed.
		AlertDialog dialog = waitForDialog("Service suspended\nuntil Monday");
		assertNull(shadowOf(main).getNextStartedActivity());
		clickOk(dialog);
		assertRouted(main, Vacancies.class);
	}

	@Test
	public void maintenanceMarkerShowsItsDialogThenVacancies() {
		PortalServer.setMode("maintenance");
		MainActivity main = startApp();
		afterCheck(main);

		clickOk(waitForDialog(main.getString(StringResourceIds.internet_maintenance)));
		assertRouted(main, Vacancies.class);
		// The sync is skipped: no registration, no archive, no data.
		assertEquals(List.of(URL), PortalServer.requests());
		assertFalse(MainActivity.getAllJsonFile().exists());
	}

	@Test
	public void offlineStartUsesTheEarlierDownload() throws Exception {
		// A full online sync first, so the offline start has an earlier all.json and database to
		// fall back on.
		syncedVacancies();
		offline();
		MainActivity main = startApp();
		afterCheck(main);

		// With data present, the offline notice is only informational and OK still routes to
		// Vacancies.
		clickOk(waitForDialog(main.getString(StringResourceIds.offline_mode)));
		assertRouted(main, Vacancies.class);
		// The ids are still those from the earlier download.
		assertEquals(open(PortalServer.getFeed()), ids("clippedJobs"));
	}

	@Test
	public void offlineStartWithoutDataClosesOnOk() {
		offline();
		MainActivity main = startApp();
		afterCheck(main);

		clickOk(waitForDialog(main.getString(StringResourceIds.internet_error)));
		// Without data, OK finishes MainActivity and starts nothing.
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void secondActivityShowsTheErrorWithoutDataAndRoutesWithIt() {
		// An unreachable portal leaves no all.json, so the start routes to SecondActivity.
		PortalServer.setMode("down");
		MainActivity main = startApp();
		afterCheck(main);
		Intent second = nextStarted(main);
		assertEquals(SecondActivity.class, classOf(second));
		// Built from the very intent MainActivity sent. With no data it shows the internet error
		// and finishes on OK.
		Activity fallback = Robolectric.buildActivity(SecondActivity.class, second).setup().get();
		clickOk(waitForDialog(main.getString(StringResourceIds.internet_error)));
		assertTrue(fallback.isFinishing());

		PortalServer.setMode("normal");
		syncedVacancies();
		// After a good sync has left data, a new SecondActivity from the same intent routes on to
		// Vacancies instead of showing the error.
		fallback = Robolectric.buildActivity(SecondActivity.class, second).setup().get();
		assertRouted(fallback, Vacancies.class);
	}

	@Test
	public void pullToRefreshImportsTheChangedFeedAndRebuildsTheList() throws Exception {
		Vacancies vacancies = syncedVacancies();
		assertEquals(open(PortalServer.getFeed()), listed(vacancies.listView));
		// changedFeed removes 2003 and adds 2008, so the expected set changes along with the
		// served feed.
		PortalServer.setFeed(changedFeed().toString());

		refresh(vacancies);

		assertEquals(open(PortalServer.getFeed()), listed(vacancies.listView));
		// The sorted id string ends in 2008, the highest id, so the new job was really listed.
		assertTrue(listed(vacancies.listView).endsWith(",2008"));
		// In SQLite a comparison yields 0 or 1, so each sum counts matching rows. "0|1" means 2003
		// is gone and 2008 is present in the sc table as well.
		assertEquals("0|1", query("SELECT sum(db_jobid = 2003) || '|' || sum(db_jobid = 2008) FROM clippedJobs_sc"));
		// refresh resets toasts before waiting, so any toast here would have come from this
		// refresh.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void pullToRefreshToastsForMaintenanceAndForAnUnreachablePortal() throws Exception {
		Vacancies vacancies = syncedVacancies();

		PortalServer.setMode("maintenance");
		refresh(vacancies);
		// A pull that hits maintenance reports by toast, not by the start-up dialog.
		assertEquals(vacancies.getString(StringResourceIds.toast_internet_maintenance), ShadowToast.getTextOfLatestToast());

		PortalServer.setMode("down");
		refresh(vacancies);
		assertEquals(vacancies.getString(StringResourceIds.toast_internet_error), ShadowToast.getTextOfLatestToast());
		// A failed refresh leaves the list as it was.
		assertEquals(open(PortalServer.getFeed()), listed(vacancies.listView));
	}

	// Rules the sync rests on

	@Test
	public void laterStartUpdatesRowsDropsStaleOnesAndSendsTheLastMd5() throws Exception {
		syncedVacancies();
		// The digest from the first download; the next archive request must send exactly this
		// value.
		String md5 = query("SELECT db_md FROM setup");
		// Clears the recorded requests, so the list checked below holds only this start's calls.
		PortalServer.reset();
		JSONObject feed = changedFeed();
		// changedFeed removed index 2, so 2004 now sits at index 2. Renaming it checks that
		// existing rows are updated, not only new ones inserted.
		feed.getJSONArray("common").getJSONObject(0).getJSONArray("English").getJSONObject(2).put("jobname", "Lifeguard"); // 2004
		PortalServer.setFeed(feed.toString());

		MainActivity main = startApp();
		afterCheck(main);

		assertRouted(main, Vacancies.class);
		// 2003 is absent from the new feed, so its stored row must be dropped.
		assertEquals(open(feed.toString()), ids("clippedJobs"));
		assertEquals(open(feed.toString()), ids("clippedJobs_tc"));
		assertEquals("Lifeguard", query("SELECT db_jobname FROM clippedJobs WHERE db_jobid = 2004"));
		assertEquals(List.of(URL, POST, ARCHIVE + "&md5=" + md5), PortalServer.requests());
	}

	@Test
	public void userLimitSkipsRegistrationAndArchive() {
		PortalServer.setMode("userlimit");
		MainActivity main = startApp();
		afterCheck(main);

		assertRouted(main, SecondActivity.class);
		// The start-up check, then the fallback's second look at the redirect text.
		assertEquals(List.of(URL, URL), PortalServer.requests());
		// group_concat over no rows is SQL NULL, which query returns as null: no jobs were
		// imported.
		assertEquals(null, ids("clippedJobs"));
	}

	@Test
	public void eachLanguageImportClosesTheCursorsItOpens() {
		startApp();
		String feed = PortalServer.getFeed();
		// Baseline count of cursor reports before the imports. Each language import, called
		// directly on the raw feed text, must leave the count unchanged.
		long open = openCursors();
		assertTrue(MainActivity.importEnglishJobs(feed));
		assertEquals("en", open, openCursors());
		assertTrue(MainActivity.importTcJobs(feed));
		assertEquals("tc", open, openCursors());
		assertTrue(MainActivity.importScJobs(feed));
		assertEquals("sc", open, openCursors());
	}

	static long openCursors() {
		// Counts CloseGuard errors whose message names AbstractCursor.close, that is, cursors
		// reported as not closed.
		return ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("AbstractCursor.close")).count();
	}

	/** The default feed with job 2008 added (a copy of 2004, open until 2099) and 2003 removed, in each language. */
	static JSONObject changedFeed() throws Exception {
		// Each language's array sits at common[i] under its own key: English, tc or sc.
		JSONObject feed = new JSONObject(PortalServer.getFeed());
		String[] names = { "English", "tc", "sc" };
		for (int i = 0; i < 3; i++) {
			JSONArray jobs = feed.getJSONArray("common").getJSONObject(i).getJSONArray(names[i]);
			// The toString round trip gives an independent copy, so only the new object's jobid
			// becomes 2008. Appending before removing index 2 means index 3 is still 2004 when it
			// is copied.
			jobs.put(new JSONObject(jobs.getJSONObject(3).toString()).put("jobid", "2008"));
			jobs.remove(2);
		}
		return feed;
	}

	/** Ids of the feed's jobs that close today or later, the ones the app keeps. */
	static String open(String feed) throws Exception {
		// Closing dates start in yyyy-MM-dd form, so plain string comparison orders them as dates.
		// "2032-01-15 17:00:00" compares above "2032-01-15" because it is longer with the same
		// prefix, so a job closing today counts as open.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Only the English list is read; the test treats the other languages as having the same
		// ids.
		JSONArray jobs = new JSONObject(feed).getJSONArray("common").getJSONObject(0).getJSONArray("English");
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < jobs.length(); i++) {
			if (jobs.getJSONObject(i).getString("enddate").compareTo(today) >= 0) {
				ids.add(jobs.getJSONObject(i).getString("jobid"));
			}
		}
		// Natural string order, which for these four-digit ids matches numeric order and the order
		// ids() produces.
		ids.sort(null);
		return String.join(",", ids);
	}

	/** A drag down the list from its top, past the header, and the 2 s until the download starts. */
	static void refresh(Vacancies vacancies) {
		ListView list = vacancies.listView;
		long t = SystemClock.uptimeMillis();
		// The pointer goes from y 10 to 900 in one down, two moves and an up, 50 ms apart.
		// dispatchTouchEvent takes the list's normal dispatch path.
		float[] ys = { 10, 300, 900, 900 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
		}
		View header = vacancies.findViewById(ViewIds.ptr_id_header);
		// The header is visible right after release, which shows a refresh began.
		assertEquals("refreshing", View.VISIBLE, header.getVisibility());
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The header hides again only once the refresh has finished, so the checks that follow see
		// the outcome.
		waitFor(() -> header.getVisibility() == View.GONE);
	}

	static void offline() {
		// Clearing both mobile and Wi-Fi network info leaves the app's connectivity check with no
		// network.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
	}

	static void assertRouted(Activity from, Class<? extends Activity> to) {
		// Routing means both a started intent for the expected class and the source activity
		// finishing.
		assertEquals(to, classOf(nextStarted(from)));
		assertTrue(from.isFinishing());
	}

	static void clickOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper delivers the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog waitForDialog(String message) {
		AlertDialog[] dialog = new AlertDialog[1];
		// Polls until the latest dialog is showing with exactly this message; the array slot lets
		// the lambda hand the dialog back. String.valueOf turns a missing message into "null", not
		// an exception.
		waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && dialog[0].isShowing()
				&& message.equals(String.valueOf(shadowOf(dialog[0]).getMessage())));
		return dialog[0];
	}

	/** Job ids of the list's rows (position 0 is the pull-to-refresh header). */
	@SuppressWarnings("unchecked")
	static String listed(ListView list) {
		List<String> ids = new ArrayList<>();
		// Starts at 1 to skip the header; each row item is a map holding its "jobid".
		for (int i = 1; i < list.getCount(); i++) {
			ids.add((String) ((Map<String, Object>) list.getItemAtPosition(i)).get("jobid"));
		}
		ids.sort(null);
		return String.join(",", ids);
	}

	static String ids(String table) {
		// The inner ORDER BY sets the order group_concat joins in, giving the same comma form as
		// open and listed.
		return query("SELECT group_concat(db_jobid) FROM (SELECT db_jobid FROM " + table + " ORDER BY db_jobid)");
	}

	static String query(String sql) {
		// Opens a fresh helper on clippedSQL for each call and returns the first column of the
		// first row, or null when there are no rows.
		SQLiteDatabase db = new ClippedJobsDbHelper(RuntimeEnvironment.getApplication(), "clippedSQL").getReadableDatabase();
		try (Cursor cursor = db.rawQuery(sql, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// %02x writes every byte as two lowercase digits, negative bytes included, matching
			// the usual hex form of a digest.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
