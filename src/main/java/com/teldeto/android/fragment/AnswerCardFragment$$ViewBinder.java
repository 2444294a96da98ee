/*
 * Binds the five view fields of an AnswerCardFragment to views found by id in the given source,
 * and clears them again on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class AnswerCardFragment$$ViewBinder<T extends AnswerCardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which names the field in its failure message,
   * then cast to the field's declared type, so a missing id fails during binding rather than at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answer_selected, "field 'answerSelectedList'");
    target.answerSelectedList = finder.castView(view, R.id.answer_selected, "field 'answerSelectedList'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.bt_commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.true_wrong, "field 'trueWrong'");
    target.trueWrong = finder.castView(view, R.id.true_wrong, "field 'trueWrong'");
  }

  /**
   * Drops every reference set in bind, so the target holds no views afterwards.
   */
  @Override public void unbind(T target) {
    target.answerSelectedList = null;
    target.commit = null;
    target.praise = null;
    target.tvTime = null;
    target.trueWrong = null;
  }
}
