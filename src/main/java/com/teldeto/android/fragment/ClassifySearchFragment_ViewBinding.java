/*
 * Connects ClassifySearchFragment's annotated view fields to views in an inflated layout and
 * clears them again. The constructor looks up each id in source and casts it to the field's type
 * through ButterKnife's Utils, which throws when a required view is missing or of another type, so
 * the layout must contain all twelve ids. unbind nulls the same fields and drops the target
 * reference. It works once per instance and throws on a second call.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class ClassifySearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind.
   */
  private ClassifySearchFragment target;

  public ClassifySearchFragment_ViewBinding(ClassifySearchFragment target, View source) {
    this.target = target;

    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvCourseStatus = Utils.findRequiredViewAsType(source, R.id.tv_course_status, "field 'tvCourseStatus'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseSort = Utils.findRequiredViewAsType(source, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
    target.rlCourseType = Utils.findRequiredViewAsType(source, R.id.rl_course_type, "field 'rlCourseType'", RelativeLayout.class);
    target.rlCourseStatus = Utils.findRequiredViewAsType(source, R.id.rl_course_status, "field 'rlCourseStatus'", RelativeLayout.class);
    target.rlCoursePrice = Utils.findRequiredViewAsType(source, R.id.rl_course_price, "field 'rlCoursePrice'", RelativeLayout.class);
    target.rlCourseSort = Utils.findRequiredViewAsType(source, R.id.rl_course_sort, "field 'rlCourseSort'", RelativeLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassifySearchFragment target = this.target;
    // A null target means unbind already ran. Clearing target before the fields makes any repeated
    // call fail here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCourse = null;
    target.emptyLayout = null;
    target.tvCourseType = null;
    target.tvCourseStatus = null;
    target.tvCoursePrice = null;
    target.tvCourseSort = null;
    target.rlCourseType = null;
    target.rlCourseStatus = null;
    target.rlCoursePrice = null;
    target.rlCourseSort = null;
    target.llFilter = null;
    target.refreshLayout = null;
  }
}
