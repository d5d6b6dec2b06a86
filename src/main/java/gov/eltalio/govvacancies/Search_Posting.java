/*
 * Lets the user choose a posting date range with two CustomDatePicker views and keeps it in the
 * shared /CSB/search.json file. onCreate restores any saved range into the pickers. Back runs
 * saveDateRange, which writes the range only if isDateRangeValid passes and finishes the activity
 * only when both writes succeed; otherwise it shows an error dialog and stays. The clear button
 * writes empty strings for both keys instead, and restoreDates skips empty values on the next
 * launch.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;
import unnamed.ViewIds;

public class Search_Posting extends Vacancies {
	public CustomDatePicker fromPicker ;
	public CustomDatePicker toPicker;
	/**
	 * saveDateRange fills these "d-M-yyyy" strings from the pickers, and isDateRangeValid then
	 * parses them, so they must be set before validation runs.
	 */
	public String fromDateText;
	public String toDateText;
	public int toDay;
	public int toMonth;
	public int toYear;
	public int fromDay;
	public int fromMonth;
	public int fromYear;
	
	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIds.search_posting_back) {
			onBackPressed();
		}
		else if (view.getId() == ViewIds.search_clear_posting) {
			clearDates();
		}
	}
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.search_posting);
		
		
		toPicker = findViewById(ViewIds.customDatePicker_posting_To);
		fromPicker = findViewById(ViewIds.customDatePicker_posting_From);

		
	
		fromPicker.setOnDateChangedListener(new CustomDatePicker.DateChangedListener() {
			
			@Override
			public void onDateChanged(CustomDatePicker datePicker, int year, int month, int day) {
				
			}
		});
		toPicker.setOnDateChangedListener(new CustomDatePicker.DateChangedListener() {
			
			@Override
			public void onDateChanged(CustomDatePicker datePicker, int year, int month, int day) {
				

			}
		});
		


		// Gives each picker's day, month and year parts their own text, so the from and to parts
		// can be told apart.
		fromPicker.setDescriptions("From day picker" , "From month picker" , "From year picker");

		toPicker.setDescriptions("To day picker" , "To month picker" , "To year picker");
		
		
		//If previous selections have been saved, restore them.
		restoreDates();
	}
	
	/**
	 * Returns true only when both strings parse and the end is not before the start. For example,
	 * from "5-3-2024" and to "1-3-2024" gives false, while equal dates give true.
	 */
	public boolean isDateRangeValid() {
		DateFormat sd = new SimpleDateFormat("dd-MM-yyyy");
		long fromTime = 0;
		long toTime = 0;
		try
		{
			// Single-digit values such as "5-3-2024" still parse, because SimpleDateFormat ignores
			// the field width for numbers split by the dashes.
			fromTime = sd.parse(fromDateText).getTime();
			toTime = sd.parse(toDateText).getTime();
		} catch (ParseException e) {
			// A failed parse zeroes toTime, so the check below rejects the range.
			toTime = 0;
		}
		if (toTime >= fromTime && toTime != 0 && fromTime != 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Shows an AlertDialog telling the user the date range is invalid.
	 */
	private void showFormatError() {
		

	    String msg = getString(StringResourceIds.posting_format_error);
	    String positive = getString(StringResourceIds.pop_ok);
	    
	    // Wraps the activity in AppTheme so the dialog is styled with the app theme.
	    ContextThemeWrapper themedContext = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
	    AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
	    builder.setMessage(msg);
	    builder.setPositiveButton(positive,
	            new DialogInterface.OnClickListener() {
	                // The OK button only dismisses the dialog, so the user stays on this screen to
	                // correct the dates.
	                public void onClick(DialogInterface dialog, int which) {
	                    
	               }
	    });

	    builder.show();
	}
	/**
	 * Updates datepicker's internal state be reading in previously saved date range searches
	 */
	public void restoreDates() {
		String str = "";
			
			// Any failure here, such as a missing file, a missing key or a non-numeric part, is
			// swallowed, and the pickers keep their initial dates.
			try {
				// Read in saved range
				str = AppUtils.readFile("/CSB/search.json");
				JSONObject reader = new JSONObject(str);
				
				// Extract fields from JSONObject
				String postingDate_from = reader.getString("postingDate_from");
				String postingDate_to = reader.getString("postingDate_to");
				
				// Update datepicker's internal state
				if (postingDate_from != null && !postingDate_from.equals("")) {
					// Saved text is day-month-year, so index 2 is the year and index 0 is the day;
					// setDate takes them in year, month, day order.
					String[] fromDateItems = postingDate_from.split("-");
		            int year = Integer.valueOf(fromDateItems[2]);
		            int month = Integer.valueOf(fromDateItems[1]);
		            int day = Integer.valueOf(fromDateItems[0]);
		            fromPicker.setDate(year, month, day);
				}
				if (postingDate_to != null && !postingDate_to.equals("")) {
					String[] toDateItems = postingDate_to.split("-");
		            int year = Integer.valueOf(toDateItems[2]);
		            int month = Integer.valueOf(toDateItems[1]);
		            int day = Integer.valueOf(toDateItems[0]);
		            toPicker.setDate(year, month, day);
				}	
			} catch (Exception e) {
			}
	}
	
	@Override
	public void onBackPressed() {
		// Back never falls through to the default handler, so the screen closes only after a
		// successful save.
		saveDateRange();
	}
	
	private void clearDates() {
		boolean fromSaved = false;
		boolean toSaved = false;
	
		// Attempt to store this information locally
		try {
			// Empty strings mark "no range", which restoreDates skips on the next load.
			fromSaved = AppUtils.saveJsonValue("/CSB/search.json", "postingDate_from", "");
			toSaved = AppUtils.saveJsonValue("/CSB/search.json", "postingDate_to", "");
		} catch (IOException e) {
		}
		
		if (fromSaved && toSaved) {
			// Return to calling activity on success
			Intent returnIntent = new Intent();
			setResult(RESULT_CANCELED, returnIntent);
			finish();
		}
	}
	
	private void saveDateRange() {
		fromDateText = null;
		toDateText = null;
		boolean fromSaved = false;
		boolean toSaved = false;
		
		fromDay = fromPicker.getDay();
		fromMonth = fromPicker.getMonth();
		fromYear = fromPicker.getYear();
		
		// Values are joined without zero padding, so 5 March 2024 becomes "5-3-2024".
		fromDateText = fromDay + "-" + fromMonth + "-" + fromYear;
		
		toDay = toPicker.getDay();
		toMonth = toPicker.getMonth();
		toYear = toPicker.getYear();
		toDateText = toDay + "-" + toMonth + "-" + toYear;
		
		// Validate date range
		if (isDateRangeValid()) {
			// Attempt to store this information locally
			try {
				fromSaved = AppUtils.saveJsonValue("/CSB/search.json", "postingDate_from", fromDateText);
				toSaved = AppUtils.saveJsonValue("/CSB/search.json", "postingDate_to", toDateText);
			} catch (IOException e) {
			}
			
			// Finishes only if both keys were written; if either write fails or throws, the
			// activity stays open.
			if (fromSaved && toSaved) {
				// Return to calling activity on success
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
			}
			
		// Indicate to user the date range is invalid
		} else {
			showFormatError();
		}
	}

}
