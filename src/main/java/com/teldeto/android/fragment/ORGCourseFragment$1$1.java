package com.teldeto.android.fragment;

import android.view.View;

class ORGCourseFragment$1$1 implements View.OnClickListener {
    final ORGCourseFragment$1 parentHandler;

    ORGCourseFragment$1$1(ORGCourseFragment$1 parentHandler) {
        this.parentHandler = parentHandler;
    }

    @Override
    public void onClick(View view) {
        // Tapping the layout hides the list and asks again for the current pageIndex.
        parentHandler.fragment.showNetworkError();
        parentHandler.fragment.requestCourses();
    }
}
