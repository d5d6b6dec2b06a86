package gov.eltalio.govvacancies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import portal.PortalServer;
import unnamed.AppUtils;

/**
 * The host's part for the tests: each test starts as a fresh process of the app would, with the
 * stand-in portal up and its default feed. MainActivity is built as Android builds it; its
 * onCreate ends at the integrity dialog, and what follows a passed check is run by afterCheck.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** External storage stays in one place, as on a device (Robolectric moves it per test). */
	static final File STORAGE = new File("target/storage").getAbsoluteFile();

	@Before
	public void freshProcess() {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(STORAGE.getPath()));
		deleteTree(new File(AppUtils.getStorageDir(), "CSB"));
		PortalServer.start();
		PortalServer.reset();
		// Statics live as long as the process; a new process starts with them unset.
		MainActivity.language = null;
		MainActivity.appId = null;
		MainActivity.redirectContent = null;
		MainActivity.suspended = false;
		Vacancies.language = null;
		Vacancies.filterType = null;
		Vacancies.sortBy = null;
		Vacancies.sortDirection = Vacancies.noSortCode;
		Vacancies.fontSize = 0;
		Vacancies.selectedIndex = 0;
		Vacancies.itemCount = 0;
		MyClippedJobs.clickedPosition = 0;
		MyClippedJobs.jobCount = 0;
		Search_Result.selectedResultPosition = 0;
		VacancyAlert.alertsEnabled = false;
	}

	static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/** Builds the launcher activity as Android does. */
	MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The part of MainActivity.onCreate that follows a passed integrity check. */
	void afterCheck(MainActivity main) {
		if (main.isNetworkAvailable()) {
			main.new UrlCheckTask().execute();
		} else if (MainActivity.getAllJsonFile().exists()) {
			main.saveSetup();
			main.deleteExpiredJobs();
			main.showOfflineDialog();
		} else {
			main.showInternetErrorDialog();
		}
	}

	/** Runs the main looper until the condition holds (background threads keep running). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one and returns that Intent. */
	static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Start, sync with the portal, and open the screen the app routes to. */
	Vacancies syncedVacancies() {
		MainActivity main = startApp();
		afterCheck(main);
		Intent routed = nextStarted(main);
		return (Vacancies) Robolectric.buildActivity(classOf(routed), routed).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
