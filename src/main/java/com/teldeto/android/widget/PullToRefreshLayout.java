/*
 * Adds pull-down-to-refresh and pull-up-to-load-more around its first child. After inflation a
 * hidden tip TextView is added at the top and one at the bottom. dispatchTouchEvent sees every
 * event first, moves the content by translation with half the finger's travel, and cancels the
 * child's gesture while a pull is active. Releasing past the trigger distance calls
 * OnRefreshListener and holds the pull. The caller must then call refreshFinish or loadMoreFinish,
 * which shows the result and resets after a delay.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局。内容是它的第一个子View（如 PullableListView），
 * 顶部的刷新提示和底部的加载提示在代码里加上。
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** 刷新/加载的结果 */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    /**
     * Flow: INIT → PULL (below trigger) ↔ RELEASE (past trigger) → LOADING (listener called) →
     * DONE (result shown) → INIT after the delay.
     */
    private static final int INIT = 0, PULL = 1, RELEASE = 2, LOADING = 3, DONE = 4;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** 内容能否继续下拉/上拉，列表滚到顶/底时才能 */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mListener;
    private TextView mHeadView;
    private TextView mFootView;
    private View mContent;
    private int mState = INIT;
    private float mLastY;
    /**
     * At most one of the two is non-zero, and their sum is the content's translation.
     */
    private float mPullDownY; // >0 下拉距离
    private float mPullUpY; // <0 上拉距离
    private final float mTriggerDistance;
    private long mLoadDelay = 1000;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp, which is also the height of each tip view.
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured before the tips are added, so the content is the first child from XML.
        mContent = getChildAt(0);
        mHeadView = tipView();
        LayoutParams head = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mTriggerDistance);
        head.addRule(ALIGN_PARENT_TOP);
        addView(mHeadView, 0, head);
        mFootView = tipView();
        LayoutParams foot = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mTriggerDistance);
        foot.addRule(ALIGN_PARENT_BOTTOM);
        // Both tips are inserted at index 0, so they draw behind the content and show only when it
        // moves away.
        addView(mFootView, 0, foot);
    }

    private TextView tipView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 加载更多结束后，提示停留多久（毫秒）再收起 */
    public void setOnLoadDealyTime(int delay) {
        mLoadDelay = delay;
    }

    private boolean canPullDown() {
        if (mContent instanceof Pullable) {
            return ((Pullable) mContent).canPullDown();
        }
        // Without Pullable, the content can be pulled once it cannot scroll further up; canPullUp
        // below checks down.
        return mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (mContent instanceof Pullable) {
            return ((Pullable) mContent).canPullUp();
        }
        return mContent != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving the finger travel gives the pull resistance. Example at density 2: the
                // trigger is 120px, so the finger must travel 240px before release starts a
                // refresh.
                float dy = (ev.getY() - mLastY) / 2; // 阻尼
                mLastY = ev.getY();
                // Moves are ignored during loading and while the result is shown, so the content
                // stays put until reset.
                if (mState == LOADING || mState == DONE) {
                    break;
                }
                // An active pull keeps its direction even if the finger reverses; Math.max stops
                // it at 0 instead of flipping into a pull the other way.
                if (mPullDownY > 0 || (mPullUpY == 0 && dy > 0 && canPullDown())) {
                    mPullDownY = Math.max(0, mPullDownY + dy);
                    onPull(mPullDownY, mHeadView, "下拉刷新", "释放立即刷新");
                    // The child receives a cancel, so the list neither scrolls nor fires a click
                    // while being pulled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (mPullUpY < 0 || (dy < 0 && canPullUp())) {
                    // Math.min keeps the upward pull at 0 or below.
                    mPullUpY = Math.min(0, mPullUpY + dy);
                    onPull(-mPullUpY, mFootView, "上拉加载更多", "释放立即加载");
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past the trigger starts loading; releasing below it snaps back.
                if (mState == RELEASE) {
                    mState = LOADING;
                    if (mPullDownY > 0) {
                        // Holds the content exactly one tip height away, so the tip text stays
                        // visible while loading.
                        mPullDownY = mTriggerDistance;
                        mHeadView.setText("正在刷新...");
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        mPullUpY = -mTriggerDistance;
                        mFootView.setText("正在加载...");
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    }
                    moveContent();
                } else if (mState == PULL) {
                    reset();
                }
                break;
        }
        // Always returns true, so this layout keeps receiving the whole gesture even when no child
        // consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void onPull(float distance, TextView tip, String pullText, String releaseText) {
        // The state is recomputed on every move, so pulling back below the trigger returns to
        // PULL.
        mState = distance >= mTriggerDistance ? RELEASE : PULL;
        tip.setVisibility(VISIBLE);
        tip.setText(mState == RELEASE ? releaseText : pullText);
        moveContent();
    }

    private void moveContent() {
        if (mContent != null) {
            mContent.setTranslationY(mPullDownY + mPullUpY);
        }
    }

    private void reset() {
        mState = INIT;
        mPullDownY = 0;
        mPullUpY = 0;
        mHeadView.setVisibility(INVISIBLE);
        mFootView.setVisibility(INVISIBLE);
        moveContent();
    }

    private void finish(TextView tip, String text, long delay) {
        mState = DONE;
        tip.setText(text);
        // Runs on the main looper, so reset touches the views on the UI thread even if finish was
        // called elsewhere.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, delay);
    }

    /** 刷新结束：SUCCEED 成功，FAIL 失败，NO_MORE 没有更多数据 */
    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED and FAIL is shown as no more data. The refresh result stays
        // up for a fixed 1000ms, while load-more uses mLoadDelay.
        finish(mHeadView, refreshResult == SUCCEED ? "刷新成功" : refreshResult == FAIL ? "刷新失败" : "没有更多数据", 1000);
    }

    /** 加载更多结束：SUCCEED 成功，FAIL 失败，NO_MORE 没有更多数据 */
    public void loadMoreFinish(int loadResult) {
        finish(mFootView, loadResult == SUCCEED ? "加载成功" : loadResult == FAIL ? "加载失败" : "没有更多数据", mLoadDelay);
    }
}
