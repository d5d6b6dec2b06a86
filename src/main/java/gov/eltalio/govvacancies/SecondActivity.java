/*
 * Entry activity that opens the clipped-jobs database, then either forwards to the Vacancies
 * screen or shows a blocking error. It moves on only if all.json already exists in the app's
 * storage directory; otherwise it shows an internet error whose OK button closes this activity.
 */
package gov.eltalio.govvacancies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import java.io.File;

import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class SecondActivity extends Activity {
    public static SQLiteDatabase database;
    /**
     * Static, so these paths are resolved once when the class loads and are shared by every
     * instance.
     */
    public static File storageDir = AppUtils.getStorageDir();
    public static File allJsonFile = new File(storageDir, "CSB/all.json");
    public String versionName;
    public String dbName = "clippedSQL";
    /**
     * Built while the object is constructed, with this activity as its context, before onCreate
     * runs.
     */
    public ClippedJobsDbHelper dbHelper = new ClippedJobsDbHelper(this, dbName);

    /**
     * The dialog cannot be cancelled, so pressing OK, which finishes the activity, is the only way
     * out.
     */
    public final void showNoInternetDialog() {
        String msg = getString(StringResourceIds.internet_error);
        String okayText = getString(StringResourceIds.pop_ok);

        Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);

        AlertDialog.Builder noInternetDialogBuilder = new AlertDialog.Builder(context);
        noInternetDialogBuilder.setMessage(msg);
        noInternetDialogBuilder.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        noInternetDialogBuilder.setCancelable(false);
        noInternetDialogBuilder.show();
    }

    public final void openVacancies() {
        // A missing all.json is treated as a lack of data and reported with the internet error
        // message.
        if (!allJsonFile.exists()) {
            showNoInternetDialog();
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
        startActivity(intent);
        // Finishing here removes this activity from the back stack, so pressing back in Vacancies
        // does not return to it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // If the lookup fails, versionName stays null.
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.activity_main);

        // open the database

        database = dbHelper.getReadableDatabase();

        openVacancies();
    }
}
