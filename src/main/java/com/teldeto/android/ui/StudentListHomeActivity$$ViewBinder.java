/*
 * Fills the view fields of StudentListHomeActivity from its layout and clears them again. bind
 * looks each id up through the Finder, casts the view to the field's type and assigns it, and
 * unbind sets the same nine fields back to null. The first six lookups are optional and the last
 * three are required.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableListView;

public class StudentListHomeActivity$$ViewBinder<T extends com.teldeto.android.ui.StudentListHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * An optional lookup leaves its field null when the id is absent from the layout. A view that is
   * present but of another type makes castView fail with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.go_back, null);
    view=(View)finder.castView(view, R.id.go_back, "field 'go_back'");
    target.go_back = (RelativeLayout)view;
    view = finder.findOptionalView(source, R.id.iv_right, null);
    view=(View)finder.castView(view, R.id.iv_right, "field 'studentFilter'");
    target.studentFilter = (ImageView)view;
    view = finder.findOptionalView(source, R.id.lv_student, null);
    view=(View)finder.castView(view, R.id.lv_student, "field 'lv_student'");
    target.lv_student = (PullableListView)view;
    view = finder.findOptionalView(source, R.id.empty_layout, null);
    view=(View)finder.castView(view, R.id.empty_layout, "field 'empty'");
    target.empty = (EmptyLayout)view;
    view = finder.findOptionalView(source, R.id.refresh_view, null);
    view=(View)finder.castView(view, R.id.refresh_view, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout)view;
    view = finder.findOptionalView(source, R.id.onlode, null);
    view=(View)finder.castView(view, R.id.onlode, "field 'onlode'");
    target.onlode = (RelativeLayout)view;
    // From here on every lookup is required. A missing tv_left1, lv_student_class or
    // empty_layout_drawer stops binding with an error naming the field, so these ids must stay in
    // the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_left1, "field 'toStudentList'");
    view=(View)finder.castView(view, R.id.tv_left1, "field 'toStudentList'");
    target.toStudentList = (ImageView)view;
    view = finder.findRequiredView(source, R.id.lv_student_class, "field 'studentClass'");
    view=(View)finder.castView(view, R.id.lv_student_class, "field 'studentClass'");
    target.studentClass = (ExpandableListView)view;
    view = finder.findRequiredView(source, R.id.empty_layout_drawer, "field 'emptyDrawer'");
    view=(View)finder.castView(view, R.id.empty_layout_drawer, "field 'emptyDrawer'");
    target.emptyDrawer = (EmptyLayout)view;
  }

  /**
   * Drops every view reference held by the activity, so bind must run again before any of these
   * fields is used.
   */
  @Override public void unbind(T target) {
    target.go_back = null;
    target.studentFilter = null;
    target.lv_student = null;
    target.empty = null;
    target.mPullToRefreshLayout = null;
    target.onlode = null;
    target.toStudentList = null;
    target.studentClass = null;
    target.emptyDrawer = null;
  }
}
