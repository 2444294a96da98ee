/*
 * A ListView that uses the OnScroll callback to report an upward drag and a pull-down made while
 * already at the top. onInterceptTouchEvent records the press and takes the gesture from child
 * rows once the finger passes the touch slop. The isUp flag allows at most one upScroll per
 * gesture, until ACTION_UP resets it.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class ClassifySearchListView extends ListView {

    private OnScroll onScroll;
    /**
     * True while no upScroll has fired in the current gesture.
     */
    private boolean isUp = true;
    /**
     * lastPosition is the first visible position at the previous move, and downY is the press y in
     * pixels.
     */
    int lastPosition, downY;
    private float downYForIntercept;

    public ClassifySearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClassifySearchListView(Context context) {
        this(context, null);
    }

    public ClassifySearchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int first = getFirstVisiblePosition();
                int dy = (int) ev.getY();
                if (onScroll != null) {
                    // Fires when the finger is over 20 px above the press point, e.g. a press at
                    // 500 and a move to 470 gives -30. It also fires when a later row has become
                    // the first visible one.
                    if ((dy - downY < -20 || first > lastPosition) && isUp) {
                        onScroll.upScroll();
                        isUp = false;
                    }
                }
                lastPosition = first;
                break;
            case MotionEvent.ACTION_UP:
                int newY = (int) ev.getY();
                // downScroll needs three things: no upScroll in this gesture, the list at its top
                // row, and a lift more than 20 px below the press point.
                if (isUp && getFirstVisiblePosition() == 0) {
                    if (onScroll != null) {
                        if (newY - downY > 20) {
                            onScroll.downScroll();
                        }
                    }
                }
                isUp = true;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downYForIntercept = ev.getY();
                // downY is refreshed here too, so onTouchEvent has a press point even when a child
                // handled the press itself.
                downY = (int) ev.getY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                float diff = Math.abs(ev.getY() - downYForIntercept);
                if (diff > ViewConfiguration.getTouchSlop()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    public interface OnScroll {
        boolean upScroll();

        boolean downScroll();
    }
}
