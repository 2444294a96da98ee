package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.teldeto.android.ui.CourseDetailActivity;

class CourseDetailOutlineFragment$4
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Casts the host to CourseDetailActivity. position is used directly as an index into
        // outlineItems.
        CourseDetailActivity parentActivity = (CourseDetailActivity)fragment.getActivity();
        parentActivity.openOutlineItem(fragment.outlineItems.get(position));
    }

    final CourseDetailOutlineFragment fragment;

    CourseDetailOutlineFragment$4(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}
