/*
 * Activity that only supplies the activity_edit_teacher_desc layout to its base class and does
 * nothing on clicks.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

/**
 * 个人信息-描述
 */
public class EditTeacherDescActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_teacher_desc;
    }

    @Override
    public void onClick(View v) {

    }
}
