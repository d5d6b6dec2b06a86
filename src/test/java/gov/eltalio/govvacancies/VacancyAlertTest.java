/*
 * Drives the vacancy alert screen the way a user reaches it: the nav bar opens Settings, Settings
 * row 0 opens the alert screen, and each of the five alert rows starts an editor for a result. The
 * test then hands the editor's result back by hand. Each test checks what is left behind in three
 * places: the setup table of the clippedSQL database, one SharedPreferences file per editor, and
 * CSB/vacancy.json. It also checks the text each alert row shows. The helpers share no state of
 * their own, and each one reads the screens or files again when it is called.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppUtils;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Issue 9, job 1: the alert screen, its five editors, Save and Clear. */
public class VacancyAlertTest extends AppTestBase {

	/**
	 * Alerts start off with the black screen over the form, and Save then starts nothing. Turning
	 * them on lifts the screen. Turning them off later clears the job nature, deletes
	 * vacancy.json, resets the row to Any and disables the title box.
	 */
	@Test
	public void onAndOffStoreTheStateAndOffDropsTheCriteria() throws Exception {
		VacancyAlert alert = openAlerts(syncedVacancies());
		assertEquals("off", setup("db_set_turn"));
		assertEquals(View.VISIBLE, alert.findViewById(ViewIds.blackscreen).getVisibility());
		alert.findViewById(ViewIds.save_layout).performClick();
		assertEquals(null, shadowOf(alert).getNextStartedActivity());

		alert.findViewById(ViewIds.vAlerts_btn_on).performClick();
		assertEquals("on", setup("db_set_turn"));
		assertEquals(View.GONE, alert.findViewById(ViewIds.blackscreen).getVisibility());
		pickJobNature(alert, 9);
		alert.findViewById(ViewIds.save_layout).performClick();
		// The job nature tapped at list position 9 is stored as "10", one more than the position;
		// department position 20 likewise gives "21".
		assertEquals("10", setup("db_set_jobnature"));
		assertEquals("10", vacancyJson().getString("jobNature"));
		// Save starts Setting, and open builds that started screen; its row 0 then reads On.
		Setting setting = (Setting) open(alert);
		assertEquals("On", rowText(setting.findViewById(ViewIds.listJob_setting), 0, ViewIds.list_setting_choose));

		// openAlerts is given the Setting screen itself, so no nav-bar tap is needed on the way
		// back in.
		alert = openAlerts(setting);
		assertEquals("Engineering", shown(alert, 4));
		alert.findViewById(ViewIds.vAlerts_btn_off).performClick();
		assertEquals("off", setup("db_set_turn"));
		assertEquals("", setup("db_set_jobnature"));
		assertFalse(vacancyFile().exists());
		assertEquals("Any", shown(alert, 4));
		assertEquals(View.VISIBLE, alert.findViewById(ViewIds.blackscreen).getVisibility());
		assertFalse(alert.findViewById(ViewIds.vaEdit).isEnabled());
	}

	@Test
	public void jobTitleAndCivilChoiceAreSavedAndShownAgain() {
		VacancyAlert alert = alertsOn();
		EditText box = alert.findViewById(ViewIds.vaEdit);
		// The box drops the '%' that was typed, so its text stays empty.
		box.setText("%");
		assertEquals("", box.getText().toString());
		box.setText("Engineer");
		alert.findViewById(ViewIds.vAlertsCivil).performClick();
		assertTrue(alert.findViewById(ViewIds.va_civil_text).isSelected());
		assertFalse(alert.findViewById(ViewIds.va_all_text).isSelected());
		alert.findViewById(ViewIds.save_layout).performClick();
		assertEquals("Engineer", setup("db_set_jobname"));
		assertEquals("Y", setup("db_set_iscs"));

		// Reopening builds a fresh alert screen, so the title and the civil choice shown there
		// come from what Save stored.
		alert = openAlerts(open(alert));
		assertEquals("Engineer", ((EditText) alert.findViewById(ViewIds.vaEdit)).getText().toString());
		assertTrue(alert.findViewById(ViewIds.va_civil_text).isSelected());
		alert.findViewById(ViewIds.vAlerts_nonCivil).performClick();
		alert.findViewById(ViewIds.save_layout).performClick();
		assertEquals("N", setup("db_set_iscs"));
	}

	@Test
	public void departmentEditorHandsBackTheTappedDepartment() {
		VacancyAlert alert = alertsOn();
		assertEquals("Any", shown(alert, 0));
		pickDepartment(alert, 20);
		assertEquals("21", prefs("vac_department").getString("department", null));
		assertEquals("Department of Health", shown(alert, 0));
	}

	@Test
	public void experienceEditorRefusesABadRangeAndHandsBackAGoodOne() {
		VacancyAlert alert = alertsOn();
		Vacancy_Exp_Main editor = editor(alert, 1);
		// A range of 3 to 1 is refused: the error dialog shows and the editor does not finish.
		enter(editor, ViewIds.vacancy_exp_mainfrom_value, "3");
		enter(editor, ViewIds.vacancy_exp_mainto_value, "1");
		editor.findViewById(ViewIds.vacancy_exp_main_back).performClick();
		assertErrorShown(editor, StringResourceIds.exp_format_error);
		enter(editor, ViewIds.vacancy_exp_mainto_value, "5");
		// The editor shows the typed number with " years" added, but stores only the number ("5").
		assertEquals("5 years", ((TextView) editor.findViewById(ViewIds.vacancy_exp_mainto_value)).getText().toString());
		// With a valid range, Back finishes the editor, which handBack requires.
		editor.onBackPressed();
		handBack(alert, editor);
		assertEquals("3", prefs("vac_exp").getString("fromValue", null));
		assertEquals("5", prefs("vac_exp").getString("toValue", null));
		assertEquals("3 - 5 years", shown(alert, 1));
	}

	@Test
	public void salaryEditorCapsTheAmountRefusesABadRangeAndHandsBackRangePeriodAndCurrency() {
		VacancyAlert alert = alertsOn();
		Vacancy_Salary_Main editor = editor(alert, 2);
		enter(editor, ViewIds.vacancy_salary_mainfrom_value, "20000");
		enter(editor, ViewIds.vacancy_salary_mainto_value, "15000");
		editor.findViewById(ViewIds.vacancy_salary_main_back).performClick();
		assertErrorShown(editor, StringResourceIds.format_error);
		// An amount of twelve digits is capped, and the field shows $99,999,999.00.
		enter(editor, ViewIds.vacancy_salary_mainto_value, "123456789012");
		assertEquals("$99,999,999.00", ((TextView) editor.findViewById(ViewIds.vacancy_salary_mainto_value)).getText().toString());
		enter(editor, ViewIds.vacancy_salary_mainto_value, "40000");
		// List item 1 is stored as "perDay" for the period and "HKD" for the currency.
		choose(editor, ViewIds.vacancy_salary_per_value, 1);
		choose(editor, ViewIds.vacancy_salary_unit_value, 1);
		assertEquals("HKD", ((TextView) editor.findViewById(ViewIds.vacancy_salary_unit_value)).getText().toString());
		editor.findViewById(ViewIds.vacancy_salary_main_back).performClick();
		handBack(alert, editor);
		SharedPreferences salary = prefs("vac_salary");
		assertEquals("20000", salary.getString("saveSalaryFrom", null));
		assertEquals("40000", salary.getString("saveSalaryTo", null));
		assertEquals("perDay", salary.getString("savePer", null));
		assertEquals("HKD", salary.getString("saveUnit", null));
		assertEquals("$ 20,000.00 - $ 40,000.00 (per day)", shown(alert, 2));
	}

	@Test
	public void academicEditorHandsBackTheTickedLevels() {
		VacancyAlert alert = alertsOn();
		pickAcademic(alert, ViewIds.layout_Degree, ViewIds.layout_Diploma);
		// Ticking Degree and then Diploma stores their ids in tick order, "14" then "10", as a
		// JSON array under "academic".
		assertEquals("{\"academic\":[\"14\",\"10\"]}", prefs("vac_academic").getString("academic", null));
		assertEquals("Degree, Diploma or Higher Certificate", shown(alert, 3));
	}

	@Test
	public void jobNatureEditorHandsBackTheTappedNature() {
		VacancyAlert alert = alertsOn();
		pickJobNature(alert, 9);
		assertEquals("10", prefs("vac_jobNature").getString("jobNature", null));
		assertEquals("Engineering", shown(alert, 4));
	}

	@Test
	public void saveWritesTheCriteriaAndClearEmptiesThem() throws Exception {
		VacancyAlert alert = alertsOn();
		pickDepartment(alert, 20);
		pickAcademic(alert, ViewIds.layout_Degree);
		pickJobNature(alert, 9);
		Vacancy_Exp_Main exp = editor(alert, 1);
		// With only the From value entered, Back is refused with the same range error; To must be
		// set too.
		enter(exp, ViewIds.vacancy_exp_mainfrom_value, "1");
		exp.onBackPressed();
		assertErrorShown(exp, StringResourceIds.exp_format_error);
		enter(exp, ViewIds.vacancy_exp_mainto_value, "2");
		exp.onBackPressed();
		handBack(alert, exp);
		Vacancy_Salary_Main salary = editor(alert, 2);
		enter(salary, ViewIds.vacancy_salary_mainfrom_value, "30000");
		enter(salary, ViewIds.vacancy_salary_mainto_value, "60000");
		salary.onBackPressed();
		handBack(alert, salary);
		alert.findViewById(ViewIds.save_layout).performClick();

		// Joining the columns with '|' shows each value at once. The period was never chosen, so
		// it is the default "perMonth". The trailing empty field is the currency column, which is
		// empty.
		assertEquals("21|1|2|30000|60000|perMonth|14|10|", setup("db_set_dept") + "|" + setup("db_set_expfrom") + "|" + setup("db_set_expto") + "|"
				+ setup("db_set_salaryfrom") + "|" + setup("db_set_salaryto") + "|" + setup("db_set_salaryper") + "|"
				+ setup("db_set_academic") + "|" + setup("db_set_jobnature") + "|" + setup("db_set_ccy"));
		JSONObject json = vacancyJson();
		assertEquals("21", json.getString("department"));
		assertEquals("[\"14\"]", json.getJSONArray("academic").toString());
		assertEquals("60000", json.getString("moneyTo"));
		// peek leaves the started Setting intent queued, so open(alert) below can still take it.
		assertEquals(Setting.class, classOf(shadowOf(alert).peekNextStartedActivity()));

		alert = openAlerts(open(alert));
		assertEquals("Department of Health", shown(alert, 0));
		assertEquals("1 - 2 years", shown(alert, 1));
		assertEquals("$ 30,000.00 - $ 60,000.00 (per month)", shown(alert, 2));
		assertEquals("Degree", shown(alert, 3));
		// Clear empties every stored criterion and deletes vacancy.json, but leaves alerts turned
		// on.
		alert.findViewById(ViewIds.clear_layout).performClick();
		assertEquals("", setup("db_set_dept") + setup("db_set_expfrom") + setup("db_set_salaryto") + setup("db_set_academic") + setup("db_set_jobnature"));
		assertFalse(vacancyFile().exists());
		for (int row = 0; row < 5; row++) {
			assertEquals("Any", shown(alert, row));
		}
		assertEquals("on", setup("db_set_turn"));
	}

	@Test
	public void savedCriteriaShowInTheCurrentLanguage() {
		VacancyAlert alert = alertsOn();
		pickDepartment(alert, 20);
		pickAcademic(alert, ViewIds.layout_Degree, ViewIds.layout_Diploma);
		pickJobNature(alert, 9);
		alert.findViewById(ViewIds.save_layout).performClick();
		Setting setting = (Setting) open(alert);
		ListView rows = setting.findViewById(ViewIds.listJob_setting);
		// Settings row 1 opens a list dialog, and item 2 is the choice whose texts below come back
		// in simplified Chinese.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		alert = openAlerts(open(setting));
		assertEquals("卫生署", shown(alert, 0));
		// Experience was never set, so row 1 shows that language's word for Any.
		assertEquals("不限", shown(alert, 1));
		assertEquals("学位, 文凭或高级证书", shown(alert, 3));
		assertEquals("工程", shown(alert, 4));
	}

	// ---- the way there, as the app goes ----

	/** From a screen with the nav bar: Settings, then its row 0. */
	static VacancyAlert openAlerts(Activity from) {
		Setting setting;
		if (from instanceof Setting) {
			setting = (Setting) from;
		} else {
			// The nav-bar settings button starts Setting, which open then builds.
			from.findViewById(ViewIds.vacancies_setting).performClick();
			setting = (Setting) open(from);
		}
		ListView rows = setting.findViewById(ViewIds.listJob_setting);
		// Row 0 of the settings list starts the alert screen.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return (VacancyAlert) open(setting);
	}

	VacancyAlert alertsOn() {
		VacancyAlert alert = openAlerts(syncedVacancies());
		// The On button must be tapped first, because while alerts are off the black screen covers
		// the form.
		alert.findViewById(ViewIds.vAlerts_btn_on).performClick();
		return alert;
	}

	/** Builds the screen the activity started last. */
	static Activity open(Activity from) {
		Intent next = nextStarted(from);
		return Robolectric.buildActivity(classOf(next), next).setup().get();
	}

	/** Taps an alert row and builds the editor it starts for a result. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T editor(VacancyAlert alert, int row) {
		ListView rows = alert.findViewById(ViewIds.list_alertJob);
		rows.performItemClick(rows.getChildAt(row), row, row);
		// Every alert row starts its editor with request code 0; the editor is then built from
		// that same intent.
		ShadowActivity.IntentForResult sent = shadowOf(alert).getNextStartedActivityForResult();
		assertEquals(0, sent.requestCode);
		return (T) Robolectric.buildActivity(classOf(sent.intent), sent.intent).setup().get();
	}

	/** The editor has finished: Android hands its result to the alert screen. */
	static void handBack(VacancyAlert alert, Activity editor) {
		// receiveResult passes the editor's result code and intent to the alert screen's result
		// handler. It also uses the editor's own start intent to find the request.
		assertTrue(editor.isFinishing());
		shadowOf(alert).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	static void tapRow(ListView rows, int position) {
		// getView builds the row from the adapter. Position 20 may lie past the rows the ListView
		// has laid out, and there getChildAt would give null.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	static void pickDepartment(VacancyAlert alert, int position) {
		Vacancy_Department editor = editor(alert, 0);
		tapRow(editor.findViewById(ViewIds.vacancy_department_listJobs), position);
		handBack(alert, editor);
	}

	static void pickJobNature(VacancyAlert alert, int position) {
		Vacancy_Job_Nature editor = editor(alert, 4);
		tapRow(editor.findViewById(ViewIds.vacancy_job_nature_listJobs), position);
		handBack(alert, editor);
	}

	static void pickAcademic(VacancyAlert alert, int... rows) {
		Vacancy_Academic editor = editor(alert, 3);
		for (int row : rows) {
			// Each layout is clicked once, which ticks its level.
			editor.findViewById(row).performClick();
		}
		// The back button hands the ticked levels back and finishes the editor.
		editor.findViewById(ViewIds.vacancy_academic_back).performClick();
		handBack(alert, editor);
	}

	/** Taps a value field, types into the dialog it opens and presses OK. */
	static void enter(Activity editor, int field, String text) {
		editor.findViewById(field).performClick();
		// The dialog the field click opened is the latest one, and its view is the text box.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by OK before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a field and picks an item of the list dialog it opens. */
	static void choose(Activity editor, int field, int item) {
		editor.findViewById(field).performClick();
		// clickOnItem picks the item the way a tap on the list would.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void assertErrorShown(Activity editor, int message) {
		// The dialog must be showing with the given string, and the editor must still be open. OK
		// is then pressed so that later steps start from a closed dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(editor.getString(message), shadowOf(dialog).getMessage().toString());
		assertFalse(editor.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- what is stored and shown ----

	static String shown(VacancyAlert alert, int row) {
		return rowText(alert.findViewById(ViewIds.list_alertJob), row, ViewIds.alerts_choose);
	}

	static String rowText(ListView rows, int row, int id) {
		// A null convertView makes the adapter build a new row, so its text reflects the adapter's
		// current data.
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(id)).getText().toString();
	}

	static String setup(String column) {
		// Opens the database read-only and reads one column of the setup row with id 1. The assert
		// fails when that row does not exist.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("clippedSQL").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM setup WHERE db_setup_id = 1", null)) {
			assertTrue(cursor.moveToFirst());
			return cursor.getString(0);
		} finally {
			// Closing after each read keeps the test from holding the database open while the app
			// writes.
			db.close();
		}
	}

	static SharedPreferences prefs(String name) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
		// The assert requires isClick to be true, so reading a file that was never written fails.
		assertTrue(prefs.getBoolean("isClick", false));
		return prefs;
	}

	static File vacancyFile() {
		// The same file that vacancyJson reads; exists() is how the tests see that Clear or
		// turning off deleted it.
		return new File(AppUtils.getStorageDir(), "CSB/vacancy.json");
	}

	static JSONObject vacancyJson() throws Exception {
		return new JSONObject(AppUtils.readFile("/CSB/vacancy.json"));
	}
}
