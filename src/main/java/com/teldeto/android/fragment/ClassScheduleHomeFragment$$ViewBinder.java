/*
 * Copies the views of a ClassScheduleHomeFragment layout into the fragment's fields and later
 * clears them. bind looks up each id through the ButterKnife Finder, which decides how source is
 * searched, casts the view to the field's declared type and stores it on target. unbind sets the
 * same 33 fields back to null in the same order. bind has to run before the fragment touches any
 * of these fields.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.VerticalViewPager;

/**
 * The bound on T lets one binder serve ClassScheduleHomeFragment and any subclass. The binder
 * writes the fields directly, so they must stay non-private and in this package.
 */
public class ClassScheduleHomeFragment$$ViewBinder<T extends ClassScheduleHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each statement stands alone. If an id is absent, findRequiredView fails with an exception
     * that carries the quoted field description. castView fails the same way when the view is not
     * of the field's type. A failure leaves the fields above it set and the fields below it
     * untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string only feeds error messages. The id appears twice because
        // findRequiredView and castView each report it.
        target.tv_center = finder.castView((View) finder.findRequiredView(source, R.id.tv_center, "field 'tv_center'"), R.id.tv_center, "field 'tv_center'");
        // tvLeft receives an ImageView despite its prefix, because castView infers the target type
        // from the field declaration.
        target.tvLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'"), R.id.tv_left, "field 'tvLeft'");
        target.ivRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.viewUnlogin = finder.castView((View) finder.findRequiredView(source, R.id.view_unlogin, "field 'viewUnlogin'"), R.id.view_unlogin, "field 'viewUnlogin'");
        target.tvToLogin = finder.castView((View) finder.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin'"), R.id.tv_to_login, "field 'tvToLogin'");
        // The viewpager id must resolve to a VerticalViewPager, the type the fragment declares, or
        // the cast step fails.
        target.viewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.tvSunday = finder.castView((View) finder.findRequiredView(source, R.id.tv_sunday, "field 'tvSunday'"), R.id.tv_sunday, "field 'tvSunday'");
        target.tvSundayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_sunday_date, "field 'tvSundayDate'"), R.id.tv_sunday_date, "field 'tvSundayDate'");
        target.llSunday = finder.castView((View) finder.findRequiredView(source, R.id.ll_sunday, "field 'llSunday'"), R.id.ll_sunday, "field 'llSunday'");
        target.tvMonday = finder.castView((View) finder.findRequiredView(source, R.id.tv_monday, "field 'tvMonday'"), R.id.tv_monday, "field 'tvMonday'");
        target.tvMondayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_monday_date, "field 'tvMondayDate'"), R.id.tv_monday_date, "field 'tvMondayDate'");
        target.llMonday = finder.castView((View) finder.findRequiredView(source, R.id.ll_monday, "field 'llMonday'"), R.id.ll_monday, "field 'llMonday'");
        target.tvTuesday = finder.castView((View) finder.findRequiredView(source, R.id.tv_tuesday, "field 'tvTuesday'"), R.id.tv_tuesday, "field 'tvTuesday'");
        target.tvTuesdayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_tuesday_date, "field 'tvTuesdayDate'"), R.id.tv_tuesday_date, "field 'tvTuesdayDate'");
        target.llTuesday = finder.castView((View) finder.findRequiredView(source, R.id.ll_tuesday, "field 'llTuesday'"), R.id.ll_tuesday, "field 'llTuesday'");
        // Wednesday's layout is bound before its text views, unlike the other days. The order has
        // no effect, since no assignment reads another.
        target.llWednesday = finder.castView((View) finder.findRequiredView(source, R.id.ll_wednesday, "field 'llWednesday'"), R.id.ll_wednesday, "field 'llWednesday'");
        target.tvWednesday = finder.castView((View) finder.findRequiredView(source, R.id.tv_wednesday, "field 'tvWednesday'"), R.id.tv_wednesday, "field 'tvWednesday'");
        target.tvWednesdayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_wednesday_date, "field 'tvWednesdayDate'"), R.id.tv_wednesday_date, "field 'tvWednesdayDate'");
        target.tvThursday = finder.castView((View) finder.findRequiredView(source, R.id.tv_thursday, "field 'tvThursday'"), R.id.tv_thursday, "field 'tvThursday'");
        target.tvThursdayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_thursday_date, "field 'tvThursdayDate'"), R.id.tv_thursday_date, "field 'tvThursdayDate'");
        target.llThursday = finder.castView((View) finder.findRequiredView(source, R.id.ll_thursday, "field 'llThursday'"), R.id.ll_thursday, "field 'llThursday'");
        target.tvFriday = finder.castView((View) finder.findRequiredView(source, R.id.tv_friday, "field 'tvFriday'"), R.id.tv_friday, "field 'tvFriday'");
        target.tvFridayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_friday_date, "field 'tvFridayDate'"), R.id.tv_friday_date, "field 'tvFridayDate'");
        target.llFriday = finder.castView((View) finder.findRequiredView(source, R.id.ll_friday, "field 'llFriday'"), R.id.ll_friday, "field 'llFriday'");
        target.tvSaturday = finder.castView((View) finder.findRequiredView(source, R.id.tv_saturday, "field 'tvSaturday'"), R.id.tv_saturday, "field 'tvSaturday'");
        target.tvSaturdayDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_saturday_date, "field 'tvSaturdayDate'"), R.id.tv_saturday_date, "field 'tvSaturdayDate'");
        target.llSaturday = finder.castView((View) finder.findRequiredView(source, R.id.ll_saturday, "field 'llSaturday'"), R.id.ll_saturday, "field 'llSaturday'");
        target.tvReturnCurrentWeek = finder.castView((View) finder.findRequiredView(source, R.id.tv_return_current_week, "field 'tvReturnCurrentWeek'"), R.id.tv_return_current_week, "field 'tvReturnCurrentWeek'");
        target.tvFindCourse = finder.castView((View) finder.findRequiredView(source, R.id.tv_find_course, "field 'tvFindCourse'"), R.id.tv_find_course, "field 'tvFindCourse'");
        target.tvFindTeacher = finder.castView((View) finder.findRequiredView(source, R.id.tv_find_teacher, "field 'tvFindTeacher'"), R.id.tv_find_teacher, "field 'tvFindTeacher'");
        // emptyLayout must be an EmptyLayout from this app's widget package for the cast to
        // succeed.
        target.emptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
        target.llStudentEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_student_empty, "field 'llStudentEmpty'"), R.id.ll_student_empty, "field 'llStudentEmpty'");
        target.llTeacherEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_teacher_empty, "field 'llTeacherEmpty'"), R.id.ll_teacher_empty, "field 'llTeacherEmpty'");
    }

    /**
     * Nulls every field that bind filled, leaving the fragment with no view references. Fragment
     * code that reads these fields after this point sees null.
     */
    @Override
    public void unbind(T target) {
        // This clears only the fragment's references. Listeners set on these views elsewhere are
        // not removed here.
        target.tv_center = null;
        target.tvLeft = null;
        target.ivRight = null;
        target.viewUnlogin = null;
        target.tvToLogin = null;
        target.viewpager = null;
        target.tvSunday = null;
        target.tvSundayDate = null;
        target.llSunday = null;
        target.tvMonday = null;
        target.tvMondayDate = null;
        target.llMonday = null;
        target.tvTuesday = null;
        target.tvTuesdayDate = null;
        target.llTuesday = null;
        target.llWednesday = null;
        target.tvWednesday = null;
        target.tvWednesdayDate = null;
        target.tvThursday = null;
        target.tvThursdayDate = null;
        target.llThursday = null;
        target.tvFriday = null;
        target.tvFridayDate = null;
        target.llFriday = null;
        target.tvSaturday = null;
        target.tvSaturdayDate = null;
        target.llSaturday = null;
        target.tvReturnCurrentWeek = null;
        target.tvFindCourse = null;
        target.tvFindTeacher = null;
        target.emptyLayout = null;
        target.llStudentEmpty = null;
        target.llTeacherEmpty = null;
    }
}
