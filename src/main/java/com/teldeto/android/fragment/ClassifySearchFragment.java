/*
 * Shows a filterable, paged list of courses for one subject, driven by four dropdown filters:
 * course type, status, price and sort. initView prepares the popup, initData fills the filter
 * lists and sends the first request, and each filter choice in itemClick updates an index field,
 * dismisses the popup and calls requestGN100 again. requestGN100 turns the four indices into query
 * values and hands requestHandler to GN100Api. The handler parses the reply in processData, which
 * appends to allCourse (the list the course adapter shows) and switches pull-to-refresh and
 * load-more on or off. Whether the refresh layout is in a loading state decides if a request
 * starts a fresh page 1 or continues the current list.
 */
package com.teldeto.android.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.adapter.CourseAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.BaseCourse;
import com.teldeto.android.bean.ClassifySearchResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 分类搜索界面
 */
public class ClassifySearchFragment extends CommonFragment {

    private static final String TAG = ClassifySearchFragment.class.getName();

    @BindView(R.id.lv_course)
    ListView lvCourse;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_course_status)
    TextView tvCourseStatus;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_sort)
    TextView tvCourseSort;
    @BindView(R.id.rl_course_type)
    RelativeLayout rlCourseType;
    @BindView(R.id.rl_course_status)
    RelativeLayout rlCourseStatus;
    @BindView(R.id.rl_course_price)
    RelativeLayout rlCoursePrice;
    @BindView(R.id.rl_course_sort)
    RelativeLayout rlCourseSort;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.srl_refresh)
    RefreshLayout refreshLayout;

    /**
     * The four option lists are built in initData and shared with the single filter adapter; each
     * Filter's isChecked flag is kept in step with the matching index field below.
     */
    private List<Filter> priceList = new ArrayList<>();
    private List<Filter> statusList = new ArrayList<>();
    private List<Filter> sortList = new ArrayList<>();
    private List<Filter> courseTypeList = new ArrayList<>();

    /**
     * Parallel to PRICES_CONTENT: entry i is the label shown and PRICES[i] is the value sent, so
     * both arrays must keep the same length and order. The same pairing holds for STATUS, SORTS
     * and COURSE_TYPES with their CONTENT arrays.
     */
    private static final int[] PRICES = new int[]{0, 1000, 5000, 6000};

    private static final String[] PRICES_CONTENT = new String[]{"全部价格", "免费", "付费↑", "付费↓"};

    private static final int[] STATUS = new int[]{0, 1, 2, 3};

    private static final String[] STATUS_CONTENT = new String[]{"全部状态", "即将开课", "直播已开课", "直播已完结"};

    private static final int[] SORTS = new int[]{0, 3000, 4000};

    private static final String[] SORTS_CONTENT = new String[]{"综合排序", "按热门", "按最新"};

    private static final int[] COURSE_TYPES = new int[]{0, 1, 2};

    private static final String[] COURSE_TYPE_CONTENT = new String[]{"全部类型", "直播课", "录播课"};

    /**
     * These identify which filter a call refers to. currentShowFilter uses 0 to mean no popup is
     * open, so none of these may be 0.
     */
    private static final int SHOW_COURSE_TYPE = 1;
    private static final int SHOW_COURSE_STATUS = 2;
    private static final int SHOW_COURSE_PRICE = 3;
    private static final int SHOW_COURSE_SORT = 4;

    /**
     * Selected position in each option list; all start at 0, the first label of each array.
     */
    private int priceIndex = 0;
    private int statusIndex = 0;
    private int sortIndex = 0;
    private int courseTypeIndex = 0;

    /**
     * Courses shown so far across loaded pages. The course adapter receives this list, and a page
     * 1 reply clears it before appending.
     */
    private List<BaseCourse> allCourse = new ArrayList<>();

    private String subjectId;// 科目ID
    private CourseAdapter courseAdapter;
    private CommonAdapter<Filter> filterAdapter;
    /**
     * Set in initView from the inflated popup layout, not bound like the views above.
     */
    ListView lvFilter;
    private View popupWindowView;
    private PopupWindow mPopupWindow;
    private int currentShowFilter;//当前显示的Filter

    /**
     * Page number sent with the next request; requestGN100 resets it to 1 unless a refresh or
     * load-more is running.
     */
    private int page = 1;// 当前页面
    private static final int LENGTH = 20;
    /**
     * Most recent parsed reply; onLoadmore reads its page to compute the next one.
     */
    private ClassifySearchResult.ResultBean classifySearchResult;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_search;
    }

    /**
     * One option in a filter list: its label, the value sent to the server, and whether it is the
     * selected one.
     */
    private class Filter {
        public String content;
        public int id;
        boolean isChecked;

        Filter(String content, int id) {
            this.content = content;
            this.id = id;
        }
    }

    /**
     * Ties a filter type to its label view, option list and selected index. The index is copied
     * from the field when built, so later changes to the field are not reflected in an existing
     * instance.
     */
    private class FilterDetail {
        TextView tv;
        int index;
        List<Filter> list;

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Shared by every request. On failure during a pull-to-refresh or load-more, the list stays
     * and only a toast appears; otherwise the empty layout shows error code 1 in place of content.
     */
    private TextHttpCallback requestHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable error) {// 请求失败
            hideEmptyLayout();
            if (isLoading()) {
                ToastUtil.showToast(getString(R.string.net_error_title));
                finishLoading(false);
            } else {
                showServerEmpty(1);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            hideEmptyLayout();// 隐藏加载
            finishLoading(true);
            // processData throws when the reply has no data, so that case lands here: with nothing
            // loaded the no-data view is shown, otherwise error code 7.
            try {
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                if (allCourse.size() == 0) {
                    showNoDataEmpty();
                } else {
                    showServerEmpty(7);
                }
            }
        }
    };

    /**
     * 显示后台出错
     *
     * @param code errorCode
     */
    private void showServerEmpty(int code) {
        // Pull-to-refresh stays off while an error view is shown and is turned back on by
        // hideEmptyLayout.
        if (emptyLayout != null) {
            emptyLayout.setErrorType(code);
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * 隐藏加载中,网络部署,后台出错了布局
     */
    private void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * 显示无数据
     */
    private void showNoDataEmpty() {
        if (emptyLayout == null) {
            return;
        }

        emptyLayout.setNoDataImag(R.drawable.search_no_data);
        emptyLayout.setNoDataContent(getString(R.string.search_no_data));
        emptyLayout.setErrorType(EmptyLayout.NODATA);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 处理数据
     *
     * @param result
     */
    private void processData(final String result) {
        ClassifySearchResult classifySearchResult = StringUtil.jsonToObject(
                result, ClassifySearchResult.class);
        // A missing body, result or data disables load-more and throws, which onSuccess catches to
        // choose the empty view.
        if (classifySearchResult == null
                || classifySearchResult.result == null
                || classifySearchResult.result.data == null) {// 判空
            refreshLayout.setEnableLoadmore(false);
            throw new NullPointerException("无数据");
        }

        this.classifySearchResult = classifySearchResult.result;

        // Uses the page number from the reply, not the local field. A pull-to-refresh keeps the
        // old list, because requestGN100 does not clear it while loading, until the page 1 reply
        // arrives and replaces it here.
        if (classifySearchResult.result.page == 1) {
            allCourse.clear();
        }

        allCourse.addAll(allCourse.size(), this.classifySearchResult.data.course);

        if (allCourse.size() == 0) {
            showNoDataEmpty();
        }

        refreshLayout.setEnableLoadmore(page < this.classifySearchResult.totalPage ||
                allCourse.size() < this.classifySearchResult.totalPage);

        // The listener is set again on every reply, replacing the previous one. Load-more
        // continues from the reply's page: a reply for page 2 makes the next request ask for page
        // 3. Refresh restarts at page 1. Both run while the layout is in a loading state, so
        // requestGN100 keeps the current list.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = ClassifySearchFragment.this.classifySearchResult.page;
                page++;
                requestGN100();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestGN100();
            }
        });

        // The adapter is built on the first reply and afterwards only updated with allCourse. The
        // position check ignores clicks on rows beyond the current list, for example right after
        // it was cleared.
        if (courseAdapter == null) {
            courseAdapter = new CourseAdapter(getActivity(), allCourse) {
                @Override
                protected void onConvertViewClick(View convertView, int pos) {
                    if (!ClassifySearchFragment.this.allCourse.isEmpty()
                            && pos < ClassifySearchFragment.this.allCourse.size()) {
                        UIHelper.showCourseDetailActivity(getActivity(),
                                ClassifySearchFragment.this.allCourse.get(pos).courseId);
                    }
                }
            };
            lvCourse.setAdapter(courseAdapter);
        } else {
            courseAdapter.upDate(allCourse);
        }

        // Installed only once a reply has been processed. Any touch on the option list dismisses
        // the popup, and returning false leaves the touch unconsumed so the list still handles it.
        lvFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPopupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Highlights the label for showFilterType with its selected option's text, accent color and up
     * arrow. If currentShowFilter marks a filter as open, that label is then reset to the plain
     * color and down arrow. showFilterWindow calls this before updating currentShowFilter, so the
     * previously open filter is reset. In onDismiss, currentShowFilter still equals
     * showFilterType, so the same label is highlighted and then immediately reset, leaving only
     * the new text.
     */
    private void setFilterText(int showFilterType) {
        FilterDetail filterDetail = findFilterDetailByType(showFilterType);

        filterDetail.tv.setText(filterDetail.list.get(filterDetail.index).content);
        filterDetail.tv.setTextColor(getActivity().getResources().getColor(R.color.text_12b7f5));
        Drawable drawable = getResources().getDrawable(R.drawable.classify_search_up_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        filterDetail.tv.setCompoundDrawables(null, null, drawable, null);

        if (currentShowFilter != 0) {// 判断当前是否有打开的筛选
            filterDetail = findFilterDetailByType(currentShowFilter);
            filterDetail.tv.setTextColor(getActivity().getResources().getColor(R.color.text_36404a));
            Drawable drawable2 = getResources().getDrawable(R.drawable.classify_search_down_icon);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            filterDetail.tv.setCompoundDrawables(null, null, drawable2, null);
        }
    }

    /**
     * For a type outside the four constants, tv and list stay null and index stays 0, so callers
     * would fail on first use.
     */
    private FilterDetail findFilterDetailByType(int showFilterType) {
        FilterDetail filterDetail = new FilterDetail();
        switch (showFilterType) {
            case SHOW_COURSE_TYPE: // 课程类型
                filterDetail.tv = tvCourseType;
                filterDetail.index = courseTypeIndex;
                filterDetail.list = courseTypeList;
                break;
            case SHOW_COURSE_STATUS:// 课程状态
                filterDetail.tv = tvCourseStatus;
                filterDetail.list = statusList;
                filterDetail.index = statusIndex;

                break;
            case SHOW_COURSE_PRICE:
                filterDetail.tv = tvCoursePrice;
                filterDetail.list = priceList;
                filterDetail.index = priceIndex;

                break;
            case SHOW_COURSE_SORT:
                filterDetail.tv = tvCourseSort;
                filterDetail.index = sortIndex;
                filterDetail.list = sortList;
                break;
            default:
                break;
        }

        return filterDetail;
    }

    @Override
    public void initView(View root) {
        rlCoursePrice.setOnClickListener(this);
        rlCourseStatus.setOnClickListener(this);
        rlCourseType.setOnClickListener(this);
        rlCourseSort.setOnClickListener(this);

        // The popup content is inflated into a LinearLayout sized to the display. Because a parent
        // is passed, View.inflate attaches the layout and returns that parent, so popupWindowView
        // is the screen-sized container.
        LinearLayout parent = new LinearLayout(getContext());
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(point.x, point.y);
        parent.setLayoutParams(params);
        popupWindowView = View.inflate(getActivity(), R.layout.view_popupwindow_filter, parent);
        lvFilter = popupWindowView.findViewById(R.id.lv_filter);

        // Tapping the empty or error view retries the request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGN100();
            }
        });
    }

    /**
     * Both setters fill the same subjectId, which becomes the third part of the classification
     * string in requestGN100. It must be set before initData runs, since a null field would be
     * concatenated as the text "null".
     */
    public void setClassifyId(String classifyId) {
        this.subjectId = classifyId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void initData() {// 初始化
        // The option lists must exist before any filter is opened, since showFilterWindow and
        // setFilterText index into them.
        initFilterView(SHOW_COURSE_PRICE, PRICES_CONTENT, PRICES);
        tvCoursePrice.setText(PRICES_CONTENT[priceIndex]);
        initFilterView(SHOW_COURSE_STATUS, STATUS_CONTENT, STATUS);
        tvCourseStatus.setText(STATUS_CONTENT[statusIndex]);
        initFilterView(SHOW_COURSE_SORT, SORTS_CONTENT, SORTS);
        tvCourseSort.setText(SORTS_CONTENT[sortIndex]);
        initFilterView(SHOW_COURSE_TYPE, COURSE_TYPE_CONTENT, COURSE_TYPES);
        tvCourseType.setText(COURSE_TYPE_CONTENT[courseTypeIndex]);

        requestGN100();
    }

    /**
     * Rebuilds the list for a type from parallel label and value arrays, so ints must be at least
     * as long as content. It then marks the option at the current index as checked, so the list
     * and the index agree.
     */
    private void initFilterView(int type, String[] content, int[] ints) {
        FilterDetail filterDetail = findFilterDetailByType(type);
        filterDetail.list.clear();
        for (int i = 0; i < content.length; i++) {
            filterDetail.list.add(new Filter(content[i], ints[i]));
        }
        filterDetail.list.get(filterDetail.index).isChecked = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_course_status:
                showFilterWindow(statusList, SHOW_COURSE_STATUS);
                break;
            case R.id.rl_course_type:
                showFilterWindow(courseTypeList, SHOW_COURSE_TYPE);
                break;
            case R.id.rl_course_price:
                showFilterWindow(priceList, SHOW_COURSE_PRICE);
                break;
            case R.id.rl_course_sort:
                showFilterWindow(sortList, SHOW_COURSE_SORT);
                break;
            case R.id.go_to_search:
                UIHelper.goToSearchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * One adapter serves all four filters. It is created on the first call bound to that list and
     * afterwards switched to the requested list with upDate. Row clicks go to itemClick, which
     * picks the list by currentShowFilter, so the assignment at the end of this method must stay.
     */
    public void showFilterWindow(List<Filter> filterList, final int showFilterType) {
        if (filterAdapter == null) {
            filterAdapter = new CommonAdapter<Filter>(getActivity(), filterList, R.layout.list_item_filter) {
                @Override
                public void convert(CommonViewHolder holder, Filter item, final int position) {
                    holder.setText(R.id.tv_content, item.content)
                            .setTextColor(R.id.tv_content, getResources().getColor(item.isChecked ? R.color.text_12b7f5 : R.color.text_66));
                    holder.getView(R.id.iv_is_check).setVisibility(item.isChecked ? View.VISIBLE : View.INVISIBLE);

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClick(position);
                        }
                    });
                }
            };
            lvFilter.setAdapter(filterAdapter);
        } else {
            filterAdapter.upDate(filterList);
        }

        // These values are only logged; the popup itself is created match-parent in both
        // directions.
        int width = popupWindowView.getMinimumWidth();
        int height = popupWindowView.getMeasuredHeight();
        TLog.log(TAG, "width = " + width + " height = " + height);

        // The popup is created once and reused. It takes focus and gets a transparent background.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popupWindowView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        int[] location = new int[2];
        llFilter.getLocationInWindow(location);

        // On API level 24 the popup is placed with showAtLocation at llFilter's window position
        // plus its measured height, which puts it directly under the filter bar. Other levels
        // anchor it with showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            mPopupWindow.showAtLocation(llFilter, Gravity.NO_GRAVITY,
                    location[0], location[1] + llFilter.getMeasuredHeight());
        } else {
            mPopupWindow.showAsDropDown(llFilter, 0, 0);
        }

        // Replaced on every open so it captures this filter's type. On dismiss it refreshes that
        // label and clears currentShowFilter to 0.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterText(showFilterType);
                currentShowFilter = 0;
            }
        });

        setFilterText(showFilterType);

        currentShowFilter = showFilterType;
    }

    /**
     * position indexes the list of the filter currently open. Each case clears the old check,
     * stores the index and checks the new row, keeping isChecked and the index in step.
     */
    private void itemClick(int position) {
        switch (currentShowFilter) {
            case SHOW_COURSE_TYPE:
                courseTypeList.get(courseTypeIndex).isChecked = false;
                courseTypeIndex = position;
                courseTypeList.get(position).isChecked = true;

                break;
            case SHOW_COURSE_STATUS:
                statusList.get(statusIndex).isChecked = false;
                statusIndex = position;
                statusList.get(position).isChecked = true;

                break;
            case SHOW_COURSE_PRICE:
                priceList.get(priceIndex).isChecked = false;
                priceIndex = position;
                priceList.get(position).isChecked = true;

                // Paid price options (positions 2 and 3) force sort back to its first option, and
                // further down a non-zero sort forces price back to its first option, so the two
                // never combine. currentShowFilter is switched to the other filter only so
                // setFilterText updates that label. Since it then equals that filter, the label
                // ends in the plain style. Restoring the value afterwards lets onDismiss reset the
                // open filter.
                if (priceIndex == 2 || priceIndex == 3) {
                    sortList.get(sortIndex).isChecked = false;
                    sortIndex = 0;
                    currentShowFilter = SHOW_COURSE_SORT;
                    sortList.get(sortIndex).isChecked = true;
                    setFilterText(currentShowFilter);
                    currentShowFilter = SHOW_COURSE_PRICE;
                }
                break;

            case SHOW_COURSE_SORT:
                sortList.get(sortIndex).isChecked = false;
                sortIndex = position;
                sortList.get(position).isChecked = true;

                if (sortIndex != 0) {
                    priceList.get(priceIndex).isChecked = false;
                    priceIndex = 0;
                    currentShowFilter = SHOW_COURSE_PRICE;
                    priceList.get(priceIndex).isChecked = true;
                    setFilterText(currentShowFilter);
                    currentShowFilter = SHOW_COURSE_SORT;
                }

                break;
        }

        // Dismissing triggers the dismiss listener, which restores the label and clears
        // currentShowFilter. The request then starts at page 1 unless a refresh or load-more is in
        // progress.
        mPopupWindow.dismiss();

        requestGN100();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 是否正在加载
     */
    private boolean isLoading() {
        // Returns false when the view is unbound, so callbacks after teardown take the non-loading
        // paths.
        return refreshLayout != null && (refreshLayout.isLoading() || refreshLayout.isRefreshing());
    }

    /**
     * 停止刷新或者加载
     */
    private void finishLoading(boolean isRefresh) {
        if (refreshLayout != null) {
            // Ends both the refresh and the load-more state with the same success flag.
            refreshLayout.finishRefresh(isRefresh);
            refreshLayout.finishLoadmore(isRefresh);
        }
    }

    /**
     * 请求GN100
     */
    private void requestGN100() {
        // Outside a pull-to-refresh or load-more (first load, filter change, retry tap) the list
        // restarts: page 1, an empty list, and the empty layout set to code 2. During those
        // gestures the page and list are kept, so load-more appends and refresh replaces the list
        // when the page 1 reply arrives.
        if (!isLoading()) {
            page = 1;
            allCourse.clear();
            showServerEmpty(2);
        }

        // The classification string is the stored class id, the stored grade id (each "0" if
        // unset) and subjectId, joined with commas.
        String classifys = AppContext.get("INTEREST_CLASS_ID", "0") + "," +
                AppContext.get("INTEREST_GRADE_ID", "0") + "," + subjectId;
        // Price and sort values are joined with a comma: priceIndex 1 and sortIndex 2 give
        // "1000,4000". The course-type value goes in the int argument, and the status value is
        // sent as a string, so statusIndex 3 gives "3".
        String type = PRICES[priceIndex] + "," + SORTS[sortIndex];
        int status = COURSE_TYPES[courseTypeIndex];

        GN100Api.getClassifySearchResult(page, LENGTH, classifys,
                type, status, STATUS[statusIndex] + "", requestHandler);
    }
}
