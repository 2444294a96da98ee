/*
 * Fills the activity's five view fields by looking up each resource id in the source and casting
 * the view to the field's type. unbind sets the same five fields back to null, so the activity
 * stops holding those views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.all_interest.TagListView;

public class AllInterestActivity$$ViewBinder<T extends AllInterestActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, instead of returning null, when the id is absent. The quoted field
    // name labels that failure.
    target.tagview = (TagListView) finder.castView((View) finder.findRequiredView(source, R.id.tagview, "field 'tagview'"), R.id.tagview, "field 'tagview'");
    target.expandableListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_student_class, "field 'expandableListView'"), R.id.lv_student_class, "field 'expandableListView'");
    target.empty = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'"), R.id.empty_layout, "field 'empty'");
    target.tvOk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'"), R.id.tv_ok, "field 'tvOk'");
    target.goBack = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.go_back, "field 'goBack'"), R.id.go_back, "field 'goBack'");
  }

  @Override
  public void unbind(T target) {
    // Clearing mirrors bind field by field, so a field added to bind must also be nulled here.
    target.tagview = null;
    target.expandableListView = null;
    target.empty = null;
    target.tvOk = null;
    target.goBack = null;
  }
}
