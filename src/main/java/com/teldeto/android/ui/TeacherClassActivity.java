/*
 * Screen that only supplies its layout resource to the shared base activity and ignores clicks.
 */
package com.teldeto.android.ui;

import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

public class TeacherClassActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_class;
    }

    @Override
    public void onClick(View v) {

    }
}
