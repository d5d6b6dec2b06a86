/*
 * Covers MainActivity's start-up integrity check under Robolectric. A normal startApp is expected
 * to stop at a closing dialog before any sync or routing. Setting the debuggable flag on the
 * application before start must also end at that dialog.
 */
package gov.eltalio.govvacancies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppIntegrityChecker;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

public class StartTest extends AppTestBase {

	@Test
	public void unsignedBuildStopsAtTheIntegrityDialog() {
		MainActivity main = startApp();

		// The latest dialog is the one raised by the check; its title uses the app_name string.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(StringResourceIds.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals("Integrity verification failed. The application will now close.", shadowOf(dialog).getMessage().toString());
		// Ties ResourceIds.activity_main to the real activity_main layout entry.
		assertEquals("activity_main", main.getResources().getResourceEntryName(ResourceIds.activity_main));
		// Nothing after the check runs: no sync, no routing.
		assertFalse(MainActivity.getAllJsonFile().exists());
		// No started activity means the start never routed anywhere.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void debuggableBuildIsNotTrustedForThat() {
		// The flag goes on the application's shared ApplicationInfo before the activity exists, so
		// MainActivity reads it through getApplicationInfo.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		MainActivity main = startApp();

		assertTrue((main.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		// With the flag set, isAppTrusted returns false and the dialog still shows.
		assertFalse(AppIntegrityChecker.isAppTrusted(main));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
