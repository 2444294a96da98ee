/*
 * Shows one scheduled class from a ClassScheduleInfoTeacherResult entity and switches between a
 * course image and a teacher avatar by course type. setResultEntity must be called before
 * onResume, which calls refreshStatus to fill the bound views. refreshStatus first sets the status
 * label and a button tag from the status. It then lets the course type pick the picture and, for
 * types 0 and 1, hide the button and status. showCourseImage and showTeacherAvatar toggle the same
 * views in opposite directions, so whichever runs last decides what is visible.
 */
package com.teldeto.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.ClassScheduleInfoTeacherResult;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.widget.CircleImageView;

public class ClassScheduleInfoTeacherFragment extends CommonFragment {

    @Bind(R.id.tv_course_type)
    TextView tvCourseType;          //课程类型
    @Bind(R.id.iv_course)
    ImageView ivCourse;             //课程头像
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
     * Held from setResultEntity until the next refresh. refreshStatus and both image helpers read
     * all their data from it.
     */
    private ClassScheduleInfoTeacherResult.ResultEntity resultEntity;

    /**
     * Constant final ints, so onClick can use them as case labels. refreshStatus stores them on
     * tvBtn as tags.
     */
    private final int contactTeacherTag = 0;    //联系老师
    private final int enterClassroomTag = 1;    //进入课堂
    private final int watchPlaybackTag = 2;

    public void setResultEntity(ClassScheduleInfoTeacherResult.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_schedule_info_teacher;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Clicks on tvBtn are routed to this fragment's onClick.
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Reads back the int tag that refreshStatus stored on tvBtn, through its string
                // form.
                switch (Integer.valueOf(tvBtn.getTag().toString())) {
                    case contactTeacherTag:     //联系老师
                        break;
                    case enterClassroomTag:     //进入课堂
                        break;
                    case watchPlaybackTag:      //观看录播
                        break;
                }
                break;
        }
    }

    /**
     * 刷新状态
     */
    private void refreshStatus() {
        // Status 1 is pending. Status 2 is in class, with the beginning icon and the enter tag.
        // Status 3 is finished, with a tag chosen by course type. Status 4 is finished, with the
        // not-beginning icon. Other values change nothing here.
        switch (resultEntity.status) {
            case 1:
                tvCourseStatus.setCompoundDrawables(null, null, null, null);
                tvCourseStatus.setText(R.string.pending_class);

                tvBtn.setText(R.string.contact_teacher);
                tvBtn.setTag(contactTeacherTag);
                break;
            case 2:
                Drawable drawable = getResources().getDrawable(R.drawable.class_schedule_info_beginning);
                // setCompoundDrawables draws with the drawable's existing bounds, so the minimum
                // size is set as its bounds first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCourseStatus.setCompoundDrawables(drawable, null, null, null);
                tvCourseStatus.setText(R.string.in_class);

                tvBtn.setText(R.string.enter_the_classroom);
                tvBtn.setTag(enterClassroomTag);
                break;
            case 3:
                // Clears any icon a previous refresh left on the status label.
                tvCourseStatus.setCompoundDrawables(null, null, null, null);
                tvCourseStatus.setText(R.string.finish_class);
                switch (resultEntity.courseType) {
                    case 0:
                        tvBtn.setText(R.string.watch_the_video);
                        tvBtn.setTag(watchPlaybackTag);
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

        // This switch runs after the status switch, so its hiding takes effect last. For type 1 at
        // status 2, the enter-classroom text and tag are still set, but tvBtn and tvCourseStatus
        // end up GONE. Types 2 and 3 leave those two views' visibility unchanged.
        switch (resultEntity.courseType) {
            case 0:
                tvCourseType.setText(R.string.course_type_online);
                tvCourseAddress.setVisibility(View.GONE);
                showCourseImage();
                tvBtn.setVisibility(View.GONE);
                tvCourseStatus.setVisibility(View.GONE);
                break;
            case 1:
                tvCourseType.setText(R.string.course_type_physical);
                tvCourseAddress.setText(resultEntity.address);
                showCourseImage();
                tvBtn.setVisibility(View.GONE);
                tvCourseStatus.setVisibility(View.GONE);
                break;
            case 2:
                tvCourseType.setText(R.string.course_type_one_to_one);
                tvCourseAddress.setText(resultEntity.address);
                showTeacherAvatar();
                break;
            case 3:
                tvCourseType.setText(R.string.course_type_online_physical);
                tvCourseAddress.setText(resultEntity.address);
                showTeacherAvatar();
                break;
        }
        // These four fields are written for every course type and status, including values no case
        // above matched.
        tvCourseName.setText(resultEntity.courseTitle);
        tvClassName.setText(resultEntity.className);
        tvSectionName.setText(resultEntity.sectionName);
        tvCourseStartTime.setText(DateTimeUtil.formatTime(resultEntity.startTime));
    }

    /**
     * 显示课程头像
     */
    private void showCourseImage() {
        // Hides the avatar and teacher name so that only ivCourse shows the picture. The image
        // loads with the course display options held by the AppContext singleton.
        ivTeacherAvatar.setVisibility(View.GONE);
        tvTeacherName.setVisibility(View.GONE);

        ivCourse.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(resultEntity.courseImage, ivCourse, AppContext.getInstance().courseImageOptions);
    }

    /**
     * 显示老师头像
     */
    private void showTeacherAvatar() {
        // The reverse of showCourseImage: avatar and name are shown and ivCourse is hidden. The
        // avatar view receives the entity's courseImage, loaded with the avatar display options.
        ivTeacherAvatar.setVisibility(View.VISIBLE);
        tvTeacherName.setVisibility(View.VISIBLE);

        ivCourse.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(resultEntity.courseImage, ivTeacherAvatar, AppContext.getInstance().avatarImageOptions);
    }
}
