/*
 * Lets the user pick a date from three number pickers (year, month, day) and hands the chosen
 * values to an OnSettingListener. Month is fixed to 1–12 and day starts at 1. The day picker's
 * maximum is recomputed through upDay and getDaysOfMonth whenever the year or month changes, so
 * the day range always matches the month shown. The caller sets the year range with setYear and
 * can preset a date with setData before showing the dialog.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.teldeto.android.R;
import com.teldeto.android.widget.numberpicker.TeldeToNumberPicker;

import java.util.Calendar;

public class BirthdaySelectorDateDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until setOnSettingListener is called; while it is null, the confirm button neither
     * reports the date nor closes the dialog.
     */
    private OnSettingListener listener;

    private View contentView;

    private TeldeToNumberPicker numberPickerYear;

    private TeldeToNumberPicker numberPickerMoth;

    private TeldeToNumberPicker numberPickerDay;

    private Button btnSetting;

    private Button btnCancel;

    private BirthdaySelectorDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Updates the day picker's maximum only when it differs from the real length of the month. For
     * example, moving from 2023-02 to 2024-02 changes it from 28 to 29.
     */
    private void upDay(int year, int moth) {
        int value = numberPickerDay.getMaxValue();
        int maxDay = getDaysOfMonth(year, moth);
        if (value != maxDay) {
            numberPickerDay.setMaxValue(maxDay);
        }
    }

    /**
     * Both year bounds come from the caller; this constructor never sets a year range.
     */
    public void setYear(int maxValue, int minValue) {
        numberPickerYear.setMaxValue(maxValue);
        numberPickerYear.setMinValue(minValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the whole view here rather than in onCreate. The day picker gets no maximum at this
     * point, so it keeps the picker's own default until setData or a year or month change sets it.
     */
    private BirthdaySelectorDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        contentView = getLayoutInflater().inflate(R.layout.dialog_birthday_dialog, null);
        numberPickerYear = (TeldeToNumberPicker) contentView.findViewById(R.id.number_picker_year);
        // 绘制画线
        numberPickerYear.isDrawLine(true);
        numberPickerMoth = (TeldeToNumberPicker) contentView.findViewById(R.id.number_picker_moth);
        numberPickerMoth.setMinValue(1);
        numberPickerMoth.setMaxValue(12);
        numberPickerDay = (TeldeToNumberPicker) contentView.findViewById(R.id.number_picker_day);
        numberPickerDay.setMinValue(1);

        // A year change keeps the current month, so February's length follows leap years.
        numberPickerYear.setOnValueChangedListener(new TeldeToNumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(TeldeToNumberPicker picker, int oldVal, int newVal) {
                int moth = numberPickerMoth.getValue();
                upDay(newVal, moth);
            }
        });

        numberPickerMoth.setOnValueChangedListener(new TeldeToNumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(TeldeToNumberPicker picker, int oldVal, int newVal) {
                int year = numberPickerYear.getValue();
                upDay(year, newVal);
            }
        });

        btnSetting = (Button) contentView.findViewById(R.id.btn_setting);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        btnSetting.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    /**
     * The only public entry point; it always uses the student_class_dialog theme.
     */
    public BirthdaySelectorDateDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            // Reads all three pickers at the moment of the click and dismisses only after the
            // listener has been called.
            case R.id.btn_setting:
                if (listener != null) {
                    int year = numberPickerYear.getValue();
                    int moth = numberPickerMoth.getValue();
                    int day = numberPickerDay.getValue();
                    listener.onSetting(year, moth, day);
                    dismiss();
                }
                break;
        }
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    /**
     * The day maximum is set before any value, so the day range already fits the target month when
     * the day is assigned. For example, setData(2024, 2, 29) allows 29 days.
     */
    public void setData(int year, int moth, int day) {
        int maxDay = getDaysOfMonth(year, moth);
        numberPickerDay.setMaxValue(maxDay);
        numberPickerYear.setValue(year);
        numberPickerMoth.setValue(moth);
        numberPickerDay.setValue(day);
    }

    /**
     * Takes a 1-based month and returns its number of days, for example (2024, 2) gives 29 and
     * (2023, 4) gives 30. The day is set to 1 first; otherwise a current day such as the 31st
     * could roll a short month into the next one and return the wrong maximum.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);//显示的是0-11月，所以要-1，DAY_OF_MONTH不用，因为要自动计算
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);//自动计算该月份有几天
    }

    /**
     * Receives the year, a 1-based month and the day of month.
     */
    public interface OnSettingListener {

        void onSetting(int year, int moth, int day);

    }

}
