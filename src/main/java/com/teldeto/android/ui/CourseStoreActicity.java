/*
 * Shows the user's favorite courses with pull-to-refresh, loading them 20 at a time. Every fetch
 * goes through requestData, which stores the requested page in mPage before the call. The shared
 * handler then reads mPage to decide whether to replace the list or append to it. Long-pressing a
 * row asks for confirmation, then tells the CourseStoreManger singleton to cancel that favorite;
 * its success callback reloads page 1. The list also reloads from page 1 on restart, on refresh
 * and on retry.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.CourseStoreManger;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.CourseAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.BaseCourse;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏：分页列出收藏的课程，点进课程详情，长按取消收藏。
 */
public class CourseStoreActicity extends BaseFragmentActivity implements OnRefreshLoadmoreListener,
        CourseStoreManger.OnCancelStoreCourseListener {
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private static final int REQ_LENGTH = 20;
    private int mPage = 1;
    /**
     * Total pages from the last successful reply. It stays 0 until such a reply arrives, so before
     * that load-more only closes the footer.
     */
    private int mTotalPage;
    private final List<BaseCourse> mCourses = new ArrayList<>();
    private CourseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_store;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        refresh.setOnRefreshLoadmoreListener(this);
        // convert adds a long-press handler to each row. A plain tap goes to onConvertViewClick
        // and opens the course detail.
        mAdapter = new CourseAdapter(this, mCourses) {
            @Override
            public void convert(CommonViewHolder holder, BaseCourse course, int position) {
                super.convert(holder, course, position);
                holder.getConvertView().setOnLongClickListener(v -> {
                    // courseId is captured when the row is bound, so the dialog cancels the course
                    // that was long-pressed.
                    DialogUtil.showConfirmDialog(CourseStoreActicity.this, null, "确定取消收藏该课程？",
                            getString(R.string.make_sure), (dialog, which) -> cancelStore(course.courseId));
                    return true;
                });
            }

            @Override
            protected void onConvertViewClick(View convertView, int position) {
                UIHelper.showCourseDetail(CourseStoreActicity.this, mCourses.get(position).courseId);
            }
        };
        listview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestData(1);
    }

    /** 从课程详情回来时收藏可能已变 */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestData(1);
    }

    @Override
    protected void onDestroy() {
        CourseStoreManger.getInstance(this).removeActivity();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData(1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, with mPage 2 and mTotalPage 3 the next request asks for page 3. At page 3
        // the footer is just closed.
        if (mPage < mTotalPage) {
            requestData(mPage + 1);
        } else {
            refresh.finishLoadmore();
        }
    }

    /** 管理器是单例，监听在取消时再设，免得被别的页面换掉 */
    private void cancelStore(String courseId) {
        CourseStoreManger manger = CourseStoreManger.getInstance(this);
        manger.setOnCancelStoreCourseListener(this);
        manger.cancelCourseStore(courseId);
    }

    /** 取消收藏成功后从第一页重新取 */
    @Override
    public void cancelStoreCourseSuccess() {
        requestData(1);
    }

    private void requestData(int page) {
        // The handler reads mPage to know which page a reply belongs to, so mPage is set here
        // before the call.
        mPage = page;
        GN100Api.getMyStore(String.valueOf(UserManager.getInstance().getLoginUid()), page, REQ_LENGTH, mHandler);
    }

    private final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (emptyLayout == null) return;
            // The refresh or load-more indicator is closed first, whatever the outcome.
            refresh.finishLoadMoreOrRefresh(true);
            MyStoreResult result = StringUtil.jsonToObject(responseString, MyStoreResult.class);
            if (result == null) {
                onFailure(statusCode, headers, responseString, null);
                return;
            }
            // Page 1 replaces the list, even when the reply carries no data.
            if (mPage == 1) {
                mCourses.clear();
            }
            // 3002 表示没有(更多)收藏
            if (result.OK() && result.result != null && result.result.data != null) {
                // totalPage changes only on an OK reply that has data.
                mTotalPage = result.result.totalPage;
                mCourses.addAll(result.result.data);
            } else if (result.code != 3002) {
                mAdapter.upDate(mCourses);
                onFailure(statusCode, headers, responseString, null);
                return;
            }
            mAdapter.upDate(mCourses);
            // For example, code 3002 on page 1 leaves the list empty and shows the no-favorites
            // message. On a later page the list keeps what it already had.
            if (mCourses.isEmpty()) {
                emptyLayout.setNoDataContent("还没有收藏课程");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                emptyLayout.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (emptyLayout == null) return;
            refresh.finishLoadMoreOrRefresh(false);
            // For example, if load-more for page 3 fails, mPage goes back to 2, so the next
            // load-more asks for page 3 again.
            if (mPage > 1) {
                // 下一页没取到，下次再取这一页
                mPage--;
            } else {
                // Only a first-page failure replaces the screen with the error view. Tapping it
                // shows loading and retries page 1.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(v -> {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    requestData(1);
                });
            }
        }
    };

    /** interface/org/myfav 的返回 */
    static class MyStoreResult extends Result {
        /**
         * Gson fills these fields by name from the reply's result object: the current page, the
         * total pages and the courses.
         */
        ResultBean result;

        static class ResultBean {
            int page;
            int totalPage;
            List<BaseCourse> data;
        }
    }
}
