/*
 * Binds the pay-failure screen's three controls to PayFailActivity fields with ButterKnife, and
 * clears them again in unbind.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class PayFailActivity$$ViewBinder<T extends com.teldeto.android.ui.PayFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_to_pay_again, "field 'bt_pay'");
    target.bt_pay = finder.castView(view, R.id.bt_to_pay_again, "field 'bt_pay'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.bt_to_order_detail, "field 'to_order_detail'");
    target.to_order_detail = finder.castView(view, R.id.bt_to_order_detail, "field 'to_order_detail'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.bt_pay = null;
    target.go_back = null;
    target.to_order_detail = null;
  }
}
