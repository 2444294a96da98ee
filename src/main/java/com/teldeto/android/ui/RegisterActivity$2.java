package com.teldeto.android.ui;

import androidx.viewpager.widget.ViewPager;

class RegisterActivity$2 implements ViewPager.OnPageChangeListener {
    final RegisterActivity activity;
    
    RegisterActivity$2(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
    }
    
    /**
     * Keeps currentPage equal to the visible page, also after going back, so the next step follows
     * the page on screen.
     */
    @Override
    public void onPageSelected(final int currentPage) {
        this.activity.currentPage = currentPage;
    }
}
