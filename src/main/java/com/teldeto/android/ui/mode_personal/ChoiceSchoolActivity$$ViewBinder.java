/*
 * Binds ChoiceSchoolActivity's views by looking up each required id in the source and casting it
 * to the declared field type, then clears those fields on unbind. Every field that bind assigns is
 * nulled again in unbind, so the two methods must stay paired when a view is added or removed.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class ChoiceSchoolActivity$$ViewBinder<T extends com.teldeto.android.ui.mode_personal.ChoiceSchoolActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's required-view finder, so a missing id stops binding with an
   * error that quotes the field description string; the ListView field takes its view from the
   * lv_school_list id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.go_back = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.go_back, "field 'go_back'"), R.id.go_back, "field 'go_back'");
    target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.rlAddress = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'"), R.id.rl_address, "field 'rlAddress'");
    target.tv_Primary = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Primary, "field 'tv_Primary'"), R.id.tv_Primary, "field 'tv_Primary'");
    target.tv_middle_school = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_middle_school, "field 'tv_middle_school'"), R.id.tv_middle_school, "field 'tv_middle_school'");
    target.lv_school = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_school_list, "field 'lv_school'"), R.id.lv_school_list, "field 'lv_school'");
    target.empty = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'"), R.id.empty_layout, "field 'empty'");
  }

  /**
   * Nulling the fields drops the activity's references to the inflated views after unbinding.
   */
  @Override public void unbind(T target) {
    target.go_back = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tv_Primary = null;
    target.tv_middle_school = null;
    target.lv_school = null;
    target.empty = null;
  }
}
