/*
 * Runs the launch screen. It checks the device and app, fetches a redirect file and a zipped
 * job-listing JSON, and copies the three language job lists (keys English, tc and sc) into three
 * SQLite tables before opening the next screen. onCreate opens the shared static database, loads
 * the setup row and locale, then either starts UrlCheckTask when online or falls back to the
 * cached all.json when offline. UrlCheckTask resolves redirectContent and appId, then hands over
 * to scheduleSync. scheduleSync, on a timer thread, downloads and unzips the archive, imports all
 * three lists, saves the setup row, prunes expired jobs and finally starts SuspensionCheckTask,
 * which picks the next screen. Most state sits in static fields shared by these steps, so the
 * import methods depend on onCreate having set db and the replacement strings first.
 */
package gov.eltalio.govvacancies;

import Utils.DownloadHTTPS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Layout;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppIntegrityChecker;
import unnamed.AppUtils;
import unnamed.ClippedJobsDbHelper;
import unnamed.JsonCache;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class MainActivity extends Activity {
	/**
	 * Sent as the User-Agent header of the form post in UrlCheckTask, read through getUserAgent.
	 */
	public String userAgent;
	public String versionName;
	public String dbName = "clippedSQL";
	/**
	 * The helper is built while the activity instance is constructed, with this activity as its
	 * context; the database itself is opened only in onCreate.
	 */
	public ClippedJobsDbHelper dbHelper = new ClippedJobsDbHelper(this, dbName);
	/**
	 * Loaded from string resources in onCreate. importTcJobs replaces wrongValue with rightValue
	 * across the whole raw JSON, and importScJobs replaces rightValue with rightValueSc in
	 * department names; all three stay null until onCreate sets them.
	 */
	public static String wrongValue, rightValue, rightValueSc;
	/**
	 * md5 comes from the setup row, is recomputed from the cached JSON in scheduleSync, is sent
	 * with archive downloads and is written back by saveSetup; version is read from the fourth
	 * common entry in saveSetup.
	 */
	public String	md5, version, androidId;
	/**
	 * language holds the code stored in the setup row; applyLocale and checkSuspensionMessage both
	 * branch on it, and appVersion is what loadSetup returns.
	 */
	public static String appVersion, language;
	/**
	 * One handle shared by every instance and by the static import methods; onCreate must open it
	 * before any of them run.
	 */
	public static SQLiteDatabase db;
	/**
	 * Filled by importEnglishJobs with the English job ids, then reused as the bind arguments of
	 * its three delete statements.
	 */
	public static String[] jobIds;
	public static String redirectContent;
	/**
	 * Reset to empty in onCreate and filled by UrlCheckTask when the redirect file carries an
	 * appid block; saveSetup stores it only when non-empty.
	 */
	public static String appId;
	/**
	 * Resolved once when the class loads. Whether all.json exists decides offline mode, the
	 * fallback download and which screen opens after the sync.
	 */
	public static File storageRoot = AppUtils.getStorageDir();
	public static File jsonZipFile = new File(storageRoot, "CSB/json.zip");
	public static File csbDir = new File(storageRoot, "CSB/");
	public static File allJsonFile = new File(storageRoot,"CSB/all.json");
	/**
	 * Written by SuspensionCheckTask in the background and read in its onPostExecute.
	 */
	public static boolean suspended = false; 

	// Looks for an su binary in the usual system locations
	public static boolean isRooted() {
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		for (String path : paths) {
			try {
				File file = new File(path + "su");
				if (file.exists()) {
					return true;
				}
			} catch (Exception e) {
				// An exception here ends the loop, so the remaining paths are not checked and the
				// method returns false.
				e.printStackTrace();
				break;
			}
		}
		return false;
	}

	/**
	 * Parses the full JSON, takes the English list from the first common entry and upserts each
	 * job into clippedJobs keyed on db_jobid. A count of 0 inserts, a count of 1 updates, and a
	 * larger count leaves those rows alone. Afterwards, rows whose id is absent from the English
	 * list are removed from all three tables. Any JSONException, such as a missing required key,
	 * returns false, and the rows already written stay, since no transaction wraps the loop.
	 */
	public static boolean importEnglishJobs(String result) {
		// Collects the ids in input order for the prune step below; duplicates in the input are
		// kept and simply bind twice.
		List<String> list = new ArrayList<>();

		try {
			JSONObject object = new JSONObject(result);
			JSONArray commonary = object.getJSONArray("common");

			if (commonary != null) {
				if (commonary.length() > 0) {
					JSONObject commonObj = (JSONObject) commonary.get(0);
					JSONArray jsonArray = commonObj.getJSONArray("English");
					if (jsonArray != null) {
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = (JSONObject) jsonArray.get(i);
								
								String jobId = jsonObject.getString("jobid");
								String[] args = { jobId };
								list.add(jobId);
								// Only the row count is used, to choose between insert and update
								// below.
								Cursor cursor = db.rawQuery("SELECT * FROM clippedJobs WHERE db_jobid =?", args);
								int total = cursor.getCount();
								cursor.close();
	
								String deptjvename = jsonObject.getString("deptnamejve").trim();
								
								String jobname = jsonObject.getString("jobname");
								String entrypay = jsonObject.getString("entrypay");
								String duties = jsonObject.getString("duties");
								String entreq = jsonObject.getString("entreq");
								String ernotes = jsonObject.getString("ernotes");
								String appterm = jsonObject.getString("appterm");
								String benefit = jsonObject.getString("benefit");
								String division = jsonObject.getString("division");
								String appnotes = jsonObject.getString("appnotes");
								String appmethod = jsonObject.getString("appmethod");
								String enqaddr = jsonObject.getString("enqaddr");
								String enqtel = jsonObject.getString("enqtel");
								String enddate = jsonObject.getString("enddate");
								String newspaper = jsonObject.getString("newspaper");
								String isgf = jsonObject.getString("isgf340");
								// isonlineform is optional and becomes an empty string when
								// absent; every other key is read with getString, so a missing one
								// throws JSONException and aborts the import.
								String isOnlineForm = jsonObject.has("isonlineform")? jsonObject.getString("isonlineform"):"";
	
								String startdate = jsonObject.getString("startdate");
								String sminpaym = jsonObject.getString("minpaym");
								String sminpayd = jsonObject.getString("minpayd");
								String sminpayh = jsonObject.getString("minpayh");
								String sccym = jsonObject.getString("ccym");
								String sccyd = jsonObject.getString("ccyd");
								String sccyh = jsonObject.getString("ccyh");
								String iscs = jsonObject.getString("iscs");

								
								String attachfilename = jsonObject.getString("attachfilename").trim();
								String depturl = jsonObject.getString("depturl").trim();
	
								String jobnature = jsonObject.getString("jobnature").trim();
	
								// Each entry is prefixed with a dash and joined with a comma and
								// space. For example, ["A","B"] becomes "-A, -B", and an empty
								// array gives "".
								JSONArray jacademicary = jsonObject.getJSONArray("academic");
								StringBuffer academicBuffer = new StringBuffer();
								for (int aca = 0; aca < jacademicary.length(); aca++) {
									if (aca == jacademicary.length() - 1) {
										academicBuffer.append("-" + jacademicary.getString(aca));
									} else
										academicBuffer.append("-" + jacademicary.getString(aca) + ", ");
								}
								String jacademic = academicBuffer.toString();
	
								String expfrom = jsonObject.getString("expfrom");
								String expto = jsonObject.getString("expto");
	
								if (total == 0) {
									// All 33 placeholders are bound by position, so the value
									// array must follow the column list exactly; the literal "3"
									// is the initial db_jobclip of a newly seen job.
									db.execSQL(
											"INSERT INTO clippedJobs (db_jobid, db_jobclip, db_department, db_jobname, db_entrypay, db_duties, db_entreq, db_ernotes, db_appterm, "
													+ "db_appnotes, db_appmethod, db_enqaddr, db_enqtel, db_enddate, db_newspaper, db_isgf, db_pubdate, db_minpaym, db_minpayd, db_minpayh, db_ccym, db_ccyd, db_ccyh,"
													+ " db_iscs, db_academic, db_expfrom, db_expto, db_jobnature, db_attachfile, db_depturl, db_benefit, db_division, db_isonlineform) VALUES"
													+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
													+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
													+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
													+ "?, ?, ?)",
											new String[] { jobId, "3", deptjvename, jobname, entrypay, duties, entreq,
													ernotes, appterm, appnotes, appmethod, enqaddr, enqtel, enddate,
													newspaper, isgf, startdate, sminpaym, sminpayd, sminpayh, sccym,
													sccyd, sccyh, iscs, jacademic, expfrom, expto, jobnature, attachfilename,
													depturl, benefit, division, isOnlineForm });
								} else if (total == 1) {
									// The update never touches db_jobclip, so a row keeps its clip
									// value across refreshes; jobId is bound last for the WHERE
									// clause.
									db.execSQL(
											"UPDATE clippedJobs SET db_department=?, db_jobname=?, db_entrypay=?, db_duties=?, db_entreq=?, db_ernotes=?, db_appterm=?, "
													+ "db_appnotes=?, db_appmethod=?, db_enqaddr=?, db_enqtel=?, db_enddate=? , db_newspaper=?, db_isgf=?, db_pubdate=?, db_minpaym=?,"
													+ " db_minpayd=?, db_minpayh=?, db_ccym=?, db_ccyd=?, db_ccyh=?, db_iscs=?, db_academic=?, db_expfrom=?, db_expto=?, db_jobnature=?, "
													+ "db_attachfile=?, db_depturl=? , db_benefit=?, db_division=?, db_isonlineform = ? WHERE db_jobid=?",
											new String[] { deptjvename, jobname, entrypay, duties, entreq, ernotes,
													appterm, appnotes, appmethod, enqaddr, enqtel, enddate, newspaper,
													isgf, startdate, sminpaym, sminpayd, sminpayh, sccym, sccyd, sccyh,
													iscs, jacademic, expfrom, expto, jobnature, attachfilename, depturl,
													benefit, division, isOnlineForm, jobId });
								}
							}
						}
					}
				}
			}

			// del job not match
			if (list.size() > 0) {
				// Builds one NOT IN clause with a placeholder per id. For ids A and B, the English
				// statement becomes DELETE FROM clippedJobs WHERE db_jobid NOT IN (?,?). The same
				// English ids prune the tc and sc tables, so a job missing from the English list
				// disappears in every language. An empty list skips the step entirely.
				jobIds = new String[list.size()];
				StringBuffer enBuffer = new StringBuffer();
				StringBuffer tcBuffer = new StringBuffer();
				StringBuffer scBuffer = new StringBuffer();

				enBuffer.append("DELETE FROM clippedJobs");
				tcBuffer.append("DELETE FROM clippedJobs_tc");
				scBuffer.append("DELETE FROM clippedJobs_sc");

				for (int i = 0; i < list.size(); i++) {
					jobIds[i] = list.get(i).toString();
					if (i == 0) {
						enBuffer.append(" WHERE db_jobid NOT IN (?");
						tcBuffer.append(" WHERE db_jobid NOT IN (?");
						scBuffer.append(" WHERE db_jobid NOT IN (?");
					} else {
						enBuffer.append(",?");
						tcBuffer.append(",?");
						scBuffer.append(",?");
					}
				}

				enBuffer.append(")");
				tcBuffer.append(")");
				scBuffer.append(")");

				String en = enBuffer.toString();
				String tc = tcBuffer.toString();
				String sc = scBuffer.toString();

				db.execSQL(en, jobIds);
				db.execSQL(tc, jobIds);
				db.execSQL(sc, jobIds);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	 /**
	  * Performs the same upsert as importEnglishJobs, but into clippedJobs_sc, using the sc list
	  * from the third common entry and the c-prefixed text keys. It does not prune; only
	  * importEnglishJobs removes stale rows. A common array with fewer than three entries makes
	  * get(2) throw JSONException, so the method returns false.
	  */
	 public static boolean importScJobs(String result) {

         try {
         	JSONObject object = new JSONObject(result);
             JSONArray commonary = object.getJSONArray("common");
             
             if (commonary != null) {
				if (commonary.length() > 0) {
					JSONObject commonObj = (JSONObject) commonary.get(2);
					JSONArray jsonArray = commonObj.getJSONArray("sc");
					if (jsonArray != null) {
					    if (jsonArray.length() > 0) {

						for(int i=0; i< jsonArray.length();i++){
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);

							String jobId = jsonObject.getString("jobid");
                            String[] args = {jobId};
                            Cursor cursor = db.rawQuery("SELECT * FROM clippedJobs_sc WHERE db_jobid =?", args);
                            int total = cursor.getCount();
                            cursor.close();

                            String cdeptjvename = jsonObject.getString("cdeptnamejve").trim();
                            // rightValue must already be set by onCreate: String.contains throws
                            // NullPointerException on null, and that exception is not caught here.
                            String cscDeptName = cdeptjvename.contains(rightValue) ? cdeptjvename.replace(rightValue, rightValueSc) : cdeptjvename;

							String cjobname = jsonObject.getString("cjobname");
							String centrypay = jsonObject.getString("centrypay");
							String cduties = jsonObject.getString("cduties");
							String centreq = jsonObject.getString("centreq");
							String cernotes = jsonObject.getString("cernotes");
							String cappterm = jsonObject.getString("cappterm");
							String cbenefit = jsonObject.getString("cbenefit");
							String cdivision = jsonObject.getString("cdivision");
							String cappnotes = jsonObject.getString("cappnotes");
							String cappmethod = jsonObject.getString("cappmethod");
							String cenqaddr = jsonObject.getString("cenqaddr");
							String cenqtel = jsonObject.getString("cenqtel");
							// Dates, pay figures and flags use the unprefixed keys shared with the
							// English list, while the text fields use the c-prefixed keys.
							String cenddate = jsonObject.getString("enddate");
							String cnewspaper = jsonObject.getString("cnewspaper");
							String cisgf = jsonObject.getString("isgf340");
							String isOnlineForm = jsonObject.has("isonlineform")? jsonObject.getString("isonlineform"):"";


							String cstartdate = jsonObject.getString("startdate");
							String cminpaym = jsonObject.getString("minpaym");
							String cminpayd = jsonObject.getString("minpayd");
							String cminpayh = jsonObject.getString("minpayh");
							String cccym = jsonObject.getString("ccym");
							String cccyd = jsonObject.getString("ccyd");
							String cccyh = jsonObject.getString("ccyh");
							String ciscs = jsonObject.getString("iscs");

							String cattachfilename = jsonObject.getString("attachfilename").trim();
							String cdepturl = jsonObject.getString("cdepturl").trim();

							String cjobnature = jsonObject.getString("cjobnature").trim();

							// Joined without a space after the comma: ["A","B"] becomes "-A,-B".
							JSONArray jcacademicary = jsonObject.getJSONArray("cacademic");
							StringBuffer academicBuffer = new StringBuffer();
							for (int aca = 0; aca < jcacademicary.length(); aca++) {
								if (aca == jcacademicary.length() - 1) {
									academicBuffer.append("-" + jcacademicary.getString(aca));
								} else
									academicBuffer.append("-" + jcacademicary.getString(aca) + ",");
							}
							String jcacademic = academicBuffer.toString();

							String cexpfrom = jsonObject.getString("expfrom");
							String cexpto = jsonObject.getString("expto");


                            if (total == 0) {
                            	// Unlike the English table, db_senqtel sits near the end of the
                            	// column list, so cenqtel is second to last in the value array;
                            	// keep both lists in step when adding a column.
                            	db.execSQL("INSERT INTO clippedJobs_sc (db_jobid, db_jobclip, db_sdepartment, db_sjobname, db_sentrypay, db_sduties, db_sentreq, db_sernotes, db_sappterm, "
										+ "db_sappnotes, db_sappmethod, db_senqaddr, db_senddate, db_snewspaper, db_isgf, db_pubdate, db_minpaym,"
										+ " db_minpayd, db_minpayh, db_ccym, db_ccyd, db_ccyh, db_iscs, db_sacademic, db_expfrom, db_expto, db_sjobnature, "
										+ "db_sattachfile, db_sdepturl, db_sbenefit, db_sdivision, db_senqtel, db_isonlineform) VALUES("
										+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
										+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
										+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
										+ "?, ?, ?)",
										new String[] { jobId, "3", cscDeptName, cjobname, centrypay, cduties,
												centreq, cernotes, cappterm, cappnotes, cappmethod, cenqaddr, cenddate,
												cnewspaper, cisgf, cstartdate, cminpaym, cminpayd, cminpayh, cccym,
												cccyd, cccyh, ciscs, jcacademic, cexpfrom, cexpto, cjobnature,
												cattachfilename, cdepturl, cbenefit, cdivision, cenqtel, isOnlineForm });

                            } else if (total == 1) {
                                // As in the English import, db_jobclip is left unchanged and jobId
                                // binds the WHERE clause.
                                db.execSQL("UPDATE clippedJobs_sc SET db_sdepartment=?, db_sjobname=?, db_sentrypay=?, db_sduties=?, db_sentreq=?, db_sernotes=?, db_sappterm=?, "
										+ "db_sappnotes=?, db_sappmethod=?, db_senqaddr=?, db_senddate=?, db_snewspaper=?, db_isgf=?, db_pubdate=?, db_minpaym=?,"
										+ " db_minpayd=?, db_minpayh=?, db_ccym=?, db_ccyd=?, db_ccyh=?, db_iscs=?, db_sacademic=?, db_expfrom=?, db_expto=?,"
										+ " db_sjobnature=?, db_sattachfile=?, db_sdepturl=?, db_sbenefit=?, db_sdivision=?, db_senqtel=?, db_isonlineform = ? WHERE db_jobid=?",
										new String[] { cscDeptName, cjobname, centrypay,
												cduties, centreq, cernotes, cappterm, cappnotes, cappmethod, cenqaddr,
												cenddate, cnewspaper, cisgf, cstartdate, cminpaym, cminpayd, cminpayh,
												cccym, cccyd, cccyh, ciscs, jcacademic, cexpfrom, cexpto, cjobnature,
												cattachfilename, cdepturl, cbenefit, cdivision, cenqtel, isOnlineForm,
												jobId });
                            }
			    }
		}
		}
        }
         
         }
         return true;
         }
         catch (JSONException e) {
             return false;
         }

     }

	 /**
	  * Upserts the tc list from the second common entry into clippedJobs_tc, like importScJobs but
	  * without rewriting department names. Before parsing, every occurrence of wrongValue in the
	  * raw text is replaced with rightValue, so the substitution reaches every field. On
	  * JSONException it prints the stack trace and returns false.
	  */
	 public static boolean importTcJobs(String result) {

         try{

				// String.replace throws NullPointerException if wrongValue is still null; that is
				// not a JSONException, so it escapes this method and, in scheduleSync, also skips
				// importScJobs.
				result = result.replace(wrongValue, rightValue);

                JSONObject object = new JSONObject(result);
                JSONArray commonary = object.getJSONArray("common");
                
                if (commonary != null) {
					if (commonary.length() > 0) {
						JSONObject commonObj = (JSONObject) commonary.get(1);
						JSONArray jsonArray = commonObj.getJSONArray("tc");
						if (jsonArray != null) {
						    if (jsonArray.length() > 0) {

							for(int i=0; i< jsonArray.length();i++){
								JSONObject jsonObject = (JSONObject) jsonArray.get(i);
								String jobId = jsonObject.getString("jobid");

                                String[] args = {jobId};
                                Cursor cursor = db.rawQuery("SELECT * FROM clippedJobs_tc WHERE db_jobid =?", args);
                                int total = cursor.getCount();
                                cursor.close();

                                String cdeptjvename = jsonObject.getString("cdeptnamejve").trim();

								String cjobname = jsonObject.getString("cjobname");
								String centrypay = jsonObject.getString("centrypay");
								String cduties = jsonObject.getString("cduties");
								String centreq = jsonObject.getString("centreq");
								String cernotes = jsonObject.getString("cernotes");
								String cappterm = jsonObject.getString("cappterm");
								String cbenefit = jsonObject.getString("cbenefit");
								String cdivision = jsonObject.getString("cdivision");
								String cappnotes = jsonObject.getString("cappnotes");
								String cappmethod = jsonObject.getString("cappmethod");
								String cenqaddr = jsonObject.getString("cenqaddr");
								String cenqtel = jsonObject.getString("cenqtel");
								String cenddate = jsonObject.getString("enddate");
								String cnewspaper = jsonObject.getString("cnewspaper");
								String cisgf = jsonObject.getString("isgf340");
								String isOnlineForm = jsonObject.has("isonlineform")? jsonObject.getString("isonlineform"):"";

								String cstartdate = jsonObject.getString("startdate");
								String cminpaym = jsonObject.getString("minpaym");
								String cminpayd = jsonObject.getString("minpayd");
								String cminpayh = jsonObject.getString("minpayh");
								String cccym = jsonObject.getString("ccym");
								String cccyd = jsonObject.getString("ccyd");
								String cccyh = jsonObject.getString("ccyh");
								String ciscs = jsonObject.getString("iscs"); 

								String cattachfilename = jsonObject.getString("attachfilename").trim();
								String cdepturl = jsonObject.getString("cdepturl").trim();
								String cjobnature = jsonObject.getString("cjobnature").trim();

								JSONArray jcacademicary = jsonObject.getJSONArray("cacademic");
								StringBuffer academicBuffer = new StringBuffer();
								for (int aca = 0; aca < jcacademicary.length(); aca++) {
									if (aca == jcacademicary.length() - 1) {
										academicBuffer.append("-" + jcacademicary.getString(aca));
									} else
										academicBuffer.append("-" + jcacademicary.getString(aca) + ",");
								}
								String jcacademic = academicBuffer.toString();

								String cexpfrom = jsonObject.getString("expfrom");
								String cexpto = jsonObject.getString("expto");

                                if (total == 0) {
                                	// New rows start with db_jobclip "3"; db_tenqtel is near the
                                	// end of the column list, matching cenqtel's place in the
                                	// values.
                                	db.execSQL("INSERT INTO clippedJobs_tc (db_jobid, db_jobclip, db_tdepartment, db_tjobname, db_tentrypay, db_tduties, db_tentreq, db_ternotes, db_tappterm, db_tappnotes, "
    										+ "db_tappmethod, db_tenqaddr, db_tenddate, db_tnewspaper, db_isgf, db_pubdate, db_minpaym, db_minpayd, db_minpayh, db_ccym, "
    										+ "db_ccyd, db_ccyh, db_iscs, db_tacademic, db_expfrom, db_expto, db_tjobnature, db_tattachfile, db_tdepturl, db_tbenefit, "
    										+ "db_tdivision, db_tenqtel, db_isonlineform) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
    										+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
    										+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
    										+ "?, ?, ?)", new String[]{jobId, "3", cdeptjvename, cjobname, centrypay, cduties,
    										centreq, cernotes, cappterm, cappnotes, cappmethod, cenqaddr, cenddate, cnewspaper, cisgf, cstartdate,
    										cminpaym, cminpayd, cminpayh, cccym, cccyd, cccyh, ciscs, jcacademic, cexpfrom, cexpto, cjobnature, cattachfilename,
    										cdepturl, cbenefit, cdivision, cenqtel, isOnlineForm});
          }

          else if (total == 1){
              // The update leaves db_jobclip untouched and binds jobId last for the WHERE clause.
              db.execSQL("UPDATE clippedJobs_tc SET db_tdepartment=?, db_tjobname=?, db_tentrypay=?, db_tduties=?, db_tentreq=?, db_ternotes=?,"
						+ " db_tappterm=?, db_tappnotes=?, db_tappmethod=?, db_tenqaddr=?, db_tenddate=?, db_tnewspaper=?, db_isgf=?,"
						+ " db_pubdate=?, db_minpaym=?, db_minpayd=?, db_minpayh=?, db_ccym=?, db_ccyd=?, db_ccyh=?, db_iscs=?,"
						+ " db_tacademic=?, db_expfrom=?, db_expto=?, db_tjobnature=?, db_tattachfile=?, db_tdepturl=?,"
						+ " db_tbenefit=?, db_tdivision=?, db_tenqtel=?, db_isonlineform = ? WHERE db_jobid=?",
						new String[]{cdeptjvename, cjobname, centrypay, cduties, centreq, cernotes, cappterm, cappnotes, cappmethod,
								cenqaddr, cenddate, cnewspaper, cisgf, cstartdate, cminpaym, cminpayd, cminpayh, cccym, cccyd,
								cccyh, ciscs, jcacademic, cexpfrom, cexpto, cjobnature, cattachfilename, cdepturl, cbenefit,
								cdivision, cenqtel, isOnlineForm, jobId});
          }

			    }
			}
             }
                
				}
			}
                return true;
                }
                catch (JSONException ex) {
					ex.printStackTrace();
                    return false;
                }

            }

	/**
	 * Checks the mobile network and then Wi-Fi, returning true as soon as either reports
	 * CONNECTED. A null NetworkInfo for a type moves on to the next check, and any exception
	 * yields false.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
			networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception ex) {

		}
		return false;
	}
	
	/**
	 * Maps language to a locale: null or "en" gives English, "tc" gives TAIWAN and "sc" gives
	 * CHINA; any other code leaves the configuration unchanged. It updates the base context's
	 * resources, so it must run before setContentView, as onCreate does, for the inflated layout
	 * to use those strings.
	 */
	public void applyLocale() {
		if (language == null || language.equals("en")) {
			Locale.setDefault(Locale.ENGLISH);
			Configuration configuration = new Configuration();
			configuration.locale = Locale.ENGLISH;
			getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
		} else if (language.equals("tc")) {
			Locale.setDefault(Locale.TAIWAN);
			Configuration configuration = new Configuration();
			configuration.locale = Locale.TAIWAN;
			getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
		} else if (language.equals("sc")) {
			Locale.setDefault(Locale.CHINA);
			Configuration configuration = new Configuration();
			configuration.locale = Locale.CHINA;
			getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
		}
	}

	// Resolves the download address from url.txt and fetches the job archive when no local copy exists
	public final void downloadJsonIfMissing() {
		// Stays empty unless the redirect file yields the maintenance marker or an address; only a
		// non-empty value leads to the archive request.
		String redirectUrl = "";
		if (!allJsonFile.exists()) {
			String url = getString(StringResourceIds.redirect_url), filePath = "CSB/url.txt";
			File urlFile = new File(AppUtils.getStorageDir(), filePath);
			// The download writes url.txt under the storage directory; whether that file exists
			// afterwards is the only sign of success checked here.
			DownloadHTTPS.download(url, filePath);
			if (urlFile.exists()) {
				try {
					FileInputStream fIn = new FileInputStream(urlFile);
					InputStreamReader streamReader = new InputStreamReader(fIn);
					BufferedReader bufferedReader = new BufferedReader(streamReader);
					StringBuilder redirect = new StringBuilder();
					String line = "";
					// readLine drops the line breaks, so the file becomes one continuous string.
					while ((line = bufferedReader.readLine()) != null) {
						redirect.append(line);
					}
					bufferedReader.close();
					String content = redirect.toString();
					if (content.contains("Maintenance_Mobileapp")) {
						redirectUrl = "Maintenance_Mobileapp";
					} else if (content.contains("Out Of User Limit") || !content.contains("https://")) {
						urlFile.delete();
					} else {
						String[] httpsSplit = content.split("https://");
						String[] actionSplit = httpsSplit[1].split(".action");
						AppUtils.saveRedirectInfo(content);
						redirectUrl = "https://" + actionSplit[0] + ".action";
						urlFile.delete();
					}
				} catch (FileNotFoundException fileNotFound) {

				} catch (IOException ioException) {

				}
			}
			// The md5 loaded from the setup row is added as a query parameter when present.
			if (!redirectUrl.equals("")) {
				if (md5 != null && !md5.equals("")) {
					DownloadHTTPS.download("https://jobportal.example/api/downloadJson.action?os=1&md5=" + md5, "CSB/json.zip");
				} else {
					DownloadHTTPS.download("https://jobportal.example/api/downloadJson.action?os=1", "CSB/json.zip");
				}
			}
			try {
				// Unzip runs whether or not anything was downloaded, and its IOException is
				// dropped.
				AppUtils.unzip(jsonZipFile, csbDir);
			} catch (IOException exception) {
			}
		}
	}

	/**
	 * Takes the version from the fourth common entry of the cached JSON. If setup row 1 is
	 * missing, it inserts it with defaults (language en, font 0, turn off). Otherwise it refreshes
	 * db_md and db_version, plus db_appid when appId is non-empty. Every exception is swallowed: a
	 * parse failure, or a common array shorter than four entries, stops before any write.
	 */
	public final void saveSetup() {
		String resultJson = JsonCache.readJson();
		try {
			JSONObject jsonObject = new JSONObject(resultJson);
			JSONArray commonAry = jsonObject.getJSONArray("common");
			if (commonAry != null) {
				if (commonAry.length() > 0) {
					JSONObject commonObj = (JSONObject) commonAry.get(3);
					version = commonObj.getString("version");
				}
			}
			String[] args = { "1" };
			Cursor cursor = db.rawQuery("SELECT * FROM setup WHERE db_setup_id=?", args);
			int total = cursor.getCount();
			cursor.close();
			if (total == 0) {
				db.execSQL(
						"INSERT INTO setup (db_setup_id, db_language, db_font, db_md, db_version, db_set_jobname, db_set_iscs, db_set_dept, db_set_expfrom, db_set_expto, db_set_salaryfrom, db_set_salaryto, db_set_salaryper, db_set_academic, db_set_jobnature, db_set_turn, db_set_ccy, db_appid) VALUES"
								+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new String[] { "1", "en", "0", md5, version, "", "", "", "", "", "", "", "", "", "", "off", "", appId });
			} else if (total == 1) {
				// Skipping an empty appId keeps the previously stored id when this run's redirect
				// file carried none.
				if (!appId.equals("")) {
					db.execSQL("UPDATE setup SET db_md=?, db_version=?, db_appid=? WHERE db_setup_id=?", new String[] { md5, version, appId, "1" });
				} else {
					db.execSQL("UPDATE setup SET db_md=?, db_version=? WHERE db_setup_id=?", new String[] { md5, version, "1" });
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// search.json is deleted on every start that passes the checks, and again after each sync.
		File file = new File(AppUtils.getStorageDir(), "/CSB/search.json");
		try {
			// versionName is read first because loadSetup falls back to it when the setup query
			// fails.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The static handle must be open before loadSetup below and before any import reads or
		// writes through db.
		db = dbHelper.getReadableDatabase();
		loadSetup();
		// Language and locale are applied before super.onCreate and setContentView so the layout
		// is inflated with the stored language.
		applyLocale();
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.activity_main);
		// These must be set before any import runs; UrlCheckTask and the offline path, which lead
		// to the imports, start only further down.
		wrongValue = getString(StringResourceIds.wrongValue);
		rightValue = getString(StringResourceIds.rightValue);
		rightValueSc = getString(StringResourceIds.rightValue_sc);
		androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Cleared on every creation so saveSetup keeps the stored id unless UrlCheckTask finds a
		// new one in this run.
		appId = "";
		createCsbDir();
		// A rooted device gets a short toast and the activity finishes without further setup. A
		// failed integrity check shows a non-cancelable dialog instead, and the return skips
		// everything below.
		if (isRooted()) {
			Toast.makeText(this, "该程序不支持根设备", Toast.LENGTH_SHORT).show();
			finish();
		} else if (!AppIntegrityChecker.isAppTrusted(this)) {
			// Show error dialog
			Context context = new ContextThemeWrapper(MainActivity.this, ThemeResourceIds.CustomDialog);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(
					getString(StringResourceIds.app_name));
			alertDialog.setMessage("Integrity verification failed. The application will now close.");
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					// finish alone would only close this screen; System.exit then ends the whole
					// process.
					System.exit(0);
				}
			});
			alertDialog.show();
			return;
		} else {
			if (file.exists()) {
				file.delete();
			}
			// Online, UrlCheckTask decides everything that follows. Offline with a cached
			// all.json, the setup row is refreshed, expired jobs are pruned and offline mode is
			// offered. Offline without a cache, a dialog closes the screen.
			if (isNetworkAvailable()) {
				try {
					new UrlCheckTask().execute();
				} catch (Exception exception) {
				}
			} else {
				if (allJsonFile.exists()) {
					saveSetup();
					deleteExpiredJobs();
					showOfflineDialog();
				} else {
					showInternetErrorDialog();
				}
			}
			final String NOTIFICATION_REQUEST_CODE = "112";
			int sdkInt = Build.VERSION.SDK_INT;
			// S_V2 is API level 32, so this applies only from API 33, where posting notifications
			// needs a runtime grant. The request is made only when no rationale is due, with
			// request code 112 parsed from the string.
			if (sdkInt > Build.VERSION_CODES.S_V2) {
				if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
					if (sdkInt > Build.VERSION_CODES.S_V2) {
						try {
							ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, Integer.parseInt(NOTIFICATION_REQUEST_CODE));
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Non-cancelable, so the button is the only way out, and it just finishes this activity.
	 */
	public final void showInternetErrorDialog() {
		String ALERT_MESSAGE = getString(StringResourceIds.internet_error);
		String ALERT_BUTTON = getString(StringResourceIds.pop_ok);
		Context context = new ContextThemeWrapper(MainActivity.this,ThemeResourceIds.AppTheme);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(ALERT_MESSAGE);
		alertDialog.setPositiveButton(ALERT_BUTTON,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
					});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Non-cancelable; its button opens the Vacancies screen by explicit component and closes this
	 * one, so the app runs on the cached data.
	 */
	public final void showOfflineDialog() {
		String ALERT_MESSAGE = getString(StringResourceIds.offline_mode);
		String ALERT_BUTTON = getString(StringResourceIds.pop_ok);
		Context context = new ContextThemeWrapper(MainActivity.this,ThemeResourceIds.AppTheme);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(ALERT_MESSAGE);
		alertDialog.setPositiveButton(ALERT_BUTTON,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent myIntent;
								myIntent = new Intent();
								myIntent.setComponent(new ComponentName(
										"gov.eltalio.govvacancies",
										"gov.eltalio.govvacancies.Vacancies"));
								startActivity(myIntent);
								finish();
							}
						});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	public final void createCsbDir() {
		File csbFolder = new File(AppUtils.getStorageDir() + "/CSB");
		if (!csbFolder.exists()) {
			// mkdir creates only the last directory level, so the storage directory itself must
			// already exist; the result is not checked.
			csbFolder.mkdir();
		}
	}

	/**
	 * Removes jobs whose end date sorts before today, in each table's own end-date column. The
	 * comparison is textual, and zero-padded yyyy-MM-dd strings sort in date order, so this holds
	 * only while stored end dates use that same format.
	 */
	public final void deleteExpiredJobs() {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String[] args_en = { date };
		db.execSQL("DELETE FROM clippedJobs WHERE db_enddate <?", args_en);
		String[] args_tc = { date };
		db.execSQL("DELETE FROM clippedJobs_tc WHERE db_tenddate <?", args_tc);
		String[] args_sc = { date };
		db.execSQL("DELETE FROM clippedJobs_sc WHERE db_senddate <?", args_sc);
	}

	/**
	 * Reads setup row 1 into language, md5 and appVersion, then returns appVersion. With no row,
	 * the fields keep their previous values, so on a first run language stays null and applyLocale
	 * falls back to English. Any exception sets appVersion to versionName instead.
	 */
	public final String loadSetup() {
		try {
			String[] args = { "1" };
			Cursor cursor = db.rawQuery("SELECT * FROM setup WHERE db_setup_id =?", args);
			int total = cursor.getCount();
			if (total != 0) {
				cursor.moveToFirst();
				for (int i = 0; i < total; i++) {
					// Columns are read by position, so index 1 must stay the language, index 3 the
					// md5 and index 4 the version.
					language = cursor.getString(1);
					md5 = cursor.getString(3);
					appVersion = cursor.getString(4);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception ex) {
			appVersion = versionName;
		}
		return appVersion;
	}

	/**
	 * Runs one sync pass on a Timer thread after one second and cancels the timer at the end, so
	 * each call makes a single pass. redirectContent must already be non-null, which UrlCheckTask
	 * ensures by setting it first.
	 */
	public final void scheduleSync() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				boolean result = false;
				// The archive is fetched only when UrlCheckTask resolved an https address;
				// otherwise any zip already on disk is still unzipped below.
				if (!redirectContent.equals("") && redirectContent.startsWith("https:")) {
					if (md5 != null && !md5.equals("")) {
						DownloadHTTPS.download( "https://jobportal.example/api/downloadJson.action?os=1&md5=" + md5, "CSB/json.zip");
					} else {
						DownloadHTTPS.download( "https://jobportal.example/api/downloadJson.action?os=1", "CSB/json.zip");
					}
				}
				try {
					result = AppUtils.unzip(jsonZipFile, csbDir);
				} catch (IOException e) {
				}
				// The zip is deleted only after a successful unzip, so a failed extraction leaves
				// it for the next pass.
				if (result && jsonZipFile.exists()) {
					jsonZipFile.delete();
				}
				// Acts only if all.json is still missing after the steps above.
				downloadJsonIfMissing();
				String resultJson = JsonCache.readJson();
				if (resultJson != null && !resultJson.equals("")) {
					// The hash of the new content is taken before saveSetup stores it, so the next
					// archive request carries the hash of the data now on disk.
					md5 = AppUtils.md5(resultJson);
				}
				try {
					// The three imports share one try block. An unchecked exception in one skips
					// those after it, while a JSONException only makes that import return false,
					// and the next still runs.
					importEnglishJobs(resultJson);
					importTcJobs(resultJson);
					importScJobs(resultJson);
				} catch (Exception ex) {
				}
				// Runs after the imports so the fresh md5, the version and any new appId are
				// persisted in the setup row.
				saveSetup();
				deleteExpiredJobs();
				File json_file = new File(AppUtils.getStorageDir(), "CSB/search.json");
				if (json_file.exists()) {
					json_file.delete();
				}
				// Started last, once the tables are current; it decides which screen opens next.
				new SuspensionCheckTask().execute();
				timer.cancel();
			}
		}, 1000);
	}

	/**
	 * Looks up a suspension message in the background, then on the main thread either shows it in
	 * a dialog before moving on or goes straight to the next screen: Vacancies when all.json
	 * exists, SecondActivity otherwise.
	 */
	public class SuspensionCheckTask extends AsyncTask<Void, String, String> {
		public String suspensionMessage;

		@Override
		protected String doInBackground(Void... params) {
			// Any non-empty message sets the shared static flag; an empty one clears it.
			suspensionMessage = checkSuspensionMessage();
			if (!suspensionMessage.equals("")) {
				suspended = true;
			} else {
				suspended = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (suspended) {
				// With the flag set but no message left, the screen waits five seconds and opens
				// Vacancies without checking all.json.
				if (suspensionMessage.equals("")) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent nextActivity = new Intent();
							nextActivity.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
							startActivity(nextActivity);
							finish();
						}
					}, 5000);
				} else {
					// The dialog shows plain text, so each <br> becomes a line break; "A<br>B"
					// shows as two lines.
					String ALERT_MESSAGE = suspensionMessage.replace("<br>", "\n");
					String ALERT_BUTTON = getString(StringResourceIds.pop_ok);
					Context context = new ContextThemeWrapper(MainActivity.this, ThemeResourceIds.AppTheme);
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
					alertDialog.setMessage(ALERT_MESSAGE);
					alertDialog.setPositiveButton(ALERT_BUTTON, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (getAllJsonFile().exists()) {
								Intent myIntent;
								myIntent = new Intent();
								myIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
								startActivity(myIntent);
								finish();
							} else {
								Intent nextActivity;
								nextActivity = new Intent();
								nextActivity.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.SecondActivity"));
								startActivity(nextActivity);
								finish();
							}
						}
					});
					alertDialog.setCancelable(false);
					AlertDialog dialog = alertDialog.show();
					// The message view exists only after show(), so justification and the 16sp
					// size are applied afterwards; inter-word justification needs API level 26.
					TextView messageTextView = dialog.findViewById(android.R.id.message);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						messageTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
					}
					messageTextView.setTextSize(16);
					// Cleared once shown so a later onPostExecute does not repeat the same
					// message.
					suspensionMessage = "";
				}
			} else {
				if (getAllJsonFile().exists()) {
					Intent nextActivity;
					nextActivity = new Intent();
					nextActivity.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
					startActivity(nextActivity);
					finish();
				} else {
					Intent nextActivity;
					nextActivity = new Intent();
					nextActivity.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.SecondActivity"));
					startActivity(nextActivity);
					finish();
				}
			}
			super.onPostExecute(result);
		}

		/**
		 * Reloads the setup row so language is current, then picks the list for it: en uses entry
		 * 0 and English, tc uses 1 and tc, sc uses 2 and sc, and anything else uses English.
		 * Returns the suspensionMessage of the first job that has one, or an empty string when
		 * none does or on any error. A null language makes the switch throw NullPointerException,
		 * which is caught here.
		 */
		public final String checkSuspensionMessage() {
			String resultJson = JsonCache.readJson();
			try {
				loadSetup();
				JSONObject jsonObject = new JSONObject(resultJson);
				JSONArray commonAry = jsonObject.getJSONArray("common");
				if (commonAry != null) {
					if (commonAry.length() > 0) {
						String jobListName = "";
						int commonIndex = 0;
						switch (language) {
							case "en":
								commonIndex = 0;
								jobListName = "English";
								break;
							case "tc":
								commonIndex = 1;
								jobListName = "tc";
								break;
							case "sc":
								commonIndex = 2;
								jobListName = "sc";
								break;
							default:
								commonIndex = 0;
								jobListName = "English";
								break;
						}

						JSONObject commonObj = (JSONObject) commonAry.get(commonIndex);
						JSONArray contentAry = commonObj.getJSONArray(jobListName);
						if (contentAry != null) {
							if (contentAry.length() > 0) {
								for (int j = 0; j < contentAry.length(); j++) {
									JSONObject contentObj = (JSONObject) contentAry.get(j);
									if (contentObj.has("suspensionMessage")) {
										return contentObj.getString("suspensionMessage");
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
			return "";
		}
	}

	/**
	 * Fetches the redirect file in the background, derives redirectContent and appId from it and,
	 * for an https address, posts a form to the job service. onPostExecute then shows the
	 * maintenance dialog or starts scheduleSync.
	 */
	public class UrlCheckTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("resource")
		@Override
		protected String doInBackground(String... params) {
			try {
				// Reset first so a failure further down leaves an empty string rather than a stale
				// value, which also keeps scheduleSync's equals check away from null.
				setRedirectContent("");
				String url = getString(StringResourceIds.redirect_url);
				String filePath = "CSB/url.txt";
				File urlFile = new File(AppUtils.getStorageDir(), filePath);
				DownloadHTTPS.download(url, filePath);
				if (urlFile.exists()) {
					try {
						FileInputStream fIn = new FileInputStream(urlFile);
						InputStreamReader streamReader = new InputStreamReader(fIn);
						BufferedReader bufferedReader = new BufferedReader(streamReader);
						StringBuilder redirect = new StringBuilder();
						String line = "";
						while ((line = bufferedReader.readLine()) != null) {
							redirect.append(line);
						}
						bufferedReader.close();
						setRedirectContent(redirect.toString());
						if (getRedirectContent().contains("Maintenance_Mobileapp")) {
							setRedirectContent("Maintenance_Mobileapp");
						} else {
							// Example: "…appid_start=ABC=appid_end…" yields ABC. It is parsed
							// before the limit and https checks, so appId is set even when the
							// file then counts as over the limit.
							if (getRedirectContent().contains("appid_start=") && getRedirectContent().contains("=appid_end")) {
								String[] appidSplit = getRedirectContent().split("appid_start=");
								String appid = appidSplit[1];
								appidSplit = appid.split("=appid_end");
								appid = appidSplit[0];
								setAppId(appid);
							}
							if (getRedirectContent().contains("Out Of User Limit")) {
								setRedirectContent("");
								if (urlFile.exists()) {
									urlFile.delete();
								}
							} else if (getRedirectContent().contains("https://")) {
								String[] urlSplit = getRedirectContent().split("https://");
								urlSplit = urlSplit[1].split(".action");
								AppUtils.saveRedirectInfo(getRedirectContent());
								setRedirectContent("https://" + urlSplit[0] + ".action");
								if (urlFile.exists()) {
									urlFile.delete();
								}
							} else {
								setRedirectContent("");
								if (urlFile.exists()) {
									urlFile.delete();
								}
							}
						}
					} catch (FileNotFoundException fileNotFound) {
					} catch (IOException ioException) {
					}
				}
				// The form has fixed values: OS and Upd_count are 1 and the other fields are
				// empty. The reply body is read line by line into a buffer, and then the
				// connection manager is shut down.
				if (!getRedirectContent().equals("") && getRedirectContent().startsWith("https:")) {
					HttpClient httpClient;
					HttpPost httpPost;
					httpClient = new DefaultHttpClient();
					httpPost = new HttpPost("https://jobportal.example/api/downloadJson.action");
					httpPost.setHeader("User-Agent", getUserAgent(MainActivity.this));
					List<NameValuePair> nameValuePairs;
					nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("ID", ""));
					nameValuePairs.add(new BasicNameValuePair("Manufacture", ""));
					nameValuePairs.add(new BasicNameValuePair("Model", ""));
					nameValuePairs.add(new BasicNameValuePair("OS", "1"));
					nameValuePairs.add(new BasicNameValuePair("Version", ""));
					nameValuePairs.add(new BasicNameValuePair("Upd_count", "1"));
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = null;
					response = httpClient.execute(httpPost);
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					String line = "";
					StringBuffer sb = new StringBuffer();
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					httpClient.getConnectionManager().shutdown();
				}
				// Any exception, including a failed post, returns "Network problem"; onPostExecute
				// decides only from redirectContent, not from this value.
				return "Finish";
			} catch (Exception ex) {
				return "Network problem";
			}
		}

		@Override
		protected void onPostExecute(String content) {

			// The maintenance marker shows a non-cancelable dialog whose button opens Vacancies.
			// Any other value, empty included, proceeds to scheduleSync, which then skips the
			// download and works from local files.
			if (getRedirectContent().equals("Maintenance_Mobileapp")) {
				String ALERT_MESSAGE = getResources().getString(StringResourceIds.internet_maintenance);
				String ALERT_BUTTON = getString(StringResourceIds.pop_ok);
				Context context = new ContextThemeWrapper(MainActivity.this,
						ThemeResourceIds.AppTheme);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setMessage(ALERT_MESSAGE);

				alertDialog.setPositiveButton(ALERT_BUTTON, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent;
						myIntent = new Intent();
						myIntent.setComponent(new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));
						startActivity(myIntent);
						finish();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			} else {
				scheduleSync();
			}
			super.onPostExecute(content);
		}
	}

	/**
	 * Static accessors over the shared static fields; the ones taking a MainActivity reach that
	 * instance's fields and methods.
	 */
	public static File getAllJsonFile() {
		return allJsonFile;
	}
	public static String getRedirectContent() {
		return redirectContent;
	}
	public static boolean isSuspended() {
		return suspended;
	}
	public static File getCsbDir() {
		return csbDir;
	}
	public static File getJsonZipFile() {
		return jsonZipFile;
	}
	public static String getUserAgent(MainActivity context) {
		return context.userAgent;
	}
	public static String getMd5(MainActivity context) {
		return context.md5;
	}
	public static void setMd5(MainActivity context, String md5) {
		context.md5 = md5;
	}
	public static void setAppId(String appId) {
		MainActivity.appId = appId;
	}
	public static void setRedirectContent(String redirectContent) {
		MainActivity.redirectContent = redirectContent;
	}
	public static void setSuspended(boolean suspended) {
		MainActivity.suspended = suspended;
	}
	/**
	 * These wrappers only delegate; the called methods use the static db, so that activity's
	 * onCreate must already have opened it, and runScheduledSync also needs redirectContent set.
	 */
	public static void runDeleteExpiredJobs(MainActivity context) {
		context.deleteExpiredJobs();
	}
	public static void runSaveSetup(MainActivity context) {
		context.saveSetup();
	}
	public static String runLoadSetup(MainActivity context) {
		return context.loadSetup();
	}
	public static void runScheduledSync(MainActivity context) {
		context.scheduleSync();
	}
	public static void runDownloadJson(MainActivity context) {
		context.downloadJsonIfMissing();
	}
}
