/*
 * ViewPager whose pages can be changed only from code, never by swiping. The pager ignores all
 * touches and jumps to a page without animation.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滑动切换的ViewPager（主页各tab只随底部按钮切换）
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager never consumes touches itself.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every swipe to the page's own children, which can still scroll
        // and be clicked.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation; setCurrentItem(item, true) still
        // animates because that overload is not changed.
        super.setCurrentItem(item, false);
    }
}
