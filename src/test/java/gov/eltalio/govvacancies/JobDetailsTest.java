/*
 * Checks the job detail screen opened from the main list or from the alerts tab. Each test syncs
 * the list and calls open, which clicks a row and builds Job_details from the Intent the list
 * started. The tests then read the screen's fields, the Intents it starts, the permissions it
 * requests and rows in its database. Language and alert settings are written into the setup table
 * and take effect through reopen before a job is opened. Clipping and seen-marking are checked
 * through the clip state that VacanciesTest.clips reads.
 */
package gov.eltalio.govvacancies;

import static gov.eltalio.govvacancies.VacanciesTest.clips;
import static gov.eltalio.govvacancies.VacanciesTest.ids;
import static gov.eltalio.govvacancies.VacanciesTest.reopen;
import static gov.eltalio.govvacancies.VacanciesTest.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;
import unnamed.AppUtils;
import unnamed.DimenRes;
import unnamed.ViewIds;

/** Job_details opened from the main list, on the stand-in portal's feed. */
public class JobDetailsTest extends AppTestBase {

	/** Taps the row at this list position and builds the detail screen from the Intent the list sent. */
	static Job_details open(Vacancies v, int position) {
		// getView with a null convertView builds the row fresh. performItemClick passes that row,
		// its position and its item ID, as a real tap would.
		View row = v.listView.getAdapter().getView(position, null, v.listView);
		// List positions run one ahead of the order ids returns: position 1 is the first job,
		// 2001, and position 6 is 2002.
		v.listView.performItemClick(row, position, v.listView.getItemIdAtPosition(position));
		// setup runs the activity through create, start and resume, so the views are filled before
		// the test reads them.
		return Robolectric.buildActivity(Job_details.class, shadowOf(v).getNextStartedActivity()).setup().get();
	}

	static void tap(Job_details jd, int id) {
		jd.findViewById(id).performClick();
	}

	@Test
	public void showsTheJobInTheCurrentLanguageHidingEmptySectionsAndMarksItSeen() {
		Vacancies v = syncedVacancies();
		// Setting db_language to "tc" and reopening the list makes the detail screen render in
		// that language.
		v.database.execSQL("UPDATE setup SET db_language=? WHERE db_setup_id=?", new Object[] { "tc", "1" });
		Vacancies tc = reopen();
		// Before it is opened, 2004 has the new state "333". After viewing it reads "111", which
		// is how marking it seen shows.
		assertEquals("333", clips(tc.database, "2004"));
		// Position 5 is 2004, whose benefit, division, notes, newspaper, attachment and department
		// URL are all empty.
		Job_details jd = open(tc, 5);

		assertEquals("兼職救生員", jd.titleView.getText().toString());
		assertEquals("康樂及文化事務署", jd.departmentView.getText().toString());
		assertEquals("職位編號： 2004 （非公務員職位）", jd.referenceView.getText().toString());
		assertEquals("港幣每小時 $95.00", jd.salaryView.getText().toString());
		assertEquals("接受申請直至另行通知", jd.closingDateView.getText().toString());
		assertEquals("中五程度及持有有效救生證書。", jd.infoEntry.getText().toString());
		assertEquals("不接受網上申請。", jd.infoApp.getText().toString());
		assertEquals("20/11/2026", jd.infoAdvertise.getText().toString());
		assertEquals(View.VISIBLE, jd.infoEntry.getVisibility());
		// benefit, division, notes, newspaper, attachment and department URL are empty for 2004
		for (View hidden : new View[] { jd.infoBenefit, jd.captionBenefit, jd.infoDivision, jd.captionDivision, jd.infoNote, jd.captionNote,
				jd.infoNews, jd.infoAttachFile, jd.captionAttachFile, jd.infoDepartUrl, jd.captionDepartUrl }) {
			assertEquals(View.GONE, hidden.getVisibility());
		}
		assertEquals("111", clips(jd.jobDatabase, "2004"));
	}

	@Test
	public void bookmarkClipsAndUnclipsInAllThreeTables() {
		// Position 1 opens 2001, which starts unclipped.
		Job_details jd = open(syncedVacancies(), 1);
		assertFalse(jd.bookmarkButton.isSelected());
		// One tap clips the job in all three tables ("222"). A second tap unclips it ("111"), and
		// the button's selected state follows each change.
		tap(jd, ViewIds.job_details_bookmark);
		assertEquals("222", clips(jd.jobDatabase, "2001"));
		assertTrue(jd.bookmarkButton.isSelected());
		tap(jd, ViewIds.job_details_bookmark);
		assertEquals("111", clips(jd.jobDatabase, "2001"));
		assertFalse(jd.bookmarkButton.isSelected());
	}

	@Test
	public void callAsksForThePermissionThenCallsTheChosenNumber() {
		// Gives 2001 a second enquiry number after a "/", so the dialog has two items to choose
		// from.
		PortalServer.setFeed(PortalServer.getFeed().replace("\"2345 6789\"", "\"2345 6789 / 2345 6790\""));
		Job_details jd = open(syncedVacancies(), 1);
		// Without CALL_PHONE the tap only requests the permission and shows no dialog yet.
		tap(jd, ViewIds.job_detail_tel);
		ShadowActivity.PermissionsRequest request = shadowOf(jd).getLastRequestedPermission();
		assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE }, request.requestedPermissions);

		// The permission is granted in the shadow before the result arrives, so the call the
		// result leads to is allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		jd.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Call enquiry number", shadowOf(dialog).getTitle().toString());
		assertEquals(Arrays.asList("23456789", "23456790"), Arrays.asList(shadowOf(dialog).getItems()).stream().map(Object::toString).toList());
		// Item 1 is the second number, so the call dials 23456790.
		shadowOf(dialog).clickOnItem(1);
		Intent call = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:23456790", call.getDataString());
	}

	@Test
	public void shareSendsTheJobWithItsLink() {
		Job_details jd = open(syncedVacancies(), 1);
		tap(jd, ViewIds.job_details_share);
		Intent chooser = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The expected text is built from the screen's own label fields, so it follows whatever
		// captions the current language gives. It ends with the portal link for job 2001.
		assertTrue(text, text.startsWith("Government job vacancy\n\n" + jd.titleLabel + " Health Inspector II\n\n" + jd.departLabel + " Department of Health\n\n"
				+ jd.jobIdLabel + " 2001 (Civil Service)\n\n" + jd.salaryLabel + " HKD $30,235.00 per month\n\n" + jd.telLabel + " 2345 6789\n\n"
				+ jd.closeLabel + " 15/01/2032 17:00:00\n\nFor details, please visit:\n"
				+ "https://jobs.example/portal/jve/JVE_003_showJobDetail_text.action?jobid=2001&languageType=2&mylang=2 or download the app :"));
	}

	@Test
	public void attachmentIsDownloadedFromThePortalAndOpenedThroughTheFileProvider() throws Exception {
		// Position 6 is 2002, whose attachment AE_2002.pdf is fetched in the background when the
		// screen opens.
		Job_details jd = open(syncedVacancies(), 6);
		assertEquals("2002", jd.currentJobId);
		File file = new File(AppUtils.getStorageDir(), "CSB/AE_2002.pdf");
		waitFor(file::exists);
		// The download must have been requested from the portal by job ID.
		assertTrue(PortalServer.requests().contains("GET jobs.example /portal/jve/attachment/en/JVE_002_downloadAttachFile.action?jobid=2002"));

		tap(jd, ViewIds.jobEnquiry_attachlayout);
		Intent view = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The CSB folder is served under the "csb" path of the app's provider authority.
		assertEquals("content://gov.eltalio.govvacancies.provider/csb/AE_2002.pdf", view.getDataString());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream in = jd.getContentResolver().openInputStream(view.getData())) {
			byte[] opened = in.readAllBytes();
			assertArrayEquals(Files.readAllBytes(file.toPath()), opened);
			// The served bytes begin with the PDF header, so the real file was sent and not an
			// empty or error body.
			assertEquals("%PDF", new String(opened, 0, 4, "US-ASCII"));
		}
	}

	@Test
	public void departmentLinkOpensInTheBrowser() {
		Job_details jd = open(syncedVacancies(), 1);
		assertEquals(View.VISIBLE, jd.infoDepartUrl.getVisibility());
		tap(jd, ViewIds.jobEnquiry_depturlayout);
		Intent view = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://www.dh.example/"), view.getData());
	}

	@Test
	public void previousAndNextWalkTheListAndHideAtItsEnds() {
		// Opening 2001 hides up. INVISIBLE keeps the button's space in the layout.
		Job_details jd = open(syncedVacancies(), 1);
		assertEquals(View.INVISIBLE, jd.upButton.getVisibility());
		List<String> seen = new ArrayList<>();
		// Five down taps visit the rest of the list in its order and leave down hidden on the last
		// job, 2002.
		for (int i = 0; i < 5; i++) {
			tap(jd, ViewIds.job_details_down);
			seen.add(jd.currentJobId + " " + jd.titleView.getText());
		}
		assertEquals(Arrays.asList("2005 Contract Teacher (Daily Rate)", "2003 Project Scientific Officer", "2007 Police Constable",
				"2004 Part-time Lifeguard", "2002 Assistant Engineer"), seen);
		assertEquals(View.INVISIBLE, jd.downButton.getVisibility());
		tap(jd, ViewIds.job_details_up);
		assertEquals("2004", jd.currentJobId);
		assertEquals(View.VISIBLE, jd.upButton.getVisibility());
		assertEquals(View.VISIBLE, jd.downButton.getVisibility());
	}

	@Test
	public void fontButtonResizesTheTextsAndKeepsTheSize() {
		Job_details jd = open(syncedVacancies(), 1);
		// Taps cycle large, small, medium. The saved code (step + 1) % 3 therefore runs 1, 2, 0.
		int[] sizes = { DimenRes.body_size_large, DimenRes.body_size_small, DimenRes.body_size };
		for (int step = 0; step < 3; step++) {
			tap(jd, ViewIds.job_details_fonts);
			float expected = jd.getResources().getDimension(sizes[step]);
			assertEquals(expected, jd.infoDuties.getTextSize(), 0.01);
			assertEquals(expected, jd.captionDuties.getTextSize(), 0.01);
			assertEquals(String.valueOf((step + 1) % 3), value(jd.jobDatabase, "SELECT db_font FROM setup WHERE db_setup_id=?", "1"));
		}
	}

	/** Rules the call dialog rests on: spaces dropped, split on the first of "/", "or", "或" found. */
	@Test
	public void phoneNumbersSplitOnTheFirstSeparatorFound() {
		// Any opened job will do, since parsePhoneNumbers is called directly here.
		Job_details jd = open(syncedVacancies(), 1);
		// Case three: with spaces removed, "23451002/23451003或23451004" splits only on "/", the
		// first separator found. The "或" stays inside the second number.
		String[][] cases = { { "2345 1002 or 2345 1003", "23451002", "23451003" }, { "2345 1002 或 2345 1003", "23451002", "23451003" },
				{ "2345 1002/2345 1003 或 2345 1004", "23451002", "23451003或23451004" }, { "2345 1002", "23451002" } };
		for (String[] c : cases) {
			// parsePhoneNumbers adds to phoneNumbers, so the list is reset before each case.
			jd.phoneNumbers = new ArrayList();
			jd.parsePhoneNumbers(c[0]);
			assertEquals(c[0], Arrays.asList(c).subList(1, c.length), jd.phoneNumbers);
		}
	}

	/** The alerts tab, alerts on for non-civil-service jobs: 2005, 2003 and 2004, all new. */
	Vacancies nonCivilAlertTab() {
		Vacancies v = syncedVacancies();
		// db_set_turn turns alerts on, and db_set_iscs set to "N" limits them to jobs outside the
		// civil service. Both take effect through reopen.
		v.database.execSQL("UPDATE setup SET db_set_turn=?, db_set_iscs=? WHERE db_setup_id=?", new Object[] { "on", "N", "1" });
		Vacancies on = reopen();
		// This tap switches the reopened list to its alerts tab.
		on.findViewById(ViewIds.vacancies_va).performClick();
		return on;
	}

	/** The alert list: a job opened from it shows its own fields and leaves the list once seen. */
	@Test
	public void alertJobOpensWithItsOwnFieldsAndLeavesTheAlertList() {
		Vacancies on = nonCivilAlertTab();
		assertEquals(Arrays.asList("2005", "2003", "2004"), ids(on));
		// Position 2 is the second alert, 2003, because positions run one ahead of ids.
		Job_details jd = open(on, 2);
		assertEquals("2003", jd.currentJobId);
		// 2003 takes online applications (isonlineform Y) though not on G.F. 340
		assertEquals("Online application (G.F. 340) is accepted.", jd.infoApp.getText().toString());
		assertEquals("111", clips(jd.jobDatabase, "2003"));
		// Opening 2003 marked it seen ("111"), so the reopened alerts tab no longer lists it.
		Vacancies back = reopen();
		back.findViewById(ViewIds.vacancies_va).performClick();
		assertEquals(Arrays.asList("2005", "2004"), ids(back));
	}

	/** The alert list: down walks every new job, each marked seen, with both arrows hidden on the last. */
	@Test
	public void downFromTheAlertListReachesEveryNewJob() {
		Vacancies on = nonCivilAlertTab();
		// Position 1 opens the first alert, 2005.
		Job_details jd = open(on, 1);
		assertEquals(View.VISIBLE, jd.downButton.getVisibility());
		tap(jd, ViewIds.job_details_down);
		assertEquals("2003", jd.currentJobId);
		tap(jd, ViewIds.job_details_down);
		assertEquals("2004", jd.currentJobId);
		// On 2004, the last alert, both arrows are hidden.
		assertEquals(View.INVISIBLE, jd.upButton.getVisibility());
		assertEquals(View.INVISIBLE, jd.downButton.getVisibility());
		// Every job stepped through is marked seen, not only the one first opened.
		for (String id : new String[] { "2005", "2003", "2004" }) {
			assertEquals(id, "111", clips(jd.jobDatabase, id));
		}
	}

	/** Attachments: the MIME type follows the extension; a name that leaves CSB/ is neither fetched nor opened. */
	@Test
	public void attachmentTypeFollowsItsExtensionAndNamesOutsideTheFolderAreRefused() {
		// The feed is edited before syncing so that 2002's attachment name climbs out of the CSB
		// folder.
		VacanciesTest.change("2002", "\"AE_2002.pdf\"", "\"../AE_2002.pdf\"");
		Vacancies v = syncedVacancies();
		Job_details outside = open(v, 6);
		assertEquals("2002", outside.currentJobId);
		tap(outside, ViewIds.jobEnquiry_attachlayout);
		// With that name, tapping the attachment row starts nothing.
		assertEquals(null, shadowOf(outside).getNextStartedActivity());

		// opened after it, so its download ends after any 2002 fetch would have begun
		Job_details doc = open(v, 2);
		waitFor(new File(AppUtils.getStorageDir(), "CSB/ECT_2005.doc")::exists);
		tap(doc, ViewIds.jobEnquiry_attachlayout);
		assertEquals("application/msword", shadowOf(doc).getNextStartedActivity().getType());
		// No file was written outside the folder, and the portal got no request for 2002's
		// attachment.
		assertFalse(new File(AppUtils.getStorageDir(), "AE_2002.pdf").exists());
		assertFalse(PortalServer.requests().toString().contains("jobid=2002"));
	}
}
