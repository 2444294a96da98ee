/*
 * Lists a class's plan chapters page by page, with pull-to-refresh and load-more, and opens video
 * playback when an entry is tapped. Course and class ids come from the launching intent.
 * getAllPlan sends the current page to the shared callback, which either merges the returned
 * entries into allPlan through processData or reports the error through showToastAndFinishRefresh.
 * The load-more listener advances the page counter before the request, and a failed request or
 * missing data rolls it back, so a retry asks for the same page again.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.course_detail.CourseDetailEntry;
import com.teldeto.android.bean.course_detail.CoursePlanResult;
import com.teldeto.android.bean.course_detail.PlanContent;
import com.teldeto.android.presenter.course_detail.CoursePlanPresenter;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录页面
 */
public class CoursePlanActivity extends BaseActivity {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.go_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private String courseId;
    private String classId;
    private static final int LENGTH = 20;
    private int page = 1;
    /**
     * Backing list shared with the adapter. It is declared above the adapter so that it is already
     * assigned when the adapter's initializer runs.
     */
    private final List<CourseDetailEntry> allPlan = new ArrayList<>();

    private final TextHttpCallback callback = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            CoursePlanResult result = StringUtil.jsonToObject(responseString, CoursePlanResult.class);
            // Success needs a parsed body, an OK status and a result block. The null message ends
            // the gesture as successful before the rows are merged.
            if (result != null && result.result != null && result.OK()) {
                showToastAndFinishRefresh(null);
                processData(result.result);
            } else if (result != null) {
                showToastAndFinishRefresh(result.errMsg);
            } else {
                showToastAndFinishRefresh("获取书记失败");
            }

        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            showToastAndFinishRefresh(getString(R.string.net_error));
        }
    };

    /**
     * Closes the wait dialog and ends any running gesture; a null msg means success, and any other
     * value is an error.
     */
    private void showToastAndFinishRefresh(String msg) {
        DialogUtil.hideWaitDialog();
        // On error the load-more step is undone: if page 3 fails, page goes back to 2, so the next
        // load-more asks for page 3 again.
        if (msg != null && page > 1) {
            page--;
        }
        // An error during a pull gesture shows only as a failed header; the toast appears only for
        // errors outside a gesture, such as the first load.
        if (refresh.isLoadingOrRefreshing()) {
            refresh.finishLoadMoreOrRefresh(msg == null);
        } else if (msg != null) {
            ToastUtil.showToast(msg);
        }
    }


    private void processData(CoursePlanResult.Result result) {
        // A missing list is handled like a failed page: the increment is undone and the rows
        // already shown are left alone.
        if (result.list == null) {
            if (page > 1) {
                page--;
            }
            return;
        }
        if (page == 1) {
            allPlan.clear();
        }
        // Numbers continue across pages, so with 20 rows already held the next entries are 21, 22
        // and so on. Single digits get a leading zero, so the very first entry is 01.
        int startPosition = this.allPlan.size() + 1;
        for (int i = 0; i < result.list.size(); i++) {
            PlanContent content = result.list.get(i);
            int position = startPosition + i;
            content.number = (position > 9 ? position + "" : ("0" + position));
            // Each entry is wrapped in a presenter that binds its own row; when tapped, it plays
            // the chapter's video by planId and name.
            allPlan.add(new CoursePlanPresenter(result.list.get(i), this) {
                @Override
                public void onClickItem(View view, PlanContent item) {
                    super.onClickItem(view, item);
                    toPlayVideo(item.planId,item.name);
                }
            });
        }
        // Load-more stays on while fewer entries are held than the server's totalSize, which is
        // converted with StringUtil.toInt.
        refresh.setEnableLoadmore(allPlan.size() < StringUtil.toInt(result.totalSize));
        adapter.notifyDataSetChanged();
    }


    private void toPlayVideo(String planPaperId, String planpaperName) {
        UIHelper.showPlayVideoActivity(this, planPaperId, "", false, planpaperName, "");
    }

    /**
     * Hands each row's binding to the entry itself, so this one adapter can show whatever
     * presenter types the list holds.
     */
    private final BaseQuickAdapter<CourseDetailEntry, BaseViewHolder> adapter = new BaseQuickAdapter<CourseDetailEntry, BaseViewHolder>(R.layout.list_item_course_detail_plan, allPlan) {
        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntry item) {
            item.convert(helper);
        }
    };

    @Override
    public void initView() {
        super.initView();
        rlBack.setOnClickListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; the callback rolls it back if that page
                // fails.
                page++;
                getAllPlan();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAllPlan();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getStringExtra("course_id_key");
        classId = getIntent().getStringExtra("class_id_key");
        // A non-cancellable wait dialog covers the first load; showToastAndFinishRefresh closes it
        // on either outcome.
        DialogUtil.showWaitDialog(CoursePlanActivity.this, "正在加载全部章节...", false);
        getAllPlan();
        rvContent.setAdapter(adapter);
    }

    private void getAllPlan() {
        GN100Api.reuqestClassPlanInfo(page, LENGTH, courseId, classId, 0, callback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_plan;
    }
}
