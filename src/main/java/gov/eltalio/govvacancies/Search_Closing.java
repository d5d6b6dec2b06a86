/*
 * Lets the user pick a closing-date range for the vacancy search and stores it as the
 * closingDate_from and closingDate_to entries of /CSB/search.json. On start the two pickers are
 * filled from the saved entries. Leaving by back press or the back button validates the range and
 * saves it, while the clear button writes empty strings instead. Either save path finishes the
 * activity only when both keys were written, and an invalid range keeps the screen open with an
 * error dialog.
 */
package gov.eltalio.govvacancies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class Search_Closing extends Vacancies
{
	// vacancy closing date picker
	public CustomDatePicker fromPicker, toPicker;
	/**
	 * These hold the picker values read in applyDates; the text fields join them as day-month-year
	 * without zero padding, so day 5 and month 3 give text starting "5-3-".
	 */
	public int fromDay,fromMonth,fromYear,toDay,toMonth,toYear;
	public String fromDateText, toDateText;
     
	
    /**
     * The OK button only closes the dialog, leaving the pickers as they are.
     */
    public final void showDateError(){
    	String message = getString(StringResourceIds.closing_format_error);
    	String okText = getString(StringResourceIds.pop_ok);
    	Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);   
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setMessage(message);
    	dialogBuilder.setPositiveButton(okText, new DialogInterface.OnClickListener()
    	{
    		@Override
    		public void onClick(DialogInterface dialog, int which){}
    	});
    	dialogBuilder.show();
    }
	
	// validate that the entered date range is correct, i.e., 'to' date is not earlier than 'from' date
	public boolean isDateRangeValid() {
		// The range fails when either text does not parse with dd-MM-yyyy, when to is earlier than
		// from, or when either date is exactly the epoch; equal dates pass.
		boolean validRange = true;
		DateFormat formatter ;
		Date fromDate = null, toDate = null;
		formatter = new SimpleDateFormat("dd-MM-yyyy");
		try {
			fromDate = formatter.parse(fromDateText);
			toDate = formatter.parse(toDateText);
		} catch (ParseException e) {
			toDate=null;
			fromDate =null;
		}

		if (toDate==null || fromDate==null || toDate.getTime() < fromDate.getTime()
				|| toDate.getTime() == 0L || fromDate.getTime() == 0L) {
			validRange = false;
		}
		return validRange;
	}
    
    public final void applyDates() {
    	fromDateText = null;
    	toDateText = null;
		boolean updateFromDate = false, updateToDate = false;
		
		fromDay = fromPicker.getDay();
		fromMonth = fromPicker.getMonth();
		fromYear = fromPicker.getYear();
		
		fromDateText = fromDay + "-" + fromMonth + "-" + fromYear;
		

		toDay = toPicker.getDay();
		toMonth = toPicker.getMonth();
		toYear = toPicker.getYear();
		toDateText = toDay + "-" + toMonth + "-" + toYear;

		// Both keys must save for the screen to close, and an IOException or a false from either
		// save leaves it open with no message. The result is RESULT_CANCELED with an empty intent
		// even after a successful save.
		if(isDateRangeValid()){
			try {
				updateFromDate = AppUtils.saveJsonValue("/CSB/search.json", "closingDate_from", fromDateText);
				updateToDate = AppUtils.saveJsonValue("/CSB/search.json", "closingDate_to", toDateText);
			}
			catch (IOException e) {

			}           
			if (updateFromDate && updateToDate ) {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}else{
			showDateError();
		}
	}

	/**
	 * Saved text is split as day-month-year but passed to setDate as year, month, day. A missing
	 * file or key, or a bad number, is caught and leaves the pickers unchanged; a missing from key
	 * also skips the to date, since getString throws before it is read.
	 */
	public void restoreDates() {   
		String jsonStr;
		try {
			jsonStr = AppUtils.readFile("/CSB/search.json");
			JSONObject jsonObject = new JSONObject(jsonStr);

			String savedFromDate = jsonObject.getString("closingDate_from");
			String savedToDate = jsonObject.getString("closingDate_to");

			if (savedFromDate != null && !savedFromDate.equals("")) { 
				String spilitFromDate[]=savedFromDate.split("-"); 
				int fromYear=Integer.valueOf(spilitFromDate[2]);
				int fromMonth=Integer.valueOf(spilitFromDate[1]);
				int fromDay=Integer.valueOf(spilitFromDate[0]);          
				fromPicker.setDate(fromYear,fromMonth,fromDay); 
			}

			if (savedToDate != null && !savedToDate.equals("")) {
				String spilitToDate[]=savedToDate.split("-"); 
				int toYear=Integer.valueOf(spilitToDate[2]);
				int toMonth=Integer.valueOf(spilitToDate[1]);
				int toDay=Integer.valueOf(spilitToDate[0]);  
				toPicker.setDate(toYear,toMonth,toDay); 
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Empty strings mark that no range is saved, and restoreDates skips them on the next start.
	 */
	public final void clearDates(){
		boolean resetFromDate = false, resetToDate = false;
		
	    try {
	    	resetFromDate = AppUtils.saveJsonValue("/CSB/search.json", "closingDate_from", "");
	    	resetToDate = AppUtils.saveJsonValue("/CSB/search.json", "closingDate_to", "");
		}catch (IOException e) {
		}
		if (resetFromDate && resetToDate){
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	/**
	 * Back press saves the range instead of simply finishing, so an invalid range keeps the user
	 * on this screen.
	 */
	@Override
	 public void onBackPressed() {
	    applyDates();
	 }
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.search_closing);

		toPicker = findViewById(ViewIds.customDatePickerTo);
		fromPicker = findViewById(ViewIds.customDatePickerFrom);
		
		fromPicker.setOnDateChangedListener(new CustomDatePicker.DateChangedListener() {
			
			@Override
		    public void onDateChanged(CustomDatePicker view, int fromDateYear, int fromDateMonth, int fromDateDay) {
		    }
		});
		
		toPicker.setOnDateChangedListener(new CustomDatePicker.DateChangedListener() {
			
			@Override
			public void onDateChanged(CustomDatePicker view, int toDateYear, int toDateMonth, int toDateDay) {
			}		
		});

		fromPicker.setDescriptions("From day picker", "From month picker", "From year picker");
		toPicker.setDescriptions("To day picker", "To month picker", "To year picker");
		
		// Runs after both pickers are found and described, because it sets their dates.
		restoreDates();
	}

	/**
	 * The back button takes the same save path as a back press.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewIds.search_closing_back) {
			onBackPressed();
		}else if (id == ViewIds.search_clear_closing) {
			clearDates();
		}
	}
}
