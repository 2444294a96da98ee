/*
 * Shows a paged list of courses filtered by organization and a category or course id taken from
 * the intent, and loads the next page when the user scrolls to the bottom. initData normalizes the
 * ids by course type, then requests the first page. Each response either replaces the kept result
 * (page 1 or lower) or is appended to it, and fillUI then creates the adapter once or refreshes
 * it. The isLoadMore flag is shared by the scroll listener, loadMore and the callback; it allows
 * one load-more request at a time and decides whether a failure shows a toast or a retryable error
 * layout.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.CourseListBean;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

import org.apache.http.Header;

public class ClassifyCourseActivity extends BaseFragmentActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * 搜索结果数据
     */
    private CourseListBean courseListBean;
    private ClassifyCourseAdapter courseAdapter;
    /**
     * The page number sent with the next request; loadMore sets it to the last received page plus
     * one.
     */
    private int page = 1;

    /**
     * pageIndex is the page number of the last response and pageSize is the total page count it
     * reported.
     */
    private int pageIndex, pageSize;

    private boolean isLoadMore;

    private String courseId;
    private String courseType;
    private String orgId;

    private int firstCate, secondCate, thirdCate;

    @Override
    public void initView() {
        super.initView();
        rl_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        orgId = intent.getStringExtra("classify_org_id");
        courseId = intent.getStringExtra("classify_course_id");
        courseType = intent.getStringExtra("classify_course_type");
        // The three extras must be present, since equals on a null string throws. For type "3",
        // courseId is a comma list of up to three category ids: "12,34" sets firstCate 12 and
        // secondCate 34 and leaves thirdCate at 0. More than three parts leaves all three at 0.
        if (courseType.equals("1") && courseId.equals("all")) {
            courseId = "";
        } else if (courseType.equals("3")) {
            String[] cate = courseId.split(",");
            if (cate.length == 1) {
                firstCate = Integer.parseInt(cate[0]);
            } else if (cate.length == 2) {
                firstCate = Integer.parseInt(cate[0]);
                secondCate = Integer.parseInt(cate[1]);
            } else if (cate.length == 3) {
                firstCate = Integer.parseInt(cate[0]);
                secondCate = Integer.parseInt(cate[1]);
                thirdCate = Integer.parseInt(cate[2]);
            }
            courseId = "";
        } else if (courseType.equals("4")) {
            courseId = "";
        }

        requestCourseDetail();
        setOnScrollListener();
    }

    private TextHttpCallback courseDetailDataHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {

            // 上拉加载
            if (isLoadMore) {
                // A failed load-more keeps the existing list, clears the flag so the next scroll
                // can retry, and shows a toast.
                empty_layout.setVisibility(View.GONE);
                isLoadMore = false;
                ToastUtil.showToast(getString(R.string.net_error_title));
            }
            // 初始化
            else {
                // A failed first load shows the error layout, which retries the request when
                // tapped.
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
                empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCourseDetail();
                    }
                });
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The flag is cleared before parsing, so an exception during parsing does not block
            // later loads.
            isLoadMore = false;
            empty_layout.setVisibility(View.GONE);
            try {
                processDetailData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                if (empty_layout != null) {
                    empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCourseDetail();
                    }
                });
            }
        }
    };

    private void processDetailData(String data) {
        CourseListBean courseListBean = new Gson().fromJson(data, CourseListBean.class);
        try {
            // A response with code 3000 is handled like an unsuccessful one and shows the no-data
            // layout.
            if (courseListBean.OK() && courseListBean.code != 3000) {
                pageSize = courseListBean.result.totalPage;
                pageIndex = courseListBean.result.page;
                // A page number beyond the reported total is ignored.
                if (pageIndex > pageSize) {
                    return;
                }
                // Later pages are appended with addAll into the list held by the kept result,
                // which is the list the adapter was created with.
                if (pageIndex <= 1) {
                    this.courseListBean = courseListBean;
                } else {
                    addData(courseListBean);
                }
                // The no-data layout appears when the kept result has no courses, for example when
                // the first page is empty.
                if (this.courseListBean == null || this.courseListBean.result.data.size() <= 0) {
                    empty_layout.setNoDataContent("没有优惠课程");
                    empty_layout.setErrorType(EmptyLayout.NODATA);
                } else {
                    fillUI();
                }
            } else {
                if (empty_layout != null) {
                    empty_layout.setNoDataContent("没有优惠课程");
                    empty_layout.setErrorType(EmptyLayout.NODATA);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addData(CourseListBean courseListBean) {
        if (courseListBean.result.data.size() > 0) {
            this.courseListBean.result.data.addAll(courseListBean.result.data);
        }
    }

    private void fillUI() {

        // The adapter is built only on the first fill; later pages only call notifyDataSetChanged
        // on it.
        if (courseAdapter == null) {
            courseAdapter = new ClassifyCourseAdapter(this, courseListBean.result.data) {
                @Override
                protected void onConvertViewClick(View view, int position) {
                    try {
                        // The item comes from the activity's kept result. When isSignUp is 1 the
                        // item opens the enrolled course detail screen, otherwise the general
                        // course detail screen.
                        CourseListBean.ResultEntity.DataEntity item = courseListBean.result.data.get(position);
                        if (1 == item.isSignUp) {
                            UIHelper.showMyCourseDetailActivity(ClassifyCourseActivity.this, item.courseId + "");
                        } else {
                            UIHelper.showCourseDetailActivity(ClassifyCourseActivity.this, item.courseId + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            listview.setAdapter(courseAdapter);
        } else {
            courseAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds title and price for each course row and passes row taps to onConvertViewClick, which
     * the activity implements.
     */
    public abstract class ClassifyCourseAdapter extends CommonAdapter<CourseListBean.ResultEntity.DataEntity> {

        protected ClassifyCourseAdapter(Context context, List<CourseListBean.ResultEntity.DataEntity> datas) {
            super(context, datas, R.layout.list_item_discount_course);
        }

        @Override
        public void convert(CommonViewHolder holder, CourseListBean.ResultEntity.DataEntity item, final int position) {

            // The listener is set on every bind with the current position, so recycled rows report
            // the right item.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConvertViewClick(v, position);
                }
            });
            holder.setText(R.id.tv_main_title, item.title);
            // feeType 0 shows the free label in green and hides tv_flag; any other value shows the
            // price with tv_flag visible.
            if (item.feeType == 0) {
                holder.setText(R.id.tv_vip_price, "免费");
                holder.setTextColor(R.id.tv_vip_price, getResources().getColor(R.color.main_green));

                holder.getView(R.id.tv_flag).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_vip_price, "" + item.price);
                holder.setTextColor(R.id.tv_vip_price, getResources().getColor(R.color.text_ff711b));


                holder.getView(R.id.tv_flag).setVisibility(View.VISIBLE);
            }

        }

        protected abstract void onConvertViewClick(View view, int position);
    }


    private void requestCourseDetail() {

        if (empty_layout != null) {
            empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        // Sends the current page field, so a retry after a failed first load asks for the same
        // page again.
        GN100Api.GetCourseList(orgId, firstCate, secondCate, thirdCate, courseId, page, courseDetailDataHandler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void setOnScrollListener() {
        try {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    try {
                        // Loads more only when the last row is visible, there is more than one
                        // page, pages remain and no load is in progress. For example, at the
                        // bottom with pageIndex 2 of pageSize 5, page 3 is requested.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && pageSize > 1
                                && pageIndex < pageSize && isLoadMore == false) {
                            isLoadMore = true;
                            loadMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMore() {
        if (TDevice.hasInternet()) {
            // The page is derived from the last page actually received, so after a failure the
            // same next page is requested again.
            page = pageIndex;
            page++;
            GN100Api.GetCourseList(orgId, firstCate, secondCate, thirdCate, courseId, page, courseDetailDataHandler);
        } else {
            // Without a connection the flag is reset so a later scroll can retry, and the network
            // error is shown.
            isLoadMore = false;
            HomeworkUtils.showNetworkError(empty_layout);
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_course;
    }
}
