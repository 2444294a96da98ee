/*
 * Shows each discount entry of a course as one list_item_course_detail_discount row, writing the
 * item's name into tv_name. BaseQuickAdapter takes the layout and the data list in the constructor
 * and handles creating and recycling the rows.
 */
package com.teldeto.android.adapter.course_detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.bean.mode_unsign_course.CourseDiscountBean;

import java.util.List;

public class CourseDiscountAdapter extends BaseQuickAdapter<CourseDiscountBean, BaseViewHolder> {

    public CourseDiscountAdapter(List<CourseDiscountBean> data) {
        super(R.layout.list_item_course_detail_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseDiscountBean item) {
        baseViewHolder.setText(R.id.tv_name, item.name);
        baseViewHolder.setOnClickListener(R.id.rl_item_discount, view -> {
        });
    }
}
