package com.teldeto.android.fragment;

import android.content.DialogInterface;

class CourseChapterFragment$2$1
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same order as the direct path: change the plan, then reload. position was captured when
        // the row was clicked.
        outer.fragment.playActivity.changePlan(outer.fragment.chapters.get(position).planId);
        outer.fragment.playActivity.reloadPlay();
    }

    final int position;

    final CourseChapterFragment$2 outer;


    CourseChapterFragment$2$1(CourseChapterFragment$2 listener, int i) {
        outer = listener;
        position = i;
    }
}
