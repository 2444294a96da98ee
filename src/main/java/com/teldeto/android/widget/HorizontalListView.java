/*
 * An AdapterView that creates a view for every adapter item at once, without recycling, and places
 * the views side by side, shifted left by mScrollX. A horizontal drag changes mScrollX and moves
 * the children with offsetLeftAndRight instead of running a new layout. A tap without a drag is
 * mapped to the child under the finger and reported through performItemClick.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：条目从左到右排列，可左右拖动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels the content is shifted left. scrollByX keeps it between 0 and mContentWidth minus the
     * view width, and onLayout subtracts it, so a relayout keeps the current scroll.
     */
    private int mScrollX;
    /**
     * Width of all children plus both paddings, recomputed on every layout pass and used as the
     * scroll limit.
     */
    private int mContentWidth;
    private float mDownX, mLastX;
    private boolean mDragging;
    /**
     * Any data change or invalidation rebuilds every child but leaves mScrollX as it is.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // triggers rebuilds, and the scroll returns to the start.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mScrollX = 0;
        fillViews();
    }

    private void fillViews() {
        // The in-layout variants avoid a layout request per child, and a single requestLayout
        // follows once all children are added. getView always gets a null convertView, so every
        // rebuild inflates each item anew.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Missing params default to wrap width and match height, but onMeasure only
                    // honours a positive width.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the specs; the children are then measured
        // separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = 0;
        // A child's height is capped at the parent's height unless the parent is unspecified. The
        // width is exact for a positive lp.width; otherwise it is unlimited, including
        // MATCH_PARENT, so the child takes its natural width.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Unless the height is exact, the view wraps to its tallest child plus vertical padding.
        // For example, children 80 and 120 px tall with 10 px padding on each side give a height
        // of 140.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is placed, even off-screen ones, each starting where the previous one
            // ended and shifted by mScrollX.
            child.layout(x - mScrollX, getPaddingTop(), x - mScrollX + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
    }

    private void scrollByX(int dx) {
        // Example: content 1000 px wide in a 400 px view gives max 600. At mScrollX 580, a dx of
        // 50 clamps to 600 and only 20 px is applied to the children. When the content fits, max
        // is 0 and drags do nothing.
        int max = Math.max(0, mContentWidth - getWidth());
        int newScroll = Math.max(0, Math.min(max, mScrollX + dx));
        int delta = newScroll - mScrollX;
        if (delta != 0) {
            mScrollX = newScroll;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Interception starts only after a drag is detected, so a child keeps receiving the tap
        // until the finger passes the threshold. From then on the rest of the gesture comes to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Returning true keeps the gesture here even when no child takes the down event, so the up
        // event reaches the tap test below.
        return true;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once the finger moves more than 8 dp from the down point, for
                // example 24 px at density 3. The parent is then asked not to intercept, so an
                // enclosing scroller cannot take the gesture.
                if (Math.abs(ev.getX() - mDownX) > 8 * getResources().getDisplayMetrics().density) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // dx is the last x minus the current x, so moving the finger left scrolls
                    // toward later items.
                    scrollByX((int) (mLastX - ev.getX()));
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child bounds already include the scroll offset, so they compare directly
                        // with the touch x. The index i doubles as the adapter position because
                        // there is one child per item, in order.
                        if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                break;
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
