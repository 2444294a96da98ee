/*
 * Binds the four annotated view fields of MoreFragment through ButterKnife's finder, and clears
 * them again on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the source, so a
    // layout without one of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ctv_unlimited, "field 'unlimited'");
    target.unlimited = finder.castView(view, R.id.ctv_unlimited, "field 'unlimited'");
    view = finder.findRequiredView(source, R.id.lv_course_type, "field 'courseType'");
    target.courseType = finder.castView(view, R.id.lv_course_type, "field 'courseType'");
    view = finder.findRequiredView(source, R.id.lv_sort_by, "field 'sortBy'");
    target.sortBy = finder.castView(view, R.id.lv_sort_by, "field 'sortBy'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.bt_submit, "field 'submit'");
  }

  /**
   * Nulls every bound field, so the fragment keeps no view references after unbind and must not
   * touch these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.unlimited = null;
    target.courseType = null;
    target.sortBy = null;
    target.submit = null;
  }
}
