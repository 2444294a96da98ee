/*
 * Scroll listener that calls onLoadMore once scrolling settles with the adapter's last item
 * visible. Only linear layout managers are checked, including subclasses such as grids.
 */
package com.teldeto.android.base.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list stops scrolling with its last item visible.
 */
public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With 20 items, the check passes when position 19 is visible and the list is idle. With 0
        // items, the NO_POSITION result of -1 also equals 0 - 1, so onLoadMore fires too.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
