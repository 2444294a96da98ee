package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.teldeto.android.R;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;

class CourseChapterFragment$2
        implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Checks run in order. A locked switch blocks everything, and status "1" chapters are refused
     * with a toast. Leaving a chapter whose status is "2" asks for confirmation. Otherwise the
     * plan changes at once.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        if(fragment.playActivity.isChapterSwitchLocked())
            ToastUtil.showToast(R.string.tip_cannot_look);
        else
        if("1".equals(fragment.chapters.get(position).status))
            ToastUtil.showText("\u8FD8\u672A\u5F00\u8BFE..");
        else
        if(fragment.currentChapter != null && "2".equals(fragment.currentChapter.status)) {
            // If currentChapter was never rendered it is null, and the switch happens without
            // asking.
            DialogUtil.showConfirmDialog(fragment.playActivity, "", fragment.getString(R.string.tip_confirm_exit_course), fragment.getString(R.string.exit), new CourseChapterFragment$2$1(this, position));
        } else {
            fragment.playActivity.changePlan(fragment.chapters.get(position).planId);
            fragment.playActivity.reloadPlay();
        }
    }

    final CourseChapterFragment fragment;

    CourseChapterFragment$2(CourseChapterFragment fragment1) {
        fragment = fragment1;
    }
}
