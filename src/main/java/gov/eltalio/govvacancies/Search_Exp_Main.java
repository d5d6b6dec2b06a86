/*
 * Edits a years-of-experience range for the vacancy search and saves it as expFrom and expTo in
 * /CSB/search.json. initViews seeds selectedFrom and selectedTo from intent extras, falling back
 * to the saved file, and sets the two labels. Tapping a label opens a numeric dialog built by
 * showFromDialog or showToDialog; both share the dialogInput field, which attachLengthFilter
 * watches, and their OK button copies the text back and refreshes the label and its content
 * description. Nothing is written until onBackPressed, which checks the pair and then either saves
 * it and finishes or shows an error dialog and stays open.
 */
package gov.eltalio.govvacancies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Search_Exp_Main extends Vacancies {
    public TextView fromView, toView;
    /**
     * Values resolved at start-up; selectedFrom and selectedTo start as copies of them and then
     * track dialog input and clear-all.
     */
    public String initialFrom, initialTo;
    public String selectedFrom, selectedTo;
    /**
     * Input box of the most recently opened dialog; replaced on every open, so the OK listener and
     * the length watcher read the current one.
     */
    public EditText dialogInput;
    public String fromDialogTitle;
    public String toDialogTitle;
    public String okButtonText;

    /**
     * Error alert for an invalid range; its OK button only dismisses it, leaving both selections
     * as they were so the user can correct them.
     */
    private void showInvalidDialog() {
        final String message = getString(StringResourceIds.exp_format_error);

        String ok = getString(StringResourceIds.pop_ok);

        ContextThemeWrapper themeWrapper;
        AlertDialog.Builder builder;
        themeWrapper = new ContextThemeWrapper(this, ThemeResourceIds.AppTheme);
        builder = new AlertDialog.Builder(themeWrapper);
        builder.setMessage(message);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton(ok, listener);
        builder.show();
    }

    /**
     * Resolve exp value from intent extra or fall back to the persisted
     * search.json value stored under the given JSON key.
     */
    private String resolveExpValue(String intentValue, String jsonKey) {
        // A non-empty extra wins even when search.json holds a different value; a read or parse
        // failure, a missing key or an empty value all end in "".
        if (intentValue != null && !intentValue.equals("")) {
            return intentValue;
        }
        String value = "";
        String json = AppUtils.readFile("/CSB/search.json");
        try {
            JSONObject searchobj = new JSONObject(json);
            value = searchobj.getString(jsonKey);
            if (value != null && !value.equals("")) {
                return value;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public final void updateFromLabel() {
        // Empty shows the choose prompt, "0" and "1" take the singular unit, and anything else
        // takes the plural: "1" gives "1 " + expyear, "5" gives "5 " + expyears.
        if (selectedFrom == null || selectedFrom.equals("") || selectedFrom.equals("0") || selectedFrom.equals("1")) {
            if (!selectedFrom.equals("0") && !selectedFrom.equals("1")) {
                fromView.setText(getString(StringResourceIds.exp_choose));
            } else {
                fromView.setText(selectedFrom + " " + getString(StringResourceIds.expyear));
            }
        } else {
            fromView.setText(selectedFrom + " " + getString(StringResourceIds.expyears));
        }
        // Called after the text changes because the content descriptions are built from the label
        // text.
        updateContentDescriptions();
    }

    /**
     * Same three-way label rule as updateFromLabel, applied to selectedTo and toView.
     */
    public final void updateToLabel() {
        if (selectedTo == null || selectedTo.equals("") || selectedTo.equals("0") || selectedTo.equals("1")) {
            if (!selectedTo.equals("0") && !selectedTo.equals("1")) {
                toView.setText(getString(StringResourceIds.exp_choose));
            } else {
                toView.setText(selectedTo + " " + getString(StringResourceIds.expyear));
            }
        } else {
            toView.setText(selectedTo + " " + getString(StringResourceIds.expyears));
        }
        updateContentDescriptions();
    }

    public void initViews() {
        Intent mainIntent = getIntent();
        String fromExtra = mainIntent.getStringExtra("expFrom");
        String toExtra = mainIntent.getStringExtra("expTo");

        fromView = findViewById(ViewIds.search_exp_mainfrom_value);
        toView = findViewById(ViewIds.search_exp_mainto_value);

        initialFrom = resolveExpValue(fromExtra, "expFrom");
        initialTo = resolveExpValue(toExtra, "expTo");

        selectedFrom = initialFrom;
        selectedTo = initialTo;

        // Set labels
        if (initialFrom == null || initialFrom.equals("") || initialFrom.equals("0") || initialFrom.equals("1")) {
            if (!initialFrom.equals("0") && !initialFrom.equals("1")) {
                fromView.setText(getString(StringResourceIds.exp_choose));
            } else {
                fromView.setText(initialFrom + " " + getString(StringResourceIds.expyear));
            }
        } else {
            fromView.setText(initialFrom + " " + getString(StringResourceIds.expyears));
        }
        if (initialTo == null || initialTo.equals("") || initialTo.equals("0") || initialTo.equals("1")) {
            if (!initialTo.equals("0") && !initialTo.equals("1")) {
                toView.setText(getString(StringResourceIds.exp_choose));
            } else {
                toView.setText(initialTo + " " + getString(StringResourceIds.expyear));
            }
        } else {
            toView.setText(initialTo + " " + getString(StringResourceIds.expyears));
        }
        updateContentDescriptions();
    }

    // Caps the entered number of years at 99
    public void attachLengthFilter() {
        dialogInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable editableValue) {
                try {
                    // Parsing as a double accepts any numeric text, so "150" becomes "99". The
                    // replacement fires this watcher again, but 99 is not above 99, so it stops
                    // there. Empty or non-numeric text throws NumberFormatException, which is
                    // ignored and leaves the text unchanged.
                    if (Double.parseDouble(editableValue.toString()) > 99) {
                        editableValue.replace(0, editableValue.length(), "99", 0, 2);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    public void showFromDialog() {
        fromDialogTitle = getString(StringResourceIds.pop_expf);
        okButtonText = getString(StringResourceIds.pop_ok);

        ContextThemeWrapper themeWrapper;
        AlertDialog.Builder builder;

        themeWrapper = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        builder = new AlertDialog.Builder(themeWrapper);
        builder.setTitle(fromDialogTitle);

        // A new EditText on each open, so no text carries over from an earlier dialog; it must be
        // assigned before attachLengthFilter, which reads the field.
        dialogInput = new EditText(this);
        if (dialogInput.getId() == View.NO_ID) {
            // A generated id is needed because setLabelFor links views by id, and a new view
            // starts with NO_ID.
            dialogInput.setId(View.generateViewId());
        }
        dialogInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Pre-populate
        if (selectedFrom != null && !selectedFrom.isEmpty()) {
            dialogInput.setText(selectedFrom);
        }
        builder.setView(dialogInput);

        attachLengthFilter();

        dialogInput.setFocusable(true);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Empty text is accepted here and shows the choose prompt; the range is only
                // checked in onBackPressed.
                selectedFrom = dialogInput.getText().toString();
                updateFromLabel();
            }
        };
        builder.setPositiveButton(okButtonText, listener);
        final AlertDialog dialog = builder.show();

        // Try to connect existing title TextView to EditText if present
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = dialog.findViewById(android.R.id.title);
                if (titleView == null) {
                    titleView = AppUtils.findTextViewByText(
                            dialog.getWindow().getDecorView(), fromDialogTitle);
                }
                if (titleView != null) {
                    ViewCompat.setLabelFor(titleView, dialogInput.getId());
                }
            }
        });
    }

    /**
     * Mirror of showFromDialog for the upper bound; it overwrites the shared dialogInput and
     * okButtonText fields.
     */
    public void showToDialog() {
        toDialogTitle = getString(StringResourceIds.pop_expt);
        okButtonText = getString(StringResourceIds.pop_ok);

        ContextThemeWrapper themeWrapper;
        AlertDialog.Builder builder;

        themeWrapper = new ContextThemeWrapper(this, ThemeResourceIds.CustomDialog);
        builder = new AlertDialog.Builder(themeWrapper);
        builder.setTitle(toDialogTitle);

        dialogInput = new EditText(this);
        if (dialogInput.getId() == View.NO_ID) {
            dialogInput.setId(View.generateViewId());
        }
        dialogInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (selectedTo != null && !selectedTo.isEmpty()) {
            dialogInput.setText(selectedTo);
        }
        builder.setView(dialogInput);

        attachLengthFilter();

        dialogInput.setFocusable(true);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedTo = dialogInput.getText().toString();
                updateToLabel();
            }
        };
        builder.setPositiveButton(okButtonText, listener);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = dialog.findViewById(android.R.id.title);
                if (titleView == null) {
                    titleView = AppUtils.findTextViewByText(
                            dialog.getWindow().getDecorView(), toDialogTitle);
                }
                if (titleView != null) {
                    ViewCompat.setLabelFor(titleView, dialogInput.getId());
                }
            }
        });
    }

    public final void updateContentDescriptions() {
        // Screen readers hear the label followed by the btn string, e.g. "5 years, " + btn.
        String fromLabel = fromView.getText().toString() + ", " + getString(StringResourceIds.btn);
        fromView.setContentDescription(fromLabel);

        String toLabel = toView.getText().toString() + ", " + getString(StringResourceIds.btn);
        toView.setContentDescription(toLabel);
    }

    // Both bounds must be given together, and the upper one may not be below the lower one
    @Override
    public void onBackPressed() {
        boolean isWrite = false;

        // From set but To empty, or the reverse, is rejected with the error dialog and the screen
        // stays open.
        if ((selectedFrom != null && !selectedFrom.equals("")) && (selectedTo == null || selectedTo.equals(""))) {
            showInvalidDialog();
        } else if ((selectedFrom == null || selectedFrom.equals("")) && (selectedTo != null && !selectedTo.equals(""))) {
            showInvalidDialog();
        } else if ((selectedFrom != null && !selectedFrom.equals("")) && (selectedTo != null && !selectedTo.equals(""))) {
            // Both set: the values are compared as integers, so from "3" to "2" is rejected while
            // from "2" to "5" is saved.
            if (Integer.parseInt(selectedTo) < Integer.parseInt(selectedFrom)) {
                showInvalidDialog();
            } else {
                try {
                    String link = "/CSB/search.json";
                    // expTo is written before expFrom; isWrite turns true only if neither save
                    // throws, and a failure leaves the screen open.
                    AppUtils.saveJsonValue(link, "expTo", selectedTo);
                    AppUtils.saveJsonValue(link, "expFrom", selectedFrom);
                    isWrite = true;
                } catch (Exception e) {
                }
                if (isWrite) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }
        } else {
            // Both empty: the empty strings are saved, clearing any stored range, and the screen
            // closes.
            try {
                String link = "/CSB/search.json";
                AppUtils.saveJsonValue(link, "expTo", selectedTo);
                AppUtils.saveJsonValue(link, "expFrom", selectedFrom);
                isWrite = true;
            } catch (Exception e) {
            }
            if (isWrite) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clear all only resets the fields and labels; the stored range changes only when back is
        // pressed.
        if (id == ViewIds.search_exp_clearall) {
            selectedFrom = "";
            selectedTo = "";
            updateFromLabel();
            updateToLabel();
        } else if (id == ViewIds.search_exp_main_back) {
            // The header back control goes through the same checks as the system back key.
            onBackPressed();
        } else if (id == ViewIds.search_exp_mainfrom || id == ViewIds.search_exp_mainfrom_value) {
            showFromDialog();
        } else if (id == ViewIds.search_exp_mainto || id == ViewIds.search_exp_mainto_value) {
            showToDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.search_exp_main);
        // initViews runs after setContentView because it looks up the label views.
        initViews();
    }
}
