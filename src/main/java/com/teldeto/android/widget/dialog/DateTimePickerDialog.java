/*
 * Lets the user pick a calendar date in a picker view shown at the bottom of the screen, at full
 * width and 40% of the height, and reports the choice as epoch milliseconds. A Calendar holds the
 * selection. The constructor seeds it from the given time, and the picker's change callback
 * overwrites year, month and day. The OK button hands the Calendar's millisecond value to the
 * registered listener and then dismisses; Cancel only dismisses.
 */
package com.teldeto.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.teldeto.android.R;
import com.teldeto.android.widget.DateTimePickerView;

import java.util.Calendar;

/**
 * 课程表日期选择对话框
 */

public class DateTimePickerDialog extends Dialog {
    private DateTimePickerView mDateTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    /**
     * Starts at the current time but is overwritten with the constructor's date argument at the
     * end of the constructor, so hour and minute come from that argument.
     */
    private Calendar mDate = Calendar.getInstance();
    private Button bt_ok;
    private Button bt_cancel;

    public DateTimePickerDialog(Activity context, long date, int theme) {
        super(context, theme);
        mDateTimePicker = new DateTimePickerView(context);
        bt_ok = (Button) mDateTimePicker.findViewById(R.id.bt_ok);
        bt_cancel = (Button) mDateTimePicker.findViewById(R.id.bt_cancel);
        bt_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateTimeSetListener != null) {
                    // With no listener registered, OK still dismisses but the chosen date is not
                    // reported.
                    mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, mDate.getTimeInMillis());
                }
                dismiss();
            }
        });
        bt_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mDateTimePicker);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePickerView.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePickerView view, int year, int month, int day) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, month);
                mDate.set(Calendar.DAY_OF_MONTH, day);
                // Only seconds are reset; hour, minute and milliseconds stay as seeded from the
                // initial date.
                mDate.set(Calendar.SECOND, 0);
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        // The cast truncates: a 1920-pixel display gives 768 pixels, a 1000-pixel one gives 400.
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        mDate.setTimeInMillis(date);
    }

    public interface OnDateTimeSetListener {
        /**
         * Receives this dialog and the selected moment in epoch milliseconds, read from the shared
         * Calendar when OK is tapped.
         */
        void OnDateTimeSet(Dialog dialog, long date);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }
}
