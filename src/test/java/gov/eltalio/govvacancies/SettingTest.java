/*
 * Checks the Settings screen and its About pages. The tests reach Settings from a synced Vacancies
 * screen through openSetting and tap its list rows with tapRow. Row 1 is the language, row 2 the
 * font, rows 3 to 6 the About pages and row 7 the version. The saved language and font are read
 * back from the setup table with helpers shared with VacancyAlertTest. Further checks cover the
 * navigation bar, the exit dialog on back and the database upgrade to version 4.
 */
package gov.eltalio.govvacancies;

import static gov.eltalio.govvacancies.VacancyAlertTest.open;
import static gov.eltalio.govvacancies.VacancyAlertTest.rowText;
import static gov.eltalio.govvacancies.VacancyAlertTest.setup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ClippedJobsDbHelper;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Issue 9, jobs 3 and 4: Settings and the About pages. */
public class SettingTest extends AppTestBase {

	@Test
	public void languageDialogSavesTheLanguageAndReopensTheScreensInIt() {
		Setting setting = openSetting(syncedVacancies());
		String[] codes = { "tc", "sc", "en" };
		String[] titles = { "設定", "设定", "Settings" };
		String[] alertsOff = { "關閉", "关闭", "Off" };
		String[] health = { "衞生署", "卫生署", "Department of Health" };
		// The checked item starts at English; the picks (i + 1) % 3 are items 1, 2 and 0, so the
		// codes expected are tc, sc and en in turn.
		int checked = 0;
		for (int i = 0; i < 3; i++) {
			tapRow(setting, 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Arrays.asList("English", "繁體中文", "简体中文"), Arrays.asList(shadowOf(dialog).getItems()));
			assertEquals(checked, dialog.getListView().getCheckedItemPosition());
			checked = (i + 1) % 3;
			shadowOf(dialog).clickOnItem(checked);
			assertEquals(codes[i], setup("db_language"));
			// Choosing a language finishes Settings, and the screen that opens after it must use
			// the new language.
			assertTrue(setting.isFinishing());

			setting = (Setting) open(setting);
			assertEquals(titles[i], ((TextView) setting.findViewById(ViewIds.setting_Top)).getText().toString());
			ListView rows = setting.findViewById(ViewIds.listJob_setting);
			assertEquals(alertsOff[i], rowText(rows, 0, ViewIds.list_setting_choose));
			// Row 1 shows the dialog label of the language just picked.
			assertEquals(shadowOf(dialog).getItems()[checked], rowText(rows, 1, ViewIds.list_setting_choose));

			// Going to Vacancies checks that the list data also follows the language, through the
			// department shown for job 2001.
			setting.findViewById(ViewIds.setting_vacancies).performClick();
			Vacancies list = (Vacancies) open(setting);
			assertEquals(health[i], department(list, "2001"));
			// Settings is opened again from the list so that the next pass taps a live screen.
			setting = openSetting(list);
		}
	}

	@Test
	public void fontRowAndFontButtonSaveTheFontSize() {
		Setting setting = openSetting(syncedVacancies());
		ListView rows = setting.findViewById(ViewIds.listJob_setting);
		assertEquals("Medium", rowText(rows, 2, ViewIds.list_setting_choose));
		tapRow(setting, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Small", "Medium", "Large"), Arrays.asList(shadowOf(dialog).getItems()));
		// Item 0 is Small, saved as "2".
		shadowOf(dialog).clickOnItem(0);
		assertEquals("2", setup("db_font"));
		assertEquals("Small", rowText(rows, 2, ViewIds.list_setting_choose));

		// The font button moves the value from 2 to 0, Medium, and then to 1, Large; the row label
		// updates in place on the same list.
		setting.findViewById(ViewIds.setting_fonts).performClick();
		assertEquals("0", setup("db_font"));
		assertEquals("Medium", rowText(rows, 2, ViewIds.list_setting_choose));
		setting.findViewById(ViewIds.setting_fonts).performClick();
		assertEquals("1", setup("db_font"));
		assertEquals("Large", rowText(rows, 2, ViewIds.list_setting_choose));
	}

	@Test
	public void aboutRowsOpenTheirPageOnlyWithANetwork() {
		Setting setting = openSetting(syncedVacancies());
		int[] urls = { StringResourceIds.setting_about_url, StringResourceIds.setting_disclaimer_url,
				StringResourceIds.setting_privacypolicy_url, StringResourceIds.setting_copyright_url };
		int[] titles = { StringResourceIds.about, StringResourceIds.disclaimer, StringResourceIds.privacy_policy, StringResourceIds.copyright };
		for (int row = 3; row <= 6; row++) {
			tapRow(setting, row);
			Intent sent = nextStarted(setting);
			// Each About row passes its own row number as position, together with the current
			// language.
			assertEquals(row, sent.getIntExtra("position", 0));
			assertEquals("en", sent.getStringExtra("language"));
			assertFalse(setting.isFinishing());
			Setting_about about = Robolectric.buildActivity(Setting_about.class, sent).setup().get();
			assertEquals(about.getString(urls[row - 3]), shadowOf(about.webView).getLastLoadedUrl());
			assertEquals(about.getString(titles[row - 3]), ((TextView) about.findViewById(ViewIds.about_title)).getText().toString());
			// The last page is left by the system back instead of its back button; both must
			// finish the page.
			if (row == 6) {
				about.onBackPressed();
			} else {
				about.findViewById(ViewIds.about_back).performClick();
			}
			assertTrue(about.isFinishing());
		}

		ConnectivityManager network = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both network types removed, tapping an About row shows the internet error and
		// starts nothing.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		tapRow(setting, 3);
		assertEquals(setting.getString(StringResourceIds.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void navigationBarReplacesSettingsAndBackAsksBeforeExit() {
		Vacancies list = syncedVacancies();
		list.findViewById(ViewIds.vacancies_setting).performClick();
		Intent toSetting = nextStarted(list);
		int[] buttons = { ViewIds.setting_search, ViewIds.setting_clipped, ViewIds.setting_vacancies };
		Class<?>[] screens = { Search.class, MyClippedJobs.class, Vacancies.class };
		// A new Settings is built from the same intent for each button, because every button
		// finishes the screen it is pressed on.
		for (int i = 0; i < 3; i++) {
			Setting setting = Robolectric.buildActivity(Setting.class, toSetting).setup().get();
			setting.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], classOf(nextStarted(setting)));
			assertTrue(setting.isFinishing());
		}

		Setting setting = Robolectric.buildActivity(Setting.class, toSetting).setup().get();
		// Row 7 shows the version, and tapping it opens nothing.
		assertEquals("1.0", rowText(setting.findViewById(ViewIds.listJob_setting), 7, ViewIds.list_setting_choose));
		tapRow(setting, 7);
		assertEquals(null, shadowOf(setting).getNextStartedActivity());
		setting.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setting.getString(StringResourceIds.exit_title), shadowOf(exit).getTitle().toString());
		// The neutral button dismisses the exit dialog and keeps Settings open; the positive
		// button finishes it.
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(setting.isFinishing());
		setting.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void aSchemaUpgradePastVersionThreeRecreatesTheSetupTableToo() {
		Context app = RuntimeEnvironment.getApplication();
		// The first helper creates the database file at the helper's own version; the second
		// reopens the same file at version 4.
		new ClippedJobsDbHelper(app, "clippedSQL").getWritableDatabase().close();
		SQLiteDatabase db = new ClippedJobsDbHelper(app, "clippedSQL", null, 4).getWritableDatabase();
		assertEquals(4, db.getVersion());
		// After the upgrade, the setup table exists again but holds no rows.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "setup"));
		db.close();
	}

	static Setting openSetting(Vacancies list) {
		list.findViewById(ViewIds.vacancies_setting).performClick();
		return (Setting) open(list);
	}

	static void tapRow(Setting setting, int row) {
		ListView rows = setting.findViewById(ViewIds.listJob_setting);
		// The row view comes straight from the adapter, and the position also serves as the item
		// id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
	}

	/** The department shown in the list's row for a job. */
	static String department(Vacancies list, String jobId) {
		// Rows are the adapter's map items; the first whose "jobid" matches is used, and a job not
		// listed fails the test.
		for (int i = 0; i < list.adapter.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.adapter.getItem(i);
			if (jobId.equals(row.get("jobid"))) {
				return row.get("department").toString();
			}
		}
		throw new AssertionError("job " + jobId + " not listed");
	}
}
