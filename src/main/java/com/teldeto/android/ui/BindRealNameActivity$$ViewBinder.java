/*
 * Connects BindRealNameActivity's five view fields to the views of its layout and releases them
 * again. bind looks each id up in source through the finder and casts it to the field's type.
 * unbind sets the same five fields back to null, so the activity can use them only between the two
 * calls.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class BindRealNameActivity$$ViewBinder<T extends BindRealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id; it fails with an error, and the
    // quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = (RelativeLayout) finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = (AutoCompleteTextView) finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.iv_clear_real_name, "field 'ivClearRealName'");
    target.ivClearRealName = (ImageView) finder.castView(view, R.id.iv_clear_real_name, "field 'ivClearRealName'");
    view = finder.findRequiredView(source, R.id.bt_bind, "field 'btBind'");
    target.btBind = (Button) finder.castView(view, R.id.bt_bind, "field 'btBind'");
  }

  @Override public void unbind(T target) {
    target.go_back = null;
    target.tvRight = null;
    target.etRealName = null;
    target.ivClearRealName = null;
    target.btBind = null;
  }
}
