// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), a RecyclerView with pull-down refresh
// and load-more: pulling the list down at its top calls onRefresh, stopping at its last row calls
// onLoadMore; each stays in progress until refreshComplete / loadMoreComplete.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private final int mTriggerHeight;
    private LoadingListener mLoadingListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Picks the animation of the refresh indicator; the stand-in draws none. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Picks the animation of the load-more indicator; the stand-in draws none. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        mRefreshing = false;
        animate().translationY(0).setDuration(250).start();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1 || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (!mRefreshing && !canScrollVertically(-1) && (dy > 0 || getTranslationY() > 0)) {
                    // The whole list slides down with the finger and no indicator is drawn, where
                    // XRecyclerView instead grows a refresh header row at the top of its list.
                    setTranslationY(Math.max(0, getTranslationY() + dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getTranslationY() > 0) {
                    if (getTranslationY() >= mTriggerHeight && mLoadingListener != null) {
                        mRefreshing = true;
                        animate().translationY(mTriggerHeight).setDuration(250).start();
                        mLoadingListener.onRefresh();
                    } else {
                        animate().translationY(0).setDuration(250).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mLoadingMore || mRefreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int count = manager.getItemCount();
        if (count > manager.getChildCount() && manager.findLastVisibleItemPosition() >= count - 1) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }
}
