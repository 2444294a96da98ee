/*
 * Looks up nineteen views in a ClassifySearchActivity's view tree by resource id and stores each
 * in the matching field of the activity, then clears those same fields when unbind is called. The
 * constructor that takes only the activity delegates to the two-argument one with the window's
 * decor view as the search root, so both paths run the same lookups. Every lookup is required:
 * Butter Knife's Utils throws IllegalStateException, naming the field string, when an id is absent
 * or the view cannot be cast to the requested class. Each instance can be unbound once, and the
 * fields it clears mirror those assigned in the constructor.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.ClassifySearchListView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.HorizontalListView;
import com.teldeto.android.widget.NoScrollGridView;

public class ClassifySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; it is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private ClassifySearchActivity target;

  public ClassifySearchActivity_ViewBinding(ClassifySearchActivity target) {
    // Searching from the decor view covers the whole activity window, so the activity's layout
    // must already be set before this runs or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ClassifySearchActivity_ViewBinding(ClassifySearchActivity target, View source) {
    this.target = target;

    // The quoted string only feeds the exception message; for example, a layout without
    // rl_list_header fails with a message mentioning field 'rlListHeader'.
    target.rlListHeader = Utils.findRequiredViewAsType(source, R.id.rl_list_header, "field 'rlListHeader'", RelativeLayout.class);
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", ClassifySearchListView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.goToSearch = Utils.findRequiredViewAsType(source, R.id.go_to_search, "field 'goToSearch'", RelativeLayout.class);
    target.gvGrade = Utils.findRequiredViewAsType(source, R.id.gv_grade, "field 'gvGrade'", NoScrollGridView.class);
    target.lvSubject = Utils.findRequiredViewAsType(source, R.id.lv_subject, "field 'lvSubject'", HorizontalListView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.llListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'llListTitle'", LinearLayout.class);
    // Two separate EmptyLayout views are bound, from empty_layout and empty_list, so both ids must
    // exist in the layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.emList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emList'", EmptyLayout.class);
    target.tvAllSubject = Utils.findRequiredViewAsType(source, R.id.tv_all_subject, "field 'tvAllSubject'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseSort = Utils.findRequiredViewAsType(source, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
    target.lvFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'lvFilter'", ListView.class);
  }

  @Override
  public void unbind() {
    ClassifySearchActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding stops referencing the activity even if a
    // later line fails.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; a field added to the
    // constructor needs a matching reset here.
    target.rlListHeader = null;
    target.lvCourse = null;
    target.rlRoot = null;
    target.goBack = null;
    target.tvCenter = null;
    target.goToSearch = null;
    target.gvGrade = null;
    target.lvSubject = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvSort = null;
    target.llListTitle = null;
    target.emptyLayout = null;
    target.emList = null;
    target.tvAllSubject = null;
    target.tvCourseType = null;
    target.tvCoursePrice = null;
    target.tvCourseSort = null;
    target.lvFilter = null;
  }
}
