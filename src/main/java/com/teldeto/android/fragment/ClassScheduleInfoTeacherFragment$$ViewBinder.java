/*
 * Binds the eleven view fields of ClassScheduleInfoTeacherFragment, including the extra ivCourse
 * image, and clears them again. bind finds each id under source through the ButterKnife finder and
 * casts the view to the field's type. unbind nulls exactly the same fields.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;

public class ClassScheduleInfoTeacherFragment$$ViewBinder<T extends ClassScheduleInfoTeacherFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required. A missing id, or a view of the wrong type, makes the finder throw
     * with the field description in its message. Any fields assigned before the failure stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvCourseType = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_type, "field 'tvCourseType'"), R.id.tv_course_type, "field 'tvCourseType'");
        // ivCourse is bound like the others, so the layout must contain iv_course even when the
        // fragment later hides it.
        target.ivCourse = finder.castView((View) finder.findRequiredView(source, R.id.iv_course, "field 'ivCourse'"), R.id.iv_course, "field 'ivCourse'");
        target.ivTeacherAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'"), R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'");
        target.tvTeacherName = finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'"), R.id.tv_teacher_name, "field 'tvTeacherName'");
        target.tvCourseName = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'"), R.id.tv_course_name, "field 'tvCourseName'");
        target.tvClassName = finder.castView((View) finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
        target.tvSectionName = finder.castView((View) finder.findRequiredView(source, R.id.tv_section_name, "field 'tvSectionName'"), R.id.tv_section_name, "field 'tvSectionName'");
        target.tvCourseStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_start_time, "field 'tvCourseStartTime'"), R.id.tv_course_start_time, "field 'tvCourseStartTime'");
        target.tvCourseAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_address, "field 'tvCourseAddress'"), R.id.tv_course_address, "field 'tvCourseAddress'");
        target.tvBtn = finder.castView((View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'"), R.id.tv_btn, "field 'tvBtn'");
        target.tvCourseStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_status, "field 'tvCourseStatus'"), R.id.tv_course_status, "field 'tvCourseStatus'");
    }

    /**
     * Releases all eleven references set by bind. No finder is needed because nothing is looked
     * up.
     */
    @Override
    public void unbind(T target) {
        target.tvCourseType = null;
        target.ivCourse = null;
        target.ivTeacherAvatar = null;
        target.tvTeacherName = null;
        target.tvCourseName = null;
        target.tvClassName = null;
        target.tvSectionName = null;
        target.tvCourseStartTime = null;
        target.tvCourseAddress = null;
        target.tvBtn = null;
        target.tvCourseStatus = null;
    }
}
