/*
 * Creates and upgrades a SQLite database with three job tables of matching layout and one setup
 * table. The short constructor fixes schema version 3 and no cursor factory. SQLiteOpenHelper then
 * calls onCreate for a new file, or onUpgrade when the stored version is lower. onUpgrade either
 * adds db_isonlineform to the three job tables, or drops all four tables and runs onCreate again,
 * which already includes that column.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClippedJobsDbHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade's condition compares against version 3, so raising this number above 3 sends every
     * existing database down the drop-and-recreate path.
     */
    public ClippedJobsDbHelper(Context context, String name) {
        this(context, name, null, 3);
    }

    public ClippedJobsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Keeps the synchronized modifier, so closing cannot overlap another synchronized call on this
     * helper.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // db_jobid is a NOT NULL primary key, so a second insert with the same job id fails on
        // this table. Under SQLite's type rules, columns declared DATETIME get NUMERIC affinity.
        db.execSQL("create table clippedJobs(db_jobid INTEGER PRIMARY KEY NOT NULL, db_jobclip TEXT, "
                + "db_department TEXT, db_jobname TEXT, db_entrypay TEXT, db_duties TEXT, db_entreq TEXT, "
                + "db_ernotes TEXT, db_appterm TEXT, db_appnotes TEXT, db_appmethod TEXT, db_enqaddr TEXT, "
                + "db_enqtel INTEGER, db_enddate DATETIME, db_newspaper TEXT, db_isgf TEXT, "
                + "db_pubdate DATETIME, db_minpaym NUMERIC, db_minpayd NUMERIC, db_minpayh NUMERIC, "
                + "db_ccym TEXT, db_ccyd TEXT, db_ccyh TEXT, db_iscs TEXT, db_academic TEXT, "
                + "db_expfrom INTEGER, db_expto INTEGER, db_jobnature TEXT, db_attachfile TEXT, "
                + "db_depturl TEXT, db_benefit TEXT,db_division TEXT, db_isonlineform TEXT)");

        // Same column order as clippedJobs. The text columns gain a t after db_, while db_jobclip,
        // db_isgf, db_pubdate, db_minpay*, db_ccy*, db_iscs, db_expfrom, db_expto and
        // db_isonlineform keep their names.
        db.execSQL("create table clippedJobs_tc(db_jobid INTEGER PRIMARY KEY NOT NULL, db_jobclip TEXT, "
                + "db_tdepartment TEXT, db_tjobname TEXT, db_tentrypay TEXT, db_tduties TEXT, db_tentreq TEXT, "
                + "db_ternotes TEXT, db_tappterm TEXT, db_tappnotes TEXT, db_tappmethod TEXT, db_tenqaddr TEXT, "
                + "db_tenqtel INTEGER, db_tenddate DATETIME, db_tnewspaper TEXT, db_isgf TEXT, "
                + "db_pubdate DATETIME, db_minpaym NUMERIC, db_minpayd NUMERIC, db_minpayh NUMERIC, "
                + "db_ccym TEXT, db_ccyd TEXT, db_ccyh TEXT, db_iscs TEXT, db_tacademic TEXT, "
                + "db_expfrom INTEGER, db_expto INTEGER, db_tjobnature TEXT, db_tattachfile TEXT, "
                + "db_tdepturl TEXT, db_tbenefit TEXT, db_tdivision TEXT, db_isonlineform TEXT)");

        // Same layout again, with an s after db_ in the renamed columns, so a shared column name
        // reads the same way from all three job tables.
        db.execSQL("create table clippedJobs_sc(db_jobid INTEGER PRIMARY KEY NOT NULL, db_jobclip TEXT, "
                + "db_sdepartment TEXT, db_sjobname TEXT, db_sentrypay TEXT, db_sduties TEXT, db_sentreq TEXT, "
                + "db_sernotes TEXT, db_sappterm TEXT, db_sappnotes TEXT, db_sappmethod TEXT, db_senqaddr TEXT, "
                + "db_senqtel INTEGER, db_senddate DATETIME, db_snewspaper TEXT, db_isgf TEXT, "
                + "db_pubdate DATETIME, db_minpaym NUMERIC, db_minpayd NUMERIC, db_minpayh NUMERIC, "
                + "db_ccym TEXT, db_ccyd TEXT, db_ccyh TEXT, db_iscs TEXT, db_sacademic TEXT, "
                + "db_expfrom INTEGER, db_expto INTEGER, db_sjobnature TEXT, db_sattachfile TEXT, "
                + "db_sdepturl TEXT, db_sbenefit TEXT, db_sdivision TEXT, db_isonlineform TEXT)");

        // Every setting column is TEXT, so numbers stored here come back as strings and compare as
        // text, with '10' sorting before '9'.
        db.execSQL("create table setup(db_setup_id INTEGER PRIMARY KEY NOT NULL, db_language TEXT, "
                + "db_font TEXT, db_md TEXT, db_version TEXT, db_set_jobname TEXT, db_set_iscs TEXT, "
                + "db_set_dept TEXT, db_set_expfrom TEXT, db_set_expto TEXT, db_set_salaryfrom TEXT, "
                + "db_set_salaryto TEXT, db_set_salaryper TEXT, db_set_academic TEXT, db_set_jobnature TEXT, "
                + "db_set_turn TEXT, db_set_ccy TEXT, db_appid TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs onCreate for a new database and calls onUpgrade only when the
        // stored version is lower. With version 3, this branch takes 1 to 3 and 2 to 3. Example:
        // old 2, new 3 adds the column to each job table and returns, while old 3, new 4 fails
        // newVersion <= 3 and falls through to the drops.
        if (oldVersion >= 1 && newVersion <= 3) {
            db.execSQL("ALTER TABLE clippedJobs ADD COLUMN db_isonlineform TEXT");
            db.execSQL("ALTER TABLE clippedJobs_tc ADD COLUMN db_isonlineform TEXT");
            db.execSQL("ALTER TABLE clippedJobs_sc ADD COLUMN db_isonlineform TEXT");
            return;
        }

        // Every other upgrade drops the job tables and setup before recreating them, so all clipped
        // job rows and the setup row are lost.
        db.execSQL("DROP TABLE IF EXISTS clippedJobs");
        db.execSQL("DROP TABLE IF EXISTS clippedJobs_tc");
        db.execSQL("DROP TABLE IF EXISTS clippedJobs_sc");
        db.execSQL("DROP TABLE IF EXISTS setup");
        // onCreate rebuilds all four tables with the current columns, db_isonlineform included, so
        // nothing more needs adding after the drops.
        onCreate(db);
    }
}
