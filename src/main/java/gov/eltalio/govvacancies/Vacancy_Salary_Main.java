/*
 * Edits a salary filter made of a lower and upper amount, a currency and a pay period.
 * loadSalaryState starts from keys in /CSB/vacancy.json, or from the "vac_salary" preferences once
 * a save has set "isClick", and draws the four value views. Each value view opens a dialog whose
 * handler calls a setter and then the matching refresh, which redraws the text and the spoken
 * descriptions. Nothing is written until back is pressed. onBackPressed accepts both bounds set
 * with to not below from, or both empty, then saves to preferences and finishes with
 * RESULT_CANCELED.
 */
package gov.eltalio.govvacancies;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.text.DecimalFormat;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ThemeResourceIds;

public class Vacancy_Salary_Main  extends  Vacancies  {

    /**
     * Current bounds as digit strings, such as "25000", or "" when unset. onBackPressed requires
     * both or neither.
     */
    public String salaryFrom;
    public String salaryTo;
    /**
     * Pay period code: "perMonth", "perDay" or "perHour".
     */
    public String per;
    /**
     * Currency code: "" for any, otherwise "HKD", "CNY", "USD" or "EUR".
     */
    public String unit;
    public TextView salaryFromView;
    public TextView salaryToView;
    public TextView perView;
    public  TextView unitView;

    /**
     * Values as first found in the JSON file or the preferences, before they are copied into the
     * working fields.
     */
    public String savedPer;
    public String savedUnit ;

    public DecimalFormat moneyFormat;
    /**
     * Each from or to dialog puts a new EditText here. addMoneyWatcher attaches to whichever field
     * is here when it is called, and each OK handler reads this field when pressed.
     */
    public EditText inputField;

    public String moneyFrom ;
    public String moneyTo ;

    /**
     * Localized labels are filled in loadSalaryState. The view updaters and dialog lists read
     * them, so they must be loaded before either runs.
     */
    public String anyText;
    public String hkdText;
    public String cnyText;
    public String usdText;
    public String eurText;
    public String perMonthText;
    public String perDayText;
    public String perHourText;


    private void updateSalaryFromView(){
        // The digits are parsed as an int and grouped by moneyFormat, so "1234567" shows as
        // "$1,234,567.00". The watcher caps typed input at 99999999, which fits in an int.
        if(salaryFrom != null && !salaryFrom.equals("")){
            String formated = moneyFormat.format(Integer.valueOf(salaryFrom));
            salaryFromView.setText("$" + formated + ".00");
        }
        else{
            salaryFromView.setText(getString(StringResourceIds.salary_choose));
        }
        updateContentDescriptions();
    }

    private void updatePerView(){
        // A non-empty code that is not recognized leaves the previous text in place. An empty code
        // shows the month label but leaves per empty.
        if(per != null && !per.equals(""))
        {
            if(per.equals("perDay")){
                perView.setText(perDayText);
            }
            else if(per.equals("perHour")){
                perView.setText(perHourText);
            }
            else if (per.equals("perMonth")){
                perView.setText(perMonthText);
            }
        }
        else
        {
            perView.setText(perMonthText);
        }
        updateContentDescriptions();
    }

    private void updateSalaryToView(){
        if(salaryTo != null && !salaryTo.equals("")) {
            String formated = moneyFormat.format(Integer.valueOf(salaryTo));
            salaryToView.setText("$" + formated + ".00");
        }
        else{
            salaryToView.setText(getString(StringResourceIds.salary_choose));
        }
        updateContentDescriptions();
    }

    private void updateUnitView(){
        // Any non-empty code other than CNY, EUR or USD, "HKD" included, shows the HKD label.
        if(unit != null && !unit.equals("")) {
            if (unit.equals("CNY")) {
                unitView.setText(cnyText);
            } else if (unit.equals("EUR")) {
                unitView.setText(eurText);
            } else if (unit.equals("USD")) {
                unitView.setText(usdText);
            } else {
                unitView.setText(hkdText);
            }
        }
        else
        {
            unitView.setText(getString(StringResourceIds.any));
        }
        updateContentDescriptions();
    }


    /**
     * Fills the labels, then picks the starting values and draws all four views. It needs
     * moneyFormat and the four views that onCreate sets up first.
     */
    public  void loadSalaryState(){

        anyText =getString(StringResourceIds.any);
        hkdText =getString(StringResourceIds.hkd);
        cnyText =getString(StringResourceIds.cny);
        eurText =getString(StringResourceIds.eur);
        usdText =getString(StringResourceIds.usd);

        perDayText = getString(StringResourceIds.perday);
        perHourText = getString(StringResourceIds.perhour) ;
        perMonthText =  getString(StringResourceIds.permonth);


        // The JSON values are defaults. Once saveSalary has set "isClick", all four stored values
        // replace them, empty ones included.
        savedPer = getJsonValue("salaryPer");
        moneyFrom = getJsonValue("moneyFrom") ;
        moneyTo = getJsonValue("moneyTo") ;
        savedUnit = getJsonValue("currency");

        SharedPreferences sharedPref = getSharedPreferences("vac_salary", MODE_PRIVATE);
        if (sharedPref.getBoolean("isClick", false)) {
            savedPer = sharedPref.getString("savePer", "");
            moneyFrom = sharedPref.getString("saveSalaryFrom", "");
            moneyTo = sharedPref.getString("saveSalaryTo", "");
            savedUnit = sharedPref.getString("saveUnit", "");

        }

        salaryFrom = moneyFrom;
        salaryTo = moneyTo;
        unit = savedUnit;
        per = savedPer;


        if(salaryFrom != null && !salaryFrom.equals(""))
        {
            String formated = moneyFormat.format(Integer.valueOf(salaryFrom));
            salaryFromView.setText("$" + formated+ ".00");
        }
        else
        {
            salaryFromView.setText( getString(StringResourceIds.salary_choose));
        }
        if(salaryTo != null && !salaryTo.equals(""))
        {
            String formated = moneyFormat.format(Integer.valueOf(salaryTo));
            salaryToView.setText("$" + formated+ ".00");
        }
        else
        {
            salaryToView.setText( getString(StringResourceIds.salary_choose));
        }

        if(per != null && !per.equals(""))
        {
            if(per.equals("perDay")){
                perView.setText(perDayText);
            }
            else if(per.equals("perHour")){
                perView.setText(perHourText);
            }
            else if(per.equals("perMonth")){
                perView.setText(perMonthText);
            }
        }
        else
        {
            // An empty period becomes "perMonth" in the field itself, not only on screen, so a
            // later save stores "perMonth".
            per = "perMonth";
            perView.setText(perMonthText);
        }
        if(unit != null && !unit.equals(""))
        {

            if(unit.equals("CNY")){
                unitView.setText(cnyText);
            }
            else if(unit.equals("EUR")){
                unitView.setText(eurText);
            }
            else if(unit.equals("USD")){
                unitView.setText(usdText);
            }
            else
            {
                unitView.setText( hkdText);
            }
        }
        else
        {
            unitView.setText(getString(StringResourceIds.any));
        }
        updateContentDescriptions();
    }

    /**
     * Each spoken label is the shown text plus ", " and the button word, for example "$25,000.00,
     * " followed by that word. Every updater calls this after changing text, so screen readers
     * always get the current value.
     */
    private  void updateContentDescriptions() {
        String unitDescription =unitView.getText().toString() +", "+getString(StringResourceIds.btn) ;
        unitView.setContentDescription(unitDescription);

        String perDescription =perView.getText().toString() +", "+getString(StringResourceIds.btn) ;
        perView.setContentDescription(perDescription);

        String fromDescription =salaryFromView.getText().toString() +", "+getString(StringResourceIds.btn) ;
        salaryFromView.setContentDescription(fromDescription);

        String toDescription =salaryToView.getText().toString() +", "+getString(StringResourceIds.btn) ;
        salaryToView.setContentDescription(toDescription);
    }


    /**
     * Stores all four working values and sets "isClick", so loadSalaryState prefers them over the
     * JSON file next time. commit writes synchronously, before onBackPressed calls finish.
     */
    private void saveSalary(){

        SharedPreferences.Editor editor = getSharedPreferences("vac_salary", MODE_PRIVATE).edit();
        editor.putBoolean("isClick", true);
        editor.putString("savePer", per);
        editor.putString("saveUnit", unit);
        editor.putString("saveSalaryTo", salaryTo) ;
        editor.putString("saveSalaryFrom", salaryFrom.toString()) ;
        editor.commit();
    }


    /**
     * Caps input at 99999999. Writing inside afterTextChanged fires the watcher again, but the
     * capped value is not above the limit, so the loop stops. The text is read as a double, so
     * numbers too large for int are capped too. Empty text throws NumberFormatException and is
     * left as typed.
     */
    public void addMoneyWatcher() {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    double value = Double.parseDouble(s.toString());
                    if(value > 99999999) {
                        // Typing a ninth digit after "12345678" gives 123456789, which is replaced
                        // by "99999999".
                        s.replace(0 , s.length(), "99999999",0,8);
                    }

                } catch (NumberFormatException nfe){}
            }
        });
    }


    /**
     * Opens a numeric input dialog prefilled with salaryFrom. OK stores the raw text, which may be
     * "" and so clears the bound, then redraws. Closing without OK keeps the old value.
     */
    public void showFromDialog() {
        String title = getString(StringResourceIds.salary_from) ;
        String okText =  getString(StringResourceIds.pop_ok) ;
        ContextThemeWrapper cw = new ContextThemeWrapper(
                this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder alert = new AlertDialog.Builder( cw );

        alert.setTitle(title);
        inputField = new EditText(this);
        // The field needs an id so that setLabelFor below can point the title at it.
        if( inputField.getId()==View.NO_ID){
            inputField.setId(View.generateViewId());
        }
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(salaryFrom != null && !salaryFrom.isEmpty()){
            inputField.setText(salaryFrom);
        }
        alert.setView(inputField);
        // Must follow the assignment above, because the watcher attaches to the current
        // inputField.
        addMoneyWatcher();

        inputField.setFocusable(true);

        alert.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setSalaryFrom(inputField.getText().toString());
                //after change update displayed value
                refreshSalaryFromView();
            }
        });

        AlertDialog fromDialog = alert.show();
         // Posted to the decor view so it runs after the dialog is laid out and its title view
         // exists.
         fromDialog.getWindow().getDecorView().post(() -> {
          // fall back to searching the decor view for the title text
          TextView tvDialogTitle =  fromDialog.findViewById(android.R.id.title);
          if (tvDialogTitle == null) {
                tvDialogTitle = AppUtils.findTextViewByText(fromDialog.getWindow().getDecorView(),title);
          }
          if (tvDialogTitle != null) {
                // Lets accessibility services announce the dialog title as the input's label.
                ViewCompat.setLabelFor(tvDialogTitle, inputField.getId());
          }
         });
    }


    public void setSalaryFrom(String salary)
    {
        salaryFrom = salary;
    }

    public void refreshSalaryFromView(){
        updateSalaryFromView();
    }

    /**
     * Follows the same steps as showFromDialog, but for salaryTo and its view.
     */
    public void showToDialog() {
        String title = getString(StringResourceIds.salary_to) ;
        String okText =  getString(StringResourceIds.pop_ok) ;
        ContextThemeWrapper cw = new ContextThemeWrapper(
                this, ThemeResourceIds.CustomDialog);
        AlertDialog.Builder alert = new AlertDialog.Builder( cw );

        alert.setTitle(title);


        inputField = new EditText(this);
        if( inputField.getId()==View.NO_ID){
            inputField.setId(View.generateViewId());
        }
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(salaryTo != null && !salaryTo.isEmpty()){
            inputField.setText(salaryTo);
        }
        alert.setView(inputField);
        addMoneyWatcher();
        inputField.setFocusable(true);

        alert.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setSalaryTo(inputField.getText().toString());
                //after change update displayed value
                refreshSalaryToView();
            }
        });

        AlertDialog alertDialog = alert.show();
        alertDialog.getWindow().getDecorView().post(() -> {
          // fall back to searching the decor view for the title text
          TextView tvDialogTitle =  alertDialog.findViewById(android.R.id.title);
          if (tvDialogTitle == null) {
                tvDialogTitle = AppUtils.findTextViewByText(alertDialog.getWindow().getDecorView(),title);
          }
          if (tvDialogTitle != null) {
                ViewCompat.setLabelFor(tvDialogTitle, inputField.getId());
          }
         });
    }

    public void setSalaryTo(String salary)
    {
        salaryTo = salary;
    }

    public void refreshSalaryToView(){
        updateSalaryToView();
    }


    /**
     * The chosen item's index maps to a code: 0 is "" (any), 1 is HKD, 2 is CNY, 3 is USD and 4 is
     * EUR. The items array, this mapping and the description list below must keep the same order.
     */
    private void showUnitDialog(){

        final CharSequence[] items = {anyText,   hkdText,cnyText,   usdText , eurText};
        ContextThemeWrapper cw = new ContextThemeWrapper(
                this, ThemeResourceIds.AppTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    setUnit("");
                }
                else if(item == 1){
                    setUnit("HKD");
                }
                else if(item == 2){
                    setUnit("CNY");
                }
                else if(item == 3){
                    setUnit("USD");
                }
                else if(item == 4){
                    setUnit("EUR");
                }
                //after change update displayed value
                refreshUnitView();
            }
        });
        AlertDialog unitDialog = builder.create();
        // Must be called before show, which builds the window content.
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        unitDialog.show();
        // Posted so it runs after the list has laid out its rows. Descriptions are assigned by
        // child index, in the same order as items.
        unitDialog.getListView().post(() -> {
            ViewCompat.setAccessibilityDelegate(unitDialog.getListView(), new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                }
            });
            for (int i = 0; i < unitDialog.getListView().getChildCount(); i++) {
                View view = unitDialog.getListView().getChildAt(i);
                if (view == null) {
                    continue;
                }
                view.setContentDescription(i == 0 ? getString(StringResourceIds.accessibility_currency_all)
                        : i == 1 ? getString(StringResourceIds.accessibility_currency_hkd)
                        : i == 2 ? getString(StringResourceIds.accessibility_currency_cny)
                        : i == 3 ? getString(StringResourceIds.accessibility_currency_usd)
                        : i == 4 ? getString(StringResourceIds.accessibility_currency_eur) : "");
            }
        });
        Window window = unitDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The width is in pixels and is applied after the dialog is shown.
        wlp.width = 400;

        window.setAttributes(wlp);

    }

    /**
     * The index maps 0 to "perMonth", 1 to "perDay" and 2 to "perHour", matching the items array
     * and the descriptions below.
     */
    private void showPerDialog(){

        final CharSequence[] items = {perMonthText, perDayText, perHourText};
        ContextThemeWrapper cw = new ContextThemeWrapper(
                this, ThemeResourceIds.AppTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    setPer("perMonth");
                }
                else if(item == 1){
                    setPer("perDay");
                }
                else if(item == 2){
                    setPer("perHour");
                }
                //after change update displayed value
                refreshPerView();
            }
        });
        AlertDialog perDialog = builder.create();
        perDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        perDialog.show();
        perDialog.getListView().post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setAccessibilityDelegate(perDialog.getListView(), new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                    }
                });
                for (int i = 0; i < perDialog.getListView().getChildCount(); i++) {
                    View view = perDialog.getListView().getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    view.setContentDescription(i == 0 ? getString(StringResourceIds.accessibility_period_month)
                            : i == 1 ? getString(StringResourceIds.accessibility_period_day)
                            : i == 2 ? getString(StringResourceIds.accessibility_period_hour) : "");
                }
            }
        });
        Window window = perDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = 400;

        window.setAttributes(wlp);
    }

    /**
     * The setters only change state. Each caller follows with the matching refresh to redraw the
     * view.
     */
    public void setUnit(String unitValue)
    {
        unit = unitValue;
    }

    public void refreshUnitView(){
        updateUnitView();
    }

    public void setPer(String perValue)
    {
        per = perValue;
    }

    public void refreshPerView(){
        updatePerView();
    }

    /**
     * OK only dismisses the message. The screen stays open so the range can be corrected.
     */
    private  void showFormatErrorDialog() {

        String okText =  getString(StringResourceIds.pop_ok) ;
        String alertText =  getString(StringResourceIds.format_error) ;
        ContextThemeWrapper cw = new ContextThemeWrapper(
                this, ThemeResourceIds.AppTheme );
        AlertDialog.Builder dialog = new AlertDialog.Builder(cw);

        dialog.setMessage(alertText);
        dialog.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }


    /**
     * A from without a to, a to without a from, or a to below from shows the error and stays open.
     * From "30000" with to "20000" fails, while from "20000" with to "30000", or two equal values,
     * save and close. Both empty also saves, which clears the range.
     */
    @Override
    public void onBackPressed(){
        if(salaryFrom != null && !salaryFrom.equals("")){
            if(salaryTo == null || salaryTo.equals("")){
                showFormatErrorDialog();
                return;
            }
            else if(Integer.parseInt(salaryTo) < Integer.parseInt(salaryFrom)){
                showFormatErrorDialog();
                return;
            }
            else
            {
                // If saving throws, the screen stays open and nothing is reported.
                try {
                    saveSalary();
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
        else if(salaryTo != null && !salaryTo.equals("")){
            showFormatErrorDialog();
            return;
        }
        else
        {
            try {
                saveSalary();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.vacancy_salary_main_clearall) {
            // Clear all resets the working values and the views only. Nothing is saved until back
            // passes validation.
            setPer("perMonth");
            refreshPerView();

            setUnit("");
            refreshUnitView();

            setSalaryFrom("");
            refreshSalaryFromView();

            setSalaryTo("");
            refreshSalaryToView();

        } else if (id == ViewIds.vacancy_salary_main_back) {
            onBackPressed();
        } else if (id == ViewIds.vacancy_salary_mainfrom || id == ViewIds.vacancy_salary_mainfrom_value) {
            showFromDialog();
        } else if (id == ViewIds.vacancy_salary_mainto || id == ViewIds.vacancy_salary_mainto_value) {
            showToDialog();
        } else if (id == ViewIds.vacancy_salary_unit || id == ViewIds.vacancy_salary_unit_value) {
            showUnitDialog();
        } else if (id == ViewIds.vacancy_salary_per || id == ViewIds.vacancy_salary_per_value) {
            showPerDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.vacancy_salary_main);
        // Groups thousands with commas and drops decimals; the updaters append ".00" themselves.
        moneyFormat = new DecimalFormat("#,###,###");

        salaryFromView = findViewById(ViewIds.vacancy_salary_mainfrom_value);
        salaryToView = findViewById(ViewIds.vacancy_salary_mainto_value);
        perView = findViewById(ViewIds.vacancy_salary_per_value);
        unitView = findViewById(ViewIds.vacancy_salary_unit_value);

        // Runs last, because it needs moneyFormat and the four views.
        loadSalaryState();
    }

    /**
     * Reads and parses /CSB/vacancy.json on every call, so loadSalaryState reads the file four
     * times. Any exception, or an empty value, yields "".
     */
    private String getJsonValue(String key) {

        JSONObject vacJSON;

        String vacancyJSON = AppUtils.readFile("/CSB/vacancy.json");
        try {
            vacJSON = new JSONObject(vacancyJSON);
            String res = vacJSON.getString(key);
            if(res != null && !res.equals(""))
                return  res;
            return "";
        } catch (Exception e) {

            return "";
        }
    }
}
