/*
 * Exercises the detail screen reached from the clipped-jobs list. Each test syncs the jobs list,
 * clips chosen rows, opens the clipped list, taps one of its rows and builds Job_details_clipped
 * from the Intent that list started. The tests then check the screen's views, the dialogs
 * Robolectric records, the Intents the screen starts and the clip state kept in the database.
 * openClippedJob is the shared entry point: its row numbers index the synced jobs list, while its
 * position indexes the clipped list as shown. Tests that press dialog buttons idle the main looper
 * before reading state, so queued work has run.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

import unnamed.AppUtils;
import unnamed.DimenRes;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/**
 * Builds on ClippingTestBase for syncing, clipping, opening screens and reading views. The job IDs
 * noted beside calls are the jobs those row numbers reach in the synced feed.
 */
public class JobDetailsClippedTest extends ClippingTestBase {

	/** Clips the jobs-list rows and opens the clipped job at the given position of the clipped list. */
	Job_details_clipped openClippedJob(int position, int... rows) {
		Vacancies jobs = syncedVacancies();
		clip(jobs, rows);
		MyClippedJobs clipped = openClipped(jobs);
		tapRow(clipped.findViewById(ViewIds.listJob_clippedJobs), position);
		// The detail screen is built from the very Intent the list started, so its extras are the
		// ones a real tap would pass.
		Intent intent = nextStarted(clipped);
		// Masking checks only that the NEW_TASK bit is set, so other flags the list adds do not
		// fail the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		return build(Job_details_clipped.class, intent);
	}

	@Test
	public void tappingAClipOpensItsDetails() {
		// Rows 1 and 6 clip 2001 and 2002. Position 1 opens 2002, the last clip, so only the up
		// arrow should show.
		Job_details_clipped details = openClippedJob(1, 1, 6); // clipped list: 2001, 2002

		assertEquals("Assistant Engineer", text(details, ViewIds.jobC_details_title));
		assertEquals("Water Supplies Department", text(details, ViewIds.jobC_details_departmentName));
		assertEquals("HKD $52,000.00 per month", text(details, ViewIds.jobC_details_dollar));
		assertEquals("Closing date: 31/03/2032 17:00:00", text(details, ViewIds.jobC_details_closing_date));
		assertEquals("Job ID: 2002 (Civil Service)", text(details, ViewIds.jobC_details_civil));
		assertEquals("Plans and supervises waterworks projects.", text(details, ViewIds.info_jobCDuties));
		assertEquals("Development Branch", text(details, ViewIds.info_jobCDivision));
		assertEquals("2345 1002", text(details, ViewIds.info_jobCEnquiry_tel));
		assertEquals("AE_2002.pdf", text(details, ViewIds.info_jobCEnquiry_attachfile));
		assertEquals("05/12/2026", text(details, ViewIds.info_jobCEnquiry_advertise));
		// A job opened from the clips starts with the bookmark selected.
		assertTrue(details.findViewById(ViewIds.jobC_details_bookmark).isSelected());
		assertShown(details, ViewIds.jobC_details_up, true);
		assertShown(details, ViewIds.jobC_details_down, false);
	}

	@Test
	public void removingTheClipAsksThenUnclipsItInEveryTable() {
		Job_details_clipped details = openClippedJob(0, 1, 6);

		details.findViewById(ViewIds.jobC_details_bookmark).performClick();
		// The bookmark tap does not unclip straight away. It shows a confirmation, which is the
		// latest dialog here.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(details.getString(StringResourceIds.cancel_message), shadowOf(ask).getMessage().toString());
		// The neutral button cancels, so the job keeps the clipped state "222" read back below.
		ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling runs the work the button click queued, so the state is read after it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("222", clipState("2001"));

		// The second tap confirms with the positive button. The state becomes the unclipped "111",
		// the screen finishes and the clipped list is started afresh.
		details.findViewById(ViewIds.jobC_details_bookmark).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("111", clipState("2001"));
		assertTrue(details.isFinishing());
		Intent back = shadowOf(details).getNextStartedActivity();
		// The flags must equal exactly NEW_TASK plus CLEAR_TASK, not merely include them.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
		// A list rebuilt from that Intent shows only the remaining clip, 2002.
		assertEquals(Arrays.asList("2002"), ids(build(MyClippedJobs.class, back)));
	}

	@Test
	public void callsTheEnquiryNumber() {
		// Granting CALL_PHONE beforehand sends the tap straight to the number dialog, with no
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		Job_details_clipped details = openClippedJob(0, 6);

		details.findViewById(ViewIds.jobC_detail_tel).performClick();
		AlertDialog numbers = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(details.getString(StringResourceIds.phone_call), shadowOf(numbers).getTitle().toString());
		shadowOf(numbers).clickOnItem(0);
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number shown as "2345 1002" is dialled with its space removed.
		assertEquals("tel:23451002", call.getDataString());
		// With one clip there is nowhere to step to.
		assertShown(details, ViewIds.jobC_details_up, false);
		assertShown(details, ViewIds.jobC_details_down, false);
	}

	@Test
	public void sharesTheJobAsText() {
		Job_details_clipped details = openClippedJob(0, 6);

		// Sharing goes through a chooser, so the SEND Intent is read from the chooser's
		// EXTRA_INTENT.
		details.findViewById(ViewIds.jobC_details_share).performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(details.getString(StringResourceIds.share_text), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// Each caption sits on its own line above its value, with a blank line between pairs. The
		// Job ID value is the screen's text, so it repeats "Job ID:".
		assertTrue(text, text.startsWith("Post:\nAssistant Engineer\n\nDepartment:\nWater Supplies Department\n\nJob ID:\nJob ID: 2002 (Civil Service)\n\nSalary:\nHKD $52,000.00 per month"));
		assertTrue(text, text.contains("Enquiry Telephone:\n2345 1002\n\nClosing Date:\n31/03/2032 17:00:00"));
	}

	@Test
	public void opensTheAttachmentDownloadedByJobDetails() throws Exception {
		Job_details_clipped details = openClippedJob(0, 6);
		// The attachment lands in the CSB folder under the app storage dir. The download runs
		// apart from the tap, so the test waits for the file before tapping.
		File pdf = new File(AppUtils.getStorageDir(), "CSB/AE_2002.pdf");
		waitFor(pdf::exists);

		details.findViewById(ViewIds.jobCEnquiry_attachlayout).performClick();
		Intent view = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer gets read access only through this grant flag on the content URI.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri uri = view.getData();
		assertEquals("gov.eltalio.govvacancies.provider", uri.getAuthority());
		// Reading the URI through the content resolver must return the same bytes as the
		// downloaded file.
		try (InputStream in = details.getContentResolver().openInputStream(uri)) {
			assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), in.readAllBytes()));
		}
	}

	@Test
	public void arrowsStepThroughTheClippedListOnly() {
		// Rows 1, 2 and 6 clip 2001, 2005 and 2002. Position 0 opens 2001, so up is hidden.
		Job_details_clipped details = openClippedJob(0, 1, 2, 6); // clipped list: 2001, 2005, 2002
		assertShown(details, ViewIds.jobC_details_up, false);

		// The third down tap comes on the last clip, 2002, and leaves the title unchanged. This
		// shows that down stops at the end of the clipped list instead of reaching jobs that are
		// not clipped.
		String[] titles = { "Contract Teacher (Daily Rate)", "Assistant Engineer", "Assistant Engineer" };
		for (String title : titles) {
			details.findViewById(ViewIds.jobC_details_down).performClick();
			assertEquals(title, text(details, ViewIds.jobC_details_title));
		}
		assertShown(details, ViewIds.jobC_details_down, false);
		// From 2002, up goes back one clip to 2005. Both arrows show there because it is in the
		// middle of the list.
		details.findViewById(ViewIds.jobC_details_up).performClick();
		assertEquals("Contract Teacher (Daily Rate)", text(details, ViewIds.jobC_details_title));
		assertShown(details, ViewIds.jobC_details_up, true);
		assertShown(details, ViewIds.jobC_details_down, true);
	}

	@Test
	public void aJobWithNoPayShowsNoneAfterOneWithPay() {
		// The feed is edited before syncing so that 2005 carries the text "null" as its currency.
		VacanciesTest.change("2005", "\"ccyd\": \"CNY\"", "\"ccyd\": \"null\"");
		// Position 1 opens 2005 directly. 2001, the clip above it, has monthly pay.
		Job_details_clipped details = openClippedJob(1, 1, 2); // clipped list: 2001 (monthly pay), 2005 (none now)
		assertEquals("Contract Teacher (Daily Rate)", text(details, ViewIds.jobC_details_title));
		// The pay view is empty rather than holding another job's pay.
		assertEquals("", details.detailPay.getText().toString());
	}

	@Test
	public void fontButtonResizesEveryCaptionAndValue() {
		Job_details_clipped details = openClippedJob(0, 1);
		// The IDs come in caption and value pairs, so a resize that missed either half of any pair
		// would fail.
		int[] texts = { ViewIds.jobRef, ViewIds.jobRef_bottom, ViewIds.jobCTitle, ViewIds.info_jobCTitle,
				ViewIds.jobCBenefit, ViewIds.info_jobCBenefit, ViewIds.jobCDivision, ViewIds.info_jobCDivision,
				ViewIds.jobCGernotes, ViewIds.info_jobCGernotes, ViewIds.jobCEnquiry_advertise, ViewIds.info_jobCEnquiry_advertise };

		// Each tap moves medium -> large -> small -> medium and saves the choice.
		int[][] steps = { { 1, DimenRes.body_size_large }, { 2, DimenRes.body_size_small }, { 0, DimenRes.body_size } };
		for (int[] step : steps) {
			details.findViewById(ViewIds.jobC_details_fonts).performClick();
			// savedFont reads db_font from the setup table. Codes 1, 2 and 0 stand for large,
			// small and medium.
			assertEquals(String.valueOf(step[0]), MyClippedJobsTest.savedFont());
			float size = details.getResources().getDimension(step[1]);
			for (int id : texts) {
				// The view's resource entry name is the failure message, naming the view whose
				// size is wrong. The tolerance allows for float rounding.
				assertEquals(details.getResources().getResourceEntryName(id), size, ((TextView) details.findViewById(id)).getTextSize(), 0.01f);
			}
		}
	}

	@Test
	public void sortedListOpensTheSameJobInDetails() {
		Vacancies jobs = syncedVacancies();
		// Sorting starts from clips 2001, 2004 and 2002. Position 0 after sorting must open the
		// first sorted job, not the first clip.
		clip(jobs, 1, 5, 6); // 2001, 2004, 2002
		MyClippedJobs clipped = openClipped(jobs);
		clipped.findViewById(ViewIds.clipped_sort).performClick();
		// Item 3 puts the latest closing date first. 2004 is open-ended, so it sorts ahead of 2002
		// (31/03/2032) and 2001 (15/01/2032).
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3); // closing date, latest first: 2004, 2002, 2001
		tapRow(clipped.findViewById(ViewIds.listJob_clippedJobs), 0);
		Job_details_clipped details = build(Job_details_clipped.class, nextStarted(clipped));

		assertEquals("Part-time Lifeguard", text(details, ViewIds.jobC_details_title));
		assertEquals("HKD $95.00 per hour", text(details, ViewIds.jobC_details_dollar));
		assertEquals("Applications accepted until further notice", text(details, ViewIds.jobC_details_closing_date));
		// Down follows the sorted order: after 2004 comes 2002.
		details.findViewById(ViewIds.jobC_details_down).performClick();
		assertEquals("Assistant Engineer", text(details, ViewIds.jobC_details_title));
	}

	@Test
	public void callListsEachNumberOfTheShownJobOnceThePermissionIsGranted() {
		// Each job gets a second enquiry number, with a different separator: " or " for 2001 and "
		// / " for 2002.
		PortalServer.setFeed(PortalServer.getFeed()
				.replace("\"enqtel\": \"2345 6789\"", "\"enqtel\": \"2345 6789 or 2345 6790\"")
				.replace("\"enqtel\": \"2345 1002\"", "\"enqtel\": \"2345 1002 / 2345 1012\""));
		Job_details_clipped details = openClippedJob(0, 1, 6); // 2001, 2002
		// The latest dialog is remembered so the test can check that a denied request opens no new
		// one.
		Dialog before = ShadowAlertDialog.getLatestDialog();

		// Without the permission the app asks for it and shows the numbers only once it is granted.
		details.findViewById(ViewIds.jobC_detail_tel).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(request.requestedPermissions));
		// A denied result leaves the latest dialog unchanged, so no number list appears.
		details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertSame(before, ShadowAlertDialog.getLatestDialog());
		// A granted result shows 2001's two numbers, each without spaces.
		details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Arrays.asList("23456789", "23456790"), numbers());

		// The next job lists its own numbers only.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		details.findViewById(ViewIds.jobC_details_down).performClick();
		details.findViewById(ViewIds.jobC_detail_tel).performClick();
		// The list holds only 2002's numbers, so the previous job's numbers were not kept.
		assertEquals(Arrays.asList("23451002", "23451012"), numbers());
	}

	@Test
	public void attachmentRowFollowsTheShownJobAndItsFileKind() {
		Job_details_clipped details = openClippedJob(0, 1, 2); // 2001 without attachment, 2005 with ECT_2005.doc
		// 2001 has no attachment, so its name view is gone and tapping the row starts nothing.
		assertEquals(View.GONE, visibility(details, ViewIds.info_jobCEnquiry_attachfile));
		details.findViewById(ViewIds.jobCEnquiry_attachlayout).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());

		details.findViewById(ViewIds.jobC_details_down).performClick();
		// Stepping down to 2005 starts its own download, so the test waits for the .doc file
		// first.
		waitFor(new File(AppUtils.getStorageDir(), "CSB/ECT_2005.doc")::exists);
		assertEquals(View.VISIBLE, visibility(details, ViewIds.info_jobCEnquiry_attachfile));
		details.findViewById(ViewIds.jobCEnquiry_attachlayout).performClick();
		Intent view = shadowOf(details).getNextStartedActivity();
		// The MIME type follows the .doc extension, unlike the PDF above.
		assertEquals("application/msword", view.getType());
		assertTrue(view.getDataString(), view.getDataString().endsWith("/ECT_2005.doc"));
	}

	/**
	 * Collects the item text of the most recent dialog's list as strings. Call it right after the
	 * number dialog opens, because it always reads the latest dialog.
	 */
	static List<Object> numbers() {
		ListAdapter items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getAdapter();
		List<Object> numbers = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			numbers.add(items.getItem(i).toString());
		}
		return numbers;
	}
}
