/*
 * Shows a title-less dialog with one text message, set through setHint, and a single button that
 * closes it. The view is inflated and the button wired in the constructor, so setHint works before
 * or after the dialog is shown.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teldeto.android.R;

/**
 * 升级提示框
 */
public class UpLevelHintDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView tv_up_des;
    private Button sureBtn;

    private UpLevelHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private UpLevelHintDialog(Context context, int theme) {
        super(context, theme);
        contentView = this.getLayoutInflater().inflate(R.layout.view_upgrade_dialog, null);
        tv_up_des = (TextView) contentView.findViewById(R.id.tv_up_des);
        sureBtn = (Button) contentView.findViewById(R.id.sure);
        sureBtn.setOnClickListener(this);
        // The feature is requested before setContentView, as Android requires, and
        // setCancelable(true) also lets the back key close the dialog.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public UpLevelHintDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The sure button is the only view given this listener, so every handled click just
            // dismisses the dialog.
            case R.id.sure:
                dismiss();
                break;
        }
    }

    public void setHint(String hint) {
        tv_up_des.setText(hint);
    }

}
