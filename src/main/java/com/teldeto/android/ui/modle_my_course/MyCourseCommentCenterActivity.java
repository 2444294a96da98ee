/*
 * Shows a paged list of comments for one course, which the user can filter by star level, by time
 * range and by an "only mine" toggle chosen from a dropdown. Every load goes through
 * requestInternet, which sends the current page, the page size, the course id, the logged-in uid,
 * mScore, mTime and the only-mine flag. The shared callback parses the JSON in processData, and
 * fillUI then either replaces listItem (page 1) or appends to it (later pages). Filter changes and
 * the toggle set mPage to 1 and call singleRefresh, which pull-to-refresh and onResume also call;
 * scrolling to the bottom advances mPage through loadMore. The fields mScore, mTime, mIsOnlyMe,
 * mPage and totalSize are shared state, read both by the request code and by the two filter
 * adapters.
 */
package com.teldeto.android.ui.modle_my_course;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.MyCourseCommentAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.mode_unsign_course.CommentInfoResult;
import com.teldeto.android.bean.mode_unsign_course.CommentItemBean;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程评论
 */
public class MyCourseCommentCenterActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_filter_level)
    TextView tv_filter_level;
    @BindView(R.id.tv_filter_time)
    TextView tv_filter_time;
    @BindView(R.id.ll_check_me)
    LinearLayout ll_check_me;
    @BindView(R.id.iv_check_me)
    ImageView iv_check_me;
    @BindView(R.id.rl_jingxuan)
    RelativeLayout rl_jingxuan;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.list_select)
    ListView list_select;

    /**
     * Read from the "course_id_key" extra in initData. It is passed to every comment request, to
     * the comment adapter and to the add-comment screen.
     */
    private String mCourseId;
    /**
     * Read from the "class_id_key" extra and 0 when that extra is absent. It is used only when
     * opening the add-comment screen.
     */
    private int mClassId;
    /**
     * Page size sent with every request. The scroll listener also uses it, with totalSize and
     * mPage, to decide whether another page exists.
     */
    private final static int REQ_LENGTH = 20;

    private MyCourseCommentAdapter adapter;
    private SelectLevelAdapter adapterLevel;
    private SelectTimeAdapter adapterTime;

    /**
     * Star-level labels. The index of the chosen label becomes mScore, so 0 is the "all" entry and
     * 1 to 5 match the star counts.
     */
    private final List<String> listLevel = new ArrayList<String>() {
        {
            add("全部分级");
            add("一星");
            add("二星");
            add("三星");
            add("四星");
            add("五星");
        }
    };

    /**
     * Time-range labels. SelectTimeAdapter maps indexes 0, 1 and 2 to the mTime values "", "week"
     * and "month".
     */
    private final List<String> listTime = new ArrayList<String>() {
        {
            add("全部时间");
            add("本周");
            add("本月");
        }
    };
    /**
     * Level filter sent as the score parameter. It starts at 0, the "all" entry in listLevel.
     */
    private int mScore = 0;
    /**
     * Time filter sent to the API. The empty string selects all time.
     */
    private String mTime = "";
    /**
     * When true, requests send isComment 1. It also chooses which check icon iv_check_me shows.
     */
    private boolean mIsOnlyMe = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourse_comment_center;
    }

    @Override
    public void initView() {
        super.initView();
        rl_back.setOnClickListener(this);
        tv_filter_level.setOnClickListener(this);
        tv_filter_time.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        ll_check_me.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        if (mIsOnlyMe) {
            iv_check_me.setImageResource(R.drawable.mycourse_comment_me_checked);
        } else {
            iv_check_me.setImageResource(R.drawable.mycourse_comment_me_uncheck);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mCourseId = getIntent().getStringExtra("course_id_key");
        mClassId = getIntent().getIntExtra("class_id_key", 0);
        // The scroll listener and the pull listener are installed before the first load, so paging
        // and pull-to-refresh work as soon as data arrives.
        setOnScrollListener();
        pullToRefresh();
        singleRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the list is fetched again
        // after coming back from the add-comment screen.
        singleRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the "only mine" filter and requests again from the first page with isComment
            // switched.
            case R.id.ll_check_me:
                if (mIsOnlyMe) {
                    mIsOnlyMe = false;
                    iv_check_me.setImageResource(R.drawable.mycourse_comment_me_uncheck);
                } else {
                    mIsOnlyMe = true;
                    iv_check_me.setImageResource(R.drawable.mycourse_comment_me_checked);
                }
                empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mPage = 1;
                singleRefresh();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_filter_level:
                // Opening the dropdown highlights this tab and puts the level list in list_select.
                // If the dropdown is already open, either tab closes it rather than switching
                // lists.
                if (View.GONE == rl_select.getVisibility()) {
                    rl_select.setVisibility(View.VISIBLE);
                    tv_filter_level.setSelected(true);

                    // The adapter is built once and reused, so reopening the dropdown does not
                    // recreate it.
                    if (adapterLevel == null) {
                        adapterLevel = new SelectLevelAdapter();
                    }
                    list_select.setAdapter(adapterLevel);
                } else {
                    rl_select.setVisibility(View.GONE);
                    tv_filter_level.setSelected(false);
                    tv_filter_time.setSelected(false);
                }
                break;
            case R.id.tv_filter_time:
                if (View.GONE == rl_select.getVisibility()) {
                    rl_select.setVisibility(View.VISIBLE);
                    tv_filter_time.setSelected(true);

                    if (adapterTime == null) {
                        adapterTime = new SelectTimeAdapter();
                    }
                    list_select.setAdapter(adapterTime);
                } else {
                    rl_select.setVisibility(View.GONE);
                    tv_filter_level.setSelected(false);
                    tv_filter_time.setSelected(false);
                }
                break;
            // Tapping rl_select itself closes the dropdown and clears both tab highlights.
            case R.id.rl_select:
                rl_select.setVisibility(View.GONE);
                tv_filter_level.setSelected(false);
                tv_filter_time.setSelected(false);
                break;
            case R.id.tv_add:
                // Opens the add-comment screen with an empty string as its last argument; the
                // onResume reload then refreshes the list on return.
                UIHelper.showCommentActivity(this, mCourseId, mClassId, "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter dropdown first, and only a later press leaves the screen.
        if (rl_select.getVisibility() == View.VISIBLE) {
            rl_select.setVisibility(View.GONE);
            tv_filter_level.setSelected(false);
            tv_filter_time.setSelected(false);
        } else {
            super.onBackPressed();
        }
    }

    private void pullToRefresh() {
        // With no refresh view bound, no pull listener is set.
        if (smartRefresh == null)
            return;
        smartRefresh.setOnRefreshListener(layout -> singleRefresh());
    }

    /**
     * 1-based page index. loadMore increments it; a page-1 response replaces listItem and any
     * later page is appended to it.
     */
    private int mPage = 1;

    /**
     * 单击刷新
     **/
    public void singleRefresh() {
        // The page is reset to 1 only when a user is logged in; otherwise the current mPage is
        // sent again.
        if (UserManager.getInstance().isLogin())
            mPage = 1;

        // Dropping the adapter makes fillUI build a fresh MyCourseCommentAdapter bound to the new
        // list instead of updating the old one.
        adapter = null;
        connGetHomeworkInfo();
    }

    /**
     * 连接网络，获取数据
     **/
    private void connGetHomeworkInfo() {
        // No request is made while the refresh view is null.
        if (smartRefresh == null) return;
        requestInternet();
    }

    /**
     * One callback serves every request, whether it is the first page, a later page or a retry.
     */
    private final TextHttpCallback commentInfoCallback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (empty_layout != null) {
                // A failure shows the error state, and a tap on it shows loading and requests
                // again.
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);

                empty_layout.setOnLayoutClickListener(view -> {
                    if (empty_layout != null) {
                        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        requestInternet();
                    }
                    singleRefresh();
                });
            }
            if (smartRefresh != null)
                smartRefresh.finishLoadMoreOrRefresh(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (empty_layout != null)
                empty_layout.dismiss();

            if (smartRefresh != null) {
                // The spinner is ended before parsing, so it stops even when processData throws.
                smartRefresh.finishLoadMoreOrRefresh(true);
            }

            try {
                // Exceptions that escape processData show the error state, and a tap retries with
                // the same mPage.
                processData(responseString);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (empty_layout != null) {
                    empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    empty_layout.setOnLayoutClickListener(view -> {
                        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        requestInternet();
                    });
                }
            }
        }
    };

    private void processData(String responseString) {
        Log.d("MyCourseComment: ", responseString);

        try {
            Gson gson = new Gson();
            CommentInfoResult result = gson.fromJson(responseString, CommentInfoResult.class);
            // Response code 3002 shows the empty state instead of an error. An OK result goes to
            // fillUI, and any other result, or a null one, shows the network error.
            if (result != null && 3002 == result.code) {
                if (empty_layout != null)
                    empty_layout.setErrorType(EmptyLayout.NODATA);
            }
            else if (result != null && result.OK()) {
                fillUI(result);
            } else {
                if (empty_layout != null)
                    empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (empty_layout != null)
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    private List<CommentItemBean> listItem = new ArrayList<>();
    private int totalSize;

    /**
     * 填充UI
     **/
    private void fillUI(CommentInfoResult result) {
        // isExcellent equal to 1 shows rl_jingxuan, and any other value hides it.
        if (1 == result.result.isExcellent) {
            rl_jingxuan.setVisibility(View.VISIBLE);
        } else {
            rl_jingxuan.setVisibility(View.GONE);
        }

        // The parsed total drives the paging check in the scroll listener.
        totalSize = StringUtil.toInt(result.result.total);

        // The only-mine toggle is shown only when the server reports isComment as 1.
        if (1 == result.result.isComment) {
            ll_check_me.setVisibility(View.VISIBLE);
        } else {
            ll_check_me.setVisibility(View.GONE);
        }

        // A total of 0 shows the "no comments" message and empties the current list.
        if (totalSize == 0) {
            empty_layout.setNoDataContent("暂时没有评论");
            empty_layout.setErrorType(EmptyLayout.NODATA);
            listItem.clear();
        } else {
            if (mPage == 1) {
                // Page 1 takes the server's list as is, while later pages append to the existing
                // list. For example, a second page of 20 rows grows 20 rows to 40.
                listItem = result.result.commentList;
            } else if (mPage > 1) {
                listItem.addAll(result.result.commentList);
            }

            // A list that is still empty after the merge also shows the no-data state.
            if (listItem == null || listItem.size() == 0) {
                empty_layout.setNoDataContent("暂时没有评论");
                empty_layout.setErrorType(EmptyLayout.NODATA);
                listItem.clear();
            }
        }

        // adapter is null after singleRefresh, so a first-page load always binds a new adapter,
        // while later pages push the grown list through updateList.
        if (adapter == null) {
            // An empty list at this point starts another singleRefresh before the adapter is
            // built.
            if (listItem == null || listItem.size() <= 0) {
                singleRefresh();
            }

            adapter = new MyCourseCommentAdapter(this, mCourseId, listItem);
            listview.setAdapter(adapter);
        } else {
            adapter.updateList(listItem);
        }
    }

    /**
     * 设置滚动监听器
     **/
    private void setOnScrollListener() {
        // Exceptions thrown while installing or running the listener are caught and printed.
        try {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    try {
                        // Paging fires when scrolling stops while the last row is visible and more
                        // pages remain. Example: a total of 15 never loads page 2, while a total of 45 does.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                && totalSize >= REQ_LENGTH && mPage * REQ_LENGTH < totalSize) {
                            // The next page loads only when the last row is on screen as scrolling
                            // stops.
                            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                                loadMore();
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadMore() {
        // The page is advanced before the request, so the response has mPage > 1 and fillUI
        // appends it.
        mPage += 1;

        requestInternet();
    }

    private void requestInternet() {
        // isComment is 1 for only-mine and 0 otherwise.
        int isComment = 0;
        if (mIsOnlyMe)
            isComment = 1;
        GN100Api.getCourseComment(mPage, REQ_LENGTH, mCourseId, UserManager.getInstance().getLoginUid(), mScore, mTime, isComment, commentInfoCallback);
    }

    /**
     * Both filter adapters cache row views in this holder through the row tag, so recycled rows
     * skip findViewById.
     */
    public class ViewHolder {
        public TextView tv_name;
        public ImageView iv_check;
        public RelativeLayout rl_item;
    }

    /**
     * Dropdown adapter for star levels; the row whose position equals mScore carries the check
     * mark.
     */
    class SelectLevelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listLevel.size();
        }

        @Override
        public Object getItem(int position) {
            return listLevel.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyCourseCommentCenterActivity.this, R.layout.mycourse_comment_filter_select, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(listLevel.get(position));

            // The listener is set again on every bind, so it captures this row's current position.
            // A click stores the position as mScore, relabels the tab, reloads from page 1 and
            // closes the dropdown. notifyDataSetChanged redraws the rows so that only the new
            // choice is checked.
            holder.rl_item.setOnClickListener(v -> {
                notifyDataSetChanged();
                holder.tv_name.setSelected(true);

                mScore = position;

                tv_filter_level.setText(listLevel.get(position));

                mPage = 1;
                singleRefresh();

                rl_select.setVisibility(View.GONE);
                tv_filter_level.setSelected(false);
            });

            // The check state is derived from mScore on each bind, so recycled rows never keep an
            // old check.
            if (position == mScore) {
                holder.tv_name.setSelected(true);
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                holder.tv_name.setSelected(false);
                holder.iv_check.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Dropdown adapter for time ranges; the checked row is derived from mTime rather than stored
     * separately.
     */
    class SelectTimeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listTime.size();
        }

        @Override
        public Object getItem(int position) {
            return listTime.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyCourseCommentCenterActivity.this, R.layout.mycourse_comment_filter_select, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(listTime.get(position));

            holder.rl_item.setOnClickListener(v -> {
                notifyDataSetChanged();
                holder.tv_name.setSelected(true);

                // Positions follow the order of listTime, for example position 1, "本周", gives
                // "week".
                switch (position) {
                    case 0:
                        mTime = "";
                        break;
                    case 1:
                        mTime = "week";
                        break;
                    case 2:
                        mTime = "month";
                        break;
                }

                tv_filter_time.setText(listTime.get(position));

                mPage = 1;
                singleRefresh();

                rl_select.setVisibility(View.GONE);
                tv_filter_time.setSelected(false);
            });

            int selectTime = 0;
            // Reverse mapping of mTime back to a row index. A value matching none of the cases
            // leaves index 0 checked.
            switch (mTime) {
                case "":
                    selectTime = 0;
                    break;
                case "week":
                    selectTime = 1;
                    break;
                case "month":
                    selectTime = 2;
                    break;
            }
            if (position == selectTime) {
                holder.tv_name.setSelected(true);
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                holder.tv_name.setSelected(false);
                holder.iv_check.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
