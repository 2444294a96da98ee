/*
 * Attaches the views of one drawer course row to a DrawerViewHolder. bind requires tv_grade and
 * iv_zhankai to exist in the row with the field's type and fails with the quoted field name
 * otherwise. unbind nulls both fields.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentListHomeActivity$DrawerViewHolder$$ViewBinder<T extends com.teldeto.android.ui.StudentListHomeActivity.DrawerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    view=(View)finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_zhankai, "field 'iv_zhankai'");
    view=(View)finder.castView(view, R.id.iv_zhankai, "field 'iv_zhankai'");
    target.iv_zhankai = (ImageView)view;
  }

  @Override public void unbind(T target) {
    target.tv_grade = null;
    target.iv_zhankai = null;
  }
}
