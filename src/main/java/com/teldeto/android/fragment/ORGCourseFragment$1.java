package com.teldeto.android.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.bean.CourseList;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

class ORGCourseFragment$1 extends TextHttpResponseHandler {
    final ORGCourseFragment fragment;

    ORGCourseFragment$1(ORGCourseFragment fragment, String encoding) {
        super(encoding);
        this.fragment = fragment;
    }

    @Override
    public void onFailure( int i, Header[] headers, String s, Throwable throwable) {
        // Views may already be unbound when the response arrives.
        if (fragment.empty != null) {
            fragment.showEmpty();
            fragment.empty.setOnLayoutClickListener(new ORGCourseFragment$1$1(this));
        }
        // Status -1 gets the no-network toast; every other failure gets the generic one.
        switch (i) {
            case -1:
                ToastUtil.showNoNetwork();
                break;
            default:
                ToastUtil.showRequestFailed();
                break;
        }
    }

    @Override
    public void onSuccess( int i, Header[] headers, String s) {
        if (fragment.empty != null) {
            fragment.showContent();
        }
        try {
            fragment.courseList = new Gson().fromJson(s, CourseList.class);
            // A non-OK result on page 1 shows the no-data state; on later pages it marks the end
            // of the list in the footer.
            if (fragment.courseList.OK()) {
                fragment.onCoursesLoaded();
            } else if (fragment.pageIndex == 1) {
                fragment.empty.setNoDataContent(fragment.getString(R.string.not_order));
                fragment.empty.setErrorType(3);
            } else {
                fragment.courseListView.setFooterVisibility(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("解析错误" + s);
        }
    }
}
