// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), a pull-to-refresh
// layout: pulling the content down at its top refreshes, pulling it up at its bottom loads more; the
// content stays pulled open until the app finishes the refresh or load.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Moves every child by translationY and shows no header or footer view, unlike the library, which
 * draws a refresh header above and a load-more footer below the content during a pull. Releasing
 * past 60 dp starts the refresh or load. The content is then held open at that distance until a
 * finish call animates it back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final int mTriggerHeight = DensityUtil.dp2px(60);
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private float mDownY;
    private int mPullDirection;  // 1 pulling down (refresh), -1 pulling up (load more), 0 none
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isLoadingOrRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadmore && !canContentScroll(1)) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isLoadingOrRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mDownY) / 2;  // the content follows the finger at half speed
                if (mPullDirection == 0) {
                    mPullDirection = dy > 0 && mEnableRefresh ? 1 : dy < 0 && mEnableLoadmore ? -1 : 0;
                }
                moveContent(mPullDirection > 0 ? Math.max(0, dy) : mPullDirection < 0 ? Math.min(0, dy) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection > 0 && mOffset >= mTriggerHeight) {
                    startRefresh();
                } else if (mPullDirection < 0 && -mOffset >= mTriggerHeight) {
                    startLoadmore();
                } else {
                    settle(0);
                }
                mPullDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void moveContent(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void settle(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(offset).setDuration(250).start();
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        settle(mTriggerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mLoading = true;
        settle(-mTriggerHeight);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || isLoadingOrRefreshing()) {
            return false;
        }
        mRefreshing = true;
        settle(mTriggerHeight);
        post(() -> {
            if (mRefreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /**
     * The success flag is ignored here. In the library it decides whether the header shows its
     * finished or its failed state before closing.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            settle(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    /**
     * As with finishRefresh, success is ignored here, while the library passes it to the footer's
     * finish state.
     */
    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        if (mLoading) {
            mLoading = false;
            settle(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreOrRefresh() {
        return finishLoadMoreOrRefresh(true);
    }

    @Override
    public RefreshLayout finishLoadMoreOrRefresh(boolean success) {
        finishRefresh(success);
        return finishLoadmore(success);
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoadingOrRefreshing() {
        return mLoading || mRefreshing;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }
}
