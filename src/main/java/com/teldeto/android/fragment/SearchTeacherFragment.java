/*
 * Searches teachers with the keywords held by the host SearchResultActivity and a stored interest
 * id, and shows the results in a ListView at 40 per page. initData reads both values and starts
 * requestGN100. requestHandler passes successful responses to processData, which merges the page,
 * sets load-more and the empty state, creates the adapter on first use, and installs the refresh,
 * load-more and item-click listeners anew each time. page and allCourse are shared between these
 * steps.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.class_entity.SearchTeacherResult;
import com.teldeto.android.ui.SearchResultActivity;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchTeacherFragment extends CommonFragment {
    /**
     * Number of teachers requested per page.
     */
    private final static int LENGTH = 40;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.lv_course)
    ListView lvCourse;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private List<SearchTeacherResult.Teacher> allCourse = new ArrayList<>();
    private int page = 1;
    private CommonAdapter<SearchTeacherResult.Teacher> courseAdapter;
    private SearchResultActivity activity;
    /**
     * Interest id read from app storage, defaulting to "0", and sent as the search condition.
     */
    private String condition;


    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        condition = AppContext.get("INTEREST_OLD_ID", "0");
        // The cast requires the host to be SearchResultActivity, whose keywords feed every
        // request.
        activity = (SearchResultActivity) getActivity();
        requestGN100();
    }


    private TextHttpCallback requestHandler = new TextHttpCallback() {
        @Override
        public void onFailure(final int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                // During a gesture the list stays and only the gesture fails; otherwise the
                // network-error page is shown, and tapping it repeats the search.
                if (refreshLayout.isLoadingOrRefreshing()) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGN100();
                        }
                    });
                }
                refreshLayout.finishLoadMoreOrRefresh(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                emptyLayout.setVisibility(View.GONE);
                // The gesture is finished before parsing, so a failure inside processData cannot
                // leave the spinner running.
                refreshLayout.finishLoadMoreOrRefresh();
                try {
                    processData(responseString);
                } catch (Exception e) {
                    if (allCourse.size() == 0) {
                        emptyLayout.setNoDataImag(R.drawable.search_no_data);
                        emptyLayout.setNoDataContent(getString(R.string.search_no_data));
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    private void processData(String responseString) {
        final SearchTeacherResult result = StringUtil.jsonToObject(responseString, SearchTeacherResult.class);
        // The page number the server reports, not the local one, decides whether the list is
        // replaced.
        if (result.result.page == 1) {
            allCourse.clear();
        }
        allCourse.addAll(allCourse.size(), result.result.data.teacher);
        // Load-more turns off only when the local page has reached totalPage and the loaded count
        // has reached total: page 3 of 3 with 120 of 120 rows turns it off, while page 3 of 3 with
        // 100 of 120 rows leaves it on.
        refreshLayout.setEnableLoadmore(!(page >= result.result.totalPage && allCourse.size() >= result.result.total));
        if (allCourse.isEmpty()) {
            emptyLayout.setNoDataImag(R.drawable.search_no_data);
            emptyLayout.setNoDataContent(getString(R.string.search_no_data));
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // The adapter is built once, on the first response that parses, over allCourse; later
        // responses push the list through upDate.
        if (courseAdapter == null) {
            courseAdapter = new CommonAdapter<SearchTeacherResult.Teacher>(getActivity(), allCourse, R.layout.list_item_search_teacher) {
                @Override
                public void convert(CommonViewHolder holder, SearchTeacherResult.Teacher item,
                                    int position) {
                    holder.setText(R.id.tv_teacher_name, item.name);
                    holder.setText(R.id.tv_comment_score,
                            getString(R.string.teacher_comment_score, item.score));
                    holder.setText(R.id.tv_course_count,
                            getString(R.string.teacher_course_count, item.courseCount));
                    holder.setText(R.id.tv_comment_count,
                            getString(R.string.teacher_comment_count, item.comment));
                    holder.setText(R.id.tv_org_name, item.orgName);
                    ImageView ivTeacher = holder.getView(R.id.iv_teacher);
                    GN100Image.updateCourseImageView(item.thumbMed, ivTeacher);
                }
            };
            lvCourse.setAdapter(courseAdapter);
        } else {
            courseAdapter.upDate(allCourse);
        }

        // The listener is replaced on each response, so load-more always continues from the page
        // reported in the latest result.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = result.result.page;
                page++;
                requestGN100();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestGN100();
            }
        });
        lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes allCourse directly, so the adapter rows must match the list
                // order.
                UIHelper.goTeacherInfoActivity(allCourse.get(position).teacherId,
                        allCourse.get(position).name,
                        getActivity());
            }
        });
    }

    /**
     * 请求GN100
     */
    public void requestGN100() {
        // activity is set only in initData, so a call made earlier does nothing.
        if (activity == null) {
            return;
        }
        // Outside a gesture the search restarts at page 1 and old rows are cleared from the
        // adapter at once, so stale results are not shown while loading.
        if (!refreshLayout.isLoadingOrRefreshing()) {
            page = 1;
            allCourse.clear();
            if (courseAdapter != null) {
                courseAdapter.upDate(allCourse);
            }
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        }
        GN100Api.getSearchTeacherResult(page, LENGTH, activity.keywords, condition, requestHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }
}
