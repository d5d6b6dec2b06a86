/*
 * Runs the settings screen: onCreate reads the app version, opens the clipped-jobs database, loads
 * the setup row, and fills an eight-row list whose icons, titles and right-hand labels are matched
 * by index. Taps go through SettingItemClickListener, which opens another screen, shows a
 * single-choice dialog for language or font size, or shows a no-connection dialog. The dialogs
 * write the choice to the parent's language or fontSize field and to storage. A font choice then
 * rebuilds the list in place, while a language choice finishes and restarts this activity. The
 * database handle opened in onCreate serves every read and write here and is closed in onDestroy.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ClippedJobsDbHelper;
import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

/**
 * Relies on the parent class for the language and fontSize fields and for saveFontSize and
 * showExitDialog, and supplies its own onClick and reloadCurrentList.
 */
public class Setting extends Vacancies{

	// labels shown beside list items
	public static String languageName;
	/**
	 * Set by buildSettingList from fontSize: 2 gives the small label, 1 the large one and 0 the
	 * middle one; any other value keeps the previous text, which survives across instances since
	 * the field is static.
	 */
	public static String fontSizeLabel;
	
	//listview
	public ListView settingListView;
	
	//Static field
	public static int settingPosition;

	//List adapter
	public SimpleAdapter adapter;
	
	//titles
	public String[] titles;
	
	//title view
	public TextView titleView;
	
	//list items
	public static String alertsTitle;	
	/**
	 * Row titles filled in initTitles; being static, they are shared by every instance of this
	 * screen.
	 */
	public static String languageTitle;
	public static String fontTitle;
	public static String aboutTitle;
	public static String disclaimerTitle;
	public static String privacyTitle;
	public static String copyrightTitle;
	public String versionTitle;

	//icons
	public static final int[] itemIcons = {
		DrawableRes.setting_newalerts,
		DrawableRes.setting_language,
		DrawableRes.setting_fonts,
		DrawableRes.setting_about,
		DrawableRes.setting_disclamier,
		DrawableRes.setting_privacy,
		DrawableRes.setting_copyright,
		DrawableRes.setting_version
	};
	
	//DB name
	public String databaseName = "clippedSQL";
	
	//DB helper
	public ClippedJobsDbHelper clippedJobsHelper = new ClippedJobsDbHelper(this, databaseName);
	
	//database
	public SQLiteDatabase clippedDatabase;
	
	/**
	 * Alert switch read from column 15 of the setup row; "on" and "off" choose the label of row 0,
	 * and null counts as off.
	 */
	public String vacancyAlertSetting;
	/**
	 * Filled from column 4 of the same setup row by loadSetupRow.
	 */
	public String storedVersion;

	//popup
	public AlertDialog dialog;
	
	public String languageDialogTitle;
	public String fontSizeTitle;
	/**
	 * Labels for the three font choices, fetched again each time a font dialog opens or the size
	 * cycles, so they follow the current locale.
	 */
	public String smallLabel;
	public String middleLabel;
	public String largeLabel;
	
	/**
	 * Filled in onCreate and used as the language dialog's items in the order English, Traditional
	 * Chinese, Simplified Chinese; dialog index 0, 1 and 2 maps to the codes en, tc and sc.
	 */
	public String englishLabel;
	public String traditionalChineseLabel;
	public String simplifiedChineseLabel;
	
	/**
	 * Right-hand text of the alerts row, chosen in buildSettingList.
	 */
	public String alertStatusLabel;
	
	// version
	public String appVersion;
	
	
	/**
	 * The steps run in a fixed order: version and orientation before super.onCreate, then the
	 * layout, then the database, since initTitles reads it and buildSettingList needs the titles
	 * and views set up before it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//app version
		try {
			// If the package lookup fails the exception is swallowed and appVersion stays null,
			// which is then the value of the version row.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	
		//set orientation
		setScreenOrientation();
		
		super.onCreate(savedInstanceState);	
		
		//connect layout resource
		setContentView(ResourceIds.setting);
		
		//connect DB
		clippedDatabase = clippedJobsHelper.getReadableDatabase();
		
		// get language label
		englishLabel = getString(StringResourceIds.set_english);
		traditionalChineseLabel = getString(StringResourceIds.set_tc);
		simplifiedChineseLabel = getString(StringResourceIds.set_sc);
		
		// init view
		titleView = findViewById(ViewIds.setting_Top);
		settingListView = findViewById(ViewIds.listJob_setting);
		
	    //init titles of list items
		initTitles();
	
		//listview on item click event
		settingListView.setOnItemClickListener(new SettingItemClickListener());  
		
		//assigns titles and images to main option list 
		buildSettingList();
	}

	/**
	 * Needs clippedDatabase open and titleView found first, since it reads the setup row and sets the
	 * header text. It also fills vacancyAlertSetting, which buildSettingList reads.
	 */
	private void initTitles(){
		loadSetupRow();
		
		// A null code falls back to English; a code other than en, sc or tc leaves languageName at
		// its earlier value, since the field is static.
		if(language == null || language.equals("en")) {
			languageName = getString(StringResourceIds.set_english);
		}
		else if(language.equals("sc")) {
			languageName = getString(StringResourceIds.set_sc);
		}
		else if(language.equals("tc")) {
			languageName = getString(StringResourceIds.set_tc);
		}
		
		// setText with a resource id loads the string itself.
		titleView.setText(StringResourceIds.setting);
		alertsTitle = getString(StringResourceIds.set_vancancyalerts);
		languageTitle = getString(StringResourceIds.set_language);
		fontTitle = getString(StringResourceIds.set_font);
		aboutTitle = getString(StringResourceIds.set_about);
		disclaimerTitle = getString(StringResourceIds.set_disclaimer);
		privacyTitle = getString(StringResourceIds.set_privacy);
		copyrightTitle = getString(StringResourceIds.set_copyright);
		versionTitle = getString(StringResourceIds.set_version);
		
		// The order here must match itemIcons, because buildSettingList pairs the two arrays by
		// the same index.
		titles = new String[]{
				alertsTitle,
				languageTitle,
				fontTitle,
				aboutTitle,
				disclaimerTitle,
				privacyTitle,
				copyrightTitle,
				versionTitle
		};
	}
	
	/**
	 * Builds one map per row with the keys pic, title, any and arrow and binds them to the row
	 * layout list_setting. It reads fontSize and vacancyAlertSetting, so calling it again after
	 * either changes refreshes the labels.
	 */
	private void buildSettingList(){
		ArrayList<Map<String, Object>> settingList = new ArrayList<Map<String, Object>>();

		// Mapping used throughout this file: fontSize 2 is small, 0 is middle, 1 is large.
		if(fontSize == 2)
			fontSizeLabel = getString(StringResourceIds.set_small);
		if(fontSize == 1)
			fontSizeLabel = getString(StringResourceIds.set_large);
		if(fontSize == 0)
			fontSizeLabel = getString(StringResourceIds.set_middle);
		
		if(vacancyAlertSetting == null || vacancyAlertSetting.equals("off")) {
			// A value other than on, off or null leaves alertStatusLabel as it was from the last
			// call.
			alertStatusLabel = getString(StringResourceIds.setting_turn_off);
		}
		else if (vacancyAlertSetting.equals("on")) {
			alertStatusLabel = getString(StringResourceIds.setting_turn_on);
		}
		
		// The loop runs once per icon, eight times; index 0 to 2 show the alert, language and font
		// labels, 3 to 6 show an empty label, and 7 shows appVersion. For example i = 4 takes the
		// i > 2 && i != 7 branch with titles[4] and itemIcons[4].
		for(int i = 0; i < itemIcons.length; i++) {               

            if(i == 0) {
            	HashMap<String, Object> item = new HashMap<String, Object>();       
                item.put("pic", itemIcons[i]);
                item.put("title", titles[i]);
                item.put("any", alertStatusLabel);
                item.put("arrow", DrawableRes.arrow);
                settingList.add(item);
            }
            if(i == 1) {
            	HashMap<String, Object> item = new HashMap<String, Object>();    
                item.put("pic", itemIcons[i]);
                item.put("title", titles[i]);
                item.put("any", languageName);
                item.put("arrow", DrawableRes.arrow);
                settingList.add(item);
            }	
            if(i == 2) {
            	HashMap<String, Object> item = new HashMap<String, Object>();     
                item.put("pic", itemIcons[i]);
                item.put("title", titles[i]);
                item.put("any", fontSizeLabel);
                item.put("arrow", DrawableRes.arrow);
                settingList.add(item);
            }

            if(i > 2 && i != 7) {
            	HashMap<String, Object> item = new HashMap<String, Object>();    
                item.put("pic", itemIcons[i]);
                item.put("title", titles[i]);
                item.put("any", "");
                item.put("arrow", DrawableRes.arrow);
                settingList.add(item);
            }
            
            // The version row has no arrow entry and, in the click listener, no action.
            if(i == 7) {
            	HashMap<String, Object> item = new HashMap<String, Object>();    
                item.put("pic", itemIcons[i]);
                item.put("title", titles[i]);
                item.put("any", appVersion);
                settingList.add(item);
            }

		}
		
		// The from keys and to ids pair up by position: pic to list_setting_pic, title to
		// list_setting_title, any to list_setting_choose, arrow to list_setting_arrow.
		adapter = new SimpleAdapter(
    			this,
    			settingList,
    			ResourceIds.list_setting,
    			new String[] {"pic", "title", "any", "arrow"},
    			new int[] {ViewIds.list_setting_pic, 
    					   ViewIds.list_setting_title,
    					   ViewIds.list_setting_choose,
    					   ViewIds.list_setting_arrow});
		
        // A new adapter replaces the old one on each call.
        settingListView.setAdapter(adapter);
        settingListView.setTextFilterEnabled(true);
	}
	
	/**
	 * Dispatches by row position, which equals the index into titles and itemIcons; position 7,
	 * the version row, matches no branch and does nothing.
	 */
	public class SettingItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			Intent settingIntent = new Intent();
			
			if(position == 0) {
				// settingPosition is static, so the last tapped row stays readable after this
				// activity is gone.
				settingPosition = position;
				settingIntent.setComponent(
						new ComponentName("gov.eltalio.govvacancies", 
										  "gov.eltalio.govvacancies.VacancyAlert"));  
				startActivity(settingIntent); 
				// Unlike rows 3 to 6, this row closes the settings screen after starting the alert
				// screen.
				finish();
			}
			// language
			else if(position == 1) {
				showLanguageDialog();
			}  
			// font size
			else if(position == 2) {
				showFontSizeDialog();
			}
			else if(position > 2 && position != 7) {

				// Rows 3 to 6 need a connection; the target receives the row position and the
				// current language code as extras, and this screen stays open beneath it.
				if(isNetworkConnected()) {
					settingPosition = position;
					settingIntent.setComponent(
							new ComponentName("gov.eltalio.govvacancies", 
											  "gov.eltalio.govvacancies.Setting_about"));
					settingIntent.putExtra("position", settingPosition);
					settingIntent.putExtra("language", language);
					startActivity(settingIntent);  
					
				}
				else {
					// error msg: no internet
					showInternetErrorDialog();
				}
				
			}
		}
	}

	/**
	 * The OK listener is empty; the dialog closes on the button press as AlertDialog does by
	 * default.
	 */
	public final void showInternetErrorDialog() {	
		String internetError = getString(StringResourceIds.internet_error);
		String ok = getString(StringResourceIds.pop_ok);
		ContextThemeWrapper dialogTheme = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogTheme);
		builder.setMessage(internetError);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
		  }});
		builder.show();
	}
	
	/**
	 * Steps fontSize from 2 to 0 to 1 and back to 2, that is small to middle to large to small,
	 * then saves it, rebuilds the list and announces the new size. Example: fontSize 0 becomes 1
	 * and the large announcement is spoken. A value outside 0 to 2 matches no branch, so nothing
	 * is saved or announced.
	 */
	public final void cycleFontSize(){
		int newFontSize = fontSize;	
		String fontSizeAnnouncement = "";
		
		smallLabel = getString(StringResourceIds.set_small);
		middleLabel = getString(StringResourceIds.set_middle);
		largeLabel = getString(StringResourceIds.set_large);
		fontSizeTitle = getString(StringResourceIds.set_fontsize);
		String cancel = getString(StringResourceIds.pop_cancel);
		
		if(newFontSize == 2) {
			newFontSize = 0;
			fontSizeAnnouncement = getString(StringResourceIds.font_size_medium_announcement);
			fontSize = newFontSize;
			saveFontSize(fontSize);
			settingListView.setOnItemClickListener(new SettingItemClickListener());
			buildSettingList();
		}
		else if(newFontSize == 0) {
			newFontSize = 1;
			fontSizeAnnouncement = getString(StringResourceIds.font_size_large_announcement);
			fontSize = newFontSize;
			saveFontSize(fontSize);
			settingListView.setOnItemClickListener(new SettingItemClickListener());
			buildSettingList();
		}
		else if(newFontSize == 1) {
			newFontSize = 2;
			fontSizeAnnouncement = getString(StringResourceIds.font_size_small_announcement);
			fontSize = newFontSize;
			saveFontSize(fontSize);
			settingListView.setOnItemClickListener(new SettingItemClickListener());
			buildSettingList();
		}
		
		// The announcement goes through the content view so a screen reader speaks the change; it
		// is skipped when no branch ran.
		if (!fontSizeAnnouncement.isEmpty()) {
			View view = (getWindow().getDecorView().
					 findViewById(android.R.id.content));
			  if (view != null) {
			    view.announceForAccessibility(fontSizeAnnouncement);
			  }
		}
	}
	
	/**
	 * Reads setup row 1 by column index (4 for storedVersion, 15 for vacancyAlertSetting), so a change
	 * in the setup table's column order shifts these values. If several rows matched, the last one
	 * would win. With no row or any exception, both fields keep their previous values.
	 */
	public final void loadSetupRow() {
		try {
			// The id is passed as a bound argument rather than joined into the SQL text.
			Cursor settingQuery = clippedDatabase.rawQuery("SELECT * FROM setup WHERE db_setup_id =?", new String[]{ "1" });
			
			int settingCount = settingQuery.getCount();
			
			if(settingCount != 0) {
				settingQuery.moveToFirst();
				for (int z = 0; z < settingCount; z++) {
					storedVersion = settingQuery.getString(4);
					vacancyAlertSetting = settingQuery.getString(15);       			
					settingQuery.moveToNext();
				}
			}
			settingQuery.close();	
		}
		catch (Exception e) {}
	}
	
	/**
	 * Checks the mobile network first, then Wi-Fi; either in the CONNECTED state gives true.
	 * Example: mobile off and Wi-Fi connected fails the first check and returns true on the
	 * second. Any exception, or neither being connected, gives false.
	 */
	public boolean isNetworkConnected(){
		  try {
		   ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		   NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);           
		   if (info != null) {
		    if (info.getState() == NetworkInfo.State.CONNECTED) 
		      return true;
		   }
		   info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		   if (info != null) {
		    if (info.getState() == NetworkInfo.State.CONNECTED) 
		     return true;
		   }
		   return false;
		  } catch (Exception e){
		     return false;
		   }
	}
	
	/**
	 * Writes only the language column of setup row 1; the in-memory language field is set
	 * separately by the caller.
	 */
	public final void saveLanguageSetting(String languageCode) {
		String sqlCommand = "UPDATE setup SET db_language=? WHERE db_setup_id=?";
		String setID = "1";
		clippedDatabase.execSQL(sqlCommand, new String[]{languageCode, setID});
	}
		
	/**
	 * Shows small, middle and large as a single-choice list with the current size preselected;
	 * picking a row stores, saves and announces the size, rebuilds the list, then closes the
	 * dialog. Dialog index 0, 1 and 2 stand for fontSize 2, 0 and 1.
	 */
	public void showFontSizeDialog() {	
		int currentFontSize = fontSize;
		int checkedItem = 0;

		// Example: fontSize 0, middle, preselects index 1; a value outside 0 to 2 keeps the
		// default index 0.
		if(currentFontSize == 2) {
			checkedItem = 0;
		}
		else if(currentFontSize == 0) {
			checkedItem = 1;
		}
		else if(currentFontSize == 1) {
			checkedItem = 2;
		}	
		
		smallLabel = getString(StringResourceIds.set_small);
		middleLabel = getString(StringResourceIds.set_middle);
		largeLabel = getString(StringResourceIds.set_large);
		fontSizeTitle = getString(StringResourceIds.set_fontsize);
		String cancel = getString(StringResourceIds.pop_cancel);
		final CharSequence[] items = {
				                      smallLabel, 
				                      middleLabel, 
				                      largeLabel
				                      };			  
	    ContextThemeWrapper dialogTheme = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
	    
        AlertDialog.Builder builder = new AlertDialog.Builder( dialogTheme );			    
		builder.setTitle(fontSizeTitle);
		builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	String fontSizeAnnouncement = "";
		    	switch(item){
        		case 0:
        			fontSize = 2;
        			fontSizeAnnouncement = 
        					getString(StringResourceIds.font_size_small_announcement);
        			saveFontSize(fontSize);
        			settingListView.setOnItemClickListener(new SettingItemClickListener());
        			buildSettingList();
        			break;
        		case 1:
        			fontSize = 0;
        			fontSizeAnnouncement = 
        					getString(StringResourceIds.font_size_medium_announcement);
        			saveFontSize(fontSize); 
        			settingListView.setOnItemClickListener(new SettingItemClickListener());
        			buildSettingList();
        			break;
        		case 2:
        			fontSize = 1;

        			fontSizeAnnouncement = 
        					getString(StringResourceIds.font_size_large_announcement);
        			saveFontSize(fontSize); 

        			settingListView.setOnItemClickListener(new SettingItemClickListener()); 
        			buildSettingList();
        			break;
        		}
				if (!fontSizeAnnouncement.isEmpty()) {
					View view = (getWindow().getDecorView().
							 findViewById(android.R.id.content));
					  if (view != null) {
					    view.announceForAccessibility(fontSizeAnnouncement);
					  }
				}
		    	// Dismisses through the dialog field, which holds this dialog because it is
		    	// assigned before show.
		    	Setting.this.dialog.dismiss();
		    }
		});
		builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	          //cancel
	        }
	    });
		dialog = builder.create();
		dialog.show();
		// Posting waits until the list has laid out its rows so getChildCount sees them; each row
		// that has a view gets a description chosen by its index.
		dialog.getListView().post(new Runnable() {
			public void run() {
				// The delegate only passes through to the default node info.
				ViewCompat.setAccessibilityDelegate(
						dialog.getListView(), 
						new AccessibilityDelegateCompat() {
			            @Override
			            public void onInitializeAccessibilityNodeInfo(View host, 
			                                                          AccessibilityNodeInfoCompat info) {
			                super.onInitializeAccessibilityNodeInfo(host, info);
			            }
			        });
			    for (int i = 0; i < dialog.getListView().getChildCount(); i++) {
			        View v = dialog.getListView().getChildAt(i);
			        if (v != null) {
			        	String contentDescription = "";
			        	switch(i){
			        	case 0:
			        		contentDescription = 
			        				getString(StringResourceIds.accessibility_font_small);
			        		break;
			        	case 1:
			        		contentDescription = 
			        				getString(StringResourceIds.accessibility_font_medium);
			        		break;
			        	case 2:
			        		contentDescription = 
			        				getString(StringResourceIds.accessibility_font_large);
			        		break;
			        	}
			            v.setContentDescription(contentDescription);
			        }
			    }
			}
		});
	}
	
	/**
	 * Shows English, Traditional Chinese and Simplified Chinese with the current code preselected:
	 * en, null or an unknown code gives 0, tc gives 1, sc gives 2. Picking a row sets language,
	 * switches the locale, saves the code to the setup row, and calls onRestart so the screen
	 * reloads in the new language.
	 */
	public void showLanguageDialog() {
		int checkedItem = 0;

		if(language != null) {
			if(language.equals("en")) {
				checkedItem = 0;
			}
		}
		if("tc".equals(language)) {
			checkedItem = 1;
		}
		if("sc".equals(language)) {
			checkedItem = 2;
		}
		
		languageDialogTitle = getString(StringResourceIds.set_lang);
		String cancel = getString(StringResourceIds.pop_cancel);
		final CharSequence[] items = {
				englishLabel, 
				traditionalChineseLabel, 
				simplifiedChineseLabel
		};
	    ContextThemeWrapper dialogTheme = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
	    
        AlertDialog.Builder builder = new AlertDialog.Builder( dialogTheme );
		builder.setTitle(languageDialogTitle);
		builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	String languageAnnouncement = "";
		    	switch(item){
        		case 0:
        			language = "en";

        			languageAnnouncement = 
        					getString(StringResourceIds.language_english_announcement);
        			
        			// The locale is set both as the JVM default and on the base context's
        			// resources, so later getString calls return text in it.
        			Locale localeEnglish = Locale.ENGLISH;
        			Locale.setDefault(localeEnglish);
        			Configuration configEnglish = new Configuration();
        			configEnglish.locale = localeEnglish;
        			getBaseContext()
        				.getResources()
        				.updateConfiguration(
        						configEnglish, 
        						getBaseContext().getResources()
        						.getDisplayMetrics()
        				);
        			
        			saveLanguageSetting("en");
        			onRestart(); 
        			break;
        		case 1:
        			language = "tc";
        			languageAnnouncement = 
        					getString(StringResourceIds.language_traditional_chinese_announcement);
        			
        			Locale localeTaiwan = Locale.TAIWAN;
        			Locale.setDefault(localeTaiwan);
        			Configuration configTaiwan = new Configuration();
        			configTaiwan.locale = localeTaiwan;
        			getBaseContext()
        				.getResources()
        				.updateConfiguration(
        						configTaiwan, 
        						getBaseContext().getResources()
        						.getDisplayMetrics()
        				);
        			
        			saveLanguageSetting("tc");
        			onRestart();
        			break;
        		case 2:
        			language = "sc";
        			languageAnnouncement = 
        					getString(StringResourceIds.language_simplified_chinese_announcement);
        			
        			Locale localeChina = Locale.CHINA;
        			Locale.setDefault(localeChina);
        			Configuration configChina = new Configuration();
        			configChina.locale = localeChina;
        			getBaseContext()
        				.getResources()
        				.updateConfiguration(
        						configChina, 
        						getBaseContext().getResources()
        						.getDisplayMetrics()
        				);
        			saveLanguageSetting("sc");
        			onRestart();
        			break;
        		}
				// The announcement and the dismiss run after onRestart has already called finish
				// and startActivity.
				if (!languageAnnouncement.isEmpty()) {
					View view = (getWindow().getDecorView().
							 findViewById(android.R.id.content));
					  if (view != null) {
					    view.announceForAccessibility(languageAnnouncement);
					  }
				}
		    	Setting.this.dialog.dismiss();
		    }
		});
		builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	          //cancel
	        }
	    });
		dialog = builder.create();
		dialog.show();
		dialog.getListView().post(new Runnable() {
			public void run() {
				ViewCompat.setAccessibilityDelegate(
						dialog.getListView(), 
						new AccessibilityDelegateCompat() {
			            @Override
			            public void onInitializeAccessibilityNodeInfo(View host, 
			                                                          AccessibilityNodeInfoCompat info) {
			                super.onInitializeAccessibilityNodeInfo(host, info);
			            }
			        });
			    for (int i = 0; i < dialog.getListView().getChildCount(); i++) {
			        View v = dialog.getListView().getChildAt(i);
			        if (v != null) {
			        	String contentDescription = "";
			        	switch(i){
			        	case 0:
			        		contentDescription = getString(StringResourceIds.accessibility_language_english);
			        		break;
			        	case 1:
			        		contentDescription = getString(StringResourceIds.accessibility_language_traditional_chinese);
			        		break;
			        	case 2:
			        		contentDescription = getString(StringResourceIds.accessibility_language_simplified_chinese);
			        		break;
			        	}
			            v.setContentDescription(contentDescription);
			        }
			    }
			}
		});
	}
	

	/**
	 * Handles the bottom navigation: search, vacancies and clipped jobs each start their screen
	 * and finish this one, while the fonts button cycles the size in place without a dialog. Views
	 * with other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		//navigation bar

		if(v.getId() == ViewIds.setting_search) {
			Intent intent = new Intent();  
			intent.setComponent(
			new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Search"));  
			startActivity(intent); 
			finish();
		}
		else if(v.getId() == ViewIds.setting_vacancies) {
			Intent intent = new Intent();  
			intent.setComponent(
			new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.Vacancies"));  
			startActivity(intent); 
			finish();
		}
		else if(v.getId() == ViewIds.setting_clipped) {
			Intent intent = new Intent();  
			intent.setComponent(
			new ComponentName("gov.eltalio.govvacancies", "gov.eltalio.govvacancies.MyClippedJobs"));  
			startActivity(intent); 
			finish();
		}
		else if(v.getId() == ViewIds.setting_fonts) {
			cycleFontSize();
		}
		
	}

	// android back button
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	//on destroy
	@Override
	public void onDestroy(){
		// super.onDestroy runs first, then the database handle used by this screen is closed if it
		// was opened.
		super.onDestroy();
		
		if(clippedDatabase != null)
			clippedDatabase.close();
	}
	
	//restart activity to change language
	@Override
	public void onRestart() {
		// Finishes this screen and starts it again with its own launching intent, so onCreate runs
		// anew and reloads the labels and list; the language dialog calls this directly.
		super.onRestart();
		
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Releases any orientation lock left by a pull-to-refresh, so this screen follows the device.
	 */
	public void setScreenOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	// nothing to refresh on this screen
	@Override
	public void reloadCurrentList() {
	}
}
