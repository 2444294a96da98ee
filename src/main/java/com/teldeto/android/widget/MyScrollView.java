/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge at a quarter of
 * the finger's movement, then springs it back on release. handleTouch saves the child's bounds in
 * originalRect at the first move made at an edge, then moves the child with layout() on later
 * moves. On ACTION_UP, restoreLayout animates back over 200 ms, restores the bounds and empties
 * the rectangle. Whether the rectangle is empty is what marks the child as moved or not.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView
 */
public class MyScrollView extends ScrollView {

    // 子控件
    private View childView;

    // 上次移动的Y坐标和按下时的Y坐标
    private float lastY, downY;

    // 用于记录正常的布局位置
    private Rect originalRect = new Rect();

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // 获得子控件

        if (getChildCount() > 0) {
            // Only the first child is tracked. Without children, childView stays null and every
            // touch goes straight to ScrollView.
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 如果子View都不存在,不处理
        if (childView == null) {
            return super.onTouchEvent(ev);
        }
        // 若子View存在
        else {
            // The stretch handling runs first, and ScrollView's own scrolling still receives every
            // event.
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > 6) {
                }
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 对触摸事件进行响应
     */
    public void handleTouch(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // The difference is cast to int and then divided by 4. A finger moving 20 px down
                // gives -20 / 4 = -5, so the child's top and bottom move 5 px down. Moves under 4
                // px round to 0.
                int deltaY = (int) (lastY - nowY) / 4;
                lastY = nowY;

                // 是否应该上移布局
                if (isAtEdge()) {
                    // 初始化起始位置矩形
                    if (originalRect.isEmpty()) {
                        // The first move at an edge only saves the bounds and returns, so that
                        // move's delta is not applied.
                        originalRect.set(childView.getLeft(),
                                childView.getTop(), childView.getRight(),
                                childView.getBottom());
                        return;
                    }
                    childView.layout(childView.getLeft(), childView.getTop()
                                    - deltaY, childView.getRight(),
                            childView.getBottom() - deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMoved()) {
                    restoreLayout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用于子view 恢复原有布局
     *
     */
    public void restoreLayout() {
        // Both animation positions are read before layout() resets the child, because afterwards
        // getTop() would already return the original top.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                childView.getTop(), originalRect.top);
        anim.setDuration(200);
        childView.startAnimation(anim);
        childView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        // Emptying the rectangle makes isMoved false and lets the next drag at an edge save fresh
        // bounds.
        originalRect.setEmpty();
    }

    /**
     * 判断布局是否被移动过
     *
     */
    public boolean isMoved() {
        return !originalRect.isEmpty();
    }

    /**
     * 是否抵达边界
     *
     */
    public boolean isAtEdge() {
        // offset is the largest scroll position. For example, a 1500 px child in a 1000 px view
        // has its edges at scrollY 0 and 500. When the child is shorter than the view, offset is
        // negative and only scrollY 0 counts as an edge.
        int offset = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }

}
