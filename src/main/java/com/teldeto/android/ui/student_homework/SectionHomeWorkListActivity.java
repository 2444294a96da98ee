/*
 * Shows a paged list of homework for one plan, whose id arrives as an Intent extra. requestData
 * sends the current page, and the shared callback parses the JSON in processData. page, hasData
 * and isLoading are shared state: pull-to-refresh and refreshUI reset page to 1, reaching the end
 * of the list moves page forward through loadMore, and a failed later page moves page back by one.
 * A first page replaces the rows and the adapter, while later pages are appended to listData. The
 * EmptyLayout overlay switches between loading, error-with-retry and no-data states.
 */
package com.teldeto.android.ui.student_homework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.student_homework.HomeworkListAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.student_homework.HomeworkListBean;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;

import org.apache.http.Header;

public class SectionHomeWorkListActivity extends BaseFragmentActivity {
    /**
     * Intent extra key read in initData; when the extra is missing the plan id stays 0.
     */
    public static final String SECITON_HOMEWORK_PLANID = "SECITON_HOMEWORK_PLANID";
    /**
     * Status value sent unchanged with every list request.
     */
    private static final int STATUS_TYPE = 4;
    private int page = 1;
    private int planId = 0;
    /**
     * 1 while more pages may exist and 0 once a later page came back empty; only singleRefresh
     * sets it back to 1.
     */
    private int hasData = 1;
    /**
     * Set when a request starts and cleared in both callback branches, so the scroll listener
     * cannot start a second load while one is in flight.
     */
    private boolean isLoading = false;
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private HomeworkListAdapter adapter;
    /**
     * On a first page this is replaced by the parsed list itself, so later appends add to that
     * same list object.
     */
    private ArrayList<HomeworkListBean.ResultEntity.MyHomework> listData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_section_homework_list;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        planId = getIntent().getIntExtra(SECITON_HOMEWORK_PLANID, 0);
        // The refresh listener is installed before the first request. The scroll listener comes
        // after it, but it only loads more once listData holds 20 rows, so it cannot fire before
        // the first page arrives.
        pullToRefresh();
        requestData();
        setOnScrollListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置下拉刷新监听
     */
    private void pullToRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.setOnRefreshListener(refreshLayout -> singleRefresh());
    }

    private void singleRefresh() {
        UserManager uM = UserManager.getInstance();
        // Reloads only for a logged-in user; otherwise the pull does nothing here and the refresh
        // indicator is not finished by this method.
        if (uM.isLogin()) {
            // Resetting page sends processData down the first-page branch, which replaces rows
            // instead of appending them; resetting hasData re-enables load-more.
            page = 1;
            hasData = 1;
            requestData();
        }
    }

    private void requestData() {
        isLoading = true;
        // The overlay shows the loading state for every request, including later pages; onSuccess
        // hides it again.
        emptyLayout.setVisibility(View.VISIBLE);
        HomeworkUtils.showNetworkLoading(emptyLayout);
        GN100Api.getStudentHomeworkList(page, STATUS_TYPE, planId, callback);
    }

    private TextHttpCallback callback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            isLoading = false;
            // A failed later page, for example page 3, shows a tip naming page 3 and sets page
            // back to 2. The rows already shown stay visible, and the next scroll to the end asks
            // for page 3 again.
            if (page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
                emptyLayout.setVisibility(View.GONE);
                refresh.finishLoadMoreOrRefresh(false);
                return;
            }
            // A first-page failure shows the error state with a tap-to-retry that repeats the
            // request with page still at 1.
            emptyLayout.setVisibility(View.VISIBLE);
            HomeworkUtils.showNetworkError(emptyLayout);
            emptyLayout.setOnLayoutClickListener(view -> {
                HomeworkUtils.showNetworkLoading(emptyLayout);
                requestData();
            });
            refresh.finishLoadMoreOrRefresh(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            isLoading = false;
            try {
                // The overlay is hidden and the indicator finished before parsing, so processData
                // can show the overlay again for a no-data result.
                emptyLayout.setVisibility(View.GONE);
                HomeworkUtils.hideEmptyLayout(emptyLayout);
                refresh.finishLoadMoreOrRefresh(true);
                processData(responseString);
            } catch (Exception ex) {
                emptyLayout.setVisibility(View.VISIBLE);
                HomeworkUtils.showNetworkError(emptyLayout);
                emptyLayout.setOnLayoutClickListener(view -> {
                    HomeworkUtils.showNetworkLoading(emptyLayout);
                    requestData();
                });
            }
        }
    };

    private void processData(String responseJson) {
        Gson gson = new Gson();
        HomeworkListBean bean = gson.fromJson(responseJson, HomeworkListBean.class);
        if (bean != null && bean.OK()) {
            if (page == 1) {
                // An empty first page hides the list and shows the no-data state.
                if (bean.result.myHomework.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listData = bean.result.myHomework;
                    // A new adapter is built on every first page, so a refresh drops all earlier
                    // rows.
                    adapter = new HomeworkListAdapter(this, listData);
                    listView.setAdapter(adapter);
                }
            } else {
                // An empty later page stops further loading; page stays at the number of that
                // empty page.
                if (bean.result.myHomework.size() == 0){
                    hasData = 0;
                } else {
                    // Appending uses the adapter built by an earlier first page.
                    listData.addAll(bean.result.myHomework);
                    adapter.upData(listData);
                }
            }
        } else {
            // A response that parses but fails OK() is handled like a failure: a later page moves
            // page back, and a first page shows no-data instead of the retry state.
            if ( page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        }
    }

    /**
     * 监听页面滚动事件
     */
    private void setOnScrollListener() {
        try {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // onScroll runs many times while the last row is visible, so the checks below
                    // are what keep a single request going. A first page of 19 rows never loads
                    // more, because fewer than 20 rows means there is nothing further.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (listData.size() >= 20 && hasData == 1 && !isLoading) {
                            loadMore();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        if (TDevice.hasInternet()) {
            // page goes up before the request; the failure paths in the callback take it back
            // down.
            page++;
            requestData();
        } else {
            ToastUtil.showErrorInfoTip("网络不可用");
        }
    }

    /**
     * Reloads from page 1 when logged in; when not logged in, page keeps its value and the current
     * page is requested again. hasData is not reset here.
     */
    public void refreshUI(int position) {
        UserManager uM = UserManager.getInstance();
        if (uM.isLogin()) {
            page = 1;
            adapter = null;
        }
        adapter = null;
        pullToRefresh();
        requestData();
    }
}
