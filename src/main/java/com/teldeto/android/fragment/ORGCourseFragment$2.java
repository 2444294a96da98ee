package com.teldeto.android.fragment;

import android.widget.AbsListView;

import com.teldeto.android.api.ApiHttpClient;

class ORGCourseFragment$2 implements AbsListView.OnScrollListener {
    final ORGCourseFragment fragment;

    ORGCourseFragment$2( ORGCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState) {
        // Acts only once scrolling stops with the last row visible; scrollState 0 is
        // SCROLL_STATE_IDLE.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // A full page of 20 means more may exist; for example, 13 items on the last page show
            // the end-of-list footer instead.
            if (this.fragment.pageCourses.size() > 19) {
                this.fragment.courseListView.setFooterVisibility(false, false);
                this.fragment.courseListView.setFooterViewData("正在加载...");
                this.fragment.courseListView.setSelection(this.fragment.allCourses.size() + 1);
                if (this.fragment.courseList != null && this.fragment.courseList.result != null) {
                    // The next page is the page number the last response reported, plus one.
                    this.fragment.pageIndex = this.fragment.courseList.result.page;
                    this.fragment.pageIndex++;
                }
                // Cancels this activity's pending requests before asking for the next page.
                ApiHttpClient.cancelRequests(this.fragment.getActivity());
                this.fragment.requestCourses();
                return;
            }
            this.fragment.courseListView.setFooterVisibility(true, true);
        }
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
