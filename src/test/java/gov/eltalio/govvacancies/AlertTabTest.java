/*
 * Checks the vacancy-alerts tab of the jobs list against each kind of alert criterion, alone,
 * combined and across languages. Every round goes through assertTab, which clears and saves
 * criteria on the alert screen, walks through Settings back to the list, opens the alert tab, and
 * compares the sorted job ids shown and whether the tab's badge is up. The field current carries
 * the screen each round ends on into the next, so rounds run in sequence from the synced list.
 */
package gov.eltalio.govvacancies;

import static gov.eltalio.govvacancies.VacancyAlertTest.choose;
import static gov.eltalio.govvacancies.VacancyAlertTest.editor;
import static gov.eltalio.govvacancies.VacancyAlertTest.enter;
import static gov.eltalio.govvacancies.VacancyAlertTest.handBack;
import static gov.eltalio.govvacancies.VacancyAlertTest.open;
import static gov.eltalio.govvacancies.VacancyAlertTest.openAlerts;
import static gov.eltalio.govvacancies.VacancyAlertTest.pickAcademic;
import static gov.eltalio.govvacancies.VacancyAlertTest.pickDepartment;
import static gov.eltalio.govvacancies.VacancyAlertTest.pickJobNature;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ViewIds;

/**
 * Issue 9, job 2: after a sync every job is new (db_jobclip "3"); the saved alert criteria pick
 * which of them the vacancy-alerts tab lists, and the tab carries the badge while any match.
 * 2006 has closed, so it is never listed.
 */
public class AlertTabTest extends AppTestBase {
	/** The screen the next round starts from: the list, or Settings after a language change. */
	Activity current;

	@Test
	public void eachCriterionKindFiltersTheNewJobs() {
		current = syncedVacancies();
		// With no criteria, every open job is listed.
		assertTab(alert -> {}, "2001", "2002", "2003", "2004", "2005", "2007");
		assertTab(alert -> ((EditText) alert.findViewById(ViewIds.vaEdit)).setText("Engineer"), "2002");
		// Civil and non-civil split the six listed jobs into two disjoint sets.
		assertTab(alert -> alert.findViewById(ViewIds.vAlertsCivil).performClick(), "2001", "2002", "2007");
		assertTab(alert -> alert.findViewById(ViewIds.vAlerts_nonCivil).performClick(), "2003", "2004", "2005");
		assertTab(alert -> pickDepartment(alert, 42), "2007");
		assertTab(alert -> experience(alert, "1", "2"), "2003", "2005");
		// The same monthly range with any currency, then with HKD only: requiring HKD drops 2003.
		assertTab(alert -> salary(alert, "5000", "60000", 0), "2001", "2002", "2003", "2007");
		assertTab(alert -> salary(alert, "5000", "60000", 1), "2001", "2002", "2007");
		assertTab(alert -> pickJobNature(alert, 9), "2002");
		// Criteria combine by all having to hold: civil alone gives 2001, 2002 and 2007, yet with
		// nature 9 only 2002 stays.
		assertTab(alert -> {
			alert.findViewById(ViewIds.vAlertsCivil).performClick();
			pickJobNature(alert, 9);
		}, "2002");
		assertTab(alert -> pickDepartment(alert, 20), "2001");
		// No ids expected, so the tab must be empty and show no badge.
		assertTab(alert -> ((EditText) alert.findViewById(ViewIds.vaEdit)).setText("Surveyor"));
	}

	@Test
	public void academicLevelsMatchJobsWithOneOrSeveralLevelsInEveryLanguage() {
		current = syncedVacancies();
		assertTab(alert -> pickAcademic(alert, ViewIds.layout_Degree), "2002", "2005");
		// Two levels widen the match to jobs meeting either level.
		assertTab(alert -> pickAcademic(alert, ViewIds.layout_Degree, ViewIds.layout_S5), "2002", "2004", "2005", "2007");
		// Dialog items 1 and 2 are tc and sc; after each switch the same academic checks run
		// again.
		for (int item : new int[] { 1, 2 }) {
			current.findViewById(ViewIds.vacancies_setting).performClick();
			Setting setting = (Setting) open(current);
			ListView rows = setting.findViewById(ViewIds.listJob_setting);
			rows.performItemClick(rows.getChildAt(1), 1, 1);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			// After the language choice current is a Setting screen, and the next assertTab starts
			// from it.
			current = open(setting);
			assertTab(alert -> pickAcademic(alert, ViewIds.layout_Diploma), "2001");
			assertTab(alert -> pickAcademic(alert, ViewIds.layout_Degree), "2002", "2005");
			// The tab lists the rows of that language's table.
			Map<?, ?> row = (Map<?, ?>) ((Vacancies) current).adapter.getItem(1);
			assertEquals("2002", row.get("jobid"));
			assertEquals(item == 1 ? "助理工程師" : "助理工程师", row.get("job_title").toString());
		}
	}

	/** Clears the alert screen, sets criteria, saves, and opens the list's alert tab. */
	void assertTab(Consumer<VacancyAlert> criteria, String... expected) {
		VacancyAlert alert = openAlerts(current);
		alert.findViewById(ViewIds.vAlerts_btn_on).performClick();
		// Clearing first makes each round's result depend only on its own criteria, not on those
		// saved earlier.
		alert.findViewById(ViewIds.clear_layout).performClick();
		criteria.accept(alert);
		alert.findViewById(ViewIds.save_layout).performClick();
		// Saving leads to Setting, and its vacancies tab back to the list; open returns the
		// activity each step starts.
		Setting setting = (Setting) open(alert);
		setting.findViewById(ViewIds.setting_vacancies).performClick();
		Vacancies list = (Vacancies) open(setting);
		list.findViewById(ViewIds.vacancies_va).performClick();
		current = list;

		List<String> shown = new ArrayList<>();
		ListAdapter adapter = list.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only Map items are job rows; other adapter items are skipped.
			if (adapter.getItem(i) instanceof Map) {
				shown.add((String) ((Map<?, ?>) adapter.getItem(i)).get("jobid"));
			}
		}
		// Display order isn't under test, so callers pass expected ids in ascending order.
		shown.sort(null);
		assertEquals(Arrays.asList(expected), shown);
		ViewGroup tab = (ViewGroup) list.findViewById(ViewIds.vacancies_va_text).getParent();
		// The badge counts only when the tab text sits in a FrameLayout whose second child is a
		// visible BadgeView.
		boolean badge = tab instanceof FrameLayout && tab.getChildAt(1) instanceof BadgeView && tab.getChildAt(1).getVisibility() == View.VISIBLE;
		assertEquals("badge", expected.length > 0, badge);
	}

	static void experience(VacancyAlert alert, String from, String to) {
		// Opens the alert screen's editor at index 1, enters the range, closes the editor with
		// Back, then hands it back to alert.
		Vacancy_Exp_Main editor = editor(alert, 1);
		enter(editor, ViewIds.vacancy_exp_mainfrom_value, from);
		enter(editor, ViewIds.vacancy_exp_mainto_value, to);
		editor.onBackPressed();
		handBack(alert, editor);
	}

	/** A monthly range; currency item 0 is any, 1 HKD. */
	static void salary(VacancyAlert alert, String from, String to, int currency) {
		Vacancy_Salary_Main editor = editor(alert, 2);
		enter(editor, ViewIds.vacancy_salary_mainfrom_value, from);
		enter(editor, ViewIds.vacancy_salary_mainto_value, to);
		// The currency is picked by item index, 0 any and 1 HKD.
		choose(editor, ViewIds.vacancy_salary_unit_value, currency);
		editor.onBackPressed();
		handBack(alert, editor);
	}
}
