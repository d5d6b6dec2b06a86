/*
 * Exercises AppUtils helpers and the PullToRefreshListView widget under Robolectric, on top of
 * AppTestBase. The JSON test writes one path three times through saveJsonValue and saveList and
 * then parses what readFile returns. The date test feeds formatDate both input shapes and a
 * non-date. The language test builds a second context with a Traditional Chinese locale so labels
 * can be compared against the default one. The list test sends raw touch sequences through the
 * drag helper and counts listener calls.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import Utils.PullToRefreshListView;
import unnamed.AppUtils;

/** The shared parts the jobs rest on: the JSON files, dates, code tables and the pull-to-refresh list. */
public class SharedPartsTest extends AppTestBase {

	@Test
	public void jsonFileMergeKeepsOtherKeys() throws Exception {
		// The empty string shows the file holds nothing before the first save, so every key read
		// back later comes from the three calls below.
		assertEquals("", AppUtils.readFile("/CSB/search.json"));
		AppUtils.saveJsonValue("/CSB/search.json", "jobId", "2001");
		AppUtils.saveList("/CSB/search.json", "academic", Arrays.asList("01", "14"));
		// Writing jobId again after saveList checks that each save merges into the stored object.
		// The academic array written in between must survive, and jobId must be replaced in place.
		AppUtils.saveJsonValue("/CSB/search.json", "jobId", "2002");

		JSONObject saved = new JSONObject(AppUtils.readFile("/CSB/search.json"));
		assertEquals("2002", saved.getString("jobId"));
		// The array is compared by its compact JSON text, so both the order of the codes and their
		// string quoting count.
		assertEquals("[\"01\",\"14\"]", saved.getJSONArray("academic").toString());
	}

	@Test
	public void datesReadInBothFormsAndPadded() {
		// Day-month-year input with single digits, "5-3-2024", comes out year first and
		// zero-padded.
		assertEquals("2024-03-05", AppUtils.formatDate("5-3-2024", "yyyy-MM-dd"));
		assertEquals("30/06/2030 17:00:00", AppUtils.formatDate("2030-06-30 17:00:00", "dd/MM/yyyy HH:mm:ss"));
		assertEquals("02/01/2025", AppUtils.formatDate("2025-01-02", "dd/MM/yyyy"));
		// Text that fits neither date form is returned unchanged, not null.
		assertEquals("soon", AppUtils.formatDate("soon", "dd/MM/yyyy"));
	}

	@Test
	public void departmentNamesInEachLanguageAndLabelsInTheCurrentOne() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// code 21 is the Department of Health in the pickers' tables
		assertEquals("Department of Health", AppUtils.getDepartmentEn(app, "21"));
		assertEquals("衞生署", AppUtils.getDepartmentTc(app, "21"));
		assertEquals("卫生署", AppUtils.getDepartmentSc(app, "21"));

		// Copies the app configuration and changes only the locale. The derived context then
		// resolves Traditional Chinese resources, while the plain app context stays on the default
		// and must give English.
		Configuration tc = new Configuration(app.getResources().getConfiguration());
		tc.setLocale(Locale.TAIWAN);
		Context tcApp = app.createConfigurationContext(tc);
		assertEquals("衞生署", AppUtils.getDepartmentLabel(tcApp, "21"));
		assertEquals("Department of Health", AppUtils.getDepartmentLabel(app, "21"));
		// The expected labels are read from the app's own strings, so the check holds in any
		// resolved language. The list's toString wraps them in brackets joined by ", ", in the
		// order of the input codes.
		assertEquals("[" + app.getString(unnamed.StringResourceIds.Degree) + ", "
				+ app.getString(unnamed.StringResourceIds.Others) + "]",
				AppUtils.getAcademicLabels(app, new JSONArray("[\"14\",\"18\"]")).toString());
	}

	@Test
	public void pullPastTheHeaderRefreshesOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity, null);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "job" }));
		activity.setContentView(list);
		int[] refreshes = { 0 };
		list.setOnRefreshListener(() -> refreshes[0]++);

		// Position 0 is the header row the list adds above the adapter's items, so the adapter's
		// only item sits at position 1.
		assertNull(list.getItemAtPosition(0));
		assertEquals("job", list.getItemAtPosition(1));
		// A 2-pixel pull stays short of the refresh threshold.
		drag(list, 2);
		assertEquals(0, refreshes[0]);
		drag(list, 600);
		// A second long pull while refreshing is ignored, so the count stays at 1 until
		// onRefreshComplete resets the list.
		drag(list, 600);
		assertEquals(1, refreshes[0]);
		list.onRefreshComplete();
		drag(list, 600);
		assertEquals(2, refreshes[0]);
	}

	/**
	 * Sends down, move and up at x 10, 50 ms apart, with move and up both distance pixels below y
	 * 10. The events go straight to onTouchEvent rather than through dispatch.
	 */
	private static void drag(PullToRefreshListView list, float distance) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}
}
