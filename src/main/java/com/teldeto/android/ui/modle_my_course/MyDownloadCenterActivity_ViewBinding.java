/*
 * Binds the five views of MyDownloadCenterActivity. The constructor finds each view by id under
 * the source view and assigns it to the matching field, and unbind sets all five fields back to
 * null.
 */
package com.teldeto.android.ui.modle_my_course;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.ViewPagerIndicator;

public class MyDownloadCenterActivity_ViewBinding implements Unbinder {
  private MyDownloadCenterActivity target;

  public MyDownloadCenterActivity_ViewBinding(MyDownloadCenterActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadCenterActivity_ViewBinding(MyDownloadCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'back'", RelativeLayout.class);
    target.vp_indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vp_indicator'", ViewPagerIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.pb_space = Utils.findRequiredViewAsType(source, R.id.pb_space, "field 'pb_space'", ProgressBar.class);
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDownloadCenterActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.vp_indicator = null;
    target.view_pager = null;
    target.pb_space = null;
    target.tv_space = null;
  }
}
