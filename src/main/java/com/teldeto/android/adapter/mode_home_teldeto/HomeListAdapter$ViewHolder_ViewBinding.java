/*
 * Wires the eight view fields of HomeListAdapter.ViewHolder to their views inside a row layout,
 * then clears them again. The constructor looks up each field by resource id under the given
 * source view and checks its type. Later, unbind nulls every field so the holder no longer keeps
 * the views. unbind may be called only once for each binding.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.ViewHolder target;

  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing, or the view has another class, Utils throws
    // with the quoted field name in its message.
    target.llHotCourse = Utils.findRequiredViewAsType(source, R.id.ll_hot_course, "field 'llHotCourse'", LinearLayout.class);
    target.tvHotCourse = Utils.findRequiredViewAsType(source, R.id.tv_hot_course, "field 'tvHotCourse'", TextView.class);
    target.tvHotCourseMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_course_more, "field 'tvHotCourseMore'", TextView.class);
    target.gridviewHotCourse = Utils.findRequiredViewAsType(source, R.id.gridview_hot_course, "field 'gridviewHotCourse'", GridView.class);
    target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.tv_special_more, "field 'tvSpecialMore'", TextView.class);
    target.ivSpecial = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'ivSpecial'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must never unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHotCourse = null;
    target.tvHotCourse = null;
    target.tvHotCourseMore = null;
    target.gridviewHotCourse = null;
    target.llSpecial = null;
    target.tvSpecial = null;
    target.tvSpecialMore = null;
    target.ivSpecial = null;
  }
}
