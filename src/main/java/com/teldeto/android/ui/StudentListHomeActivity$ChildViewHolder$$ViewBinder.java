/*
 * Attaches the views of one drawer class row to a ChildViewHolder. bind requires tv_class and
 * iv_xuanzhe to exist in the row with the field's type and fails with the quoted field name
 * otherwise. unbind nulls both fields.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentListHomeActivity$ChildViewHolder$$ViewBinder<T extends com.teldeto.android.ui.StudentListHomeActivity.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    view=(View)finder.castView(view, R.id.tv_class, "field 'tv_class'");
    target.tv_class = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_xuanzhe, "field 'iv_xuanzhe'");
    view=(View)finder.castView(view, R.id.iv_xuanzhe, "field 'iv_xuanzhe'");
    target.iv_xuanzhe = (ImageView)view;
  }

  @Override public void unbind(T target) {
    target.tv_class = null;
    target.iv_xuanzhe = null;
  }
}
