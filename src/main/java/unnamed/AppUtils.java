package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gov.eltalio.govvacancies.Vacancies;

/**
 * Static helpers shared by the screens: the storage root and the files under it, the JSON files
 * the pickers write, dates, and the code tables of departments, job natures and academic levels.
 * Paths such as "/CSB/search.json" are relative to the storage root.
 */
public abstract class AppUtils {
	private static File storageDir;
	private static String redirectInfo;

	/**
	 * Codes are list positions: department "2" is DEPARTMENTS[2], job nature "2" is JOB_NATURES[2]
	 * and academic "01" is ACADEMICS[1]. Code 1 of departments and job natures is All.
	 */
	private static final int[] DEPARTMENTS = { 0, StringResourceIds.All,
			StringResourceIds.Agriculture_Fisheries_and_Conservation_Department, StringResourceIds.Architectural_Services_Department,
			StringResourceIds.Audit_Commission, StringResourceIds.Auxiliary_Medical_Service, StringResourceIds.Buildings_Department,
			StringResourceIds.Census_and_Statistics_Department, StringResourceIds.Chief_Executive_Office,
			StringResourceIds.Chief_Executive_Policy_Unit, StringResourceIds.Chief_Secretary_for_Administration_Office,
			StringResourceIds.Civil_Aid_Service, StringResourceIds.Civil_Aviation_Department,
			StringResourceIds.Civil_Engineering_and_Development_Department, StringResourceIds.Civil_Service_Bureau,
			StringResourceIds.Commerce_and_Economic_Development_Bureau, StringResourceIds.Companies_Registry,
			StringResourceIds.Constitutional_and_Mainland_Affairs_Bureau, StringResourceIds.Correctional_Services_Department,
			StringResourceIds.culture_sports_and_tourism_bureau, StringResourceIds.Customs_and_Excise_Department,
			StringResourceIds.Department_of_Health, StringResourceIds.Department_of_Justice, StringResourceIds.Development_Bureau,
			StringResourceIds.Digital_Policy_Office, StringResourceIds.Drainage_Services_Department, StringResourceIds.Education_Bureau,
			StringResourceIds.Electrical_and_Mechanical_Services_Department, StringResourceIds.Environment_Bureau,
			StringResourceIds.Environmental_Protection_Department, StringResourceIds.Financial_Secretarys_Office,
			StringResourceIds.Financial_Services_and_the_Treasury_Bureau, StringResourceIds.Fire_Services_Department,
			StringResourceIds.Food_and_Environmental_Hygiene_Department, StringResourceIds.Government_Flying_Service,
			StringResourceIds.Government_Laboratory, StringResourceIds.Government_Logistics_Department,
			StringResourceIds.Government_Property_Agency, StringResourceIds.Food_and_Health_Bureau, StringResourceIds.Highways_Department,
			StringResourceIds.Home_Affairs_Department, StringResourceIds.Home_Affairs_Bureau, StringResourceIds.Hong_Kong_Observatory,
			StringResourceIds.Hong_Kong_Police_Force, StringResourceIds.housing_bureau, StringResourceIds.Housing_Department,
			StringResourceIds.Immigration_Department, StringResourceIds.Information_Services_Department,
			StringResourceIds.Inland_Revenue_Department, StringResourceIds.Innovation_and_Technology_Bureau,
			StringResourceIds.Innovation_and_Technology_Commission, StringResourceIds.Intellectual_Property_Department,
			StringResourceIds.Invest_Hong_Kong,
			StringResourceIds.Joint_Secretariat_for_the_Advisory_Bodies_on_Civil_Service_and_Judicial_Salaries_and_Conditions_of_Service,
			StringResourceIds.Judiciary, StringResourceIds.Labour_and_Welfare_Bureau, StringResourceIds.Labour_Department,
			StringResourceIds.Land_Registry, StringResourceIds.Lands_Department, StringResourceIds.Legal_Aid_Department,
			StringResourceIds.Leisure_and_Cultural_Services_Department, StringResourceIds.Marine_Department,
			StringResourceIds.Office_of_the_Communications_Authority, StringResourceIds.Official_Receivers_Office,
			StringResourceIds.Planning_Department, StringResourceIds.Post_Office, StringResourceIds.Radio_Television_Hong_Kong,
			StringResourceIds.Rating_and_Valuation_Department, StringResourceIds.Registration_and_Electoral_Office,
			StringResourceIds.Security_Bureau, StringResourceIds.Social_Welfare_Department, StringResourceIds.Trade_and_Industry_Department,
			StringResourceIds.Transport_and_Housing_Bureau, StringResourceIds.Transport_Department, StringResourceIds.Treasury,
			StringResourceIds.University_Grants_Committee_Secretariat, StringResourceIds.Various_Government_Bureaux_and_Departments,
			StringResourceIds.Water_Supplies_Department, StringResourceIds.Working_Family_and_Student_Financial_Assistance_Agency };

	private static final int[] JOB_NATURES = { 0, StringResourceIds.All,
			StringResourceIds.Accounting_Finance_Audit_and_Taxation, StringResourceIds.Administrative_Executive_and_General_Support_Services,
			StringResourceIds.Agriculture_Fisheries_and_Food, StringResourceIds.Commerce_and_Investment,
			StringResourceIds.Communications_and_Technology, StringResourceIds.Culture_Leisure_and_Sports, StringResourceIds.Disciplined,
			StringResourceIds.Education_and_Training, StringResourceIds.Engineering, StringResourceIds.Environment_and_Natural_Conservation,
			StringResourceIds.Healthcare_and_Hygienic_Services, StringResourceIds.Housing_and_Estate_Management,
			StringResourceIds.Labour_and_Social_Services, StringResourceIds.Legal_and_Judicial_Services,
			StringResourceIds.Logistics_and_Transport, StringResourceIds.Observatory_Aviation_and_Marine,
			StringResourceIds.Planning_Land_and_Works, StringResourceIds.Public_Relations_and_Media,
			StringResourceIds.Research_and_Statistics, StringResourceIds.Others };

	private static final int[] ACADEMICS = { 0, StringResourceIds.Primary_6_or_below, StringResourceIds.Secondary_3_or_below,
			StringResourceIds.Secondary_4, StringResourceIds.Secondary_5, StringResourceIds.HKCEE_results,
			StringResourceIds.HKALE_results, StringResourceIds.HKDSEE_results, StringResourceIds.Certificate,
			StringResourceIds.Teacher_Certificate, StringResourceIds.Diploma_or_Higher_Certificate,
			StringResourceIds.Professional_Qualification, StringResourceIds.Diploma_from_a_registered_post_secondary_collage,
			StringResourceIds.Associate_Degree_or_Higher_Diploma, StringResourceIds.Degree, StringResourceIds.Honours_Degree,
			StringResourceIds.Post_graduate_Diploma_or_Post_graduate_Certificate, StringResourceIds.Master_or_Higher_Degree,
			StringResourceIds.Others };

	/**
	 * The folder that holds CSB/. It is fixed at the first call, so the File statics built from it
	 * at class load keep pointing at the same place.
	 */
	public static synchronized File getStorageDir() {
		if (storageDir == null) {
			storageDir = Environment.getExternalStorageDirectory();
			storageDir.mkdirs();
		}
		return storageDir;
	}

	/**
	 * Text of the file under the storage root, or "" when it is missing or unreadable.
	 */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(getStorageDir(), path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	private static boolean saveJson(String path, String key, Object value) throws IOException {
		File file = new File(getStorageDir(), path);
		JSONObject object;
		try {
			object = new JSONObject(readFile(path));
		} catch (JSONException e) {
			object = new JSONObject();
		}
		try {
			object.put(key, value);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), object.toString().getBytes(StandardCharsets.UTF_8));
		return true;
	}

	/**
	 * Puts one string key into the JSON object file, keeping its other keys. The file and its
	 * folder are created when missing.
	 */
	public static boolean saveJsonValue(String path, String key, String value) throws IOException {
		return saveJson(path, key, value == null ? "" : value);
	}

	/**
	 * Puts a JSON array of strings under key, as saveJsonValue does for one string.
	 */
	public static boolean saveList(String path, String key, List<?> values) throws IOException {
		JSONArray array = new JSONArray();
		for (Object value : values) {
			array.put(String.valueOf(value));
		}
		return saveJson(path, key, array);
	}

	/**
	 * The first TextView in the tree under root whose text is text, or null.
	 */
	public static TextView findTextViewByText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextViewByText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Reads a picker date ("d-M-yyyy") or a feed date ("yyyy-MM-dd" with an optional
	 * " HH:mm:ss") and writes it with outPattern. Text that is neither comes back unchanged.
	 */
	public static String formatDate(String date, String outPattern) {
		if (date == null) {
			return "";
		}
		String[] patterns = date.matches("\\d{1,2}-\\d{1,2}-\\d{4}") ? new String[] { "d-M-yyyy" }
				: new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
				in.setLenient(false);
				return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(in.parse(date.trim()));
			} catch (ParseException e) {
			}
		}
		return date;
	}

	/**
	 * The language part of the attachment URL: en, tc or sc.
	 */
	public static String getLangPath() {
		String language = Vacancies.language;
		return language == null || language.equals("") ? "en" : language;
	}

	/**
	 * Extracts every entry of zip into dir. A missing zip gives false.
	 */
	public static boolean unzip(File zip, File dir) throws IOException {
		if (!zip.exists()) {
			return false;
		}
		dir.mkdirs();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text.
	 */
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	/**
	 * The query string sent after the archive's .action address: the OS and the md5 of the feed
	 * held now, so the portal can tell whether it changed.
	 */
	public static String buildDownloadParams(String json) {
		return "?os=1&md5=" + md5(json);
	}

	/**
	 * Keeps the raw text of the last redirect file.
	 */
	public static void saveRedirectInfo(String content) {
		redirectInfo = content;
	}

	private static String fixedLanguage(Context ctx, int[] table, int code, String suffix) {
		Resources res = ctx.getResources();
		return res.getString(res.getIdentifier(res.getResourceEntryName(table[code]) + suffix, "string", ctx.getPackageName()));
	}

	// Names in one fixed language, as the feed stores them, for the SQL binds.

	public static String getDepartmentEn(Context ctx, String code) {
		return fixedLanguage(ctx, DEPARTMENTS, Integer.parseInt(code), "_en");
	}

	public static String getDepartmentTc(Context ctx, String code) {
		return fixedLanguage(ctx, DEPARTMENTS, Integer.parseInt(code), "_tc");
	}

	public static String getDepartmentSc(Context ctx, String code) {
		return fixedLanguage(ctx, DEPARTMENTS, Integer.parseInt(code), "_sc");
	}

	public static String getJobNatureEn(Context ctx, String code) {
		return fixedLanguage(ctx, JOB_NATURES, Integer.parseInt(code), "_en");
	}

	public static String getJobNatureTc(Context ctx, String code) {
		return fixedLanguage(ctx, JOB_NATURES, Integer.parseInt(code), "_tc");
	}

	public static String getJobNatureSc(Context ctx, String code) {
		return fixedLanguage(ctx, JOB_NATURES, Integer.parseInt(code), "_sc");
	}

	public static String getAcademicEn(Context ctx, String code) {
		return fixedLanguage(ctx, ACADEMICS, Integer.parseInt(code), "_en");
	}

	public static String getAcademicTc(Context ctx, String code) {
		return fixedLanguage(ctx, ACADEMICS, Integer.parseInt(code), "_tc");
	}

	public static String getAcademicSc(Context ctx, String code) {
		return fixedLanguage(ctx, ACADEMICS, Integer.parseInt(code), "_sc");
	}

	// Labels in the current language, for display. An unknown or empty code throws.

	public static String getDepartmentLabel(Context ctx, String code) {
		return ctx.getString(DEPARTMENTS[Integer.parseInt(code)]);
	}

	public static String getJobNatureLabel(Context ctx, String code) {
		return ctx.getString(JOB_NATURES[Integer.parseInt(code)]);
	}

	/**
	 * One label per code of the array, in its order; the list prints as "[A, B]".
	 */
	public static List<String> getAcademicLabels(Context ctx, JSONArray codes) throws JSONException {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < codes.length(); i++) {
			labels.add(ctx.getString(ACADEMICS[Integer.parseInt(codes.getString(i))]));
		}
		return labels;
	}
}
