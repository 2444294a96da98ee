/*
 * Fills the download center's five view fields by id under a root view, which by default is the
 * window's decor view. A lookup fails with the field's name when an id is missing or the view has
 * another type. unbind clears the fields and works only once; a second call throws.
 */
package com.teldeto.android.ui;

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
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private MyDownloadCenterActivity target;

  public MyDownloadCenterActivity_ViewBinding(MyDownloadCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadCenterActivity_ViewBinding(MyDownloadCenterActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'back'", RelativeLayout.class);
    target.vp_indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vp_indicator'", ViewPagerIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.pb_space = Utils.findRequiredViewAsType(source, R.id.pb_space, "field 'pb_space'", ProgressBar.class);
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDownloadCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.back = null;
    target.vp_indicator = null;
    target.view_pager = null;
    target.pb_space = null;
    target.tv_space = null;
  }
}
