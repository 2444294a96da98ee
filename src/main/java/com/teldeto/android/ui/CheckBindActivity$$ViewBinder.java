/*
 * Binds seven views of the phone-binding screen into the activity's fields, and clears them again.
 * For each id, bind first looks up the view, failing with the quoted field name if it is absent,
 * then casts it to the field's type. unbind nulls the same seven fields so the activity no longer
 * holds its views.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class CheckBindActivity$$ViewBinder<T extends CheckBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs against source, which here is the activity's view tree. The description
   * string only appears in the error when a view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qq_head_portrait, "field 'ivQQHeadPortrait'");
    target.ivQQHeadPortrait = finder.castView(view, R.id.iv_qq_head_portrait, "field 'ivQQHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_qq_nickName, "field 'tvQQNickName'");
    target.tvQQNickName = finder.castView(view, R.id.tv_qq_nickName, "field 'tvQQNickName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.bt_bind, "field 'btBind'");
    target.btBind = finder.castView(view, R.id.bt_bind, "field 'btBind'");
  }

  @Override public void unbind(T target) {
    target.ivQQHeadPortrait = null;
    target.tvQQNickName = null;
    target.etCode = null;
    target.etPhoneNumber = null;
    target.tvGetCode = null;
    target.goBack = null;
    target.btBind = null;
  }
}
