/*
 * Sets the inherited course-list screen to play type "0" and gives it a live-course hint for when
 * the list is empty.
 */
package com.teldeto.android.fragment;

/**
 * 直播-课程列表
 */
public class LivePlayListFragment extends PlayListFragment {

    @Override
    public void initPlayType() {
        playType = "0";
    }

    @Override
    public void initNoDataHint() {
        noDataHint = "暂无直播课程！";
    }
}
