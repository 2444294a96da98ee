/*
 * Binds the seven view fields of TodayLiveBroadcastFragment from an inflated source and releases
 * them again. bind looks up each view by id through the ButterKnife finder and casts it to the
 * field's declared type, and unbind sets each of those same fields back to null so the fragment
 * stops holding the views.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class TodayLiveBroadcastFragment$$ViewBinder<T extends TodayLiveBroadcastFragment>
    implements ButterKnife.ViewBinder<T>
{
    
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted description names the field in the error ButterKnife raises when this id is
        // missing from the inflated layout, so a layout edit that drops the id fails here instead
        // of later.
        view = (View)finder.findRequiredView(source, R.id.iv_course_icon, "field 'ivCourseIcon'");
        target.ivCourseIcon = finder.castView(view, R.id.iv_course_icon, "field 'ivCourseIcon'");
        view = (View)finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
        target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
        view = (View)finder.findRequiredView(source, R.id.tv_section_name, "field 'tvSectionName'");
        target.tvSectionName = finder.castView(view, R.id.tv_section_name, "field 'tvSectionName'");
        view = (View)finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
        target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
        view = (View)finder.findRequiredView(source, R.id.iv_course_status, "field 'ivCourseStatus'");
        target.ivCourseStatus = finder.castView(view, R.id.iv_course_status, "field 'ivCourseStatus'");
        view = (View)finder.findRequiredView(source, R.id.tv_course_status, "field 'tvCourseStatus'");
        target.tvCourseStatus = finder.castView(view, R.id.tv_course_status, "field 'tvCourseStatus'");
        view = (View)finder.findRequiredView(source, R.id.rl_course_status, "field 'rlCourseStatus'");
        target.rlCourseStatus = finder.castView(view, R.id.rl_course_status, "field 'rlCourseStatus'");
    }
    
    @Override
    public void unbind(T target)
    {
        // Must mirror bind field for field, so a view added to bind needs a matching null
        // assignment here or the fragment keeps holding it.
        target.ivCourseIcon = null;
        target.tvCourseName = null;
        target.tvSectionName = null;
        target.tvTeacherName = null;
        target.ivCourseStatus = null;
        target.tvCourseStatus = null;
        target.rlCourseStatus = null;
    }
    
}
