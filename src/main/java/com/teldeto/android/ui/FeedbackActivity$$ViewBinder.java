/*
 * Copies FeedbackActivity's view references out of an inflated layout and clears them again. bind
 * looks up each of eight ids in source through the Finder, casts the found view to the type of the
 * matching field and stores it on the target. unbind sets the same eight fields back to null. The
 * quoted field names serve only as labels in the Finder's error messages.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class FeedbackActivity$$ViewBinder<T extends com.teldeto.android.ui.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every one of these views must
   * exist in the bound layout. castView checks the view against the field's declared type; for
   * example, et_mobile must be an AutoCompleteTextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_choice_question_type, "field 'rlChoiceQuestionType'");
    target.rlChoiceQuestionType = finder.castView(view, R.id.rl_choice_question_type, "field 'rlChoiceQuestionType'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    view = finder.findRequiredView(source, R.id.tv_content_size, "field 'tvContentSize'");
    target.tvContentSize = finder.castView(view, R.id.tv_content_size, "field 'tvContentSize'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.iv_clear_mobile, "field 'ivClearMobile'");
    target.ivClearMobile = finder.castView(view, R.id.iv_clear_mobile, "field 'ivClearMobile'");
  }

  /**
   * After this runs, any code touching these fields sees null; the activity's focus listener
   * guards ivClearMobile against exactly this.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.rlChoiceQuestionType = null;
    target.etContent = null;
    target.tvQuestionType = null;
    target.tvContentSize = null;
    target.btnSubmit = null;
    target.etMobile = null;
    target.ivClearMobile = null;
  }
}
