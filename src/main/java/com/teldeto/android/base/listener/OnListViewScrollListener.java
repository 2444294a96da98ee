/*
 * Scroll listener base that calls the subclass's onLoadMore when a scroll state change finds its
 * footer view at the list's last adapter position.
 */
package com.teldeto.android.base.listener;

import android.view.View;
import android.widget.AbsListView;

public abstract class OnListViewScrollListener implements AbsListView.OnScrollListener {
    private static final String TAG = OnListViewScrollListener.class.getName();

    public abstract View getFooterStatusView();

    public abstract boolean isNeedLoadMore();

    public abstract void onLoadMore();

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        try {
            // footer 所在位置到达列表末尾时加载更多
            int lastPosition = -1;
            if (isNeedLoadMore()){
                lastPosition = absListView.getPositionForView(getFooterStatusView()) + 1;

            }
            // Example: a footer at position 20 in 21 items gives 20 + 1 = 21 and loads; when no
            // load is needed, -1 never matches. Exceptions are printed and swallowed.
            if (lastPosition == absListView.getAdapter().getCount()) {
                onLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
