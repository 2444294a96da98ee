/*
 * Connects the fragment's five view fields to views found in an inflated layout, and lets them go
 * again. bind looks up each id in the source and fails with the quoted field name when a required
 * view is absent, then casts it and assigns it. unbind sets the same fields back to null, so it
 * belongs after bind.
 */
package com.teldeto.android.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CommonHaveHeaderAndFooterListFragment$$ViewBinder<T extends CommonHaveHeaderAndFooterListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topbar, "field 'rlTopbar'");
    target.rlTopbar = finder.castView(view, R.id.rl_topbar, "field 'rlTopbar'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fragment's code must check these fields for null before using them.
    // That is why fillList and onLoadError test mErrorLayout.
    target.rlTopbar = null;
    target.rlSearch = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
