/*
 * Shows teacher cards through BaseQuickAdapter, which inflates one item layout and calls convert
 * for each TeacherBean. convert loads the avatar and sets the name, teaching years, review count
 * and score, and makes the card open the teacher info screen. Each optional field sets its
 * visibility both ways because holders are reused.
 */
package com.teldeto.android.adapter.course_detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.TeacherBean;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;

import java.util.ArrayList;

public class TeacherListQuickAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {
    
    public TeacherListQuickAdapter(ArrayList<TeacherBean> data) {
        super(R.layout.list_item_course_detail_unsign_teacher_item, data);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherBean teacherBean) {
        CircleImageView teacherHeadView = (CircleImageView) baseViewHolder.convertView.findViewById(R.id.civ_head);
        GN100Image.updateCourseImageView(teacherBean.thumbMed, teacherHeadView);
        baseViewHolder.setText(R.id.tv_name, teacherBean.realName);
        // Years are hidden when null, empty, "0" or the literal text "null"; a year of "5" shows
        // "5" plus the years-of-teaching suffix.
        if (teacherBean.year == null || teacherBean.year.isEmpty() || teacherBean.year.equals("0") || teacherBean.year.equalsIgnoreCase("null")) {
            baseViewHolder.setVisible(R.id.tv_year, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_year, true);
            baseViewHolder.setText(R.id.tv_year, teacherBean.year + "年教龄");
        }
        // The click passes AppContext.getInstance() rather than the row's view context.
        baseViewHolder.setOnClickListener(R.id.rl_teacher_item, view -> UIHelper.goTeacherInfoActivity(teacherBean.teacherId, teacherBean.realName, AppContext.getInstance()));
        // A count of 0 hides the review count; any other value shows it with a reviews suffix
        // ending in a slash.
        if (teacherBean.scoreUserCount == 0) {
            baseViewHolder.setVisible(R.id.tv_comment_num, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_comment_num, true);
            baseViewHolder.setText(R.id.tv_comment_num, teacherBean.scoreUserCount + "份评价/");
        }
        // The same hiding rule as years but without the null check, so scopes must be non-null
        // here.
        if (teacherBean.scopes.isEmpty() || teacherBean.scopes.equals("0") || teacherBean.scopes.equalsIgnoreCase("null")) {
            baseViewHolder.setVisible(R.id.tv_comment_score, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_comment_score, true);
            baseViewHolder.setText(R.id.tv_comment_score, teacherBean.scopes + "分");
        }
    }
}
