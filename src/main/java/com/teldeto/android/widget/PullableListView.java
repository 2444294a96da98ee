/*
 * ListView that tells PullToRefreshLayout when it sits at its top or bottom edge, which allows
 * pulling.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可在 PullToRefreshLayout 里下拉刷新、上拉加载的ListView
 */
public class PullableListView extends ListView implements PullToRefreshLayout.Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getChildAt(0) is the first visible row; when it is item 0 and its top is not above the view,
     * the list can be pulled down.
     */
    @Override
    public boolean canPullDown() {
        // 没有条目或已滚到顶部
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        // 已滚到底部
        if (getCount() == 0) {
            // An empty list can be pulled down but never up.
            return false;
        }
        // Child indices count only visible rows, so the last one is at lastVisible - firstVisible.
        // It must end inside the measured height.
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
    }
}
