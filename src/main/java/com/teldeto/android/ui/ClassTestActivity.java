/*
 * Shows a ClassTestDialog for the exam id passed in the intent over a plain layout, and closes the
 * activity when that dialog is dismissed.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.dialog.ClassTestDialog;

public class ClassTestActivity extends BaseActivity{

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        final String id = intent.getStringExtra("exam_id_key");
        ClassTestDialog dialog = new ClassTestDialog(this, id);
        dialog.requestExam();
        dialog.show();
        // The dismiss listener finishes the activity, so closing the dialog also leaves the host
        // screen instead of keeping it open behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_white;
    }

    @Override
    public void onClick(View v) {

    }
}
