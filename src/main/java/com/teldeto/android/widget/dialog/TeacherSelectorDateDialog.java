/*
 * Shows a title-less year-and-month picker dialog and hands the chosen pair to a listener. The
 * public constructor builds and wires the whole view tree, so callers can set the year range with
 * setYear, preset values with setData and register an OnSettingListener before showing it.
 * Pressing the setting button reports the two picker values and closes the dialog, while cancel
 * just closes it.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.teldeto.android.R;
import com.teldeto.android.widget.numberpicker.TeldeToNumberPicker;

public class TeacherSelectorDateDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private Button btnSetting;
    private Button btnCancel;
    private TeldeToNumberPicker numberPickerYear;
    private TeldeToNumberPicker numberPickerMoth;

    private OnSettingListener listener;

    private TeacherSelectorDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private TeacherSelectorDateDialog(Context context, int theme) {
        super(context, theme);
        // Views are inflated and wired here rather than in onCreate, so setYear and setData can be
        // called right after construction, before the dialog is shown.
        contentView = this.getLayoutInflater().inflate(R.layout.dialog_teacher_dialog, null);
        Log.d("dlg", "创建dialog");
        numberPickerYear = (TeldeToNumberPicker) contentView
                .findViewById(R.id.number_picker_year);
        numberPickerYear.isDrawLine(true);
        numberPickerMoth = (TeldeToNumberPicker) contentView
                .findViewById(R.id.number_picker_moth);
        // The month range is fixed at 1 to 12 here; only the year range is left to the caller
        // through setYear.
        numberPickerMoth.setMinValue(1);
        numberPickerMoth.setMaxValue(12);
        btnSetting = (Button) contentView.findViewById(R.id.btn_setting);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnSetting.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView below, since Android
        // rejects window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    public void setYear(int maxValue, int minValue) {
        numberPickerYear.setMaxValue(maxValue);
        numberPickerYear.setMinValue(minValue);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    public TeacherSelectorDateDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_setting:
                // Without a listener the setting button does nothing and the dialog stays open
                // until cancel is pressed.
                if (null != listener) {
                    listener.onSetting(numberPickerYear.getValue(), numberPickerMoth.getValue());
                    dismiss();
                }
                break;
        }
    }

    public interface OnSettingListener {

        public void onSetting(int year, int moth);
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public void setData(int year, int moth) {
        numberPickerYear.setValue(year);
        numberPickerMoth.setValue(moth);
    }
}
