package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ViewIds;

/** Clips jobs the way a user does: opens them in Job_details from the jobs list and presses the bookmark. */
public abstract class ClippingTestBase extends AppTestBase {

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps a row of a list as the user does. */
	static void tapRow(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** Opens the jobs-list rows (position 0 is the header) one by one and bookmarks each. */
	static void clip(Vacancies jobs, int... rows) {
		for (int row : rows) {
			tapRow(jobs.findViewById(ViewIds.listJob_vacanciesJobs), row);
			Job_details details = build(Job_details.class, nextStarted(jobs));
			details.findViewById(ViewIds.job_details_bookmark).performClick();
			details.findViewById(ViewIds.job_details_back).performClick();
		}
	}

	/** The clipped list, from the jobs list's tab. */
	static MyClippedJobs openClipped(Vacancies jobs) {
		jobs.findViewById(ViewIds.vacancies_clipped).performClick();
		return build(MyClippedJobs.class, nextStarted(jobs));
	}

	/** Switches the language in Setting (0 en, 1 tc, 2 sc), reached from the clipped list's tab, and comes back. */
	static MyClippedJobs switchLanguage(MyClippedJobs clipped, int item) {
		clipped.findViewById(ViewIds.clipped_setting).performClick();
		Setting setting = build(Setting.class, nextStarted(clipped));
		tapRow(setting.findViewById(ViewIds.listJob_setting), 1);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		setting = build(Setting.class, nextStarted(setting));
		setting.findViewById(ViewIds.setting_clipped).performClick();
		return build(MyClippedJobs.class, nextStarted(setting));
	}

	/** One key of every row of the clipped list, in its order ("jobid", "dollar", "closing_date", ...). */
	static List<Object> column(MyClippedJobs clipped, String key) {
		ListAdapter adapter = ((ListView) clipped.findViewById(ViewIds.listJob_clippedJobs)).getAdapter();
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			values.add(((Map<?, ?>) adapter.getItem(i)).get(key));
		}
		return values;
	}

	static List<Object> ids(MyClippedJobs clipped) {
		return column(clipped, "jobid");
	}

	/** db_jobclip of the job in each table: en, tc, sc ("-" when the row is gone). */
	static String clipState(String jobId) {
		StringBuilder state = new StringBuilder();
		for (String table : new String[] { "clippedJobs", "clippedJobs_tc", "clippedJobs_sc" }) {
			Cursor cursor = MainActivity.db.rawQuery("SELECT db_jobclip FROM " + table + " WHERE db_jobid=?", new String[] { jobId });
			state.append(cursor.moveToFirst() ? cursor.getString(0) : "-");
			cursor.close();
		}
		return state.toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static void assertShown(Activity activity, int id, boolean shown) {
		assertEquals(shown ? View.VISIBLE : View.INVISIBLE, visibility(activity, id));
	}
}
