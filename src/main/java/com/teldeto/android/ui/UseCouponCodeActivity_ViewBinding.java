/*
 * Binds the coupon-code screen's views to UseCouponCodeActivity's fields and clears them again.
 * The constructor looks up each view by id under a root view, and unbind sets the same fields to
 * null. Construction must come before unbind, and unbind works only once.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class UseCouponCodeActivity_ViewBinding implements Unbinder {
  private UseCouponCodeActivity target;

  public UseCouponCodeActivity_ViewBinding(UseCouponCodeActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UseCouponCodeActivity_ViewBinding(UseCouponCodeActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'etCouponCode'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    UseCouponCodeActivity target = this.target;
    // The first unbind sets target to null before clearing the fields, so any second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.etCouponCode = null;
    target.btnOk = null;
    target.ivClean = null;
    target.tvCenter = null;
  }
}
