/*
 * Shows the logged-in user's notes for one class as a paged list, which can be narrowed to one
 * section through a filter overlay. initView reads ids and labels from intent extras. initData
 * wires the scroll and pull-to-refresh listeners, then singleRefresh asks for page 1. Every note
 * request goes through requestInternet using the shared page and planId fields. noteHandler passes
 * each reply to processData, which replaces listItem on page 1 or appends to it on later pages,
 * and fillUI then builds or notifies the adapter. The filter button fetches sections through
 * sectionHandler, and picking one sets planId and restarts at page 1.
 */
package com.teldeto.android.ui.modle_my_course;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.MyCourseNoteCenterAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CommentGetInfoResult;
import com.teldeto.android.bean.NoteCenterBean;
import com.teldeto.android.bean.NoteSectionBean;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * describe:我的课程笔记中心
 */

public class MyCourseNoteCenterActivity extends BaseFragmentActivity {
    public static final String NOTE_KEY_SECTION_INFO = "SECTION_INFO";

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.list_select)
    ListView list_select;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Read from intent extras in initView. classId and planId go with every note request, and
     * classId and mCourseId are also parsed as ints for the section request.
     */
    private String classId;
    private int uid;
    private String mCourseId;
    private String planId;//筛选的章节id
    private String courseType;//课程类型

    /**
     * Page number and page size from the last parsed note reply; the scroll listener checks them
     * against page and 20 before loading more.
     */
    private int pageIndex;
    private int pageSize;
    private String planName;

    /**
     * singleRefresh sets this to null, so the next fillUI creates a new adapter around the list
     * object that page 1 put in listItem.
     */
    private MyCourseNoteCenterAdapter adapter;
    private SelectSectionAdapter adapterSection;
    /**
     * Page sent with the next note request. It goes back to 1 after a section pick, or after a
     * refresh by a logged-in user, and loadMore raises it by one.
     */
    private int page = 1;
    /**
     * Position in listSection drawn with the check mark; 0 is the 全部笔记 row that initSectionData
     * puts first. It is never reset when the rows are rebuilt.
     */
    private int selected = 0;
    /**
     * Request code that, returned with RESULT_OK, reloads the list from page 1 in
     * onActivityResult.
     */
    public static final int NOTE_EDIT = 15;

    /**
     * Not final because a page 1 reply swaps in the reply's own list. Later pages append to that
     * same list, so an existing adapter sees them after notifyDataSetChanged.
     */
    private List<NoteCenterBean.ResultEntity.Items> listItem = new ArrayList<NoteCenterBean.ResultEntity.Items>();
    /**
     * Rows of the section overlay, read directly by SelectSectionAdapter. They are emptied when
     * the overlay closes through the filter button, the back key or a row pick, and rebuilt on
     * each open.
     */
    private final List<NoteSectionBean> listSection = new ArrayList<NoteSectionBean>();

    @Override
    public void initView() {
        super.initView();
        rl_back.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        rl_select.setOnClickListener(this);

        // The user id comes from the login manager, not the extras. It is sent as a string with
        // note requests and as an int with the section request.
        uid = UserManager.getInstance().getLoginUid();
        planId = getIntent().getStringExtra("plan_id_key");
        planName = getIntent().getStringExtra("plan_name_key");
        classId = getIntent().getStringExtra("class_id_key");
        mCourseId = getIntent().getStringExtra("course_id_key");
        courseType = getIntent().getStringExtra("class_course_type");
        // An empty plan name means no section was passed in, so the label reads 全部笔记.
        if (planName.isEmpty()) {
            tv_filter.setText("全部笔记");
        } else {
            tv_filter.setText(planName);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Listeners go in first, then singleRefresh sends the page 1 request.
        setOnScrollListener();
        pullToRefresh();
        singleRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourse_note_center;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //筛选按钮
            case R.id.tv_filter:
                // While the overlay is hidden this only starts the section request; the overlay
                // becomes visible in initSectionData once the reply has parsed.
                if (View.GONE == rl_select.getVisibility()) {
                    requestSectionInfo();
                } else {
                    //关闭章节选择
                    rl_select.setVisibility(View.GONE);
                    tv_filter.setSelected(false);
                    listSection.clear();
                }

                break;
            // Tapping the dimmed area closes the overlay but, unlike the filter button and back
            // key, leaves listSection filled; initSectionData clears it on the next open.
            case R.id.rl_select:
                //从章节选择界面返回到笔记中心
                rl_select.setVisibility(View.GONE);
                tv_filter.setSelected(false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the section overlay first; the activity only finishes on a press while the
        // overlay is hidden.
        if (rl_select.getVisibility() == View.VISIBLE) {
            //从章节选择界面返回到笔记中心
            rl_select.setVisibility(View.GONE);
            tv_filter.setSelected(false);
            listSection.clear();
        } else
            super.onBackPressed();
    }

    private void pullToRefresh() {
        // This method and connGetHomeworkInfo both return early if the refresh layout was not
        // bound, so no listener is set and no request is sent.
        if (smartRefresh == null) {
            return;
        }
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                singleRefresh();
            }
        });
    }

    public void singleRefresh() {
        // page is reset only for a logged-in user; otherwise the request reuses the last page
        // number.
        if (UserManager.getInstance().isLogin()) {
            page = 1;
        }
        adapter = null;
        connGetHomeworkInfo();
    }

    private void connGetHomeworkInfo() {
        if (smartRefresh == null) {
            return;
        }
        requestInternet();
    }

    /**
     * 笔记数据集请求回调
     */
    private final TextHttpCallback noteHandler = new TextHttpCallback() {
        // On a failed request the empty layout shows the network error and becomes a retry button,
        // and the spinner is stopped with a failure flag.
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            if (empty_layout != null) {
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            empty_layout.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap shows the loading state and requests the current page, then
                    // singleRefresh sends another request from page 1.
                    if (empty_layout != null) {
                        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        requestInternet();
                    }
                    singleRefresh();
                }
            });

            if (smartRefresh != null) {
                smartRefresh.finishLoadMoreOrRefresh(false);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // The empty layout and spinner are cleared before parsing, so a parse failure below
            // has to restore the error state.
            if (empty_layout != null) {
                empty_layout.dismiss();
            }

            if (smartRefresh != null) {
                smartRefresh.finishLoadMoreOrRefresh(true);
            }

            try {
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                if (empty_layout != null) {
                    empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }

                // This retry repeats the current page without resetting page or the adapter.
                empty_layout.setOnLayoutClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        requestInternet();

                    }
                });
            }
        }
    };

    /**
     * 解析笔记数据
     */
    private void processData(String responseString) {
        try {
            // Gson maps the reply onto NoteCenterBean; a malformed reply throws
            // JsonSyntaxException and lands in the catch below.
            NoteCenterBean beanCenter = new Gson().fromJson(responseString,
                    NoteCenterBean.class);

            if (beanCenter.OK() || beanCenter != null) {
                // pageIndex and pageSize are stored before the course type check, so the scroll
                // listener sees them even for course type "3".
                pageIndex = beanCenter.getResult().page;
                pageSize = beanCenter.getResult().pageSize;
                //线下课不支持笔记
                if (courseType.equals("3")) {
                    empty_layout.setNoDataContent("线下课不支持笔记功能");
                    empty_layout.setErrorType(EmptyLayout.NODATA);
                    return;
                }
                // A reply with no pages shows the empty message and empties listItem.
                if (beanCenter.getResult().totalPage == 0) {//无数据

                    empty_layout.setNoDataContent("暂时没有笔记");
                    empty_layout.setErrorType(EmptyLayout.NODATA);
                    listItem.clear();

                } else if (pageIndex == 1) {
                    // Page 1 replaces the list object. Because singleRefresh nulled the adapter,
                    // fillUI then builds a new adapter around that object.
                    listItem = beanCenter.getResult().items;

                } else if (pageIndex > 1) {
                    // Later pages append to the list. For example, page 2 with 20 items turns 20
                    // rows into 40, and fillUI only notifies the existing adapter.
                    listItem.addAll(beanCenter.getResult().items);

                }
                if (!(listItem == null || listItem.size() == 0)) {
                    fillUI();
                }
                if (listItem.size() == 0 && listItem == null) {
                    empty_layout.setNoDataContent("暂时没有笔记");
                    empty_layout.setErrorType(EmptyLayout.NODATA);
                    listItem.clear();
                }

                return;
            }
            if (empty_layout != null) {
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (empty_layout != null) {
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    }

    /**
     * 获取章节信息回调
     */
    private final TextHttpCallback sectionHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The wait dialog from requestSectionInfo is hidden in both outcomes.
            DialogUtil.hideWaitDialog();
            try {
                initSectionData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
                rl_select.setVisibility(View.GONE);
                tv_filter.setSelected(false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
            rl_select.setVisibility(View.GONE);
            tv_filter.setSelected(false);

        }
    };

    /**
     * 解析章节数据并显示章节选择
     */
    private void initSectionData(String responseString) {
        try {
            // Gson maps the reply onto CommentGetInfoResult, whose result entries each carry a
            // planId and a section name.
            CommentGetInfoResult beanCenter = new Gson().fromJson(responseString,
                    CommentGetInfoResult.class);

            if (beanCenter.OK() || beanCenter != null) {
                rl_select.setVisibility(View.VISIBLE);
                tv_filter.setSelected(true);
                listSection.clear();
                if (beanCenter != null && beanCenter.result.size() > 0) {
                    // Each result entry becomes one row whose id is its planId as a string. After
                    // the insert below, entry i sits at row i + 1, so 3 entries give 4 rows.
                    for (int i = 0; i < beanCenter.result.size(); i++) {
                        NoteSectionBean noteSectionBean = new NoteSectionBean();
                        noteSectionBean.setId(String.valueOf(beanCenter.result.get(i).planId));
                        noteSectionBean.setName(beanCenter.result.get(i).sectoinName);
                        listSection.add(noteSectionBean);
                    }
                }
                // Row 0 is always 全部笔记 with an empty id, so picking it sends an empty planId with
                // the note request.
                NoteSectionBean noteSectionBeanFrist = new NoteSectionBean();
                noteSectionBeanFrist.setId("");
                noteSectionBeanFrist.setName("全部笔记");
                listSection.add(0, noteSectionBeanFrist);
                // The adapter is created and attached once. Later opens only notify it, because it
                // reads listSection directly.
                if (adapterSection == null) {
                    adapterSection = new SelectSectionAdapter();
                    list_select.setAdapter(adapterSection);
                } else {
                    adapterSection.notifyDataSetChanged();
                }
                // Opening the overlay sets planId to the first row's id only when no section is set yet.
                if (planId == null) {
                    planId = listSection.get(0).getId();
                }
                return;
            }
            if (empty_layout != null) {
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
            rl_select.setVisibility(View.GONE);
            tv_filter.setSelected(false);
        }

    }

    /**
     * Overlay adapter that holds no data of its own; every call reads the outer listSection.
     */
    class SelectSectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listSection.size();
        }

        @Override
        public Object getItem(int position) {
            return listSection.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when given one, and the holder stored as its tag saves
            // repeated findViewById calls.
            ViewHolder holder = null;

            // 如果没有缓存的view则创建
            if (convertView == null) {
                holder = new ViewHolder();
                // 获得页view
                convertView = View.inflate(MyCourseNoteCenterActivity.this,
                        R.layout.mycourse_note_filter_select, null);

                holder.tv_section = (TextView) convertView
                        .findViewById(R.id.tv_section);

                holder.iv_check = (ImageView) convertView
                        .findViewById(R.id.iv_check);

                holder.rl_item = (RelativeLayout) convertView
                        .findViewById(R.id.rl_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_section.setText(listSection.get(position).getName());
            final ViewHolder finalHolder = holder;

            // The listener is replaced on every bind, so a recycled row's click uses this row's
            // position rather than the one it was first built for.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    finalHolder.tv_section.setSelected(true);
                    selected = position;
                    if (position == 0) {
                        tv_filter.setText("全部笔记");
                    } else {
                        tv_filter.setText(listSection.get(position).getName());
                    }

                    page = 1;
                    // planId is set before singleRefresh, which builds the request from it right
                    // away; clearing listSection afterwards does not touch that request.
                    planId = listSection.get(position).getId();
                    singleRefresh();
                    rl_select.setVisibility(View.GONE);
                    listSection.clear();
                    tv_filter.setSelected(false);
                }
            });
            // Selected state is set on every bind because a recycled row keeps the state of the
            // row it showed before.
            if (position == selected) {
                holder.tv_section.setSelected(true);
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                holder.tv_section.setSelected(false);
                holder.iv_check.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds the three views of one overlay row; stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView tv_section;
        public ImageView iv_check;
        public RelativeLayout rl_item;
    }


    /**
     * 填充数据
     */
    private void fillUI() {
        // The first fill after singleRefresh builds the adapter on the current listItem object;
        // later fills only notify it.
        if (adapter == null) {
            if (listItem == null || listItem.size() <= 0) {
                singleRefresh();
            }
            adapter = new MyCourseNoteCenterAdapter(MyCourseNoteCenterActivity.this, listItem);
            listview.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * 设置监听器
     */
    private void setOnScrollListener() {
        try {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    try {

                        // Loads more only when the reported page size is at least 20, scrolling
                        // has stopped, and the last reply's page equals page. Because loadMore
                        // raises page before its reply arrives (page 2 while pageIndex is still
                        // 1), no further page is requested until that reply is parsed.
                        if (pageSize >= 20 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                && pageIndex == page) {
                            //滑到最后一项时加载下一页
                            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                                loadMore();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page must be raised first because requestInternet reads it to build the request.
        page++;
        requestInternet();

    }

    /**
     * 网络请求
     */
    private void requestInternet() {
        // All values are sent as strings, and every reply, whichever page it is for, goes to
        // noteHandler.
        GN100Api.listSearchNote(String.valueOf(uid), classId, planId, String.valueOf(page), noteHandler);
    }

    /**
     * 获取章节信息
     */
    private void requestSectionInfo() {
        // Non-cancelable wait dialog, hidden by sectionHandler on success or failure.
        DialogUtil.showWaitDialog(this, "正在请求数据", false);
        // mCourseId and classId must both be decimal integer strings, otherwise Integer.parseInt
        // throws NumberFormatException.
        GN100Api.getCourseCommentInfo(uid, Integer.parseInt(mCourseId), Integer.parseInt(classId), sectionHandler);

    }

    /**
     * 编辑笔记返回后刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case NOTE_EDIT:
                // After a note edit the pull listener is set again and the list is reloaded from
                // page 1.
                pullToRefresh();
                singleRefresh();
                break;
            default:
                break;
        }
    }
}
