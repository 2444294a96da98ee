/*
 * Copies the fragment's eighteen annotated views out of an inflated layout into its fields, then
 * clears them again. bind must run before the fragment reads any of these fields, because until
 * then every one of them is null. After unbind, every field is null again. The views are found by
 * resource id in the source. The quoted field name in each call is the text the ButterKnife finder
 * uses when it reports a view that is missing or of the wrong type.
 */
package com.teldeto.android.fragment;

import androidx.gridlayout.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

/**
 * ClassScheduleFragment$$ViewBinder
 * 自动生成
 */
public class ClassScheduleFragment$$ViewBinder<T extends ClassScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is found, then cast and stored before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // a layout without one of these ids stops binding at that id.
    view = finder.findRequiredView(source, R.id.gridlayout, "field 'gridlayout'");
    // castView infers the target type from the field it is assigned to, here a GridLayout; a view
    // of another class fails with the field name in the message.
    target.gridlayout = finder.castView(view, R.id.gridlayout, "field 'gridlayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    // The seven days are bound as pairs, in Sunday-to-Saturday order: the date label first, then
    // the row layout whose background marks the selected day.
    view = finder.findRequiredView(source, R.id.tv_sunday_date, "field 'tvSundayDate'");
    target.tvSundayDate = finder.castView(view, R.id.tv_sunday_date, "field 'tvSundayDate'");
    view = finder.findRequiredView(source, R.id.ll_sunday, "field 'llSunday'");
    target.llSunday = finder.castView(view, R.id.ll_sunday, "field 'llSunday'");
    view = finder.findRequiredView(source, R.id.tv_monday_date, "field 'tvMondayDate'");
    target.tvMondayDate = finder.castView(view, R.id.tv_monday_date, "field 'tvMondayDate'");
    view = finder.findRequiredView(source, R.id.ll_monday, "field 'llMonday'");
    target.llMonday = finder.castView(view, R.id.ll_monday, "field 'llMonday'");
    view = finder.findRequiredView(source, R.id.tv_tuesday_date, "field 'tvTuesdayDate'");
    target.tvTuesdayDate = finder.castView(view, R.id.tv_tuesday_date, "field 'tvTuesdayDate'");
    view = finder.findRequiredView(source, R.id.ll_tuesday, "field 'llTuesday'");
    target.llTuesday = finder.castView(view, R.id.ll_tuesday, "field 'llTuesday'");
    view = finder.findRequiredView(source, R.id.tv_wednesday_date, "field 'tvWednesdayDate'");
    target.tvWednesdayDate = finder.castView(view, R.id.tv_wednesday_date, "field 'tvWednesdayDate'");
    view = finder.findRequiredView(source, R.id.ll_wednesday, "field 'llWednesday'");
    target.llWednesday = finder.castView(view, R.id.ll_wednesday, "field 'llWednesday'");
    view = finder.findRequiredView(source, R.id.tv_thursday_date, "field 'tvThursdayDate'");
    target.tvThursdayDate = finder.castView(view, R.id.tv_thursday_date, "field 'tvThursdayDate'");
    view = finder.findRequiredView(source, R.id.ll_thursday, "field 'llThursday'");
    target.llThursday = finder.castView(view, R.id.ll_thursday, "field 'llThursday'");
    view = finder.findRequiredView(source, R.id.tv_friday_date, "field 'tvFridayDate'");
    target.tvFridayDate = finder.castView(view, R.id.tv_friday_date, "field 'tvFridayDate'");
    view = finder.findRequiredView(source, R.id.ll_friday, "field 'llFriday'");
    target.llFriday = finder.castView(view, R.id.ll_friday, "field 'llFriday'");
    view = finder.findRequiredView(source, R.id.tv_saturday_date, "field 'tvSaturdayDate'");
    target.tvSaturdayDate = finder.castView(view, R.id.tv_saturday_date, "field 'tvSaturdayDate'");
    view = finder.findRequiredView(source, R.id.ll_saturday, "field 'llSaturday'");
    target.llSaturday = finder.castView(view, R.id.ll_saturday, "field 'llSaturday'");
    view = finder.findRequiredView(source, R.id.tv_return_current_week, "field 'tvReturnCurrentWeek'");
    target.tvReturnCurrentWeek = finder.castView(view, R.id.tv_return_current_week, "field 'tvReturnCurrentWeek'");
  }

  @Override
  public void unbind(T target) {
    // Releases exactly the eighteen fields assigned in bind, so the fragment keeps no reference to
    // the old view tree after its view is gone.
    target.gridlayout = null;
    target.llNoData = null;
    target.tvNoData = null;
    target.tvSundayDate = null;
    target.llSunday = null;
    target.tvMondayDate = null;
    target.llMonday = null;
    target.tvTuesdayDate = null;
    target.llTuesday = null;
    target.tvWednesdayDate = null;
    target.llWednesday = null;
    target.tvThursdayDate = null;
    target.llThursday = null;
    target.tvFridayDate = null;
    target.llFriday = null;
    target.tvSaturdayDate = null;
    target.llSaturday = null;
    target.tvReturnCurrentWeek = null;
  }
}
