/*
 * Finds the three views the fragment's bound fields need in the inflated layout and assigns them.
 * findRequiredViewAsType fails when a view is absent or of the wrong type. unbind clears those
 * fields and the stored target.
 */
package com.teldeto.android.fragment.mode_home_teldeto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class SearchCourseListFragment_ViewBinding implements Unbinder {
  private SearchCourseListFragment target;

  public SearchCourseListFragment_ViewBinding(SearchCourseListFragment target, View source) {
    this.target = target;

    target.mCourseItemType = Utils.findRequiredViewAsType(source, R.id.rv_course_type, "field 'mCourseItemType'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmpty'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    SearchCourseListFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseItemType = null;
    target.mSwipeRefreshLayout = null;
    target.mEmpty = null;
  }
}
