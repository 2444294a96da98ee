/*
 * Shows a filterable, paged list of interactive live courses, with filter chips, sort buttons and
 * a collapsing header. initData reads the stored category ids, sets up a one-page ViewPager
 * holding InteractionLiveFragment, and sends the first request. requestGN100 and loadMore both
 * call GN100Api with the current page and filter fields and share httpResponseHandler. On success,
 * processData fills the header chip lists and replaces or extends the static bodyLists, then
 * broadcasts "receive_interaction_live". Load-more is triggered by an incoming
 * "load_more_and_more_date" broadcast, while chip, sort and refresh actions reset page to 1 and
 * request again.
 */
package com.teldeto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.InteractionLiveBean;
import com.teldeto.android.fragment.InteractionLiveFragment;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 * 互动直播
 */
public class InteractionLiveActivity extends BaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.course_detail_view)
    CoordinatorLayout course_detail_view;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv_hg_lw)
    TextView tv_hg_lw;
    @BindView(R.id.tv_lw_hg)
    TextView tv_lw_hg;
    @BindView(R.id.headTagList)
    RecyclerView headTagList;
    @BindView(R.id.tv_zong)
    TextView tv_zong;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.headSubjectList)
    RecyclerView headSubjectList;
    @BindView(R.id.rl_topbar)
    RelativeLayout rl_topbar;
    @BindView(R.id.rl_head_text)
    RelativeLayout rl_head_text;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_tg)
    TextView tv_tg;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;


    /**
     * 1-based page of the most recent request. Failure paths step it back so that page always
     * names the last page that loaded.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private final int LENGTH = 20;
    private int secondCate;// 学段(二级分类)
    private int thirdCate; // 年级(三级分类)
    /**
     * 0 is the starting subject filter until a subject chip is tapped.
     */
    private int subjectId = 0;
    /**
     * Kept as a String because the tag chip handler stores String.valueOf of the tag id.
     */
    private String tagId = "0";
    /**
     * Sort code: 1000 综合, 2000 最新上架, 3000 price high to low, 4000 price low to high. onClick and
     * setTextStatus must agree on these values.
     */
    private int sort = 1000;
    private String subjectTitle = "全部";
    private String tagTitle = "全部";
    private String sortTitle = "综合";
    private String startTime;  //	直播开始时间

    private InteractionHeadTagAdapter headTagAdapter;
    private InteractionHeadSubjectAdapter headSubjectAdapter;
    /**
     * Last response that passed OK(). Both chip adapters read subjectData and tagData from this
     * field, not from the bean passed to fillHeadUI.
     */
    private InteractionLiveBean dataList;
    private LinearLayoutManager mSubjectLayoutManager;
    private LinearLayoutManager mTagLayoutManager;
    /**
     * Static, so it outlives this activity instance. Page 1 replaces the reference with the
     * response's list, and later pages append to whatever list is current.
     */
    public static List<InteractionLiveBean.ResultEnrity.BodyList> bodyLists = new ArrayList<InteractionLiveBean.ResultEnrity.BodyList>();
    private InteractionLiveFragment liveFragment;

    /**
     * Position of the highlighted subject chip, 0 by default, compared in onBindViewHolder.
     */
    private int headSubjectSelected = 0;
    private int headTagSelected = 0;

    /**
     * Shows the loading state, then requests the current page with every current filter. It is
     * used for the first load, refresh, retry, and every filter or sort change.
     */
    private void requestGN100() {
        HomeworkUtils.showNetworkLoading(empty_layout);
        GN100Api.getInteractionLive(page, LENGTH, thirdCate, secondCate, subjectId, tagId, sort, startTime, httpResponseHandler);
    }

    /**
     * Shared by first loads and load-more, so each branch checks page to tell a refresh from an
     * appended page.
     */
    private TextHttpCallback httpResponseHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // page > 1 means a load-more failed. Example: requesting page 3 fails, so page drops
            // to 2 and the next loadMore asks for page 3 again. A failed page 1 shows the no-data
            // layout instead.
            if (page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
            } else {
                HomeworkUtils.showNoData(empty_layout);
            }
            if (liveFragment != null) {
                liveFragment.setEnableFalse();
            }
            // Tapping the empty layout retries with whatever page currently holds.
            empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkUtils.showNetworkLoading(empty_layout);
                    requestGN100();
                }
            });
            // Ends whichever indicator is running, refresh or load-more, and marks it as failed.
            smartRefresh.finishLoadMoreOrRefresh(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The layout and indicator are finished before parsing, so a parse exception below
            // still stops the spinner.
            HomeworkUtils.hideEmptyLayout(empty_layout);
            smartRefresh.finishLoadMoreOrRefresh(true);
            // Any exception during parsing or filling the UI, such as malformed JSON or a missing
            // result, switches to the network-error layout with tap-to-retry.
            try {
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                if (liveFragment != null) {
                    liveFragment.setEnableFalse();
                }
                HomeworkUtils.showNetworkError(empty_layout);
                empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGN100();
                    }
                });
            }
        }
    };

    private void processData(String res) {
        Gson gson = new Gson();
        InteractionLiveBean reultData = gson.fromJson(res, InteractionLiveBean.class);
        // A null bean or one failing OK() falls to the else branch, which applies the same page
        // rollback as onFailure.
        if (reultData != null && reultData.OK()) {
            if (liveFragment != null) {
                liveFragment.setEnableTrue();
            }
            // The header is filled on every successful page, including load-more pages, so chip
            // lists follow the newest response.
            fillHeadUI(reultData);
            dataList = reultData;
            //第一页是刷新数据，大于一页需要加载更多
            if (page == 1) {
                bodyLists = reultData.getResult().list;
            } else if (page > 1) {
                bodyLists.addAll(reultData.getResult().list);
            }
            // Sent only after bodyLists is updated, so a receiver handling this action sees the
            // new items.
            sendBroadcast(new Intent("receive_interaction_live"));
        } else {
            if (page > 1) {
                ToastUtil.showErrorInfoTip("第" + page + "页数据获取失败");
                page--;
            } else {
                HomeworkUtils.showNoData(empty_layout);
            }
        }
    }

    /**
     * Each chip list is shown only when the response has entries. The first time, an adapter is
     * created, and later calls just notify it. Afterwards, the collapsing toolbar is resized to
     * ll_head's measured height.
     */
    private void fillHeadUI(final InteractionLiveBean reultData) {
        if (reultData.getResult().subjectData != null && reultData.getResult().subjectData.size() > 0) {
            headSubjectList.setVisibility(View.VISIBLE);
            if (headSubjectAdapter == null) {
                headSubjectAdapter = new InteractionHeadSubjectAdapter();
                headSubjectList.setAdapter(headSubjectAdapter);
            } else {
                headSubjectAdapter.notifyDataSetChanged();
            }
        } else {
            headSubjectList.setVisibility(View.GONE);
        }
        if (reultData.getResult().tagData != null && reultData.getResult().tagData.size() > 0) {
            headTagList.setVisibility(View.VISIBLE);
            if (headTagAdapter == null) {
                headTagAdapter = new InteractionHeadTagAdapter();
                headTagList.setAdapter(headTagAdapter);
            } else {
                headTagAdapter.notifyDataSetChanged();
            }

        } else {
            headTagList.setVisibility(View.GONE);
        }
        // ll_head's height is only correct after the visibility changes above are laid out, so it
        // is measured in the next global layout pass.
        ll_head.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so it runs once per fillHeadUI call. Each call adds a fresh
                // listener.
                ll_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TLog.analytics("hahahakk2", "ll_head高度：" + ll_head.getHeight());
                int collapsingToolbarHeight = ll_head.getHeight();
                changeCollapsingToolbarHeight(collapsingToolbarHeight);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        app_bar.addOnOffsetChangedListener(this);
        // Passing this compiles because the base activity acts as the click listener; onClick
        // below dispatches by view id.
        rl_topbar.setOnClickListener(this);
        tv_zong.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_hg_lw.setOnClickListener(this);
        tv_lw_hg.setOnClickListener(this);
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager cannot be
        // shared between two lists.
        mSubjectLayoutManager = new LinearLayoutManager(InteractionLiveActivity.this);
        mSubjectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagLayoutManager = new LinearLayoutManager(InteractionLiveActivity.this);
        mTagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headSubjectList.setLayoutManager(mSubjectLayoutManager);
        headSubjectList.setHasFixedSize(true);
        headSubjectList.setItemAnimator(new DefaultItemAnimator());
        headTagList.setLayoutManager(mTagLayoutManager);
        headTagList.setHasFixedSize(true);
        headTagList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Order matters here: the category ids and liveFragment must be set before the pager adapter
     * and the first request use them.
     */
    @Override
    public void initData() {
        super.initData();
        page = 1;
        // Defaults "8" and "36" apply when nothing is stored. A stored non-numeric value makes
        // parseInt throw NumberFormatException.
        secondCate = Integer.parseInt(AppContext.get("INTEREST_CLASS_ID", "8"));
        thirdCate = Integer.parseInt(AppContext.get("INTEREST_GRADE_ID", "36"));
        // Clears list contents left by an earlier instance, because the field is static.
        bodyLists.clear();
        // Created before the pager adapter, whose getItem returns this same instance.
        liveFragment = new InteractionLiveFragment();
        view_pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        pullToRefresh();
        requestGN100();
        // Highlights the button for the initial sort of 1000.
        setTextStatus(sort);
        showHeadText();
        registerReceiver();
    }

    private void pullToRefresh() {
        if (smartRefresh == null)
            return;
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                singleRefresh();
            }
        });

    }

    /**
     * Pull-to-refresh reloads page 1 only for a logged-in user. Otherwise the refresh is ended as
     * failed and the shown data stays.
     */
    private void singleRefresh() {
        if (UserManager.getInstance().isLogin()) {
            page = 1;
            requestGN100();
        } else {
            smartRefresh.finishRefresh(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactionlive_main;
    }

    @Override
    public void onClick(View v) {
        // Each sort button sets its code and title, resets to page 1, updates the header text and
        // button highlight, then requests again.
        switch (v.getId()) {
            case R.id.rl_topbar:
                onBackPressed();
                break;
            case R.id.tv_zong:
                sort = 1000;
                page = 1;
                sortTitle = "综合";
                showHeadText();
                setTextStatus(sort);
                requestGN100();
                break;
            case R.id.tv_new:
                sort = 2000;
                page = 1;
                sortTitle = "最新上架";
                showHeadText();
                setTextStatus(sort);
                requestGN100();
                break;
            case R.id.tv_hg_lw:
                sort = 3000;
                page = 1;
                sortTitle = "价格由高到低";
                showHeadText();
                setTextStatus(sort);
                requestGN100();
                break;
            case R.id.tv_lw_hg:
                sort = 4000;
                page = 1;
                sortTitle = "价格由低到高";
                showHeadText();
                setTextStatus(sort);
                requestGN100();
                break;
        }
    }

    /**
     * Horizontal subject chips built from dataList's subjectData. Tapping one sets the subject
     * filter and reloads from page 1.
     */
    class InteractionHeadSubjectAdapter extends RecyclerView.Adapter<InteractionHeadSubjectAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item root's layout params from XML are not
            // applied.
            View v = LayoutInflater.from(InteractionLiveActivity.this).inflate(R.layout.activity_interactionlive_head_item, null);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_name.setText(dataList.getResult().subjectData.get(position).name);
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound; notifyDataSetChanged below
                    // rebinds every row, so the click closures stay current.
                    headSubjectSelected = position;
                    page = 1;
                    subjectId = dataList.getResult().subjectData.get(position).id;
                    subjectTitle = dataList.getResult().subjectData.get(position).name;
                    showHeadText();
                    requestGN100();
                    // Rebinding clears the highlight on all other chips. The setSelected that
                    // follows marks the tapped one right away.
                    notifyDataSetChanged();
                    holder.tv_name.setSelected(true);
                }
            });
            if (position == headSubjectSelected) {
                holder.tv_name.setSelected(true);
            } else {
                holder.tv_name.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.getResult().subjectData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }


    /**
     * Horizontal tag chips, the same as the subject adapter, but the filter value is a tag id
     * stored as a String.
     */
    class InteractionHeadTagAdapter extends RecyclerView.Adapter<InteractionHeadTagAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(InteractionLiveActivity.this).inflate(R.layout.activity_interactionlive_head_item, null);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_name.setText(dataList.getResult().tagData.get(position).name);
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headTagSelected = position;
                    page = 1;
                    tagId = String.valueOf(dataList.getResult().tagData.get(position).id);
                    tagTitle = dataList.getResult().tagData.get(position).name;
                    showHeadText();
                    requestGN100();
                    notifyDataSetChanged();
                    holder.tv_name.setSelected(true);
                }
            });
            if (position == headTagSelected) {
                holder.tv_name.setSelected(true);
            } else {
                holder.tv_name.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.getResult().tagData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Shows each header label and its divider (v1 for subject, v2 for tag) only when its title is
     * non-empty. The sort label has no divider.
     */
    private void showHeadText() {
        if (!TextUtils.isEmpty(subjectTitle)) {
            v1.setVisibility(View.VISIBLE);
            tv_subject.setVisibility(View.VISIBLE);
            tv_subject.setText(subjectTitle);
        } else {
            v1.setVisibility(View.GONE);
            tv_subject.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tagTitle)) {
            v2.setVisibility(View.VISIBLE);
            tv_tg.setVisibility(View.VISIBLE);
            tv_tg.setText(tagTitle);
        } else {
            v2.setVisibility(View.GONE);
            tv_tg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sortTitle)) {
            tv_sort.setVisibility(View.VISIBLE);
            tv_sort.setText(sortTitle);
        } else {
            tv_sort.setVisibility(View.GONE);
        }

    }

    /**
     * Highlights exactly one of the four sort buttons. Any code other than 1000 to 4000 leaves all
     * four unchanged.
     */
    private void setTextStatus(int sort) {
        if (sort == 1000) {
            tv_zong.setSelected(true);
            tv_new.setSelected(false);
            tv_hg_lw.setSelected(false);
            tv_lw_hg.setSelected(false);
        } else if (sort == 2000) {
            tv_zong.setSelected(false);
            tv_new.setSelected(true);
            tv_hg_lw.setSelected(false);
            tv_lw_hg.setSelected(false);
        } else if (sort == 3000) {
            tv_zong.setSelected(false);
            tv_new.setSelected(false);
            tv_hg_lw.setSelected(true);
            tv_lw_hg.setSelected(false);
        } else if (sort == 4000) {
            tv_zong.setSelected(false);
            tv_new.setSelected(false);
            tv_hg_lw.setSelected(false);
            tv_lw_hg.setSelected(true);
        }
    }

    /**
     * 动态修改CollapsingToolbar的高度
     *
     * @param collapsingToolbarHeight
     */
    private void changeCollapsingToolbarHeight(int collapsingToolbarHeight) {
        // Replaces the toolbar's layout params so its height is the measured header height. Width
        // always matches the parent.
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsingToolbarHeight);
        //设置折叠的模式: 随滚动折叠，完全折叠后直到内容滚回顶部再展开
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsing_toolbar.setLayoutParams(params);
    }

    /**
     * @param appBarLayout
     * @param verticalOffset verticalOffset为0或负值
     *                       处理顶部背景alpha渐变
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to minus the total scroll range (collapsed).
        // Example: range 300 and offset -150 give alpha 0.5, so the top-bar text fades in as the
        // header collapses.
        float alpha = (Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange());
        rl_head_text.setAlpha(alpha);
        //禁用/启用下拉刷新
        if (verticalOffset == 0) {
            smartRefresh.setEnabled(true);          //开启下拉刷新
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            smartRefresh.setEnabled(false);         //关闭下拉刷新
        } else {
            smartRefresh.setEnabled(false);         //关闭下拉刷新
        }

    }

    /**
     * Registered on the Application context, so onDestroy must unregister on that same context.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("load_more_and_more_date");
        this.getApplication().registerReceiver(receiver, intentFilter);
    }

    /**
     * Any "load_more_and_more_date" broadcast, from whatever sender, requests the next page.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            loadMore();
        }
    };

    /**
     * Increments page before sending; a failed or not-OK reply steps it back. Unlike requestGN100,
     * no loading layout is shown, and with no connection page stays unchanged.
     */
    public void loadMore() {
        if (TDevice.hasInternet()) {
            page++;
            GN100Api.getInteractionLive(page, LENGTH, thirdCate, secondCate, subjectId, tagId, sort, startTime, httpResponseHandler);
        } else {
            ToastUtil.showErrorInfoTip("网络不可用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getApplication().unregisterReceiver(receiver);
    }

    /**
     * Single-page adapter whose only item is the liveFragment created in initData.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return liveFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
