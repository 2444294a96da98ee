/*
 * Shows a date-grouped expandable list fetched from GN100Api, with pull-to-refresh, an empty/error
 * layout, and a floating bar showing the date of the group at the top of the list. Subclasses set
 * playType and noDataHint through the two abstract hooks, which initData calls before the first
 * request. Each response reaches responseHandler. It refills playList and calls updateList, which
 * creates or notifies the adapter and expands every group. The dataLoaded flag set there is what a
 * later pull-to-refresh reports as success or failure.
 */
package com.teldeto.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.adapter.MyLivePlayExpandableListAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.LivingPlayListEnty;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableExpandableListView;

import org.apache.http.Header;

import java.text.ParseException;
import java.util.List;

public abstract class PlayListFragment extends CommonFragment {

    @Bind(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.lv)
    PullableExpandableListView mExpandableListView;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    @Bind(R.id.play_date)
    LinearLayout play_date;
    @Bind(R.id.tv_time)
    TextView tv_time;
    /**
     * True after an OK response and false after a failed request; read when a pull-to-refresh
     * finishes.
     */
    boolean dataLoaded;
    public String playType;//点播类型
    public String noDataHint;//无数据时的提示
    private MyLivePlayExpandableListAdapter adapter;
    List<LivingPlayListEnty.ResultEntity.DataEntity> playList;
    /**
     * City, city id and interest are read from app properties once, when the fragment object is
     * created, and every request sends these captured values.
     */
    private String currentCity = AppContext.getInstance().getProperty("user.currentCity");
    private String currentCityId = AppContext.getInstance().getProperty("user.currentCityId");
    private String interest = AppContext.getInstance().getProperty("user.interest");

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_play_list;
    }

    @Override
    public void initView(View view) {
        setRefreshListener();
    }

    @Override
    public void initData() {
        // The two hooks run first so that requestData sends the subclass's play type and
        // updateList has a hint to show.
        initPlayType();
        initNoDataHint();
        // Puts the empty layout in its loading state and hides the list until the first response.
        showNetError();
        requestData();//页面内部的数据
        setScrollListener();
    }

    private void setScrollListener() {
        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Converts the flat row index into a packed group/child position and takes its
                // group, so a child row maps to the date of its parent group. For example, if
                // group 0 is expanded with three children, flat row 5 is a child of group 1.
                long firstVisibleItemPosition = mExpandableListView.getExpandableListPosition(firstVisibleItem);
                final int packedPositionGroup = ExpandableListView.getPackedPositionGroup(firstVisibleItemPosition);
                // At the very top, row 0 is group 0's own header, so the floating date bar is
                // hidden.
                if (firstVisibleItem == 0) {
                    play_date.setVisibility(View.GONE);
                } else if ((packedPositionGroup < playList.size())) {
                    play_date.setVisibility(View.VISIBLE);

                    // The listener is replaced on each scroll callback, so a tap toggles the group
                    // now at the top.
                    play_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleGroup(packedPositionGroup);
                        }
                    });

                    // Only the date part of the group's date string is parsed. If it doesn't match
                    // yyyy-MM-dd, the exception is logged and the bar keeps its previous text.
                    try {

                        //设置显示的日期
                        LivingPlayListEnty.ResultEntity.DataEntity dataEntity = playList.get(packedPositionGroup);
                        //去掉时间的部分
                        long timeInMillis = DateTimeUtil.parseToMillis(dataEntity.getDate(), "yyyy-MM-dd");
                        String timestamp = DateTimeUtil.formatDate(timeInMillis);
                        String time = DateTimeUtil.formatDisplayDate(timeInMillis, timestamp);
                        tv_time.setText(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 更新listView数据
     */
    final void updateList() {
        // A non-empty list shows the list, an empty one shows the no-data hint, and a null list
        // leaves the screen unchanged.
        if (playList != null && playList.size() > 0) {
            showList();
            // The adapter is created once, on the first non-empty list. Later updates only notify
            // it, since playList is refilled in place.
            if (adapter == null) {
                adapter = new MyLivePlayExpandableListAdapter(getActivity(), playList, play_date, tv_time);
                mExpandableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            mExpandableListView.setGroupIndicator(null);
            // Every group is expanded after each update, so groups a user collapsed open again
            // after a refresh.
            expandAllGroups();
        } else if (playList != null && playList.size() == 0) {
            empty.setNoDataContent(noDataHint);
            empty.setErrorType(EmptyLayout.NODATA);
        }
    }


    private void setRefreshListener() {
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        finishRefresh(dataLoaded);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        finishLoadMore(false);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
        });
    }

    /**
     * 下拉刷新结束
     *
     * @param success 成功或失败
     */
    private void finishRefresh(boolean success) {
        // 千万别忘了告诉控件刷新完毕了哦！
        if (mPullToRefreshLayout != null) {
            // The null check covers a delayed message that runs after unbind cleared the views.
            // The result code uses dataLoaded as it stood when the delay ended, so it reflects the
            // previous response, not the request started here.
            requestData();
            if (success) {
                mPullToRefreshLayout.refreshFinish(0);
            } else {
                mPullToRefreshLayout.refreshFinish(1);
            }
        }
    }

    /**
     * 加载结束
     *
     * @param success 成功或失败
     */
    private void finishLoadMore(boolean success) {
        if (success) {
            mPullToRefreshLayout.loadMoreFinish(0);
        } else {
            mPullToRefreshLayout.loadMoreFinish(1);
        }
    }


    final void requestData() {
        TLog.info("PlayListFragment", "requestGN100");
        // The user id becomes a string by concatenation. Every request reports to the one shared
        // responseHandler.
        GN100Api.getPlayList(currentCity, currentCityId, interest, AppContext.getInstance().getUserId() + "", playType, responseHandler);
    }

    public final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler("UTF-8") {
        @Override
        public void onFailure(int i, Header[] headers, String responseString, Throwable arg3) {
            try {
                dataLoaded = false;
                // showLoading puts the empty layout into its error state. Tapping the layout
                // switches it to the loading state and requests again.
                showLoading();
                empty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View btn) {
                        showNetError();
                        requestData();
                    }
                });
                TLog.info("PlayListFragment", "onFailure : " + responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String responseString) {
            TLog.info("PlayListFragment", "onSuccess : " + responseString);
            // Views are null once unbound, so a response that arrives after that is ignored.
            if (empty != null) {
                try {
                    LivingPlayListEnty enty = new Gson().fromJson(responseString.toString(), LivingPlayListEnty.class);
                    if (enty.OK()) {
                        dataLoaded = true;
                        List<LivingPlayListEnty.ResultEntity.DataEntity> data = enty.getResult().getData();
                        // The first data list is adopted as playList, and later ones are copied
                        // into it. A response without a data list sets playList to null, and
                        // updateList then leaves the screen as it was.
                        if (playList != null && data != null) {
                            playList.clear();
                            playList.addAll(data);
                        } else {
                            playList = data;
                        }
                        updateList();
                    }
                    // A non-OK result shows the subclass's no-data hint.
                    if (!enty.OK()) {
                        empty.setNoDataContent(noDataHint);
                        empty.setErrorType(EmptyLayout.NODATA);
                    }

                } catch (Exception e) {
                    // Catches unparsable bodies and a missing result object; only the hint text
                    // changes, not the layout's state.
                    empty.setNoDataContent("数据加载异常！");
                    e.printStackTrace();
                }
            }
        }
    };

    public void showNetError() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    /**
     * 显示列表
     */
    public void showList() {
        mExpandableListView.setVisibility(View.VISIBLE);
        empty.hide();
    }

    /**
     * 隐藏列表
     */
    public void hideList() {
        mExpandableListView.setVisibility(View.GONE);
    }


    private void expandAllGroups() {
        if (this.adapter == null) {
            return;
        }
        for (int i = 0; i < this.adapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    private void toggleGroup(int groupPosition) {
        if (mExpandableListView.isGroupExpanded(groupPosition)) {
            mExpandableListView.collapseGroup(groupPosition);
        } else {
            mExpandableListView.expandGroup(groupPosition);
        }
    }

    public abstract void initPlayType();

    public abstract void initNoDataHint();

}
