/*
 * Binds the three views of one option row in the answer list to an AnswerCardFragment.ViewHolder,
 * and nulls them on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class AnswerCardFragment$ViewHolder$$ViewBinder<T extends AnswerCardFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view that the holder's constructor passes in, and each of the three ids
   * must exist in that row or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.true_answer, "field 'trueAnswer'");
    target.trueAnswer = finder.castView(view, R.id.true_answer, "field 'trueAnswer'");
    view = finder.findRequiredView(source, R.id.option, "field 'option'");
    target.option = finder.castView(view, R.id.option, "field 'option'");
  }

  @Override public void unbind(T target) {
    target.selected = null;
    target.trueAnswer = null;
    target.option = null;
  }
}
