package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppUtils;
import unnamed.DepartmentListAdapter;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Search: the criteria pickers, the run, the result list and the result details. */
public class SearchTest extends AppTestBase {
	Search search;
	Intent pickerIntent;

	/** The Search screen as the search tab of the synced Vacancies screen opens it. */
	void openSearch() {
		Vacancies vacancies = syncedVacancies();
		vacancies.findViewById(ViewIds.vacancies_search).performClick();
		search = build(nextStarted(vacancies));
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T build(Intent intent) {
		return (T) Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Taps the list row that shows label. */
	static void tap(ListView list, String label) {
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
		tap(search.jobList, row);
		pickerIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		return build(pickerIntent);
	}

	/** The picker closed: Search gets its result, as Android hands it back. */
	void returned(Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(search).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The value a Search row shows. */
	String shown(int row) {
		return text(search.jobList.getAdapter().getView(row, null, search.jobList), ViewIds.list_choose);
	}

	static String saved(String key) throws Exception {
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
		editText(dialog().getWindow().getDecorView()).setText(text);
		ok();
	}

	/** Leaving by the back button is refused with the message. */
	static void refused(Activity picker, int backId, int message) {
		click(picker, backId);
		assertTrue(dialog().isShowing());
		assertEquals(picker.getString(message), shadowOf(dialog()).getMessage().toString());
		ok();
		assertFalse(picker.isFinishing());
	}

	@Test
	public void keywordCategoryListPickersJobNumberAndReset() throws Exception {
		openSearch();
		String any = search.getString(StringResourceIds.any);
		search.keywordInput.setText("%");
		assertEquals("", search.keywordInput.getText().toString());
		search.keywordInput.setText("Engineer");
		click(search, ViewIds.searchCivil);
		assertEquals("civil", saved("searchCat"));
		assertTrue(search.civilLabel.isSelected());
		assertFalse(search.allLabel.isSelected());

		Search_NewAcademic academic = pick(0);
		assertEquals("Engineer", saved("jobTitle"));
		click(academic, ViewIds.search_layout_Degree);
		click(academic, ViewIds.search_layout_S5);
		click(academic, ViewIds.search_academic_back);
		returned(academic);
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
		assertEquals(true, DepartmentListAdapter.checkedStates.get(9));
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
		editText(dialog().getWindow().getDecorView()).setText("2005");
		ok();
		assertEquals("2005", saved("jobId"));
		assertEquals("2005", shown(7));
		assertEquals("Engineer", search.keywordInput.getText().toString());

		click(search, ViewIds.ResetBtn);
		assertEquals("{\"searchCat\":\"all\"}", AppUtils.readFile("/CSB/search.json"));
		assertEquals("", search.keywordInput.getText().toString());
		assertTrue(search.allLabel.isSelected());
		for (int row = 0; row < 8; row++) {
			assertEquals(any, shown(row));
		}
	}
}
