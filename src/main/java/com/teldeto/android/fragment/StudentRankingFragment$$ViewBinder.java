/*
 * Copies the ranking list, the own-ranking label and the empty/loading layout of
 * StudentRankingFragment into its fields, and nulls them on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentRankingFragment$$ViewBinder<T extends StudentRankingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and is cast to the field's type. The quoted label names the field in any
   * lookup or cast failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_student_ranking, "field 'lvRanking'");
    target.lvRanking = finder.castView(view, R.id.lv_student_ranking, "field 'lvRanking'");
    view = finder.findRequiredView(source, R.id.tv_my_ranking, "field 'myRanking'");
    target.myRanking = finder.castView(view, R.id.tv_my_ranking, "field 'myRanking'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");
  }

  @Override public void unbind(final T target) {
    target.lvRanking = null;
    target.myRanking = null;
    target.empty = null;
  }
}
