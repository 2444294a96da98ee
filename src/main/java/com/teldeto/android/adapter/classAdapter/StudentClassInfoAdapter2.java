/*
 * Renders timetable entries through BaseQuickAdapter, which calls convert once per row with that
 * row's bean. Each row shows a bold start–end time and the course name led by a subject icon drawn
 * as an image span. It also shows the section name and description, the teacher avatar and name
 * when present, and a coloured status label. A tap opens the video player for the plan, flagged as
 * a trial when playMode and status call for it, and logs an analytics event.
 */
package com.teldeto.android.adapter.classAdapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.class_entity.StudentDataClassBean;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.SubjectClassDrawable;

import java.util.List;

public class StudentClassInfoAdapter2 extends BaseQuickAdapter<StudentDataClassBean, BaseViewHolder> {

    private Activity activity;

    public StudentClassInfoAdapter2(Activity activity, List<StudentDataClassBean> courses) {
        super(R.layout.item_student_class_info2, courses);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StudentDataClassBean course) {
        // This section name is a fallback: the status check below overwrites it for statuses 1, 2
        // and 3, so it stays only for other statuses.
        holder.setText(R.id.tv_status, course.getSectionName());

        TextView tv_course_name = (TextView) holder.getView(R.id.tv_course_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_time.getPaint().setFakeBoldText(true);
        // Example: stime "09:00" and etime "10:00" give "09:00—10:00".
        tv_time.setText(String.valueOf(course.getStime() + "—" + course.etime));

        {
            // 首字符留给科目图标
            String placeHolderStr = TextUtils.isEmpty(course.subjectName) ? " " : "  ";

            // The image span covers only index 0. Without a subject name, one space is replaced by
            // the icon. With a subject name, two spaces are used, so the second stays as a gap
            // between icon and name; for example, "  Algebra".
            SpannableString spanString = new SpannableString(String.valueOf(placeHolderStr + course.getCourseName()));
            ImageSpan span = new ImageSpan(new SubjectClassDrawable(activity, course.subjectName), DynamicDrawableSpan.ALIGN_BASELINE);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            tv_course_name.setText(spanString);
        }

        holder.setText(R.id.tv_plan_name, course.getSectionName() + " " + course.getSectionDesc());

        ImageView iv_teacher_icon = (ImageView) holder.getView(R.id.iv_teacher_icon);
        TextView tv_teacher_name = (TextView) holder.getView(R.id.tv_teacher_name);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not teacher info
        // is present.
        if (course.teacherInfo != null) {
            tv_teacher_name.setVisibility(View.VISIBLE);
            iv_teacher_icon.setVisibility(View.VISIBLE);

            GN100Image.updateCycleAvatarImageView(course.teacherInfo.teacherImage, iv_teacher_icon);
            tv_teacher_name.setText(course.teacherInfo.teacherName);
        } else {
            iv_teacher_icon.setVisibility(View.INVISIBLE);
            tv_teacher_name.setVisibility(View.INVISIBLE);
        }
        /**
         *  状态 1 未开始, 2 直播, 3 回看
         */
        holder.setTextColor(R.id.tv_status, activity.getResources().getColor(R.color.text_main_gray));
        // The colour was reset to gray just above because recycled holders may still carry the
        // highlight colour; only status 2 sets it again.
        if (course.getStatus() == 1) {
            holder.setText(R.id.tv_status, "未开始");
        } else if (course.getStatus() == 2) {
            holder.setTextColor(R.id.tv_status,  activity.getResources().getColor(R.color.main_12b7f5));
            holder.setText(R.id.tv_status, "正在直播");
        } else if (course.getStatus() == 3) {
            holder.setText(R.id.tv_status, "回看");
        }
        // Every row opens the player on tap; there is no branch on status or sign state here.
        holder.getConvertView().setOnClickListener(v -> {
            // playMode 为 1 且不是回看时按试听课播放
            boolean isTryLookClass = 1 == course.getPlayMode() && 3 != course.getStatus();

            UIHelper.showPlayVideoActivity(activity, String.valueOf(course.getPlanId()), "0", isTryLookClass, course.getSectionName(),"");

            UMengEventUtil.event(activity, "timetable_item");
        });

    }
}
