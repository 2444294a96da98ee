/*
 * Binds the five view fields of PaySuccessActivity to views found in the source view and nulls
 * them in unbind. Without a source, the activity window's decor view is searched. Each lookup
 * fails with a message naming the field when the id is missing or has another type. After one
 * unbind the target reference is null, so a second call throws IllegalStateException.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    target.rlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'rlGoBack'", RelativeLayout.class);
    target.btnToOrder = Utils.findRequiredViewAsType(source, R.id.btn_to_order, "field 'btnToOrder'", TextView.class);
    target.btnToStudyCenter = Utils.findRequiredViewAsType(source, R.id.btn_to_study_center, "field 'btnToStudyCenter'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoBack = null;
    target.btnToOrder = null;
    target.btnToStudyCenter = null;
    target.tvOrderNumber = null;
    target.tvPrice = null;
  }
}
