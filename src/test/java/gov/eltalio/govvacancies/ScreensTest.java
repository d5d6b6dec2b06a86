/*
 * Checks that every screen of the app, opened through Robolectric, shows its own layout. The one
 * test walks a fixed list of screens in order and keeps the previous screen, because several
 * screens can only be reached with the extras or data that the screen before them supplies. It
 * taps a row, clicks a bookmark or clicks the search button on that previous screen and uses the
 * intent it starts. assertOwnLayout and assertIdsPresent then compare each screen's window with a
 * freshly inflated copy of the expected layout.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ResourceIds;
import unnamed.ViewIds;

public class ScreensTest extends AppTestBase {

	@Test
	public void everyScreenOpensWithItsOwnLayout() {
		MainActivity main = startApp();
		assertOwnLayout(main, ResourceIds.activity_main);
		afterCheck(main);
		// The intent main starts after the start-up check is kept, because it is what opens
		// Vacancies further down the list.
		Intent routed = nextStarted(main);
		// The order of these rows matters: each special case below reads previous, so moving a row
		// would give it the wrong screen, or null for the first row.
		Object[][] screens = {
				{ SecondActivity.class, ResourceIds.activity_main }, { Vacancies.class, ResourceIds.vacancies },
				{ Job_details.class, ResourceIds.job_details }, { MyClippedJobs.class, ResourceIds.my_clipped_jobs },
				{ Job_details_clipped.class, ResourceIds.job_details_clipped }, { Search.class, ResourceIds.search },
				{ Search_Result.class, ResourceIds.search_result }, { Search_Result_Details.class, ResourceIds.search_result_details },
				{ Search_Closing.class, ResourceIds.search_closing }, { Search_Department.class, ResourceIds.search_department },
				{ Search_Exp_Main.class, ResourceIds.search_exp_main }, { Search_Job_Nature.class, ResourceIds.search_job_nature },
				{ Search_NewAcademic.class, ResourceIds.search_newacademic }, { Search_Posting.class, ResourceIds.search_posting },
				{ Search_Salary_Main.class, ResourceIds.search_salary_main }, { Setting.class, ResourceIds.setting },
				{ Setting_about.class, ResourceIds.setting_about }, { VacancyAlert.class, ResourceIds.vacancy_alerts },
				{ Vacancy_Academic.class, ResourceIds.vacancy_academic }, { Vacancy_Department.class, ResourceIds.vacancy_department },
				{ Vacancy_Exp_Main.class, ResourceIds.vacancy_exp_main }, { Vacancy_Job_Nature.class, ResourceIds.vacancy_job_nature },
				{ Vacancy_Salary_Main.class, ResourceIds.vacancy_salary_main } };
		// Stays null only for the first row, SecondActivity, which needs nothing from a starter.
		Activity previous = null;
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
			// A plain component intent with no extras serves every screen that has no case below.
			Intent intent = new Intent().setComponent(new ComponentName("gov.eltalio.govvacancies", cls.getName()));
			// Screens that need extras or data get them from their starter, as in the app.
			if (cls == Vacancies.class) {
				intent = routed;
			} else if (cls == MyClippedJobs.class) {
				// The job just opened is clipped, so the clipped list has a row to open.
				previous.findViewById(ViewIds.job_details_bookmark).performClick();
			} else if (cls == Search_Result.class) {
				previous.findViewById(ViewIds.searchBtn).performClick();
				intent = nextStarted(previous);
			} else if (cls == Job_details.class || cls == Job_details_clipped.class || cls == Search_Result_Details.class) {
				// A tap on the first job row (Vacancies' list has its pull-to-refresh header at 0).
				ListView list = previous.findViewById(cls == Job_details.class ? ViewIds.listJob_vacanciesJobs : ViewIds.listJob_clippedJobs);
				// For example, Job_details opens from row 1 of the Vacancies list, while
				// Job_details_clipped and Search_Result_Details open from row 0 of the list with
				// id listJob_clippedJobs on the screen before them.
				int position = cls == Job_details.class ? 1 : 0;
				list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
				intent = nextStarted(previous);
			} else if (cls == Setting_about.class) {
				// Position 3 with language "en" is what the Settings About row sends, as
				// SettingTest checks.
				intent.putExtra("position", 3).putExtra("language", "en");
			}
			// setup() runs the activity through create, start and resume, so its content view is
			// in place before the layout check.
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			assertOwnLayout(activity, (Integer) screen[1]);
			previous = activity;
		}
	}

	/** The window holds the screen's layout: its root class and each of its ids, of the same class. */
	static void assertOwnLayout(Activity activity, int layout) {
		// A fresh inflation with no parent gives the reference tree that the window's content is
		// compared against.
		View expected = LayoutInflater.from(activity).inflate(layout, null);
		ViewGroup content = activity.findViewById(android.R.id.content);
		String name = activity.getClass().getSimpleName();
		// The content frame must hold exactly one child, the layout's root, so a screen that adds
		// a second view or none fails here.
		assertEquals(name, 1, content.getChildCount());
		assertEquals(name, expected.getClass(), content.getChildAt(0).getClass());
		assertIdsPresent(name, expected, activity);
	}

	static void assertIdsPresent(String name, View expected, Activity activity) {
		// Views without an id cannot be looked up and are skipped, but their children are still
		// visited below.
		if (expected.getId() != View.NO_ID) {
			View shown = activity.findViewById(expected.getId());
			// The resource entry name goes into the failure message, so a failure names both the
			// screen and the missing id.
			String id = activity.getResources().getResourceEntryName(expected.getId());
			assertNotNull(name + " " + id, shown);
			assertEquals(name + " " + id, expected.getClass(), shown.getClass());
		}
		// ListView is not descended into because its rows come from an adapter, not from the
		// layout.
		if (expected instanceof ViewGroup && !(expected instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) expected).getChildCount(); i++) {
				assertIdsPresent(name, ((ViewGroup) expected).getChildAt(i), activity);
			}
		}
	}
}
