/*
 * Binds and releases the eight views of BaseDetailCommentFragment for ButterKnife. bind looks up
 * each view by its resource id in source and casts it into the matching field, and unbind clears
 * the same fields. The quoted field names only label error messages, so a renamed field has to
 * change here and in its @Bind annotation together.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class BaseDetailCommentFragment$$ViewBinder<T extends com.teldeto.android.fragment.BaseDetailCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail instead of
   * leaving a field null. castView returns the field's declared type, for example a DetailListView
   * for lvComment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_score_star, "field 'vgScoreStar'");
    target.vgScoreStar = finder.castView(view, R.id.tv_score_star, "field 'vgScoreStar'");
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.tv_conform, "field 'tvConform'");
    target.tvConform = finder.castView(view, R.id.tv_conform, "field 'tvConform'");
    view = finder.findRequiredView(source, R.id.tv_expression, "field 'tvExpression'");
    target.tvExpression = finder.castView(view, R.id.tv_expression, "field 'tvExpression'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comments, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'netStatus'");
    target.netStatus = finder.castView(view, R.id.error_layout, "field 'netStatus'");
    view = finder.findRequiredView(source, R.id.ll_comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.ll_comment_layout, "field 'commentLayout'");
  }

  /**
   * Sets each bound field back to null so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvScore = null;
    target.vgScoreStar = null;
    target.tvSatisfaction = null;
    target.tvConform = null;
    target.tvExpression = null;
    target.lvComment = null;
    target.netStatus = null;
    target.commentLayout = null;
  }
}
