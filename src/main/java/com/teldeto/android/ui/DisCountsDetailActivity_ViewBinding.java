/*
 * Connects the views of the activity's layout to the fields of DisCountsDetailActivity and
 * releases them again. Each lookup by id also checks the view's type, so a missing or mismatched
 * view fails at binding time with the field name in the message instead of leaving a null field.
 * unbind nulls every field set here and may run only once.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class DisCountsDetailActivity_ViewBinding implements Unbinder {
  private DisCountsDetailActivity target;

  public DisCountsDetailActivity_ViewBinding(DisCountsDetailActivity target) {
    // The window's decor view is the root of the search, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DisCountsDetailActivity_ViewBinding(DisCountsDetailActivity target, View source) {
    this.target = target;

    // Only views are bound here; the click listeners are registered in the activity's initView.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.discounts_title, "field 'mTitle'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.tv_discounts_style, "field 'mStyle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.discounts_time, "field 'mTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", RelativeLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
    target.mGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_go_buy, "field 'mGoBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    DisCountsDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mStyle = null;
    target.mTime = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mTitleContainer = null;
    target.mBottom = null;
    target.mTotalPrice = null;
    target.mGoBuy = null;
  }
}
