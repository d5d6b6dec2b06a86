/*
 * Drives the Search screen and the screens it leads to through Robolectric. openSearch reaches
 * Search from a synced Vacancies screen, and pick and returned pass each criterion picker's result
 * back to Search as Android would. Criteria are read back from the /CSB/search.json file the
 * pickers write, and shown reads the label each Search row displays. run resets Search, writes
 * criteria straight into that file, runs the search and lists the resulting job ids. It then
 * builds the new Search that the result screen starts on back, so the search field always holds
 * the live screen. Further helpers read the clip and font columns of the app database and the
 * attachment requests the portal server recorded.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;
import unnamed.AppUtils;
import unnamed.DepartmentListAdapter;
import unnamed.DimenRes;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Search: the criteria pickers, the run, the result list and the result details. */
public class SearchTest extends AppTestBase {
	/**
	 * The current Search screen; openSearch, run and the back navigation in a test replace it.
	 */
	Search search;
	/**
	 * The intent of the last picker started, kept so returned can hand back the picker's result
	 * for that same request.
	 */
	Intent pickerIntent;
	/** The department of the first row of the last run's result list. */
	String firstDepartment;

	/** The Search screen as the search tab of the synced Vacancies screen opens it. */
	void openSearch() {
		// Search is opened from its tab on Vacancies rather than built directly, so it gets the
		// same intent as in the app.
		Vacancies vacancies = syncedVacancies();
		vacancies.findViewById(ViewIds.vacancies_search).performClick();
		search = build(nextStarted(vacancies));
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T build(Intent intent) {
		// The activity class comes from the intent's component, so one helper can build any screen
		// started by another, and the caller's variable type chooses T.
		return (T) Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	static void idle() {
		// Runs the tasks posted to the main looper, so work a click posts, such as dismissing a
		// dialog, is finished before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void tap(ListView list, int position) {
		// The row view is built fresh from the adapter, and the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Taps the list row that shows label. */
	static void tap(ListView list, String label) {
		// Rows are matched on the department-name view; the first row whose text equals label
		// exactly is tapped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list), ViewIds.list_search_department_name).equals(label)) {
				tap(list, i);
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a criterion row of Search and builds the picker it starts. */
	<T extends Activity> T pick(int row) {
		// Rows of Search's list are the criteria: 0 academic, 1 experience, 2 job nature, 3
		// salary, 4 closing date, 5 posting date, 6 department and 7 job id, as the tests below
		// use them.
		tap(search.jobList, row);
		// The picker is started for a result, so it is found among the activities started for a
		// result.
		pickerIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		return build(pickerIntent);
	}

	/** The picker closed: Search gets its result, as Android hands it back. */
	void returned(Activity picker) {
		// The picker must already have closed itself before its result is delivered, as it would
		// be in the app.
		assertTrue(picker.isFinishing());
		shadowOf(search).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The value a Search row shows. */
	String shown(int row) {
		return text(search.jobList.getAdapter().getView(row, null, search.jobList), ViewIds.list_choose);
	}

	static String saved(String key) throws Exception {
		// Values are read from the file the screens save to, so a test checks what was saved and
		// not only what is shown; a key absent from the file makes opt return null and toString
		// fail, and a list value comes back as JSON text such as ["14","04"].
		return new JSONObject(AppUtils.readFile("/CSB/search.json")).opt(key).toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		// Depth-first: the first EditText in child order is returned, or null if the tree has
		// none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the view, types text into the number dialog it opens and presses OK. */
	static void enter(Activity activity, int id, String text) {
		click(activity, id);
		// The number dialog's field is found by searching the dialog window's view tree, since no
		// id is used to reach it.
		editText(dialog().getWindow().getDecorView()).setText(text);
		ok();
	}

	/** Leaving by the back button is refused with the message. */
	static void refused(Activity picker, int backId, int message) {
		// After the click, the picker must show a dialog with exactly the given message; OK
		// dismisses it and the picker must still be open.
		click(picker, backId);
		assertTrue(dialog().isShowing());
		assertEquals(picker.getString(message), shadowOf(dialog()).getMessage().toString());
		ok();
		assertFalse(picker.isFinishing());
	}

	/** The job ids the result list shows, in its order. */
	static List<String> ids(Search_Result result) {
		List<String> ids = new ArrayList<>();
		// A result with no adapter yields an empty list; each item is a map whose "jobid" entry is
		// the job id.
		for (int i = 0; result.resultList.getAdapter() != null && i < result.resultList.getAdapter().getCount(); i++) {
			ids.add((String) ((Map<?, ?>) result.resultList.getAdapter().getItem(i)).get("jobid"));
		}
		return ids;
	}

	/** Opens Search_Result as searchBtn starts it. */
	Search_Result runSearch() {
		// Search finishes itself when it starts the result screen, so the test builds
		// Search_Result from the intent Search started.
		click(search, ViewIds.searchBtn);
		assertTrue(search.isFinishing());
		return build(nextStarted(search));
	}

	/**
	 * Reset, then the keyword typed and the criteria kept as the pickers keep them (academic codes
	 * comma-separated); searchBtn; the ids listed. Back from the result opens the next Search.
	 */
	List<String> run(String keyword, String... criteria) throws Exception {
		// Reset first clears the previous run's criteria and keyword, leaving only searchCat all,
		// so each run sees only its own criteria; the keyword is therefore set after the reset.
		click(search, ViewIds.ResetBtn);
		search.keywordInput.setText(keyword);
		// Criteria come as key, value pairs, so an odd count runs past the end of the array.
		for (int i = 0; i < criteria.length; i += 2) {
			if (criteria[i].equals("academic")) {
				AppUtils.saveList("/CSB/search.json", "academic", Arrays.asList(criteria[i + 1].split(",")));
			} else {
				AppUtils.saveJsonValue("/CSB/search.json", criteria[i], criteria[i + 1]);
			}
		}
		Search_Result result = runSearch();
		List<String> ids = ids(result);
		// The "no job" text must be visible exactly when the list is empty and gone otherwise.
		assertEquals(ids.isEmpty() ? View.VISIBLE : View.GONE, result.noJobText.getVisibility());
		firstDepartment = ids.isEmpty() ? null : (String) ((Map<?, ?>) result.resultList.getAdapter().getItem(0)).get("department");
		// Going back from the result starts a new Search, which becomes search so that the next
		// run works on a live screen.
		result.onBackPressed();
		search = build(nextStarted(result));
		return ids;
	}

	/** First column of the first row. */
	static String query(SQLiteDatabase db, String sql, String... args) {
		try (Cursor cursor = db.rawQuery(sql, args)) {
			// The query must return a row, since getString is called on the first row without
			// checking moveToFirst.
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	/** db_jobclip of the job in the en, tc and sc tables. */
	static String clip(SQLiteDatabase db, String jobId) {
		// The three db_jobclip values are joined in en, tc, sc order, so "111" means the same
		// value in all three tables and "222" another.
		return query(db, "SELECT a.db_jobclip || b.db_jobclip || c.db_jobclip FROM clippedJobs a, clippedJobs_tc b, clippedJobs_sc c"
				+ " WHERE a.db_jobid=? AND b.db_jobid=a.db_jobid AND c.db_jobid=a.db_jobid", jobId);
	}

	static String font(SQLiteDatabase db) {
		return query(db, "SELECT db_font FROM setup WHERE db_setup_id=?", "1");
	}

	@Test
	public void keywordCategoryListPickersJobNumberAndReset() throws Exception {
		openSearch();
		// The "any" label is what a row shows when its criterion is empty.
		String any = search.getString(StringResourceIds.any);
		// Each of these characters is removed as it is typed, so the keyword field stays empty.
		for (String wildcard : new String[] { "'", "%", "!", "_", "?" }) {
			search.keywordInput.setText(wildcard);
			assertEquals("", search.keywordInput.getText().toString());
		}
		search.keywordInput.setText("Engineer");
		click(search, ViewIds.search_nonCivil);
		assertEquals("nonCivil", saved("searchCat"));
		assertTrue(search.nonCivilLabel.isSelected());
		click(search, ViewIds.searchCivil);
		assertEquals("civil", saved("searchCat"));
		assertTrue(search.civilLabel.isSelected());
		assertFalse(search.allLabel.isSelected());

		Search_NewAcademic academic = pick(0);
		// Opening a picker also saves the keyword typed so far as jobTitle.
		assertEquals("Engineer", saved("jobTitle"));
		click(academic, ViewIds.search_layout_Degree);
		click(academic, ViewIds.search_layout_S5);
		click(academic, ViewIds.search_academic_back);
		returned(academic);
		// The codes are kept in the order the boxes were ticked: Degree first, then Secondary 5.
		assertEquals("[\"14\",\"04\"]", saved("academic"));
		assertEquals("Degree, Secondary 5", shown(0));
		academic = pick(0);
		assertTrue(academic.checkDegree.isChecked() && academic.checkSecondary5.isChecked());
		click(academic, ViewIds.search_clearall);
		click(academic, ViewIds.search_academic_back);
		returned(academic);
		assertEquals("[]", saved("academic"));
		assertEquals(any, shown(0));

		Search_Job_Nature nature = pick(2);
		tap(nature.jobListView, "Engineering");
		returned(nature);
		assertEquals("10", saved("jobNature"));
		assertEquals("Engineering", shown(2));
		nature = pick(2);
		// Reopened, the picker's adapter shows the saved nature as checked.
		assertEquals(true, DepartmentListAdapter.checkedStates.get(9));
		// Row 0 of the nature list clears the choice: the saved value becomes empty and the row
		// shows "any" again.
		tap(nature.jobListView, 0);
		returned(nature);
		assertEquals("", saved("jobNature"));
		assertEquals(any, shown(2));

		Search_Department department = pick(6);
		tap(department.listJobs, "Hong Kong Observatory");
		returned(department);
		assertEquals("42", saved("department"));
		assertEquals("Hong Kong Observatory", shown(6));

		tap(search.jobList, 7);
		// Row 7 opens a number dialog in place rather than a picker activity.
		EditText jobId = editText(dialog().getWindow().getDecorView());
		jobId.setText("12345678901"); // past the int range: capped as any number over the limit
		assertEquals("99999999", jobId.getText().toString());
		jobId.setText("2005");
		ok();
		// Pressing OK saves the job id and shows it on row 7; the keyword typed earlier is still
		// in place.
		assertEquals("2005", saved("jobId"));
		assertEquals("2005", shown(7));
		assertEquals("Engineer", search.keywordInput.getText().toString());

		click(search, ViewIds.ResetBtn);
		// Reset leaves only the default category in the file and sets every row back to "any".
		assertEquals("{\"searchCat\":\"all\"}", AppUtils.readFile("/CSB/search.json"));
		assertEquals("", search.keywordInput.getText().toString());
		assertTrue(search.allLabel.isSelected());
		for (int row = 0; row < 8; row++) {
			assertEquals(any, shown(row));
		}
	}

	@Test
	public void rangePickersRefuseBadRangesKeepGoodOnesAndClear() throws Exception {
		openSearch();
		String any = search.getString(StringResourceIds.any);
		Search_Exp_Main exp = pick(1);
		// Numbers past the int range are capped too.
		enter(exp, ViewIds.search_exp_mainfrom, "12345678901");
		// The capped value shows as the largest number of years the picker allows.
		assertEquals("99 years", exp.fromView.getText().toString());
		enter(exp, ViewIds.search_exp_mainfrom, "2");
		// A start with no end is refused, and so is an end below the start, until the end of 4
		// makes the range valid.
		refused(exp, ViewIds.search_exp_main_back, StringResourceIds.exp_format_error);
		enter(exp, ViewIds.search_exp_mainto, "1");
		refused(exp, ViewIds.search_exp_main_back, StringResourceIds.exp_format_error);
		enter(exp, ViewIds.search_exp_mainto, "4");
		click(exp, ViewIds.search_exp_main_back);
		returned(exp);
		// Each bound is saved under its own key; the row shows them joined into a range with the
		// unit.
		assertEquals("2-4", saved("expFrom") + "-" + saved("expTo"));
		assertEquals("2 - 4 years", shown(1));

		// The salary picker follows the same rules, and adds a unit dialog and a per-period
		// dialog.
		Search_Salary_Main salary = pick(3);
		enter(salary, ViewIds.search_salary_mainfrom, "12345678901");
		assertEquals("$99,999,999.00", salary.salaryFromTextView.getText().toString());
		enter(salary, ViewIds.search_salary_mainfrom, "40000");
		refused(salary, ViewIds.search_salary_main_back, StringResourceIds.format_error);
		enter(salary, ViewIds.search_salary_mainto, "20000");
		refused(salary, ViewIds.search_salary_main_back, StringResourceIds.format_error);
		enter(salary, ViewIds.search_salary_mainto, "50000");
		click(salary, ViewIds.search_salary_unit);
		// Item 1 of each list picks the currency and the period; they are saved as HKD and perDay.
		shadowOf(dialog()).clickOnItem(1);
		click(salary, ViewIds.search_salary_per);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("HKD", salary.currencyTextView.getText().toString());
		click(salary, ViewIds.search_salary_main_back);
		returned(salary);
		assertEquals(Arrays.asList("40000", "50000", "perDay", "HKD"),
				Arrays.asList(saved("moneyFrom"), saved("moneyTo"), saved("salaryPer"), saved("currency")));
		// The row formats both bounds as money, each with its own dollar sign, followed by the
		// period.
		assertEquals("$ 40,000.00 - $ 50,000.00 (per day)", shown(3));

		// Rows 4 and 5 are the closing and posting date pickers, which share this flow with their
		// own ids, keys and messages.
		for (int row = 4; row <= 5; row++) {
			int back = row == 4 ? ViewIds.search_closing_back : ViewIds.search_posting_back;
			Activity dates = pick(row);
			CustomDatePicker from = dates.findViewById(row == 4 ? ViewIds.customDatePickerFrom : ViewIds.customDatePicker_posting_From);
			CustomDatePicker to = dates.findViewById(row == 4 ? ViewIds.customDatePickerTo : ViewIds.customDatePicker_posting_To);
			from.setDate(2033, 12, 3);
			to.setDate(2033, 11, 2); // from November's 30 days to December 31st below
			// An end date earlier than the start date is refused.
			refused(dates, back, row == 4 ? StringResourceIds.closing_format_error : StringResourceIds.posting_format_error);
			to.setDate(2033, 12, 31);
			click(dates, back);
			returned(dates);
			String key = row == 4 ? "closingDate" : "postingDate";
			// Dates are saved as day-month-year with no zero padding and shown padded with
			// slashes, as the two assertions compare.
			assertEquals("3-12-2033 31-12-2033", saved(key + "_from") + " " + saved(key + "_to"));
			assertEquals("03/12/2033 - 31/12/2033", shown(row));
		}

		// Reopened, each picker shows what is kept; its clear empties it.
		exp = pick(1);
		// Reopened, the experience picker shows the saved start.
		assertEquals("2 years", exp.fromView.getText().toString());
		click(exp, ViewIds.search_exp_clearall);
		// After clear, the end field shows its prompt text again.
		assertEquals(exp.getString(StringResourceIds.exp_choose), exp.toView.getText().toString());
		click(exp, ViewIds.search_exp_main_back);
		returned(exp);
		assertEquals("-", saved("expFrom") + "-" + saved("expTo"));
		salary = pick(3);
		assertEquals("$40,000.00", salary.salaryFromTextView.getText().toString());
		click(salary, ViewIds.search_salary_main_clearall);
		click(salary, ViewIds.search_salary_main_back);
		returned(salary);
		// Clearing the salary empties the amounts and the currency, but sets the period back to
		// perMonth, not to empty.
		assertEquals(Arrays.asList("", "", "perMonth", ""),
				Arrays.asList(saved("moneyFrom"), saved("moneyTo"), saved("salaryPer"), saved("currency")));
		Search_Closing closing = pick(4);
		assertEquals(3, closing.fromPicker.getDay());
		// The date pickers' clear buttons close the picker themselves, so returned follows with no
		// back click.
		click(closing, ViewIds.search_clear_closing);
		returned(closing);
		Search_Posting posting = pick(5);
		assertEquals(12, posting.toPicker.getMonth());
		click(posting, ViewIds.search_clear_posting);
		returned(posting);
		assertEquals("", saved("closingDate_from") + saved("closingDate_to") + saved("postingDate_from") + saved("postingDate_to"));
		for (int row = 1; row <= 5; row++) {
			assertEquals(any, shown(row));
		}
	}

	@Test
	public void searchReturnsTheJobsMatchingEveryCriterion() throws Exception {
		openSearch();
		// Live jobs by department: 2001 DoH, 2005 EDB, 2003 HKO, 2007 HKPF, 2004 LCSD, 2002 WSD.
		assertEquals(Arrays.asList("2001", "2005", "2003", "2007", "2004", "2002"), run(""));
		assertEquals(Arrays.asList("2002"), run("engineer"));
		assertEquals(Arrays.asList("2001", "2007", "2002"), run("", "searchCat", "civil"));
		assertEquals(Arrays.asList("2005", "2003", "2004"), run("", "searchCat", "nonCivil"));
		// The ids "14" and "04" are the Degree and Secondary 5 codes saved by the academic picker
		// in the first test.
		assertEquals(Arrays.asList("2005", "2007", "2004", "2002"), run("", "academic", "14,04"));
		assertEquals(Arrays.asList("2005", "2003"), run("", "expFrom", "1", "expTo", "3"));
		assertEquals(Arrays.asList("2007"), run("", "jobNature", "8"));
		assertEquals(Arrays.asList("2001", "2007"), run("", "salaryPer", "perMonth", "moneyFrom", "20000", "moneyTo", "40000"));
		assertEquals(Arrays.asList("2004"), run("", "salaryPer", "perHour", "moneyFrom", "90", "moneyTo", "100", "currency", "HKD"));
		assertEquals(Arrays.asList("2003", "2007", "2004"), run("", "closingDate_from", "1-1-2033", "closingDate_to", "31-12-2033"));
		assertEquals(Arrays.asList("2001", "2003", "2002"), run("", "postingDate_from", "1-12-2026", "postingDate_to", "10-12-2026"));
		assertEquals(Arrays.asList("2003"), run("", "department", "42"));
		assertEquals(Arrays.asList("2005"), run("", "jobId", "2005"));
		String[] all = { "searchCat", "nonCivil", "academic", "11", "expFrom", "0", "expTo", "2", "jobNature", "9",
				"salaryPer", "perDay", "moneyFrom", "1000", "moneyTo", "1500", "currency", "CNY", "closingDate_from", "1-1-2032",
				"closingDate_to", "31-12-2032", "postingDate_from", "1-12-2026", "postingDate_to", "31-12-2026", "department", "26",
				"jobId", "2005" };
		// With every criterion set, only 2005 matches, and switching just the category to civil
		// leaves no row, so all the criteria must hold at once.
		assertEquals(Arrays.asList("2005"), run("teacher", all));
		all[1] = "civil";
		assertEquals(Arrays.asList(), run("teacher", all));
		// The expired job matches nothing.
		assertEquals(Arrays.asList(), run("Interpreter"));

		// In Traditional Chinese the keyword is matched and the rows shown in that language.
		search.database.execSQL("UPDATE setup SET db_language=? WHERE db_setup_id=?", new String[] { "tc", "1" });
		assertEquals(Arrays.asList("2002"), run("工程"));
		assertEquals("水務署", firstDepartment);
		assertEquals(Arrays.asList("2003"), run("", "department", "42"));
		assertEquals("香港天文台", firstDepartment);
	}

	@Test
	public void resultListSortsChangesFontSizeAndNavigates() throws Exception {
		openSearch();
		click(search, ViewIds.searchCivil);
		Search_Result result = runSearch();
		// Only the civil-service jobs are listed, in the same order the plain search gives them.
		assertEquals(Arrays.asList("2001", "2007", "2002"), ids(result));
		View row = result.resultList.getAdapter().getView(0, null, result.resultList);
		assertEquals("Health Inspector II", text(row, ViewIds.list_clipped_title));
		assertEquals("Job ID: 2001 (Civil Service)", text(row, ViewIds.list_clipped_civil));
		assertEquals("HKD $30,235.00 per month", text(row, ViewIds.list_clipped_dollar));
		assertEquals("Closing date: 15/01/2032 17:00:00", text(row, ViewIds.list_clipped_closing_date));

		// Salary low to high, high to low; closing date early to late, late to early.
		String[] orders = { "[2007, 2001, 2002]", "[2002, 2001, 2007]", "[2001, 2002, 2007]", "[2007, 2002, 2001]" };
		// Sort items 0 to 3 are applied in turn; each sorts the same list again and does not add
		// to the order before it.
		for (int item = 0; item < 4; item++) {
			click(result, ViewIds.clipped_sort);
			shadowOf(dialog()).clickOnItem(item);
			assertEquals(orders[item], ids(result).toString());
		}

		int[] titles = { ViewIds.list_clipped_large_title, ViewIds.list_clipped_small_title, ViewIds.list_clipped_title };
		// Each press moves the saved font value one step: the first three presses give 1, 2 and 0,
		// shown in the large, small and normal title views.
		for (int size = 1; size <= 3; size++) {
			click(result, ViewIds.clipped_fonts);
			assertEquals(size % 3, Vacancies.fontSize);
			assertEquals(String.valueOf(size % 3), font(result.resultDatabase));
			row = result.resultList.getAdapter().getView(0, null, result.resultList);
			assertEquals("Police Constable", text(row, titles[size - 1]));
		}

		// Back opens a new Search that keeps the criteria; the tabs leave them behind.
		click(result, ViewIds.jobC_details_back);
		search = build(nextStarted(result));
		assertTrue(search.civilLabel.isSelected());
		// The search tab also keeps the criteria file, while each of the other three tabs starts a
		// fresh task and deletes it.
		click(result, ViewIds.vacancies_search);
		assertEquals(Search.class, classOf(nextStarted(result)));
		assertTrue(new File(AppUtils.getStorageDir(), "CSB/search.json").exists());
		int[] tabs = { ViewIds.clipped_clipped, ViewIds.clipped_setting, ViewIds.clipped_vacanies };
		Class<?>[] screens = { MyClippedJobs.class, Setting.class, Vacancies.class };
		for (int i = 0; i < 3; i++) {
			click(result, tabs[i]);
			Intent next = nextStarted(result);
			assertEquals(screens[i], classOf(next));
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
			assertFalse(new File(AppUtils.getStorageDir(), "CSB/search.json").exists());
		}
	}

	@Test
	public void resultDetailsShowNoPayForAJobWithoutPay() {
		// Job 2005's currency becomes the text "null" in the portal data before the sync, so the
		// job has no pay to show.
		VacanciesTest.change("2005", "\"ccyd\": \"CNY\"", "\"ccyd\": \"null\"");
		openSearch();
		Search_Result result = runSearch();
		tap(result.resultList, 1); // 2005, after 2001 with monthly pay
		Search_Result_Details details = build(nextStarted(result));
		assertEquals("Contract Teacher (Daily Rate)", details.titleTextView.getText().toString());
		assertEquals("", details.salaryTextView.getText().toString());
	}

	static List<String> attachmentRequests() {
		List<String> fetched = new ArrayList<>();
		// Only requests whose path has "/attachment/" are kept, so job and list fetches are
		// ignored.
		for (String request : PortalServer.requests()) {
			if (request.contains("/attachment/")) {
				fetched.add(request);
			}
		}
		return fetched;
	}

	@Test
	public void resultDetailsShowBookmarkCallShareAttachmentStepAndFontSize() throws Exception {
		openSearch();
		Search_Result result = runSearch();
		// 2001 DoH, 2005 EDB (with attachment), 2003 HKO, 2007 HKPF, 2004 LCSD, 2002 WSD (with attachment)
		tap(result.resultList, 5);
		Intent open = nextStarted(result);
		Search_Result.selectedResultPosition = 6; // one past the last row: the last job shows
		Search_Result_Details details = build(open);
		assertEquals("Assistant Engineer", details.titleTextView.getText().toString());
		assertEquals("Water Supplies Department", details.departmentView.getText().toString());
		assertEquals("HKD $52,000.00 per month", details.salaryTextView.getText().toString());
		assertEquals("Closing date: 31/03/2032 17:00:00", details.closingDateView.getText().toString());
		assertEquals("Job ID: 2002 (Civil Service)", details.civilView.getText().toString());
		assertEquals("A degree in civil engineering.", details.infoEntryView.getText().toString());
		assertEquals("2345 1002", details.infoTelView.getText().toString());
		assertEquals("AE_2002.pdf", details.infoAttachView.getText().toString());
		assertEquals("05/12/2026", details.infoAdvertiseView.getText().toString());
		assertEquals(View.GONE, details.noteLabelView.getVisibility());
		assertEquals(View.GONE, details.deptUrlLabelView.getVisibility());
		// At the last row, up is visible and down is hidden.
		assertEquals(View.VISIBLE, details.upButton.getVisibility());
		assertEquals(View.INVISIBLE, details.downButton.getVisibility());

		// Opening marks the new job seen; the bookmark clips it and unclips it in all three tables.
		assertEquals("111", clip(details.detailsDatabase, "2002"));
		click(details, ViewIds.jobC_details_bookmark);
		assertEquals("222", clip(details.detailsDatabase, "2002"));
		assertTrue(details.bookmarkButton.isSelected());
		click(details, ViewIds.jobC_details_bookmark);
		assertEquals("111", clip(details.detailsDatabase, "2002"));

		// The attachment of the job shown, and only that, comes from the portal; it opens through
		// the FileProvider.
		File pdf = new File(AppUtils.getStorageDir(), "CSB/AE_2002.pdf");
		// The attachment arrives in the background, so the test waits for the file before checking
		// the requests.
		waitFor(pdf::exists);
		List<String> fetched = Arrays.asList("GET jobs.example /portal/jve/attachment/en/JVE_002_downloadAttachFile.action?jobid=2002");
		assertEquals(fetched, attachmentRequests());
		click(details, ViewIds.jobCEnquiry_attachlayout);
		Intent view = shadowOf(details).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		assertEquals("gov.eltalio.govvacancies.provider", view.getData().getAuthority());
		// The four bytes read through the content resolver must be the PDF file header.
		try (InputStream in = details.getContentResolver().openInputStream(view.getData())) {
			assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
		}

		click(details, ViewIds.jobC_details_share);
		// The share goes out as a chooser, and the text to share is in the wrapped intent.
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Assistant Engineer") && text.contains("Job ID: 2002 (Civil Service)")
				&& text.contains("https://jobs.example/portal/jve/JVE_003_showJobDetail_text.action?jobid=2002&languageType=2&mylang=2"));

		// Calling asks for the permission first; once granted, the number picked is dialled.
		click(details, ViewIds.jobC_detail_tel);
		// The call button asks for the phone permission with request code 100 before dialling.
		assertEquals(100, shadowOf(details).getLastRequestedPermission().requestCode);
		shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// The permission result is delivered by hand, as Android would deliver it after the user
		// answers.
		details.onRequestPermissionsResult(100, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_GRANTED });
		shadowOf(dialog()).clickOnItem(0);
		Intent call = shadowOf(details).getNextStartedActivity();
		// The number shown as "2345 1002" is dialled without its space.
		assertEquals(Intent.ACTION_CALL + " tel:23451002", call.getAction() + " " + call.getDataString());

		// Up steps to the row before: from 2002 at row 5 to 2004 at row 4, whose closing date
		// reads as accept_all; down shows again.
		click(details, ViewIds.search_details_up);
		assertEquals("Part-time Lifeguard", details.titleTextView.getText().toString());
		assertEquals(details.getString(StringResourceIds.accept_all), details.closingDateView.getText().toString());
		assertEquals(View.VISIBLE, details.downButton.getVisibility());
		click(details, ViewIds.search_details_up);
		// Two more ups reach row 2, job 2003, which has a department link that opens in a browser.
		click(details, ViewIds.search_details_up);
		assertEquals("Project Scientific Officer", details.titleTextView.getText().toString());
		click(details, ViewIds.jobCEnquiry_depturlayout);
		assertEquals("https://www.hko.example/", shadowOf(details).getNextStartedActivity().getDataString());
		click(details, ViewIds.search_details_down);
		assertEquals("Police Constable", details.titleTextView.getText().toString());

		click(details, ViewIds.jobC_details_fonts);
		// The font button saves 1 and sets the large body text size.
		assertEquals("1", font(details.detailsDatabase));
		assertEquals(details.getResources().getDimension(DimenRes.body_size_large), details.infoTitleView.getTextSize(), 0);
		// Stepping through rows 4, 3 and 2 added no attachment request, so only the job opened
		// first was fetched.
		assertEquals(fetched, attachmentRequests());
	}
}
