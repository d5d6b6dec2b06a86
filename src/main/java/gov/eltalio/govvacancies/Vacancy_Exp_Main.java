/*
 * Lets the user set a range of years of experience, from and to, through two numeric dialogs, and
 * stores the range in the "vac_exp" preferences. initViews takes the starting values from the
 * intent extras, falls back to the /CSB/vacancy.json keys, and lets a previously saved preference
 * override both. Each dialog writes selectedFrom or selectedTo and refreshes that label and its
 * accessibility text. Leaving through the back control or back key runs onBackPressed. It saves
 * and finishes only when both ends are empty, or when both are set and to is not below from.
 */
package gov.eltalio.govvacancies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class Vacancy_Exp_Main extends Vacancies{

	public TextView fromLabel;
	public TextView toLabel;
	
	/**
	 * Values shown when the screen opened; selectedFrom and selectedTo start equal to them and
	 * then follow the dialogs.
	 */
	public String initialFrom;
	public String initialTo;

	/**
	 * Input of the dialog opened last. The limit watcher and the OK handler read this field, so
	 * each show method assigns it before calling addInputLimitWatcher.
	 */
	public EditText valueInput;
	public String fromDialogTitle;
	public String toDialogTitle;
	public String okButtonText;
	public String selectedFrom;
	public String selectedTo;
	
	/**
	 * Shown when onBackPressed rejects the range. Its OK button only closes the dialog, so the
	 * screen stays open for correction.
	 */
	private void showFormatError() {
		String errMsg = getString(StringResourceIds.exp_format_error);
		String ok;

		ok = getString(StringResourceIds.pop_ok);

		AlertDialog customDialog;

		final ContextThemeWrapper cw = new ContextThemeWrapper(this,
				ThemeResourceIds.AppTheme);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cw);

		alertDialogBuilder.setMessage(errMsg);
		alertDialogBuilder.setPositiveButton(ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
					}
				});

		customDialog = alertDialogBuilder.create();
		customDialog.show();
	}

	/**
	 * Empty gives the choose prompt, "0" or "1" gives the singular unit, and anything else gives
	 * the plural, e.g. "5" becomes "5 " plus expyears. The accessibility text is rebuilt
	 * afterwards because it copies the label text.
	 */
	private void updateFromLabel() {
		if ((selectedFrom != null) && (!selectedFrom.equals("")) && (!selectedFrom.equals("0")) && (!selectedFrom.equals("1"))) {
			fromLabel.setText(selectedFrom + " " + getString(StringResourceIds.expyears));

		} else {
			if ((selectedFrom.equals("0") == true) || (selectedFrom.equals("1") == true)) {
				fromLabel.setText(selectedFrom + " " + getString(StringResourceIds.expyear));

			}
			else{
				fromLabel.setText(getString(StringResourceIds.exp_choose));
			}

		}
		updateContentDescriptions();
	}

	/**
	 * Same formatting as updateFromLabel, applied to the upper end.
	 */
	private void updateToLabel() {
		if ((selectedTo != null) && (!selectedTo.equals("")) && (!selectedTo.equals("0")) && (!selectedTo.equals("1"))) {
			toLabel.setText(selectedTo + " " + getString(StringResourceIds.expyears));

		} else {
			if ((selectedTo.equals("0") == true) || (selectedTo.equals("1") == true)) {
				toLabel.setText(selectedTo + " " + getString(StringResourceIds.expyear));

			}
			else{
				toLabel.setText(getString(StringResourceIds.exp_choose));
			}

		}
		updateContentDescriptions();
	}
	
	/**
	 * Returns preferredValue unless it is null or empty. Only then does it read key from
	 * /CSB/vacancy.json, giving "" on any failure or empty value, so the result is never null.
	 */
	private String resolveValue(String preferredValue, String key) {
		if ((preferredValue == null) || (preferredValue.equals(""))) {
			String json = AppUtils.readFile("/CSB/vacancy.json");
			try {
				JSONObject jsonObject = new JSONObject(json);
				String value = jsonObject.getString(key);
				if ((value != null) && (!value.equals(""))) {
					return value;
				}
			} catch (Exception e) {}

			return "";
		}
		return preferredValue;
	}

	/**
	 * Each description is the label text, a comma and the btn string, so a screen reader announces
	 * the label as a button. Callers run this after every label change.
	 */
	private void updateContentDescriptions() {
		String fromDescription = fromLabel.getText().toString() + ", " + getString(StringResourceIds.btn);
		fromLabel.setContentDescription(fromDescription);

		String toDescription = toLabel.getText().toString() + ", " + getString(StringResourceIds.btn);
		toLabel.setContentDescription(toDescription);
	}

	public void initViews() {
		Intent myIntent = getIntent();
		String fromExp = myIntent.getStringExtra("expFrom");
		String toExp = myIntent.getStringExtra("expTo");

		fromLabel = findViewById(ViewIds.vacancy_exp_mainfrom_value);
		toLabel = findViewById(ViewIds.vacancy_exp_mainto_value);

		// Intent extras take priority, and the JSON file is used only when an extra is absent or
		// empty.
		initialFrom = resolveValue(fromExp, "expFrom");
		initialTo = resolveValue(toExp, "expTo");
		selectedFrom = initialFrom;
		selectedTo = initialTo;

		SharedPreferences sp = getSharedPreferences("vac_exp", MODE_PRIVATE);
		// After the first save, the stored pair replaces both the extras and the file values,
		// including empty ones.
		if (sp.getBoolean("isClick", false)) {
			initialFrom = sp.getString("fromValue", "");
			initialTo = sp.getString("toValue", "");
			selectedFrom = initialFrom;
			selectedTo = initialTo;
		}

		// Same three-way formatting as updateFromLabel, applied to the starting values.
		if ((initialFrom != null) && (!initialFrom.equals("")) && (!initialFrom.equals("0")) && (!initialFrom.equals("1"))) {
			fromLabel.setText(initialFrom + " " + getString(StringResourceIds.expyears));

		} else {
			if ((initialFrom.equals("0") == true) || (initialFrom.equals("1") == true)) {
				fromLabel.setText(initialFrom + " " + getString(StringResourceIds.expyear));

			}
			else{
				fromLabel.setText(getString(StringResourceIds.exp_choose));
			}

		}

		if ((initialTo != null) && (!initialTo.equals("")) && (!initialTo.equals("0")) && (!initialTo.equals("1"))) {
			toLabel.setText(initialTo + " " + getString(StringResourceIds.expyears));

		} else {
			if ((initialTo.equals("0") == true) || (initialTo.equals("1") == true)) {
				toLabel.setText(initialTo + " " + getString(StringResourceIds.expyear));

			}
			else{
				toLabel.setText(getString(StringResourceIds.exp_choose));
			}

		}

		updateContentDescriptions();
	}

	/**
	 * isClick tells initViews to prefer these values next time, and commit stores them
	 * synchronously before the caller finishes.
	 */
	public final void saveSelection() {
		SharedPreferences sp = getSharedPreferences("vac_exp", MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("isClick", true);
		spe.putString("fromValue", selectedFrom);
		spe.putString("toValue", selectedTo);
		spe.commit();
	}

	public void addInputLimitWatcher() {
		// Caps the entered number of years at 99
		valueInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				try {
					// Parsed as a double so any numeric text can be compared; empty text throws
					// NumberFormatException, which is ignored.
					double limit = Double.parseDouble(s.toString());

					if (limit > 99) {
						// Replacing the text fires afterTextChanged again, but "99" is not above
						// 99, so the loop stops there; typing "150" leaves "99".
						s.replace(0,s.length(),"99",0,2);
					}
				}catch (NumberFormatException nfe) {
					// This is expected to happen. No worry about that.
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});
	}


	/**
	 * Opens a titled dialog with a fresh numeric EditText prefilled with selectedFrom. Only OK
	 * copies the text back, so closing the dialog any other way keeps the old value.
	 */
	public void showFromDialog() {
		fromDialogTitle = getString(StringResourceIds.pop_expf);
		okButtonText = getString(StringResourceIds.pop_ok);

		final ContextThemeWrapper cw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		builder.setTitle(fromDialogTitle);
		valueInput = new EditText(this);
		// A generated id is needed because setLabelFor refers to the input by id.
		if (valueInput.getId() == View.NO_ID)
			valueInput.setId(View.generateViewId());
		valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		if ((selectedFrom != null) && (!selectedFrom.isEmpty())) {
			valueInput.setText(selectedFrom);
		}

		builder.setView(valueInput);

		addInputLimitWatcher();

		valueInput.setFocusable(true);


		builder.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Can be empty if the user cleared the field, and the label then shows the choose
				// prompt.
				selectedFrom = valueInput.getText().toString();
				updateFromLabel();
			}
		});
		// The title view only exists after the dialog is laid out, so the lookup below is posted
		// to the decor view.
		final AlertDialog dialog = builder.show();
		// 尝试把 label 关联到输入框，帮助朗读器在阅读标题后顺带获得输入框焦点。
		dialog.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				TextView titleView = dialog.findViewById(android.R.id.title);
				// When the platform title id finds nothing, searches the decor view for a TextView
				// showing the title text.
				if (titleView == null) {
					titleView = AppUtils.findTextViewByText(dialog.getWindow().getDecorView(), fromDialogTitle);
				}
				if (titleView != null) {
					ViewCompat.setLabelFor(titleView, valueInput.getId());
				}
			}
		});
	}
	
	/**
	 * Mirror of showFromDialog for the upper end, reading and writing selectedTo.
	 */
	public void showToDialog() {
		toDialogTitle = getString(StringResourceIds.pop_expt);
		okButtonText = getString(StringResourceIds.pop_ok);

		final ContextThemeWrapper cw = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		builder.setTitle(toDialogTitle);
		valueInput = new EditText(this);
		if (valueInput.getId() == View.NO_ID)
			valueInput.setId(View.generateViewId());
		valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		if ((selectedTo != null) && (!selectedTo.isEmpty())) {
			valueInput.setText(selectedTo);
		}

		builder.setView(valueInput);

		addInputLimitWatcher();

		valueInput.setFocusable(true);

		builder.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedTo = valueInput.getText().toString();
				updateToLabel();
			}
		});
		final AlertDialog dialog = builder.show();
		dialog.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				TextView titleView = dialog.findViewById(android.R.id.title);
				if (titleView == null) {
					titleView = AppUtils.findTextViewByText(dialog.getWindow().getDecorView(), toDialogTitle);
				}
				if (titleView != null) {
					ViewCompat.setLabelFor(titleView, valueInput.getId());
				}
			}
		});
	}

	/**
	 * Clear all empties both ends without saving. The back control goes through onBackPressed so
	 * the same checks apply.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.vacancy_exp_clearall) {
			selectedFrom = "";
			selectedTo = "";
			updateFromLabel();
			updateToLabel();
		} else if (id == ViewIds.vacancy_exp_main_back) {
			onBackPressed();
		} else if (id == ViewIds.vacancy_exp_mainfrom || id == ViewIds.vacancy_exp_mainfrom_value) {
			showFromDialog();
		} else if (id == ViewIds.vacancy_exp_mainto || id == ViewIds.vacancy_exp_mainto_value) {
			showToDialog();
		}
	}
	/**
	 * One end set without the other is an error. When both are set, to must be at least from: from
	 * "5" to "3" is rejected, while "3" to "5" is saved. Both empty saves empty values. On success
	 * the screen finishes with RESULT_CANCELED, so callers read vac_exp.
	 */
	@Override
	public void onBackPressed() {
		if ((selectedFrom != null) && (!selectedFrom.equals(""))) {
			if ((selectedTo == null) || (selectedTo.equals(""))) {
				showFormatError();
			}
			else{
				// Compared as integers, so "10" ranks above "9".
				if (Integer.parseInt(selectedTo) < Integer.parseInt(selectedFrom)) {
					showFormatError();
				}
				else{
					// An exception from saving or finishing is swallowed, leaving the screen open.
					try {
						saveSelection();
						Intent backintent = new Intent();
						setResult(Activity.RESULT_CANCELED, backintent);
						finish();
					} catch (Exception e) {
						
					}
				}
			}
		}
		else{
			if ((selectedTo != null) && (!selectedTo.equals(""))) {
				showFormatError();
			}
			else{
				try {
					saveSelection();
					Intent backintent = new Intent();
					setResult(Activity.RESULT_CANCELED, backintent);
					finish();
				} catch (Exception e) {
					
				}
			}
		
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.vacancy_exp_main);

		// initViews must run after setContentView, since it looks up the labels in that layout.
		initViews();
	}
}
