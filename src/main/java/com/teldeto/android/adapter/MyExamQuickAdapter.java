/*
 * Binds course exams into rows that show each exam's name and, when tapped, open the test screen
 * for that exam, passing the exam id as a string. The activity given at construction is used as
 * the context for that navigation.
 */
package com.teldeto.android.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.util.UIHelper;

import java.util.List;

class MyExamQuickAdapter extends BaseQuickAdapter<MyCourseDetailBean.Exam, BaseViewHolder> {
    private Activity mActivity;

    public MyExamQuickAdapter(List<MyCourseDetailBean.Exam> data, Activity activity) {
        super(R.layout.list_item_mycourse_exam_item, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCourseDetailBean.Exam item) {
        helper.setText(R.id.tv_exam_name, item.getName());
        // The listener is set on each bind, so recycled rows open the exam they now show.
        helper.convertView.findViewById(R.id.container).setOnClickListener(v -> {
            UIHelper.showTestClass(mActivity, item.getExamId() + "");
        });
    }
}
