/*
 * Keeps RetrievePwdActivity.currentPageIndex equal to the selected page. Because of this,
 * showNextPage, which increments that index, still moves one step forward after the back button
 * has moved the pager backwards.
 */
package com.teldeto.android.ui;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RetrievePwdActivity activity;

    PageChangeListener(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
