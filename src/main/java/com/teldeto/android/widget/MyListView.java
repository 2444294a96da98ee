/*
 * A ListView with a pull-to-refresh header and a load-more footer. The header starts hidden by a
 * negative top padding equal to its height, and dragging down at the top of the list shrinks that
 * padding. pullState moves from 0 (idle) to 1 (release to refresh), 2 (refreshing) and 3
 * (finished). On release, startScroll runs a thread that steps headerOffset and posts each step to
 * the handler. The handler applies the padding on the UI thread and changes state when a target is
 * reached. Entering state 2 calls the refresh listener.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.android.R;

public class MyListView extends ListView {

    View headerView;
    public View footerView;
    /**
     * The header's measured height. A top padding of -headerHeight hides the header completely.
     */
    float headerHeight;

    /**
     * The header's current top padding in pixels. The touch handler and the scroll thread write
     * it, and the handler applies it.
     */
    int headerOffset;
    private float interceptDownY;

    private Thread scrollThread;
    private Context context;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFooterView();
        initHeaderView();
    }

    private void initHeaderView() {
        headerView = View.inflate(context, R.layout.order_tab_layout, null);
        headerStateText = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        progressBar = (ProgressBar) headerView.findViewById(R.id.animProgress);
        // MeasureSpec value 0 is UNSPECIFIED, so the header reports its natural height before any
        // layout pass.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, (int) -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private TextView headerStateText;
    private ProgressBar progressBar;

    private void initFooterView() {
        footerView = View.inflate(context, R.layout.list_view_pull_load, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_load);
        addFooterView(footerView);
    }

    private TextView footerText;

    public void setFooterViewData(String footer) {
        footerText.setText(footer);
    }

    public void setFooterVisibility(boolean hasData, boolean hasMore) {
        if (hasData && !hasMore) {
            footerText.setVisibility(View.INVISIBLE);
        } else if (hasData && hasMore) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
        }
    }

    public void removeFooterView2() {
        if (footerView != null)
            removeFooterView(footerView);
    }

    public void removeHeaderView2() {
        if (footerView != null)
            removeHeaderView(headerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical drag beyond the touch slop is taken from the children, so this list
                // receives the moves that drive the header.
                if (Math.abs(ev.getY() - interceptDownY) > ViewConfiguration.getTouchSlop()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 下拉头部状态 0-默认 1-将要刷新 2-刷新中 3-完成
     */
    int pullState = 0;

    private float startY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int firstPos = getFirstVisiblePosition();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While refreshing or finished, moves only reset startY and scroll normally, so
                // the header cannot be pulled again.
                if (pullState == 2 || pullState == 3) {
                    startY = ev.getY();
                    return super.onTouchEvent(ev);
                }
                // Away from the top, startY follows the finger, so the pull distance counts from
                // the moment position 0 becomes visible.
                if (firstPos != 0)
                    startY = ev.getY();
                // The drag is damped by 1.3 × 1.7 ≈ 2.21. With a 100 px header, dragging about 221
                // px gives offset 0, which is where state 1 begins.
                headerOffset = (int) (-headerHeight + (ev
                        .getY() - startY) / 1.3f / 1.7f);
                // The event is consumed only while the header is at least partly shown and the
                // list is at its top.
                if (headerOffset > -headerHeight && firstPos == 0) {
                    if (headerOffset >= 0 && pullState == 0) {
                        pullState = 1;
                        updateHeaderState();
                    }
                    if (headerOffset < 0 && pullState == 1) {
                        pullState = 0;
                        updateHeaderState();
                    }
                    headerView.setPadding(0, headerOffset, 0, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing short of the threshold scrolls back to the hidden position. Releasing
                // past it scrolls to 0 in mode 1, where the handler switches to refreshing and
                // consumes the event.
                if (pullState == 0) {
                    startScroll(-headerHeight, 0);
                } else if (pullState == 1) {
                    startScroll(0, 1);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Created on the view's thread, so each message posted by the scroll thread applies the
     * padding on the UI thread. msg.what carries the mode passed to startScroll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    headerView.setPadding(0, headerOffset, 0, 0);
                    break;
                case 1:
                    headerView.setPadding(0, headerOffset, 0, 0);
                    // Reaching offset 0 in mode 1 starts the refresh through updateHeaderState.
                    if (headerOffset == 0) {
                        pullState = 2;
                        updateHeaderState();
                    }
                    break;
                case 2:
                    headerView.setPadding(0, headerOffset, 0, 0);
                    // In mode 2, reaching the hidden position returns the header to idle.
                    if (headerOffset <= -headerHeight) {
                        pullState = 0;
                        updateHeaderState();
                    }
                    break;
            }
        }
    };

    /**
     * 自动滚动头部到目标位置 what: 0-收回 1-刷新 2-加载后收回
     * */

    public void startScroll(final float target, final int what) {

        scrollThread = new Thread() {
            @Override
            public synchronized void run() {
                super.run();
                try {
                    // The loop runs until headerOffset drops below target. Each pass sleeps 1–2 ms
                    // and moves a step, so retracting a 100 px header takes about 100 passes.
                    while (headerOffset >= target) {

                        // In state 1 with target 0, the offset is held at 0 and the loop keeps
                        // going until the handler switches pullState to 2. The else branch then
                        // moves it to -1 and the loop ends.
                        if (pullState == 1) {
                            sleep(1);
                            if (headerOffset < 300) {
                                headerOffset -= 1;
                            } else {
                                // The compound assignment truncates back to int, so each step is
                                // really 8 px; for example, 310 - 7.5 = 302.5 becomes 302.
                                headerOffset -= 7.5;
                            }
                            if (headerOffset <= 0)
                                headerOffset = 0;
                        } else if (what == 2) {
                            sleep(2);
                            headerOffset--;
                        } else {
                            sleep(1);
                            headerOffset--;
                        }
                        handler.sendEmptyMessage(what);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        scrollThread.start();
    }

    /**
     * Custom texts are used only when at least four are given, indexed by state; otherwise
     * built-in defaults are shown. Case 2 calls the refresh listener, or retracts the header at
     * once through showLoading when there is none.
     */
    public void updateHeaderState() {
        switch (pullState) {
            case 0:
                progressBar.setVisibility(View.GONE);
                if (tipTexts != null && tipTexts.length >= 4)
                    headerStateText.setText(tipTexts[0]);
                else
                    headerStateText.setText("下拉即可刷新");
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                if (tipTexts != null && tipTexts.length >= 4)
                    headerStateText.setText(tipTexts[1]);
                else
                    headerStateText.setText("释放即可刷新");
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                if (tipTexts != null && tipTexts.length >= 4)
                    headerStateText.setText(tipTexts[2]);
                else
                    headerStateText.setText("加载中...");
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    showLoading();
                }
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                if (tipTexts != null && tipTexts.length >= 4)
                    headerStateText.setText(tipTexts[3]);
                else
                    headerStateText.setText("加载完成");
                break;
        }
    }

    public interface OnRefreshLinstener {
        public void onRefresh();
    }

    private OnRefreshLinstener refreshListener;

    public void setOnRefreshLinstener(OnRefreshLinstener linstener) {
        refreshListener = linstener;
    }

    public void showLoading() {
        startScroll(-headerHeight, 2);
    }

    /**
     * After one second this starts the mode-2 retract and shows the finished text. State 3 makes
     * the scroll thread step every 2 ms, and the handler resets the state to 0 once the header is
     * hidden.
     */
    public void finishLoadingDelayed() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showLoading();
                pullState = 3;
                updateHeaderState();
            }
        }, 1000);
    }

    public void setTextTip(String[] texts) {
        tipTexts = texts;
    }

    private String[] tipTexts;

    public void setTextColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // text it cannot parse.
        headerStateText.setTextColor(Color.parseColor(color));
    }
}
