/*
 * Lets the user drag the first child around inside this layout and keeps it fully within bounds.
 * The first layout pass with a non-zero size reports that size once to OnMeasuredSuccessListener;
 * the child can be placed with setLocation from then on, because clamping needs both sizes.
 * onInterceptTouchEvent records the down point and takes the gesture once the finger passes an 8dp
 * slop, and onTouchEvent then moves the child through setLocation. The child moves only by
 * translation, so its layout position never changes.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 子View（如发言人小窗）可被拖动的布局，拖动时不超出边界。
 * 测量出大小后通知监听者，由它用 setLocation 放好子View的初始位置。
 */
public class MoveLayout extends FrameLayout {

    public interface OnMeasuredSuccessListener {
        void onMeasuredSuccess(int width, int height);
    }

    private OnMeasuredSuccessListener mListener;
    /**
     * Set once the size has been reported, so later layouts (resizes, rotation) do not call the
     * listener again.
     */
    private boolean mMeasured;
    /**
     * Down position in raw screen coordinates, so the drag delta is not skewed by the child moving
     * under the finger.
     */
    private float mDownX, mDownY;
    /**
     * Visible top-left of the child at ACTION_DOWN (layout position plus translation); drag deltas
     * are added to it.
     */
    private int mStartX, mStartY;
    private boolean mDragging;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasuredSuccessListener(OnMeasuredSuccessListener listener) {
        mListener = listener;
    }

    /** 把第一个子View的左上角放到 (x, y) */
    public void setLocation(int x, int y) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // Valid range is [0, layout size - child size], and Math.max pins it at 0 when the child
        // is larger. Example: layout 1080 wide, child 300 wide gives maxX 780, so setLocation(900,
        // y) puts the left edge at 780.
        int maxX = Math.max(0, getWidth() - child.getWidth());
        int maxY = Math.max(0, getHeight() - child.getHeight());
        child.setTranslationX(Math.max(0, Math.min(x, maxX)) - child.getLeft());
        child.setTranslationY(Math.max(0, Math.min(y, maxY)) - child.getTop());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no listener set yet, mMeasured stays false and a later layout reports the size once
        // a listener is present.
        if (!mMeasured && getWidth() > 0 && getHeight() > 0 && mListener != null) {
            mMeasured = true;
            mListener.onMeasuredSuccess(getWidth(), getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // Starts from where the child is drawn, so a second drag continues from the
                // previous drop point.
                mStartX = (int) (child.getLeft() + child.getTranslationX());
                mStartY = (int) (child.getTop() + child.getTranslationY());
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Up to 8dp of movement on both axes counts as a tap and stays with the child;
                // past it on either axis the layout takes the gesture.
                int slop = (int) (8 * getResources().getDisplayMetrics().density);
                mDragging = Math.abs(ev.getRawX() - mDownX) > slop || Math.abs(ev.getRawY() - mDownY) > slop;
                break;
        }
        // Once this returns true, the child receives ACTION_CANCEL and the rest of the gesture
        // goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        // The down event arrives here only if no child consumed it. The gesture is claimed only
        // when the point, shifted back by the translation, falls inside the child's layout bounds;
        // touches elsewhere fall through to views below.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (child == null) {
                return false;
            }
            float x = ev.getX() - child.getTranslationX();
            float y = ev.getY() - child.getTranslationY();
            return x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom();
        }
        // If the child did not take the down, onInterceptTouchEvent is not called again for this
        // gesture, so the slop test is repeated here.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            int slop = (int) (8 * getResources().getDisplayMetrics().density);
            mDragging = Math.abs(ev.getRawX() - mDownX) > slop || Math.abs(ev.getRawY() - mDownY) > slop;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging) {
            // Example: down at raw (100, 500) with the child at (40, 300); moving to raw (160,
            // 560) requests (100, 360) before clamping.
            setLocation((int) (mStartX + ev.getRawX() - mDownX), (int) (mStartY + ev.getRawY() - mDownY));
        }
        return mDragging;
    }
}
