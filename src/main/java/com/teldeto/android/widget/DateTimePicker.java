/*
 * A date chooser made of three NumberPickers. yearPicker spans 1990 to the current year,
 * hourPicker holds months 1–12 and minutePicker holds the day. updateDayRange resets the day's
 * maximum from the chosen month and year. Each picker's listener copies picker values into the
 * year, month and day fields and then notifies the registered listener. The month field is
 * zero-based like Calendar.MONTH, while hourPicker shows it one-based.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.teldeto.android.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

    final NumberPicker yearPicker;

    final NumberPicker hourPicker;

    final NumberPicker minutePicker;

    private OnDateTimeChangedListener listener;

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view, int year, int month,
                               int day);
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }

    private NumberPicker.OnValueChangeListener dateChangeListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // updateDayRange must run before day is read, because lowering the maximum clamps the
            // day picker. For example, 29 with month 2 becomes 28 when the year moves from 2024 to
            // 2023.
            year = yearPicker.getValue();
            updateDayRange();
            day = minutePicker.getValue();
            notifyDateTimeChanged();
        }
    };

    private NumberPicker.OnValueChangeListener hourChangeListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            month = hourPicker.getValue();
            // For example, picker value 3 gives month 2, the same value Calendar.MONTH uses for
            // March.
            month = month - 1; //规避0
            updateDayRange();
            day = minutePicker.getValue();
            notifyDateTimeChanged();
        }
    };

    private NumberPicker.OnValueChangeListener minuteChangeListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            day = minutePicker.getValue();
            notifyDateTimeChanged();
        }
    };

    private Calendar calendar;

    int year;
    int month;
    int day;

    public DateTimePicker(Context context) {
        super(context);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        // The year field must already be set at this point, because updateDayRange reads it.
        inflate(context, R.layout.view_datedialog, this);

        yearPicker = (NumberPicker) findViewById(R.id.np_date);
        yearPicker.setMinValue(1990);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        yearPicker.setOnValueChangedListener(dateChangeListener);

        hourPicker = (NumberPicker) findViewById(R.id.np_hour);
        hourPicker.setMaxValue(12);
        hourPicker.setMinValue(1);
        hourPicker.setValue(month + 1);
        hourPicker.setOnValueChangedListener(hourChangeListener);

        minutePicker = (NumberPicker) findViewById(R.id.np_minute);
        // The day range must be set before setValue(day), since NumberPicker clamps a value into
        // its range. Otherwise a value such as 31 could be cut short.
        updateDayRange();
        minutePicker.setMinValue(1);
        minutePicker.setValue(day);
        minutePicker.setOnValueChangedListener(minuteChangeListener);
    }

    final void notifyDateTimeChanged() {
        if (null != listener) {
            // The month passed on is zero-based, matching Calendar.MONTH.
            listener.onDateTimeChanged(this, year, month, day);
        }
    }

    /**
     * Months 4, 6, 9 and 11 get 30 days, and every other month except February gets 31. February
     * gets 29 days when year is divisible by 400, or by 4 but not by 100; otherwise it gets 28. So
     * 2000 and 2024 give 29, and 1900 gives 28. The check reads the year field, so that field must
     * be updated first.
     */
    public void updateDayRange() {
        if (hourPicker.getValue() == 4 || hourPicker.getValue() == 6
                || hourPicker.getValue() == 9 || hourPicker.getValue() == 11) {
            minutePicker.setMaxValue(30);
        } else if (hourPicker.getValue() == 2) {
            if (year % 400 == 0 || ((year % 100 != 0) && (year % 4 == 0))) {
                minutePicker.setMaxValue(29);
            } else {
                minutePicker.setMaxValue(28);
            }
        } else {
            minutePicker.setMaxValue(31);
        }
    }
}
