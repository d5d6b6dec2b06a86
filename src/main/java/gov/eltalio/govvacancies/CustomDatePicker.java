/*
 * Three NumberPicker wheels for day, month and year, inflated from a layout, combine into one date
 * control that starts at today's date. Any value change, from the user or from setDate, goes
 * through clampDayMaximum, which keeps the day within the chosen month's length. The same change
 * then schedules one spoken announcement on the main-thread handler and reports the date to an
 * optional listener. Accessibility labels for each picker's increase and decrease buttons are set
 * once, in a task posted after construction. That task first looks up NumberPicker's internal
 * button fields by reflection, and otherwise walks the picker's child views.
 */
package gov.eltalio.govvacancies;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;

import unnamed.ResourceIds;
import unnamed.ViewIds;

public class CustomDatePicker extends LinearLayout {
    
    /**
     * Assigned in init from the inflated layout; every other method assumes they are non-null, so
     * init must run before anything else touches them.
     */
    public NumberPicker dayPicker;
    public NumberPicker monthPicker;
    public NumberPicker yearPicker;
    public TextView dayLabel;
    public TextView monthLabel;
    public TextView yearLabel;
    
    /**
     * Optional; each value-change handler checks it for null before calling it.
     */
    public DateChangedListener dateChangedListener;
    /**
     * Bound to the main looper and used only by scheduleNotifyDelayed, so clearing all of its
     * callbacks there cannot cancel other work.
     */
    public Handler handler;
    
    /**
     * Indexed by month value minus one, which relies on monthPicker keeping its 1 to 12 range.
     */
    public String[] monthNames = {
        "January", "February", "March", "April",
        "May", "June", "July", "August",
        "September", "October", "November", "December"
    };
    
    public interface DateChangedListener {
        void onDateChanged(CustomDatePicker view, int year, int month, int dayOfMonth);
    }
    
    public CustomDatePicker(Context context) {
        super(context);
        init(context);
    }
    
    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Walks at most ten levels of the view tree below v. Non-interactive views are only descended
     * into. An interactive child is labeled "increase" or "decrease" from keywords in its current
     * description. If no keyword matches, it is labeled by its index under its parent. Because the
     * increment test runs first, a description that matches both keyword lists is labeled as
     * increase.
     */
    public final void labelChildren(View v, String prefix, int depth) {
        if (depth > 10) return;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View c = vg.getChildAt(i);
                if (!isInteractive(c)) {
                    labelChildren(c, prefix, depth + 1);
                    continue;
                }

                String description = "";
                if (c.getContentDescription() != null) {
                    description = c.getContentDescription().toString();
                }

                String decLabel = "decrease";
                String incLabel = "increase";

                if (isIncrementLabel(description, c)) {
                    System.out.println("testtest A: ");
                    c.setContentDescription(describe(prefix, incLabel));
                } else if (isDecrementLabel(description, c)) {
                    System.out.println("testtest B: ");
                    c.setContentDescription(describe(prefix, decLabel));
                } else {
                    // Only the children at index 0 and 1 get a label here; later indexes keep
                    // their description.
                    setFallbackDescription(c, prefix, i);
                }
                // Recursing into a view that was just relabeled lets nested buttons inside it be
                // labeled as well.
                labelChildren(c, prefix, depth + 1);
            }
        }
    }

    public final void setPickerDescriptions() {
        labelPicker(dayPicker, "day");
        labelPicker(monthPicker, "month");
        labelPicker(yearPicker, "year");
    }

    /**
     * Builds the first day of the selected month, so the calendar never rolls over into the next
     * month. For example, year 2023 and month 2 become Calendar month 1. The maximum is then 28, a
     * day of 31 drops to 28, and the day range ends at 28.
     */
    public final void clampDayMaximum() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int day = dayPicker.getValue();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > maxDay) {
            dayPicker.setValue(maxDay);
        }
        dayPicker.setMaxValue(maxDay);
    }
    
    public int getDay() {
        return dayPicker.getValue();
    }    
    public int getMonth() {
        return monthPicker.getValue();
    }
    public int getYear() {
        return yearPicker.getValue();
    }
    
    /**
     * Any pending announcement is cancelled first, so a quick run of changes is spoken once, 100
     * ms after the last one. The values are read when the task runs, not when it is scheduled. For
     * example, month 3, day 5 and year 2024 are announced as "March 5, 2024".
     */
    public final void scheduleNotifyDelayed() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                int y = yearPicker.getValue();
                int m = monthPicker.getValue();
                int d = dayPicker.getValue();
                String text = monthNames[m - 1] + " " + d + ", " + y;
                announce(text);
            }
        }, 100);
    }

    public final void announce(String msg) {
        super.announceForAccessibility(msg);
    }

    /**
     * Returns true if at least one of the two buttons was found and labeled. Any exception gives
     * false, which sends the caller to the child-view walk instead.
     */
    public final boolean setIncrementDecrementDescriptions(NumberPicker picker, String name) {
        try {
            String[] incrementFields = {
                "mIncrementButton", "mUpButton", "incrementButton", "upButton",
                "mPlusButton", "plusButton", "mIncreaseButton", "increaseButton"
            };
            
            String[] decrementFields = {
                "mDecrementButton", "mDownButton", "decrementButton", "downButton", 
                "mMinusButton", "minusButton", "mDecreaseButton", "decreaseButton"
            };
            
            View incButton = findButton(picker, incrementFields, "increment");
            if (incButton != null) {
                incButton.setContentDescription(describe(name, "increase"));
            }
            
            View decButton = findButton(picker, decrementFields, "decrement");
            if (decButton != null) {
                decButton.setContentDescription(describe(name, "decrease"));
            }
            return (incButton != null || decButton != null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries each field name in order, but only among the fields declared by NumberPicker itself. A
     * field that is missing or that cannot be read throws, and the loop moves on to the next name.
     * The first non-null value is returned, or null if none is found.
     */
    public final View findButton(NumberPicker picker, String[] fieldNames, String buttonType) {
        for (String fieldName : fieldNames) {
            try {
                Field field = NumberPicker.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                View button = (View) field.get(picker);
                if (button != null) {
                    return button;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return null;
    }

    /**
     * Exceptions from the tree walk are swallowed, so one picker failing to label does not stop
     * the others.
     */
    public final void labelPicker(NumberPicker picker, String name) {
        try {
            labelChildren(picker, name, 0);
        } catch (Exception e) { 
        }
    }

    /**
     * Looks for a string resource named unit_action, such as "day_increase", in the app package.
     * The resource lookup returns 0 when there is none, and then the plain text "day increase" is
     * used.
     */
    public final String describe(String unit, String action) {
        String key = unit + "_" + action;
        int id = getResources().getIdentifier(key, "string", getContext().getPackageName());
        if (id != 0) {
            return getResources().getString(id);
        }
        return unit + " " + action;
    }

    /**
     * Order matters here. The views must be inflated before they can be looked up. The handler
     * must exist before setupListeners or setDate can schedule an announcement. The ranges and
     * values are set last, by initToToday.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.custom_date_picker, this, true);
        dayPicker = findViewById(ViewIds.day_picker);
        monthPicker = findViewById(ViewIds.month_picker);
        yearPicker = findViewById(ViewIds.year_picker);
        dayLabel = findViewById(ViewIds.day_label);
        monthLabel = findViewById(ViewIds.month_label);
        yearLabel = findViewById(ViewIds.year_label);
        handler = new Handler(Looper.getMainLooper());
        setupAccessibility();
        setupListeners();
        initToToday();
    }
    
    /**
     * Treats a view as a button if it is clickable, already has a description, or has "button" or
     * "image" in its class name.
     */
    public final boolean isInteractive(View v) {
        return v.isClickable() || 
            v.getContentDescription() != null ||
            v.getClass().getSimpleName().toLowerCase().contains("button") ||
            v.getClass().getSimpleName().toLowerCase().contains("image");
    }
    
    public final boolean isDecrementLabel(String name, View view) {
        String lowerName = name.toLowerCase();
        System.out.println("testtest isDecrementButton: " + lowerName);

        return lowerName.contains("decrement") || lowerName.contains("decrease") || 
                       lowerName.contains("-") || lowerName.contains("down") || 
                       lowerName.contains("minus") || lowerName.contains("less") ||
                       lowerName.contains("previous") ||
                       // Chinese characters for decrease
                       lowerName.contains("减少") || lowerName.contains("下降") || 
                       lowerName.contains("向下") || lowerName.contains("减") ||
                       lowerName.contains("下") || lowerName.contains("更少") ||
                       lowerName.contains("上一个") || lowerName.contains("后退") ||
                       // Traditional Chinese variants
                       lowerName.contains("減少") || lowerName.contains("下降") ||
                       lowerName.contains("向下") || lowerName.contains("減") ||
                       lowerName.contains("下") || lowerName.contains("更少") ||
                       lowerName.contains("上一個") || lowerName.contains("後退");
    }
    
    public final boolean isIncrementLabel(String name, View view) {
        String lowerName = name.toLowerCase();
        System.out.println("testtest isIncrementButton: " + lowerName);

        return lowerName.contains("increment") || lowerName.contains("increase") || 
                       lowerName.contains("+") || lowerName.contains("up") || 
                       lowerName.contains("plus") || lowerName.contains("more") ||
                       lowerName.contains("next") ||
                       // Chinese characters for increase
                       lowerName.contains("增加") || lowerName.contains("上升") || 
                       lowerName.contains("向上") || lowerName.contains("加") ||
                       lowerName.contains("上") || lowerName.contains("更多") ||
                       lowerName.contains("下一个") || lowerName.contains("前进") ||
                       // Traditional Chinese variants
                       lowerName.contains("增加") || lowerName.contains("上升") ||
                       lowerName.contains("向上") || lowerName.contains("加") ||
                       lowerName.contains("上") || lowerName.contains("更多") ||
                       lowerName.contains("下一個") || lowerName.contains("前進");
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dayPicker.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
    }
    
    public void setOnDateChangedListener(DateChangedListener listener) {
        this.dateChangedListener = listener;
    }
    
    public void setDescriptions(String dayDesc, String monthDesc, String yearDesc) {
        dayPicker.setContentDescription(dayDesc);
        monthPicker.setContentDescription(monthDesc);
        yearPicker.setContentDescription(yearDesc);
    }

    public final void setFallbackDescription(View c, String prefix, int index) {
        // Label by child position: first child increases, second decreases
        try {
            if (index == 0) {
                c.setContentDescription(describe(prefix, "increase"));
            } else if (index == 1) {
                c.setContentDescription(describe(prefix, "decrease"));
            }
        } catch (Exception e) {
        }
    }

    public final void initToToday() {
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR);
        int m = today.get(Calendar.MONTH) + 1;
        int d = today.get(Calendar.DAY_OF_MONTH);
        // The years run from 1900 to 2100. Calendar months start at 0, so m was shifted by one
        // above to fit the 1 to 12 picker range.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(y);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(m);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(d);
        // The day range was opened to 31 above and is narrowed here to the current month's length.
        clampDayMaximum();
    }

    public void setDate(int y, int m, int d) {
        // NumberPicker's minimum starts at 0, so a minimum of 0 is taken to mean this picker's
        // range has not been set up yet.
        if (yearPicker.getMinValue() == 0) {
            yearPicker.setMinValue(1900);
            yearPicker.setMaxValue(2100);
        }
        if (monthPicker.getMinValue() == 0) {
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
        }
        if (dayPicker.getMinValue() == 0) {
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
        }
        yearPicker.setValue(y);
        monthPicker.setValue(m);
        // Widened first, so a 31st is kept when a shorter month was shown before; clampDayMaximum
        // then trims the range to the new month.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(d);
        clampDayMaximum();
        // Unlike initToToday, a date set in code is also announced to accessibility services.
        scheduleNotifyDelayed();
    }
    
    /**
     * The container and the three pickers are kept out of accessibility focus. Button labeling is
     * deferred with post, so it runs on the UI thread after construction rather than inside the
     * constructor.
     */
    public final void setupAccessibility() {
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        dayPicker.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        monthPicker.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        yearPicker.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.post(new Runnable() {
            @Override
            public void run() {
                labelPickersOnStart();
            }
        });
    }

    /**
     * The && short-circuits. If the day picker's fields are not found, month and year are not
     * tried by field name. In that case all three pickers are relabeled through the child-view
     * walk.
     */
    public final void labelPickersOnStart() {
        boolean labeledByFieldNames = setIncrementDecrementDescriptions(dayPicker, "day") &&
                                    setIncrementDecrementDescriptions(monthPicker, "month") &&
                                    setIncrementDecrementDescriptions(yearPicker, "year");
        if (!labeledByFieldNames) {
            setPickerDescriptions();
        }
    }
    
    /**
     * Each handler clamps the day first, so the listener receives the adjusted day. For example,
     * on January 31, 2023, switching the month to February reports (2023, 2, 28).
     */
    public final void setupListeners() {
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                clampDayMaximum();
                scheduleNotifyDelayed();
                if (dateChangedListener != null) {
                    // newVal is passed directly here. It is already within the month's range,
                    // because the day picker's maximum was set beforehand.
                    dateChangedListener.onDateChanged(CustomDatePicker.this, 
                        yearPicker.getValue(), monthPicker.getValue(), newVal);
                }
            }
        });
        
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                clampDayMaximum();
                scheduleNotifyDelayed();
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(CustomDatePicker.this, 
                        yearPicker.getValue(), newVal, dayPicker.getValue());
                }
            }
        });
        
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                clampDayMaximum();
                scheduleNotifyDelayed();
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(CustomDatePicker.this, 
                        newVal, monthPicker.getValue(), dayPicker.getValue());
                }
            }
        });
    }
}
