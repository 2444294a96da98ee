/*
 * Sets CommonRecyclerListFragment's three view fields from the views with ids recycler_view,
 * swiperefreshlayout and error_layout under a root view, and clears them again.
 * Utils.findRequiredViewAsType fails with the field name when a view is missing or has the wrong
 * type.
 */
package com.teldeto.android.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CommonRecyclerListFragment_ViewBinding implements Unbinder {
  private CommonRecyclerListFragment target;

  public CommonRecyclerListFragment_ViewBinding(CommonRecyclerListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    CommonRecyclerListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
