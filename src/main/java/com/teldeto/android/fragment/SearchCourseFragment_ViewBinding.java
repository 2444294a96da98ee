/*
 * Generated ButterKnife binder for SearchCourseFragment. The constructor looks up each required
 * view in source by id and assigns it to the matching fragment field. unbind sets those fields
 * back to null, so the fragment no longer holds the views.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class SearchCourseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private SearchCourseFragment target;

  public SearchCourseFragment_ViewBinding(SearchCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade_filter, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'tvSubject'", TextView.class);
    target.tvTypeFilter = Utils.findRequiredViewAsType(source, R.id.tv_type_filter, "field 'tvTypeFilter'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress_filter, "field 'tvProgress'", TextView.class);
    target.rlGradeFilter = Utils.findRequiredViewAsType(source, R.id.rl_grade_filter, "field 'rlGradeFilter'", RelativeLayout.class);
    target.rlSubjectFilter = Utils.findRequiredViewAsType(source, R.id.rl_subject_filter, "field 'rlSubjectFilter'", RelativeLayout.class);
    target.rlTypeFilter = Utils.findRequiredViewAsType(source, R.id.rl_type_filter, "field 'rlTypeFilter'", RelativeLayout.class);
    target.rlProgressFilter = Utils.findRequiredViewAsType(source, R.id.rl_progress_filter, "field 'rlProgressFilter'", RelativeLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchCourseFragment target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the early check catches any later unbind call.
    this.target = null;

    target.emptyLayout = null;
    target.rvCourse = null;
    target.refreshLayout = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvTypeFilter = null;
    target.tvProgress = null;
    target.rlGradeFilter = null;
    target.rlSubjectFilter = null;
    target.rlTypeFilter = null;
    target.rlProgressFilter = null;
    target.llFilter = null;
  }
}
