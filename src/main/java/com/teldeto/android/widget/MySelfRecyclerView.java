/*
 * RecyclerView for use inside a scrolling list item: it grows tall enough to show every item and
 * leaves all scrolling to the outer container.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在列表条目里的RecyclerView：不自己滚动，高度撑开显示全部条目
 */
public class MySelfRecyclerView extends RecyclerView {

    public MySelfRecyclerView(Context context) {
        this(context, null);
    }

    public MySelfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps this view out of nested scrolling, so flings go to the outer scroller.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge size lets the content report its full height. The size is shifted
        // right by two because MeasureSpec stores the mode in the top two bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
