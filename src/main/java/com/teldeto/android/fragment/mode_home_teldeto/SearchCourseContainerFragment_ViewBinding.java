/*
 * Binds the container fragment's annotated view fields to views in its inflated layout, and clears
 * them again later. The constructor looks up each field by id in the source view.
 * findRequiredViewAsType fails if a view is absent or of another type, naming the field in its
 * message. unbind sets the same fields to null, so the fragment holds no views once its layout is
 * gone, and the binding keeps no reference to the fragment.
 */
package com.teldeto.android.fragment.mode_home_teldeto;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class SearchCourseContainerFragment_ViewBinding implements Unbinder {
  private SearchCourseContainerFragment target;

  public SearchCourseContainerFragment_ViewBinding(SearchCourseContainerFragment target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", RelativeLayout.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mCourseStyle = Utils.findRequiredViewAsType(source, R.id.tv_course_style, "field 'mCourseStyle'", TextView.class);
    target.mFlCourseStyle = Utils.findRequiredViewAsType(source, R.id.fl_course_style, "field 'mFlCourseStyle'", FrameLayout.class);
    target.mCourseStatus = Utils.findRequiredViewAsType(source, R.id.tv_course_status, "field 'mCourseStatus'", TextView.class);
    target.mFlCourseStatus = Utils.findRequiredViewAsType(source, R.id.fl_course_status, "field 'mFlCourseStatus'", FrameLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty'", EmptyLayout.class);
    target.mSelectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'mSelectContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchCourseContainerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before its fields are cleared, so the binding no longer
    // keeps the fragment reachable.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvGrade = null;
    target.mGrade = null;
    target.mSearchIcon = null;
    target.mTvSearch = null;
    target.mCourseStyle = null;
    target.mFlCourseStyle = null;
    target.mCourseStatus = null;
    target.mFlCourseStatus = null;
    target.empty = null;
    target.mSelectContainer = null;
  }
}
