/*
 * Shows a teacher's courses in online, offline and one-to-one sections inside a scroll view whose
 * scroll direction drives the TeacherDetailActivity header. The layout and fields come from
 * CommonTabHostFragment and the @Bind fields. initData stores the teacher id from the arguments,
 * and a caller then passes a course array to showCourses. showCourses inflates one row per
 * matching section through addCourseItem, then hides empty sections and separators, or shows the
 * empty hint when there are no courses. Each row's label and its state click both use
 * getCourseState, so the two stay in step.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonTabHostFragment;
import com.teldeto.android.bean.TeacherCourse;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.ui.TeacherDetailActivity;
import com.teldeto.android.util.DetailUtil;
import com.teldeto.android.widget.DetailScrollView;

public class TeacherDetailCourseFragment extends CommonTabHostFragment {

    @Bind (R.id.ll_online_course)
    ViewGroup onlineCourseLayout;
    @Bind (R.id.lv_online_course)
    ViewGroup onlineCourse;
    @Bind (R.id.ll_offline_course)
    ViewGroup offlineCourseLayout;
    @Bind (R.id.lv_offline_course)
    ViewGroup offlineCourse;
    @Bind (R.id.ll_oneforone_course)
    ViewGroup oneforoneCourseLayout;
    @Bind (R.id.lv_oneforone_course)
    ViewGroup oneforoneCourse;
    @Bind (R.id.ll_teacher_course_group)
    DetailScrollView teacherCourseGroup;
    @Bind (R.id.ll_teacher_course_empty_hint)
    ViewGroup teacherCourseEmptyHint;
    @Bind (R.id.v_online_separator)
    View onlineSeparator;
    @Bind (R.id.v_offline_separator)
    View offlineSeparator;

    /**
     * Read only by the chat action for state 3, and null until initData has run.
     */
    String teacherId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail_course;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        teacherCourseGroup.setOnScrollListener(new DetailScrollView.OnScrollListener() {
            @Override
            public void onScrollUp() {
                if (getActivity() instanceof TeacherDetailActivity) {
                    ((TeacherDetailActivity) getActivity()).showTopTitle();
                }
            }

            @Override
            public void onScrollDown() {
                if (getActivity() instanceof TeacherDetailActivity) {
                    ((TeacherDetailActivity) getActivity()).showTeacherSummary();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Read after super.initData(), so that call does not see the new id. Of the code here,
        // only the chat click uses it.
        teacherId = getArguments().getString("teacherId");
    }

    /**
     * Maps a course to a row state. An offline course with courseStatus "1" gives 3, and one with
     * "3" gives 4. Any other course falls through to userStatus, where "0" gives 0, "1" gives 1
     * and anything else gives 5. For example, an offline course with courseStatus "2" and
     * userStatus "1" gives 1. A null status on a field that gets compared throws a
     * NullPointerException.
     */
    private int getCourseState(TeacherCourse course) {

        if (course.isOfflineCourse()) {
            if (course.courseStatus.equals("1"))
                return 3;
            else if (course.courseStatus.equals("3"))
                return 4;
        }
        if (course.userStatus.equals("0")) {
            return 0;
        } else if (course.userStatus.equals("1")) {
            return 1;
        } else {
            return 5;
        }
    }


    private void addCourseItem(ViewGroup view, TeacherCourse course) {
        LayoutInflater inflater = (LayoutInflater) AppContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a parent attaches the row to view, so the new row is its last child and
        // is fetched back from there.
        inflater.inflate(R.layout.list_item_teacher_detail_course, view);
        View v = view.getChildAt(view.getChildCount() - 1);

        TextView tvCourseName = (TextView) v.findViewById(R.id.tv_course_name);
        tvCourseName.setText(course.title);

        TextView tvStartDate = (TextView) v.findViewById(R.id.tv_start_date_time);
        tvStartDate.setText(course.startTime);

        TextView tvClaasName = (TextView) v.findViewById(R.id.tv_calss_name);
        tvClaasName.setText(course.className);
        tvClaasName.setVisibility(View.GONE);

        TextView tvFee = (TextView) v.findViewById(R.id.tv_course_fee);

        TextView tvState = (TextView) v.findViewById(R.id.tv_courses_state);
        // Free courses get the free label in the main blue, while others show the formatted price
        // in the layout's default color.
        if (course.isFree()) {
            tvFee.setText(DetailUtil.getFreeLabel());
            tvFee.setTextColor(AppContext.getContext().getResources().getColor(R.color.main_blue));
        } else {
            tvFee.setText(DetailUtil.formatPrice(course.price));
        }

        // State 5 matches no case, so the row keeps the layout's default state text and color.
        switch (getCourseState(course)) {
            case 0:
                tvState.setText("立即报名");
                break;
            case 1:
                tvState.setText("已报名");
                tvState.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_gray));
                break;
            case 2:
                tvState.setText("进入课堂");
                break;
            case 3:
                tvState.setText("联系老师");
                break;
            case 4:
                tvState.setText("已经结束");
                tvState.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_gray));
                break;

        }

        TextView tvOfflineAddress = (TextView) v.findViewById(R.id.tv_offline_address);

        // Only offline rows show an address; the others collapse the view with GONE.
        if (course.isOfflineCourse()) {
            tvOfflineAddress.setText(course.address);
        } else {
            tvOfflineAddress.setVisibility(View.GONE);
        }

        View layoutCourseName = v.findViewById(R.id.ll_techer_course_name);
        // The click handler reads the course back from the view's tag. courseId must be a decimal
        // integer string, or parseInt throws NumberFormatException.
        layoutCourseName.setTag(course);
        layoutCourseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherCourse course = (TeacherCourse) v.getTag();
                DispatchService.openCourseDetail(TeacherDetailCourseFragment.this, Integer.parseInt(course.courseId));
            }
        });

        View layoutCourseState = v.findViewById(R.id.ll_techer_course_state);
        layoutCourseState.setTag(course);
        layoutCourseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherCourse course = (TeacherCourse) v.getTag();
                // Uses the same state mapping as the label: states 0, 1 and 2 open the course
                // detail, 3 opens a chat with teacherId, and 4 or 5 do nothing.
                switch (getCourseState(course)) {
                    case 0:
                    case 1:
                        DispatchService.openCourseDetail(TeacherDetailCourseFragment.this, Integer.parseInt(course.courseId));
                        break;
                    case 2:
                        DispatchService.openCourseDetail(TeacherDetailCourseFragment.this, Integer.parseInt(course.courseId));
                        break;
                    case 3:
                        DispatchService.openChat(TeacherDetailCourseFragment.this, teacherId);
                        break;
                }
            }
        });
    }

    public void showCourses(TeacherCourse[] courses) {

        // A null or empty array adds no rows and shows only the empty hint.
        if (courses != null && courses.length > 0) {
            for (int i = 0; i < courses.length; i++) {
                // The three type checks are independent, so a course matching more than one type
                // gets a row in each of those sections.
                if (courses[i].isOnlineCourse()) {
                    addCourseItem(onlineCourse, courses[i]);
                }
                if (courses[i].isOfflineCourse()) {
                    addCourseItem(offlineCourse, courses[i]);
                }
                if (courses[i].isOnefoOneCourse()) {
                    addCourseItem(oneforoneCourse, courses[i]);
                }
            }

            // Each section is hidden when its container has no rows. Rows are appended here and
            // never removed, so the counts include rows from any earlier call.
            if (onlineCourse.getChildCount() <= 0) {
                onlineCourseLayout.setVisibility(View.GONE);
            }

            if (offlineCourse.getChildCount() <= 0) {
                offlineCourseLayout.setVisibility(View.GONE);
            }

            if (oneforoneCourse.getChildCount() <= 0) {
                oneforoneCourseLayout.setVisibility(View.GONE);
            }

            // The offline separator depends only on the one-to-one section. The online separator
            // is hidden only when both later sections are empty. For example, with online and
            // offline rows but no one-to-one rows, the offline separator is hidden and the online
            // one stays.
            if (oneforoneCourse.getChildCount() <= 0) {
                offlineSeparator.setVisibility(View.GONE);
            }

            if (oneforoneCourse.getChildCount() <= 0 && offlineCourse.getChildCount() <= 0) {
                onlineSeparator.setVisibility(View.GONE);
            }

            teacherCourseGroup.setVisibility(View.VISIBLE);
            teacherCourseEmptyHint.setVisibility(View.GONE);
        } else {
            teacherCourseGroup.setVisibility(View.GONE);
            teacherCourseEmptyHint.setVisibility(View.VISIBLE);
        }
    }
}
