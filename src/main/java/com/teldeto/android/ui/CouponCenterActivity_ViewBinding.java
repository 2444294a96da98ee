/*
 * Butter Knife binding for CouponCenterActivity. The constructor looks up each annotated view by
 * id and stores it in the activity's package-private field, and unbind clears those fields so the
 * activity no longer holds the views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    // Binding from the activity alone searches its window's decor view, so the layout must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.btnCoupon = Utils.findRequiredViewAsType(source, R.id.btn_coupon, "field 'btnCoupon'", Button.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'emptyLayout'", EmptyLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // Unbind works only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvCenter = null;
    target.btnCoupon = null;
    target.rvCoupon = null;
    target.emptyLayout = null;
    target.refreshLayout = null;
  }
}
