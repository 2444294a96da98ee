/*
 * Shows one course entry as a single page: its image, course, section and teacher names, plus a
 * status block whose icon, text color and text depend on the course's status code. The course
 * arrives only through the one-argument constructor and is kept in a field. getLayoutId names the
 * layout whose views the generated binder assigns to the annotated fields, and initData reads the
 * stored course into those views, so it relies on the binding having happened first. Pages like
 * this are created one per course by VerticalReCycleImageFragment.
 */
package com.teldeto.android.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.StudentIndexResult;

/**
 * 今日直播
 */
@SuppressLint("ValidFragment")
public class TodayLiveBroadcastFragment extends CommonFragment {
    @Bind(R.id.iv_course_icon)
    ImageView ivCourseIcon;
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;
    @Bind(R.id.tv_section_name)
    TextView tvSectionName;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.iv_course_status)
    ImageView ivCourseStatus;
    @Bind(R.id.tv_course_status)
    TextView tvCourseStatus;
    @Bind(R.id.rl_course_status)
    RelativeLayout rlCourseStatus;
    /**
     * Holds the entry given at construction. It is not written to any saved state here, so an
     * instance built through the no-argument constructor keeps it null and shows only the layout's
     * defaults.
     */
    private StudentIndexResult.CoursesEntity course;

    /**
     * The course is supplied only through the one-argument constructor, which is why the
     * ValidFragment lint check is suppressed; initData draws nothing when it is null.
     */
    public TodayLiveBroadcastFragment() {
    }

    public TodayLiveBroadcastFragment(StudentIndexResult.CoursesEntity course) {
        this.course = course;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_live_broadcast;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData() {
        if(course != null){
            GN100Image.loadImage(course.courseImage,ivCourseIcon);
            tvCourseName.setText(course.courseName);
            tvSectionName.setText(course.sectionName);
            tvTeacherName.setText(course.teacherName);

            // Status 1 shows the course's own time text in blue, 2 a fixed in-class label in red,
            // and 3 a finished label in green; any other code leaves the status icon and text as
            // the layout defined them.
            switch (course.status){
                case 1:
                    ivCourseStatus.setImageResource(R.drawable.student_home_pending_class);
                    tvCourseStatus.setTextColor(getResources().getColor(R.color.text_blue));
                    tvCourseStatus.setText(course.time);
                    break;
                case 2:
                    ivCourseStatus.setImageResource(R.drawable.student_home_in_class);
                    tvCourseStatus.setTextColor(getResources().getColor(R.color.text_red));
                    tvCourseStatus.setText(R.string.in_class);
                    break;
                case 3:
                    ivCourseStatus.setImageResource(R.drawable.student_home_finish_class);
                    tvCourseStatus.setTextColor(getResources().getColor(R.color.text_green));
                    tvCourseStatus.setText(R.string.finish_class);
                    break;
            }
        }
    }


}
