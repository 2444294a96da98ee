package com.teldeto.android.fragment;

import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.widget.DetailListView;

class CourseDetailOutlineFragment$1
        implements DetailListView.OnDetailScrollListener {

    /**
     * Scroll-show expands the host header and scroll-hide collapses it, as the comment tab does.
     * Hosts other than CourseDetailActivity are ignored.
     */
    @Override
    public void onDetailScrollShow() {
        if(fragment.getActivity() instanceof CourseDetailActivity)
            ((CourseDetailActivity)fragment.getActivity()).expandHeader();
    }

    @Override
    public void onDetailScrollHide() {
        if(fragment.getActivity() instanceof CourseDetailActivity)
            ((CourseDetailActivity)fragment.getActivity()).collapseHeader();
    }

    final CourseDetailOutlineFragment fragment;

    CourseDetailOutlineFragment$1(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}
