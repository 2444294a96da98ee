/*
 * Shows the logged-in user's study reports as a paged, pull-to-refresh list. Every load, refresh
 * or retry goes through requestData, which fetches the page held in the shared page field. Its
 * callback either replaces the stored result (page 1) or merges the new page behind the rows
 * already shown, then hands the whole list to the adapter through fillUI. The isFirstLoading flag
 * decides whether the full-screen loading and error states are used or only the refresh header.
 * Tapping a row opens its report page in the in-app browser with the user's id and token added.
 */
package com.teldeto.android.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.StudyReportResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

public class StudyReportActivity extends BaseFragmentActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Page number sent with the next request; reset to 1 by refresh and onResume, and advanced
     * from the server's page by load-more.
     */
    private int page = 1;
    /**
     * Accumulated result; after a load-more its list holds every row loaded so far, not just the
     * latest page.
     */
    private StudyReportResult.ResultBean mResult;
    private MyStudyReportAdapter mAdapter;
    /**
     * Stays true until the first successful response, so a failed first attempt still uses the
     * full-screen loading and error states on retry.
     */
    private boolean isFirstLoading = true;


    interface OnClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        super.initView();

        setTitleText("学习报告");

        // Retrying from the empty or error view re-requests the current page without resetting it.
        emptyLayout.setOnLayoutClickListener(view -> {
            requestData();
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestData();
        });

        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Nothing has loaded yet, so there is no server page to continue from; the load-more
            // spinner is stopped at once instead of being left running.
            if (mResult == null) {
                refreshLayout.finishLoadmore();
                return;
            }

            // continue from the page the server last returned
            page = mResult.page + 1;
            requestData();
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void fillUI() {
        // The adapter is built once on the first success; later results swap its data so the
        // RecyclerView keeps the same adapter.
        if (mAdapter == null) {
            mAdapter = new MyStudyReportAdapter(mResult.list);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mResult.list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any return to the screen reloads from the first page, so read flags changed elsewhere
        // are picked up.
        page = 1;
        requestData();
    }

    @Override
    public void initData() {
        requestData();
    }

    private void requestData() {
        GN100Api.getStudyReportList(page, new TextHttpCallback() {
            @Override
            public void onStart() {
                // Only the very first load hides the list behind the loading view; later refreshes
                // rely on the refresh header so the rows stay visible.
                if (isFirstLoading) {
                    if (refreshLayout != null)
                        refreshLayout.setVisibility(View.GONE);

                    if (emptyLayout != null)
                        emptyLayout.showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and failure alike, so the refresh or load-more indicator is
                // always stopped.
                if (refreshLayout != null)
                    refreshLayout.finishLoadMoreOrRefresh();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                isFirstLoading = false;

                try {
                    emptyLayout.dismiss();
                    refreshLayout.setVisibility(View.VISIBLE);

                    StudyReportResult result = StringUtil.jsonToObject(responseString, StudyReportResult.class);
                    if (result != null && result.OK()) {

                        if (page == 1) {
                            mResult = result.result;
                        } else {
                            // Prepends the rows already shown to the new page, so the list stays
                            // in page order: 10 rows from page 1 plus 10 from page 2 give 20, page
                            // 1 first.
                            result.result.list.addAll(0, mResult.list);
                            mResult = result.result;
                        }

                        // Load-more is turned off once the next page would pass the total: after
                        // page 3 of totalPage 3, 3 + 1 > 3 disables it.
                        refreshLayout.setEnableLoadmore((page + 1 > result.result.totalPage) ? false : true);
                        fillUI();
                    } else {
                        // A response that cannot be parsed or is not OK replaces the whole list
                        // with the no-data view, even during a load-more.
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.showNoData("暂无内容");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                super.onFailure(statusCode, responseString, throwable);

                // Later failures leave the rows already loaded in place and only stop the
                // indicator in onFinish.
                if (isFirstLoading) {
                    if (refreshLayout != null)
                        refreshLayout.setVisibility(View.GONE);

                    if (emptyLayout != null)
                        emptyLayout.showNetworkError();
                }
            }
        });
    }

    public class MyStudyReportAdapter extends BaseQuickAdapter<StudyReportResult.ResultBean.ListBean, BaseViewHolder> {
        public MyStudyReportAdapter(List<StudyReportResult.ResultBean.ListBean> data) {
            super(R.layout.item_study_report_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyReportResult.ResultBean.ListBean item) {
            // An isRead of 0 selects the first icon; any other value selects the second.
            if (item.isRead == 0) {
                helper.setImageResource(R.id.iv_index, R.drawable.study_report_icon_1);
            } else {
                helper.setImageResource(R.id.iv_index, R.drawable.study_report_icon_0);
            }

            TextView textView = (TextView) helper.convertView.findViewById(R.id.tv_course_right_rate);
            helper.setText(R.id.tv_course_name, item.title + " " + item.planName);
            helper.setText(R.id.tv_plan_name, item.planDesc);
            helper.setVisible(R.id.tv_course_ranking, true);
            helper.setText(R.id.tv_course_ranking, "第" + item.orderNum + "名");
            helper.setText(R.id.tv_course_right_rate, "答案正确率" + item.correct);
            {
                Drawable drawableRight = null;
                try {
                    // setCompoundDrawables draws a drawable only at the bounds it already has, so
                    // the bounds are set to its minimum size first. If loading fails, null is
                    // passed and no icon is drawn.
                    drawableRight = getResources().getDrawable(R.drawable.study_report_right);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The icon goes in the left position of the correct-rate text.
                textView.setCompoundDrawables(drawableRight, null, null, null);
                textView.setTextColor(Color.parseColor("#666666"));
            }

            helper.convertView.setOnClickListener((view) -> {
                // Builds the report link by appending the logged-in user's uid and token as query
                // parameters to the item's url.
                UIHelper.showBrowserActivity(getApplicationContext(), item.url + "?userid=" + UserManager.getInstance().getLoginUser().uid +
                        "&token=" + UserManager.getInstance().getLoginUser().token );
            });
        }
    }
}
