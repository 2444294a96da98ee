/*
 * Shows the student's homework as a paged list with pull-to-refresh and load-more on scroll.
 * initData wires the refresh listener, issues the first request and installs the scroll listener.
 * requestData sets isLoading and calls GN100Api with the current page and status. The shared
 * callback clears isLoading; on success processData either replaces the list (page 1) or appends
 * to it (later pages). A failed later page rolls page back. refreshUI lets a caller switch the
 * status filter by tab position and restart from page 1.
 */
package com.teldeto.android.fragment.student_homework;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.student_homework.HomeworkListAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.student_homework.HomeworkListBean;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 学生作业列表
 */
public class HomeWorkListFragment extends CommonFragment {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private HomeworkListAdapter adapter;
    /**
     * 1-based page number: loadMore increments it, and a failed later page decrements it back.
     */
    private int page = 1;//页码
    /**
     * Filter sent with every request; refreshUI sets it to 0, 1 or 2 from the tab position.
     */
    private int status = 0;//状态
    /**
     * Set to 0 when a later page comes back empty, which stops load-more until a refresh or
     * refreshUI sets it back to 1.
     */
    private int hasData = 1;//是否有数据 1有 0无
    /**
     * onScroll fires repeatedly while the list sits at the bottom; this flag blocks a second
     * request until the callback clears it.
     */
    private boolean isLoading = false;//是否正在请求
    /**
     * Replaced by page 1 results and appended to by later pages; its size also gates load-more.
     */
    private ArrayList<HomeworkListBean.ResultEntity.MyHomework> listData = new ArrayList<>();

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // The listener is registered before the first request so a pull during that load still
        // refreshes.
        pullToRefresh();
        requestData();
        setOnScrollListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_list;
    }

    /**
     * 修改下拉刷新监听器，实现下拉刷新功能
     */
    private void pullToRefresh() {
        if (null == refresh) {
            return;
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                singleRefresh();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void singleRefresh() {
        // When logged out, nothing is reset or requested.
        if (UserManager.getInstance().isLogin()) {
            page = 1;
            hasData = 1;
            requestData();
        }
    }

    private void requestData() {
        isLoading = true;
        HomeworkUtils.showNetworkLoading(emptyLayout);
        GN100Api.getStudentHomeworkList(page, status, callback);
    }

    /**
     * One callback serves every request, so it reads the current page value to tell a first-page
     * load from load-more.
     */
    private TextHttpCallback callback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            isLoading = false;
            // For a later page, the list already shown is kept; page is rolled back so the next
            // load-more retries the same page.
            if (page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
                HomeworkUtils.hideEmptyLayout(emptyLayout);
                if (isAdded()) {
                    refresh.finishLoadMoreOrRefresh(false);
                }
                return;
            }
            // A first-page failure shows the error layout, and tapping it retries with the same
            // page and status.
            HomeworkUtils.showNetworkError(emptyLayout);
            if (isAdded()) {
                if (emptyLayout != null) {
                    emptyLayout.setOnLayoutClickListener(view -> {
                        HomeworkUtils.showNetworkLoading(emptyLayout);
                        requestData();
                    });
                }
                refresh.finishLoadMoreOrRefresh(false);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            isLoading = false;
            try {
                HomeworkUtils.hideEmptyLayout(emptyLayout);
                // Any exception thrown while parsing or binding, such as malformed JSON or a
                // missing result, turns the screen into the retryable error layout.
                refresh.finishLoadMoreOrRefresh(true);
                processData(responseString);
            } catch (Exception e) {
                if (isAdded() && emptyLayout != null) {
                    HomeworkUtils.showNetworkError(emptyLayout);
                    emptyLayout.setOnLayoutClickListener(view -> {
                        HomeworkUtils.showNetworkLoading(emptyLayout);
                        requestData();
                    });
                }
            }
        }
    };

    private void processData(String responseString) {
        // A response that Gson parses to null, or one that is not OK, goes to the else branch
        // below.
        HomeworkListBean bean = new Gson().fromJson(responseString, HomeworkListBean.class);
        if (bean != null && bean.OK()) {
            // Example: a page-1 response with 0 items hides the list and shows NODATA; one with 20
            // items becomes listData and gets a fresh adapter.
            if (page == 1) {
                if (bean.result.myHomework.size() == 0) {
                    listView.setVisibility(View.GONE);//隐藏列表
                    if (isAdded() && emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listData = bean.result.myHomework;
                    adapter = new HomeworkListAdapter(getActivity(), listData);
                    listView.setAdapter(adapter);
                }
            } else {
                if (bean.result.myHomework.size() == 0) {
                    hasData = 0;//没数据了
                } else {
                    // The adapter is given the same, now longer, listData to redraw.
                    listData.addAll(bean.result.myHomework);
                    adapter.upData(listData);
                }
            }
        } else {
            // A rejected later page is rolled back like a network failure; a rejected first page
            // shows NODATA.
            if (page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
            } else {
                if (isAdded() && emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        }
    }

    private void setOnScrollListener() {
        try {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: first visible 15 plus 5 visible equals 20 total, listData holds 20,
                    // more data is expected and nothing is loading, so loadMore runs. A first page
                    // with fewer than 20 items never loads more.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && listData.size() >= 20 && hasData == 1 && !isLoading) {
                        loadMore();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        // Without a connection, page stays unchanged and only a toast is shown.
        if (TDevice.hasInternet()) {
            page += 1;
            requestData();
        } else {
            ToastUtil.showErrorInfoTip("网络不可用");
        }
    }

    /**
     * Positions 0 to 2 map directly to status; any other position keeps the previous status.
     */
    public void refreshUI(int position) {
        if (UserManager.getInstance().isLogin()) {
            page = 1;
            adapter = null;
        }
        if (position == 0) {
            status = 0;
        } else if (position == 1) {
            status = 1;
        } else if (position == 2) {
            status = 2;
        }
        // The adapter is cleared so the page-1 response builds a new one rather than appending to
        // old data.
        adapter = null;
        hasData = 1;
        // Registers the refresh listener again before fetching with the new filter.
        pullToRefresh();
        requestData();
    }
}
