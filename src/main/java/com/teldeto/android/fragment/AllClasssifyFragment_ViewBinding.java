/*
 * Binds views from a fragment's layout to the fragment's fields and later clears those fields,
 * using ButterKnife. The constructor finds seven views in source by id and stores each one
 * straight into a field of the target fragment. findRequiredViewAsType fails if a view is missing
 * or has the wrong type. unbind sets every one of those fields back to null and can run only once.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.ViewPagerIndicator;

public class AllClasssifyFragment_ViewBinding implements Unbinder {
  private AllClasssifyFragment target;

  public AllClasssifyFragment_ViewBinding(AllClasssifyFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error message if this lookup fails. Some field names
    // differ from their ids, for example rlSearch is the ImageButton with id go_to_search.
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.go_to_search, "field 'rlSearch'", ImageButton.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'emptyLayout'", EmptyLayout.class);
    // msg_num_bg is bound to the FrameLayout with id msg_num, and iv_message is bound to a
    // RelativeLayout.
    target.msg_num_bg = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num_bg'", FrameLayout.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllClasssifyFragment target = this.target;
    // A second call to unbind throws here instead of quietly clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.pagerIndicator = null;
    target.viewPager = null;
    target.rlSearch = null;
    target.emptyLayout = null;
    target.msg_num_bg = null;
    target.tv_msg_num = null;
    target.iv_message = null;
  }
}
