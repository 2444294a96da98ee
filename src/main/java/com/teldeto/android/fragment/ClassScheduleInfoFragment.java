/*
 * Shows one scheduled class from a ClassScheduleInfoResult entity and offers one action button
 * whose meaning depends on the class state. The caller passes the entity in through
 * setResultEntity. Each onResume then calls refreshStatus, which writes the entity into the bound
 * views and records the chosen action as an integer tag on tvBtn. onClick reads that tag back to
 * choose between contacting the teacher and opening the classroom in mode 1 or mode 2. The entity
 * must therefore be set before the fragment resumes.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.ClassScheduleInfoResult;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;

public class ClassScheduleInfoFragment extends CommonFragment {

    @Bind(R.id.tv_course_type)
    TextView tvCourseType;          //课程类型
    @Bind(R.id.iv_teacher_avatar)
    CircleImageView ivTeacherAvatar;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;         //老师名字
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;          //课程名字
    @Bind(R.id.tv_class_name)
    TextView tvClassName;           //班级名称
    @Bind(R.id.tv_section_name)
    TextView tvSectionName;         //课节名称
    @Bind(R.id.tv_course_start_time)
    TextView tvCourseStartTime;     //课程开始时间
    @Bind(R.id.tv_course_address)
    TextView tvCourseAddress;       //课程地址
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.tv_course_status)
    TextView tvCourseStatus;

    /**
     * Set from outside and read on every refresh and click. A new entity only appears on screen
     * after the next onResume.
     */
    private ClassScheduleInfoResult.ResultEntity resultEntity;

    /**
     * These are compile-time constants, being final ints with constant initializers, which is what
     * lets onClick use them as case labels.
     */
    private final int contactTeacherTag = 0;    //联系老师
    private final int enterClassroomTag = 1;    //进入课堂
    private final int watchVideoTag = 2;        //观看录播

    public void setResultEntity(ClassScheduleInfoResult.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_schedule_info;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Clicks on tvBtn are delivered to this fragment's onClick.
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here rather than once at creation repaints the views each time the fragment
        // resumes.
        refreshStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // refreshStatus stored the tag as a boxed int, and it is turned back into an int
                // through its string form. Example: status 3 with courseType 0 stores 2, so the
                // tap opens the classroom with mode 2.
                switch (Integer.valueOf(tvBtn.getTag().toString())) {
                    case contactTeacherTag:     //联系老师
                        // The name comes from the text tvTeacherName currently shows, while the id
                        // and image come from the entity.
                        UIHelper.showContactTeacher((Context) getActivity(), tvTeacherName.getText().toString(), String.valueOf(resultEntity.teacherId), resultEntity.teacherImage);
                        break;
                    case enterClassroomTag:     //进入课堂
                        UIHelper.showClassRoom(getActivity(), String.valueOf(resultEntity.planId), 1);
                        break;
                    case watchVideoTag:         //查看录播
                        UIHelper.showClassRoom(getActivity(), String.valueOf(resultEntity.planId), 2);
                        break;
                }
                break;
        }
    }

    /**
     * 刷新状态
     */
    private void refreshStatus() {
        // Statuses 1 to 4 each pick a status label, an optional left icon and a button action. Any
        // other status leaves the label, icon and tag as they were.
        switch (resultEntity.status) {
            case 1:
                // Clearing the compound drawables matters because an earlier refresh may have left
                // the status 2 or status 4 icon in place.
                tvCourseStatus.setCompoundDrawables(null, null, null, null);
                tvCourseStatus.setText(R.string.pending_class);
                tvBtn.setText(R.string.contact_teacher);
                tvBtn.setTag(contactTeacherTag);
                break;
            case 2:
                Drawable drawable = getResources().getDrawable(R.drawable.class_schedule_info_beginning);
                // setCompoundDrawables needs drawables that already have bounds, so the minimum
                // size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCourseStatus.setCompoundDrawables(drawable, null, null, null);
                tvCourseStatus.setText(R.string.in_class);
                tvBtn.setText(R.string.enter_the_classroom);
                tvBtn.setTag(enterClassroomTag);
                break;
            case 3:
                tvCourseStatus.setCompoundDrawables(null, null, null, null);
                tvCourseStatus.setText(R.string.finish_class);
                // After the class ends, only type 0 (labelled course_type_online below) gets the
                // recording action. Types 1 to 3 fall back to contacting the teacher.
                switch (resultEntity.courseType) {
                    case 0:
                        tvBtn.setText(R.string.watch_the_video);
                        tvBtn.setTag(watchVideoTag);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        tvBtn.setText(R.string.contact_teacher);
                        tvBtn.setTag(contactTeacherTag);
                        break;
                }
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.class_schedule_info_not_beginning);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCourseStatus.setCompoundDrawables(drawable, null, null, null);
                tvCourseStatus.setText(R.string.finish_class);
                tvBtn.setText(R.string.contact_teacher);
                tvBtn.setTag(contactTeacherTag);
                break;
        }

        // The course type also decides the address: type 0 hides tvCourseAddress, and types 1 to 3
        // fill it from the entity.
        switch (resultEntity.courseType) {
            case 0:
                tvCourseType.setText(R.string.course_type_online);
                tvCourseAddress.setVisibility(View.GONE);
                break;
            case 1:
                tvCourseType.setText(R.string.course_type_physical);
                tvCourseAddress.setText(resultEntity.address);
                break;
            case 2:
                tvCourseType.setText(R.string.course_type_one_to_one);
                tvCourseAddress.setText(resultEntity.address);
                break;
            case 3:
                tvCourseType.setText(R.string.course_type_online_physical);
                tvCourseAddress.setText(resultEntity.address);
                break;
        }
        ImageLoader.getInstance().displayImage(resultEntity.teacherImage, ivTeacherAvatar);
        tvTeacherName.setText(resultEntity.teacherName);
        tvCourseName.setText(resultEntity.courseTitle);
        tvClassName.setText(resultEntity.className);
        tvSectionName.setText(resultEntity.sectionName);
        tvCourseStartTime.setText(DateTimeUtil.formatTime(resultEntity.startTime));
    }
}
