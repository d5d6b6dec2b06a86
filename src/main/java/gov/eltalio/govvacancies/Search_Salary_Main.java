/*
 * Runs the salary filter screen of the vacancy search, with a minimum and maximum salary, a
 * currency and a pay period. On creation it reads the stored filter from search.json into working
 * fields and shows each one in its own text view. Clicks open dialogs that change only the working
 * fields and then call the matching update method, which redraws the text and the screen-reader
 * descriptions. Nothing is written until onBackPressed. It saves period and currency, then saves
 * the salary bounds and closes only when both bounds are empty, or both are set with "to" at least
 * "from"; otherwise it shows an error and stays open.
 */
package gov.eltalio.govvacancies;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class Search_Salary_Main extends Vacancies {

    /**
     * Grouping pattern used for every salary display; for example 1234567 formats as "1,234,567",
     * which the update methods wrap as "$1,234,567.00".
     */
    public DecimalFormat moneyFormatObj;
    /**
     * Each view shows the current choice, and updateContentDescriptions rebuilds its accessibility
     * text from that shown text.
     */
    public TextView salaryFromTextView, salaryToTextView, currencyTextView, periodTextView;
    /**
     * salaryFrom, salaryTo, selectedCurrency and period hold the edits in progress. They are written to
     * search.json only when the screen is left through onBackPressed.
     */
    public String saved_money_from, saved_money_to, savedCurrency, saved_per, salaryFrom, salaryTo, selectedCurrency, period, anyS, hkdText, cnyText, eurText, usdText, perDayText, perHourText, perMonthText;
    // Shared by the "from" and "to" salary dialogs; holds the most recently created input
    public EditText salaryEditText_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.search_salary_main);

        // The formatter must exist before loadSavedState runs, because that method formats any
        // saved salary.
        moneyFormatObj = new DecimalFormat("#,###,###");

        salaryFromTextView = findViewById(ViewIds.search_salary_mainfrom_value);
        salaryToTextView = findViewById(ViewIds.search_salary_mainto_value);
        currencyTextView = findViewById(ViewIds.search_salary_unit_value);
        periodTextView = findViewById(ViewIds.search_salary_per_value);

        // Runs after the findViewById calls, since it writes into all four text views.
        loadSavedState();
    }

    /**
     * Shown by onBackPressed when the salary range is incomplete or reversed; OK only dismisses
     * it, so the user stays on this screen to correct the values.
     */
    private void showErrorDialog() {
        String msg = getString(StringResourceIds.format_error);
        String okayText = getString(StringResourceIds.pop_ok);
        Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);

        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(context);
        errorDialogBuilder.setMessage(msg);
        errorDialogBuilder.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No action needed
            }
        });
        errorDialogBuilder.show();
    }
    /**
     * Reads and parses the whole file on every call, so loadSavedState reads it four times. A
     * missing file, bad JSON or an absent key all end in the catch, and an empty value also gives
     * "", so callers only ever test for the empty string.
     */
    private String getSavedValue(String key) {
        String value = "";
        String jsonStr = AppUtils.readFile("/CSB/search.json");
        try {
            JSONObject obj = new JSONObject(jsonStr);
            value = obj.getString(key);
            return value == null || value.equals("") ? "" : value;
        } catch(Exception e) {
            return "";
        }
    }
    /**
     * Each description is the view's current text, then ", ", then the btn string. This lets a
     * screen reader announce both the value and that the row can be pressed. Every update method
     * calls this after changing text so the descriptions never lag behind.
     */
    private void updateContentDescriptions() {
        String buttonLabel = getString(StringResourceIds.btn);
        currencyTextView.setContentDescription(currencyTextView.getText().toString() + ", " + buttonLabel);
        periodTextView.setContentDescription(periodTextView.getText().toString() + ", " + buttonLabel);
        salaryFromTextView.setContentDescription(salaryFromTextView.getText().toString() + ", " + buttonLabel);
        salaryToTextView.setContentDescription(salaryToTextView.getText().toString() + ", " + buttonLabel);
    }
    /**
     * An empty or null salaryFrom shows the salary_choose placeholder. Otherwise the digits are
     * parsed as an int and formatted, so "5000" becomes "$5,000.00". The value must be a plain
     * decimal integer string for Integer.valueOf to succeed.
     */
    private void updateSalaryFromText() {
        String displayText;
        if (salaryFrom != null && !salaryFrom.equals("")) {
            String formattedFrom = moneyFormatObj.format(Integer.valueOf(salaryFrom));
            displayText = "$" + formattedFrom + ".00";
            salaryFromTextView.setText(displayText);
        } else {
            displayText = getString(StringResourceIds.salary_choose);
            salaryFromTextView.setText(displayText);
        }
        updateContentDescriptions();
    }
    /**
     * Same as updateSalaryFromText, but reads salaryTo and writes the "to" view.
     */
    private void updateSalaryToText() {
        String displayText;
        if (salaryTo != null && !salaryTo.equals("")) {
            String formattedTo = moneyFormatObj.format(Integer.valueOf(salaryTo));
            displayText = "$" + formattedTo + ".00";
            salaryToTextView.setText(displayText);
        } else {
            displayText = getString(StringResourceIds.salary_choose);
            salaryToTextView.setText(displayText);
        }
        updateContentDescriptions();
    }
    /**
     * An empty period shows the per-month label but leaves the field empty. A non-empty value
     * other than the three known keys leaves the text as it was.
     */
    public final void updatePeriodText() {
        if (period != null && !period.equals("")) {
            if (period.equals("perDay")) {
                periodTextView.setText(perDayText);
            } else if (period.equals("perHour")) {
                periodTextView.setText(perHourText);
            } else if (period.equals("perMonth")) {
                periodTextView.setText(perMonthText);
            }
        } else {
            periodTextView.setText(perMonthText);
        }
        updateContentDescriptions();
    }
    /**
     * Any non-empty code other than CNY, EUR or USD shows the HKD label, so "HKD" falls into the
     * else branch. An empty code means no currency filter and shows the "any" label.
     */
    public final void updateCurrencyText() {
        if (selectedCurrency != null && !selectedCurrency.equals("")) {
            if (selectedCurrency.equals("CNY")) {
                currencyTextView.setText(cnyText);
            } else if (selectedCurrency.equals("EUR")) {
                currencyTextView.setText(eurText);
            } else if (selectedCurrency.equals("USD")) {
                currencyTextView.setText(usdText);
            } else {
                currencyTextView.setText(hkdText);
            }
        } else {
            currencyTextView.setText(getString(StringResourceIds.any));
        }
        updateContentDescriptions();
    }
    /**
     * The labels are loaded first because the dialogs build their item lists from them and the
     * update methods display them.
     */
    public void loadSavedState() {
        // Load strings
        anyS = getString(StringResourceIds.any);
        hkdText = getString(StringResourceIds.hkd);
        cnyText = getString(StringResourceIds.cny);
        eurText = getString(StringResourceIds.eur);
        usdText = getString(StringResourceIds.usd);
        perDayText = getString(StringResourceIds.perday);
        perHourText = getString(StringResourceIds.perhour);
        perMonthText = getString(StringResourceIds.permonth);

        // Reuse getSavedValue to get saved preferences
        saved_per = getSavedValue("salaryPer");
        saved_money_from = getSavedValue("moneyFrom");
        saved_money_to = getSavedValue("moneyTo");
        savedCurrency = getSavedValue("currency");

        // The saved_* and savedCurrency copies keep the values as they were loaded. Only the working
        // fields change after this point.
        salaryFrom = saved_money_from;
        salaryTo = saved_money_to;
        selectedCurrency = savedCurrency;
        period = saved_per;

        // An empty stored period is changed to "perMonth" in the working field, so the next save
        // writes "perMonth" rather than an empty value.
        if (period == null || period.equals("")) {
            period = "perMonth"; // default to perMonth
            periodTextView.setText(perMonthText);
        } else {
            if (period.equals("perDay")) {
                periodTextView.setText(perDayText);
            } else if (period.equals("perHour")) {
                periodTextView.setText(perHourText);
            } else if (period.equals("perMonth")) {
                periodTextView.setText(perMonthText);
            }
        }

        // Same display rules as updateSalaryFromText: a stored "5000" shows as "$5,000.00", and an
        // empty value shows the placeholder.
        if (salaryFrom != null && !salaryFrom.equals("")) {
            String formattedFrom = moneyFormatObj.format(Integer.valueOf(salaryFrom));
            String displayTextFrom = "$" + formattedFrom + ".00";

            salaryFromTextView.setText(displayTextFrom);
        } else {
            String displayTextFrom = getString(StringResourceIds.salary_choose);
            salaryFromTextView.setText(displayTextFrom);
        }

        if (salaryTo != null && !salaryTo.equals("")) {
            String formattedTo = moneyFormatObj.format(Integer.valueOf(salaryTo));
            String displayTextTo = "$" + formattedTo + ".00";
            salaryToTextView.setText(displayTextTo);
        } else {
            String displayTextTo = getString(StringResourceIds.salary_choose);
            salaryToTextView.setText(displayTextTo);
        }

        // Same mapping as updateCurrencyText: unknown non-empty codes show as HKD, and empty shows
        // "any".
        if (selectedCurrency != null && !selectedCurrency.equals("")) {
            if (selectedCurrency.equals("CNY")) {
                currencyTextView.setText(cnyText);
            } else if (selectedCurrency.equals("EUR")) {
                currencyTextView.setText(eurText);
            } else if (selectedCurrency.equals("USD")) {
                currencyTextView.setText(usdText);
            } else {
                currencyTextView.setText(hkdText);
            }
        } else {
            currencyTextView.setText(getString(StringResourceIds.any));
        }
        // Descriptions are built last so they match the text just set above.
        updateContentDescriptions();
    }

    @SuppressLint("SetTextI18n")
    public void showCurrencyDialog() {
        // The array order fixes which index each choice gets. It must stay in step with the switch
        // in onClick and with the accessibility switch below. Index 0, "any", stores an empty
        // code, which onBackPressed saves as an empty currency.
        final CharSequence[] Currency = { anyS, hkdText, cnyText, usdText, eurText };
        Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setItems(Currency, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: setCurrency(""); break;
                    case 1: setCurrency("HKD"); break;
                    case 2: setCurrency("CNY"); break;
                    case 3: setCurrency("USD"); break;
                    case 4: setCurrency("EUR"); break;
                }
                refreshCurrency();
            }

            private void setCurrency(String s) {
                selectedCurrency = s;
            }

            private void refreshCurrency() {
                updateCurrencyText();
            }
        });

        final AlertDialog dialog = alertDialogBuilder.create();
        // The no-title feature must be requested before show(), because the dialog
        // installs its content view during show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Posted so it runs after the list has laid out its rows. getChildAt counts only visible
        // rows, so child i gets the description of item i only while the first item is the first
        // visible row.
        dialog.getListView().post(new Runnable() {
            @Override
            public void run() {
                // The delegate only calls super, so the list keeps its default node info.
                ViewCompat.setAccessibilityDelegate(dialog.getListView(), new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                    }
                });
                // Each visible row's spoken label is replaced with a fuller description taken from
                // the resources.
                for (int i = 0; i < dialog.getListView().getChildCount(); i++) {
                    View child = dialog.getListView().getChildAt(i);
                    if (child != null) {
                        String desc = "";
                        switch (i) {
                            case 0:
                                desc = getString(StringResourceIds.accessibility_currency_all);
                                break;
                            case 1:
                                desc = getString(StringResourceIds.accessibility_currency_hkd);
                                break;
                            case 2:
                                desc = getString(StringResourceIds.accessibility_currency_cny);
                                break;
                            case 3:
                                desc = getString(StringResourceIds.accessibility_currency_usd);
                                break;
                            case 4:
                                desc = getString(StringResourceIds.accessibility_currency_eur);
                                break;
                        }
                        child.setContentDescription(desc);
                    }
                }
            }
        });
        // The width is in pixels and is applied after show(), once the dialog window exists.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 400; // Set desired width
        dialog.getWindow().setAttributes(layoutParams);
    }

    @SuppressLint("SetTextI18n")
    public void showPeriodDialog() {
        // Per month comes first; this order must match both switch statements below.
        final CharSequence[] Period = { perMonthText, perDayText, perHourText};
        Context context = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setItems(Period, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: setPeriod("perMonth"); break;
                    case 1: setPeriod("perDay"); break;
                    case 2: setPeriod("perHour"); break;
                }
                refreshPeriod();
            }

            private void setPeriod(String s) {
                period = s;
            }
            private void refreshPeriod() {
                updatePeriodText();
            }
        });

        final AlertDialog dialog = alertDialogBuilder.create();
        // Requested before show() for the same reason as in showCurrencyDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        dialog.getListView().post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setAccessibilityDelegate(dialog.getListView(), new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                    }
                });
                for (int i = 0; i < dialog.getListView().getChildCount(); i++) {
                    View child = dialog.getListView().getChildAt(i);
                    if (child != null) {
                        String desc = "";
                        switch (i) {
                            case 0:
                                desc = getString(StringResourceIds.accessibility_period_month);
                                break;
                            case 1:
                                desc = getString(StringResourceIds.accessibility_period_day);
                                break;
                            case 2:
                                desc = getString(StringResourceIds.accessibility_period_hour);
                                break;
                        }
                        child.setContentDescription(desc);
                    }
                }
            }
        });

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 400;
        dialog.getWindow().setAttributes(layoutParams);
    }
    /**
     * Attaches to whichever EditText salaryEditText_dialog holds now, so it must be called after
     * the dialog creates its input. Values above 99999999 are replaced with "99999999"; typing
     * 123456789 turns the text into 99999999. This keeps every salary within int range for the
     * later Integer parsing. The replace fires afterTextChanged again, but the value then equals
     * the limit, so it stops. Empty text throws NumberFormatException, which is ignored.
     */
    public void addSalaryInputFilter() {
        salaryEditText_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    double value = Double.parseDouble(s.toString());
                    if (value > 99999999) {
                        s.replace(0, s.length(), "99999999", 0, 8);
                    }
                } catch (NumberFormatException ignored) {}
            }
        });
    }

    /**
     * Creates a fresh input on each call and stores it in the shared field, then pre-fills the
     * current "from" value. Only OK changes salaryFrom. OK with empty text sets it to "", which
     * shows the placeholder. Cancelling or dismissing leaves it unchanged.
     */
    public void showSalaryFromDialog() {
        String dialogTitle = getString(StringResourceIds.salary_from);
        String okayText = getString(StringResourceIds.pop_ok);
        
        Context context = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(dialogTitle);

        salaryEditText_dialog = new EditText(this);

        // A newly built EditText has no ID, and setLabelFor below needs a real one to point at.
        if (salaryEditText_dialog.getId() == View.NO_ID) {
            salaryEditText_dialog.setId(View.generateViewId());
        }

        salaryEditText_dialog.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (salaryFrom != null && !salaryFrom.isEmpty()) {
            salaryEditText_dialog.setText(salaryFrom);
        }

        alertDialogBuilder.setView(salaryEditText_dialog);
        // The watcher is attached after the pre-fill, so only edits the user makes from here on
        // pass through the cap.
        addSalaryInputFilter();
        salaryEditText_dialog.setFocusable(true);

        alertDialogBuilder.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Reads the shared field when OK is pressed, not the local input that was created
                // above.
                setSalaryFrom(salaryEditText_dialog.getText().toString());
                refreshSalaryFrom();
            }

            private void setSalaryFrom(String s) {
                salaryFrom = s;
            }

            private void refreshSalaryFrom() {
                updateSalaryFromText();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.show();

        final View dialogRoot = alertDialog.getWindow().getDecorView();
        // Posted so the dialog's views exist. It looks up the standard title id first, then falls
        // back to searching the window for a TextView with the title text. Linking the title as
        // the field's label lets a screen reader announce the title for the input.
        dialogRoot.post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = alertDialog.findViewById(android.R.id.title);
                if (titleView == null) {
                    titleView = AppUtils.findTextViewByText(alertDialog.getWindow().getDecorView(), dialogTitle);
                }
                if (titleView != null) {
                    ViewCompat.setLabelFor(titleView, salaryEditText_dialog.getId());
                }
            }
        });
    }
    /**
     * Works the same way as showSalaryFromDialog, but pre-fills and writes salaryTo and uses the
     * salary_to title.
     */
    public void showSalaryToDialog() {
        String dialogTitle = getString(StringResourceIds.salary_to);
        String okayText = getString(StringResourceIds.pop_ok);
        
        Context context = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(dialogTitle);

        salaryEditText_dialog = new EditText(this);

        if (salaryEditText_dialog.getId() == View.NO_ID) {
            salaryEditText_dialog.setId(View.generateViewId());
        }

        salaryEditText_dialog.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (salaryTo != null && !salaryTo.isEmpty()) {
            salaryEditText_dialog.setText(salaryTo);
        }
        alertDialogBuilder.setView(salaryEditText_dialog);
        addSalaryInputFilter();
        salaryEditText_dialog.setFocusable(true);

        alertDialogBuilder.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setSalaryTo(salaryEditText_dialog.getText().toString());
                refreshSalaryTo();
            }

            private void setSalaryTo(String s) {
                salaryTo = s;
            }
            private void refreshSalaryTo() {
                updateSalaryToText();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.show();

        final View dialogRoot = alertDialog.getWindow().getDecorView();
        dialogRoot.post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = alertDialog.findViewById(android.R.id.title);
                if (titleView == null) {
                    titleView = AppUtils.findTextViewByText(alertDialog.getWindow().getDecorView(), dialogTitle);
                }
                if (titleView != null) {
                    // If no title view is found, the input is simply left without a label.
                    ViewCompat.setLabelFor(titleView, salaryEditText_dialog.getId());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Clear all resets only the working fields to their defaults: per month, any currency and
        // no salary bounds. The file is unchanged until the screen is left through onBackPressed.
        if (v.getId() == ViewIds.search_salary_main_clearall) {
            period = "perMonth"; // reset to default period
            periodTextView.setText(perMonthText);

            String anyText = getString(StringResourceIds.any);
            selectedCurrency = "";
            currencyTextView.setText(anyText);

            salaryFrom = "";
            salaryTo = "";

            updateSalaryFromText();
            updateSalaryToText();
        } else if (v.getId() == ViewIds.search_salary_main_back) {
            // The on-screen back button takes the same save and check path as the system back key.
            onBackPressed();
        } else if (v.getId() == ViewIds.search_salary_mainfrom || v.getId() == ViewIds.search_salary_mainfrom_value) {
            showSalaryFromDialog();
        } else if (v.getId() == ViewIds.search_salary_mainto || v.getId() == ViewIds.search_salary_mainto_value) {
            showSalaryToDialog();
        } else if (v.getId() == ViewIds.search_salary_unit || v.getId() == ViewIds.search_salary_unit_value) {
            showCurrencyDialog();
        } else if (v.getId() == ViewIds.search_salary_per || v.getId() == ViewIds.search_salary_per_value) {
            showPeriodDialog();
        }
    }

    /**
     * Does not call super, so the screen closes only through the finish calls below. The period
     * and currency are written first, whatever the salary state. The salary branch runs only if
     * the period write reported success.
     */
    @Override
    public void onBackPressed() {
        boolean period_save = false;

        try {
            // On an IOException period_save stays false, so nothing further happens and the screen
            // stays open.
            period_save = AppUtils.saveJsonValue("/CSB/search.json", "salaryPer", period);
        } catch (IOException e) {}
        try {
            AppUtils.saveJsonValue("/CSB/search.json", "currency", selectedCurrency);
        } catch (IOException e) {}

        if (period_save) {

            // Both bounds are set. Equal values pass, so 5000 and 5000 is saved, while "from" 5000
            // with "to" 3000 shows the error dialog.
            if (salaryFrom != null && !salaryFrom.equals("") && salaryTo != null && !salaryTo.equals("")) {
                if (Integer.parseInt(salaryTo) >= Integer.parseInt(salaryFrom)) {
                    try {
                        // If either write throws, the catch swallows it before finish runs, so the
                        // screen stays open.
                        AppUtils.saveJsonValue("/CSB/search.json", "moneyTo", salaryTo);
                        AppUtils.saveJsonValue("/CSB/search.json", "moneyFrom", salaryFrom);
                        setResult(RESULT_CANCELED, new Intent());
                        finish();
                    } catch (Exception e) {
                    }
                } else {
                    showErrorDialog();
                }
            } else if (salaryFrom != null && !salaryFrom.equals("")) {
                showErrorDialog();
            } else if (salaryTo != null && !salaryTo.equals("")) {
                showErrorDialog();
            } else {
                // Both bounds are empty, so empty values are written and any stored range is
                // cleared before closing.
                try {
                    AppUtils.saveJsonValue("/CSB/search.json", "moneyTo", salaryTo);
                    AppUtils.saveJsonValue("/CSB/search.json", "moneyFrom", salaryFrom);
                    // The result is RESULT_CANCELED with an empty intent in both closing paths.
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                } catch (Exception e) {
                }
            }
        }
    }
}
