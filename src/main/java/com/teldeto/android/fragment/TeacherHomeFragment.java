package com.teldeto.android.fragment;

import android.content.Intent;
import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.ui.StudentListHomeActivity;
import com.teldeto.android.ui.TeacherOrderActivity;
import com.teldeto.android.util.UIHelper;

/**
 * 老师首页：我的班级、我的学生、课程订单三个入口。
 */
public class TeacherHomeFragment extends CommonFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_teacher;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_teacher_class).setOnClickListener(this);
        view.findViewById(R.id.tv_teacher_students).setOnClickListener(this);
        view.findViewById(R.id.tv_teacher_orders).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_teacher_class:
                UIHelper.showTeacherClassActivity(getActivity());
                break;
            case R.id.tv_teacher_students:
                startActivity(new Intent(getActivity(), StudentListHomeActivity.class));
                break;
            case R.id.tv_teacher_orders:
                startActivity(new Intent(getActivity(), TeacherOrderActivity.class));
                break;
        }
    }
}
