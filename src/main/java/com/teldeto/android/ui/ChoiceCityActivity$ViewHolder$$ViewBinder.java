/*
 * Binds the single area-name text view of one city list row into its ViewHolder and clears it on
 * unbind; ViewHolder's constructor triggers the bind.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ChoiceCityActivity$ViewHolder$$ViewBinder<T extends ChoiceCityActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
  }

  @Override public void unbind(T target) {
    target.tvArea = null;
  }
}
