/*
 * Shows a course list filtered by a category id, grade, subject, price, course type and sort
 * order, fetched page by page through GN100Api. initData reads the filter values from the
 * launching intent, builds the three filter menus and calls requestGN100. That request's callback
 * passes the JSON to processData, which fills or updates the grade, subject and course adapters
 * and wires every list listener. Any filter change resets to page 1 and clears the list, while
 * reaching the bottom sets isLoading and appends the next page; scrolling collapses or expands the
 * grade/subject header through a background thread posting step messages to MyHandler, sharing
 * status, stateChange, isHideHeader and isExit with it.
 */
package com.teldeto.android.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.adapter.CourseAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.BaseCourse;
import com.teldeto.android.bean.ClassifySearchResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.ClassifySearchListView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.HorizontalListView;
import com.teldeto.android.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 分类筛选搜索界面
 */
public class ClassifySearchActivity extends BaseActivity {
    private static final String TAG = "ClassifySearchActivity";
    /**
     * PRICES and PRICES_CONTENT are parallel arrays indexed by priceIndex: the int goes into the
     * request and the label into the menu, so both must keep the same length and order.
     */
    private static final int[] PRICES = {0, 1000, 2000};
    private static final String[] PRICES_CONTENT = {"全部", "免费", "付费"};
    /**
     * Parallel to SORTS_CONTENT and indexed by sortIndex, under the same length and order rule as
     * the price arrays.
     */
    private static final int[] SORTS = {3000, 4000};
    private static final String[] SORTS_CONTENT = {"按热门", "按最新"};
    /**
     * Parallel to COURSE_TYPE_CONTENT and indexed by courseTypeIndex; the code at an index is sent
     * as the course type parameter.
     */
    private static final int[] COURSE_TYPES = {0, 1, 2};
    private static final String[] COURSE_TYPE_CONTENT = {"全部", "直播课", "录播课"};
    /**
     * Named values of the codes held in the arrays above; ALL_COURSE also serves as the attrId
     * meaning all subjects.
     */
    private static final int ALL_COURSE = 0;
    private static final int LIVE_BROADCAST = 1;
    private static final int RECORDED_BROADCAST = 2;
    private static final int FREE_COURSE = 1000;
    private static final int CHARGE_COURSE = 2000;
    private static final int HOT_COURSE = 3000;
    private static final int NEWEST_COURSE = 4000;
    /**
     * Page size sent with every request.
     */
    private static final int LENGTH = 20;
    /**
     * Identify which filter menu lvFilter shows; stored in currentShowFilter and passed to
     * setFilterText.
     */
    private static final int SHOW_COURSE_TYPE = 1;
    private static final int SHOW_COURSE_PRICE = 2;
    private static final int SHOW_COURSE_SORT = 3;
    private static final int ALL_COURSE_TYPE = 0;
    /**
     * Prefixes put before the chosen option; the two trailing spaces count in the title span, so
     * each prefix is 4 chars and its span covers indexes 0 to 4.
     */
    private static final String COURSE_TYPE = "类型  ";
    private static final String COURSE_SORT = "排序  ";
    private static final String COURSE_PRICE = "价格  ";
    /**
     * Header states and message codes for MyHandler; they differ from View.VISIBLE and View.GONE,
     * which this class uses separately for real view visibility, so the two sets must not be
     * mixed.
     */
    private static final int VISIBLE = 1;
    private static final int GONE = 0;
    /**
     * Pixels the header top margin moves per animation step.
     */
    private static final int MARGIN = 25;
    /**
     * Message sent after the last animation step so isHideHeader is cleared on the UI thread.
     */
    private static final int FINISH = 3;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.go_to_search)
    RelativeLayout goToSearch;
    @BindView(R.id.lv_course)
    ClassifySearchListView lvCourse;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_list_header)
    RelativeLayout rlListHeader;
    @BindView(R.id.gv_grade)
    NoScrollGridView gvGrade;
    @BindView(R.id.lv_subject)
    HorizontalListView lvSubject;
    @BindView(R.id.tv_all_subject)
    TextView tvAllSubject;
    @BindView(R.id.ll_list_title)
    LinearLayout llListTitle;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_course_sort)
    TextView tvCourseSort;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.lv_filter)
    ListView lvFilter;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.empty_list)
    EmptyLayout emList;
    /**
     * Holds VISIBLE or GONE from the header states above, written by the animation thread once a
     * run ends.
     */
    private int status = VISIBLE; // 列表状态
    /**
     * True for the whole run of the animation thread, so hideHeader refuses to start a second run
     * until it ends.
     */
    private boolean stateChange = false; // 状态是否已经开始改变
    /**
     * Set in onDestroy; the animation thread checks it before each step and stops.
     */
    private boolean isExit = false;
    /**
     * Header height in pixels, refreshed by initHeader before each animation; it sets both the
     * step count and the delay per step.
     */
    private int mHeight;
    private CommonAdapter<ClassifySearchResult.AttrBean> subjectAdapter;
    private CommonAdapter<ClassifySearchResult.CateBean> gradeAdapter;
    private CourseAdapter courseAdapter;
    private List<Filter> priceList = new ArrayList<>();
    private List<Filter> sortList = new ArrayList<>();
    private List<Filter> courseTypeList = new ArrayList<>();

    private CommonAdapter<Filter> filterAdapter;
    /**
     * Read by the lvFilter item click handler to know which list the clicked position indexes.
     */
    private int currentShowFilter; // 当前显示的筛选类型
    /**
     * Indexes into the parallel filter arrays and the matching Filter lists; the Filter at each
     * index is the one with isChecked set.
     */
    private int priceIndex = 0;
    private int sortIndex = 0;
    private int courseTypeIndex = 0;
    private List<BaseCourse> allCourse = new ArrayList<>(); // 全部课程列表
    private String classifyId; // 分组id
    private int attrId;
    private int cateId;
    /**
     * Page to request: reset to 1 for any new query, set to the server's page plus one when
     * loading more.
     */
    private int page = 1;
    /**
     * Decides in requestGN100 whether to append or replace, and in onFailure whether to toast or
     * show the error layout.
     */
    private boolean isLoading; // 是否在加载更多
    /**
     * True from the start of a header animation until FINISH is handled; grade and subject clicks
     * are ignored meanwhile.
     */
    private boolean isHideHeader; // 是否在隐藏头部
    private ClassifySearchResult.ResultBean classifySearchResult;
    /**
     * Created with the activity on the main thread, so its messages run there and the animation
     * thread can change layout params through it.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Applies one animation step per message: GONE pulls the header up by MARGIN and VISIBLE
     * pushes it down, each clamped at its end position.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The same params object is changed and set back in every case, which makes the header
            // lay out again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlListHeader
                    .getLayoutParams();
            switch (msg.what) {
                case GONE:
                    // Example: with mHeight 300 on Lollipop or later, twelve GONE steps take
                    // topMargin from 0 to -300, and the clamp stops any overshoot.
                    layoutParams.topMargin -= MARGIN;
                    // Below Lollipop the lowest allowed margin is topbar_height minus mHeight,
                    // leaving the collapsed header topbar_height pixels lower than on newer
                    // releases.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (layoutParams.topMargin < getResources().getDimension(
                                R.dimen.topbar_height) - mHeight)
                            layoutParams.topMargin = (int) (getResources()
                                    .getDimension(R.dimen.topbar_height) - mHeight);
                    } else {
                        if (layoutParams.topMargin < -mHeight)
                            layoutParams.topMargin = -mHeight;
                    }

                    break;
                case VISIBLE:
                    // Expanding stops at 0, the header's resting position.
                    layoutParams.topMargin += MARGIN;
                    if (layoutParams.topMargin > 0)
                        layoutParams.topMargin = 0;
                    break;
                case FINISH:
                    // Re-enables grade and subject clicks; the margin is not changed, the params
                    // are set back as they are.
                    isHideHeader = false;
                    break;
            }
            rlListHeader.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        // The activity itself handles these clicks in onClick.
        goBack.setOnClickListener(this);
        goToSearch.setOnClickListener(this);
        // The collapsed title bar starts hidden and is shown only while the header is collapsed.
        llListTitle.setVisibility(View.GONE);
        llListTitle.setOnClickListener(this);
        tvCoursePrice.setOnClickListener(this);
        tvCourseType.setOnClickListener(this);
        tvCourseSort.setOnClickListener(this);
    }

    /**
     * Called at the start of each hideHeader run so mHeight follows the header's current size
     * before the step count is derived from it.
     */
    private void initHeader() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rlListHeader.measure(w, h);
        mHeight = rlListHeader.getHeight();
    }

    /**
     * One option of a filter menu: label, request code, and whether it is the selected one;
     * showFilter's adapter colors and ticks each row from isChecked.
     */
    private class Filter {
        public String content;
        public int id;
        public boolean isChecked;

        public Filter(String content, int id) {
            this.content = content;
            this.id = id;
        }
    }

    // 重新设置筛选view的文本
    private void setFilterText(int showFilterType) {
        // The target view and texts start as the price view and empty strings, and each case
        // overrides them.
        TextView tv = tvCoursePrice;
        String filterContent = "";
        String filterType = "";
        switch (showFilterType) {
            case SHOW_COURSE_TYPE:
                tv = tvCourseType;
                filterContent = COURSE_TYPE_CONTENT[courseTypeIndex];
                filterType = COURSE_TYPE;
                break;
            case SHOW_COURSE_PRICE:
                filterContent = PRICES_CONTENT[priceIndex];
                filterType = COURSE_PRICE;
                break;
            case SHOW_COURSE_SORT:
                tv = tvCourseSort;
                filterContent = SORTS_CONTENT[sortIndex];
                filterType = COURSE_SORT;
                break;
            default:
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan colorTitle = new ForegroundColorSpan(getResources().getColor(R.color.text_a8a8a8));
        ForegroundColorSpan colorContent = new ForegroundColorSpan(getResources().getColor(R.color.text_12b7f5));
        // Example: with the price filter, the 4-char prefix gets the title color over indexes 0 to
        // 4 and the option label after it gets the content color.
        builder.append(filterType + filterContent);
        builder.setSpan(colorTitle, 0, filterType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorContent, filterType.length(), (filterType + filterContent).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    @Override
    public void initData() {
        // classify_id holds comma-separated ids; e.g. "5,12,3" gives classifyId "5", cateId 12 and
        // attrId 3, while "5,12" leaves attrId at 0, all subjects. At least two parts are
        // required.
        classifyId = getIntent().getStringExtra("classify_id");
        String[] classifyIds = classifyId.split(",");
        cateId = Integer.parseInt(classifyIds[1]);
        if (classifyIds.length == 3) {
            attrId = Integer.parseInt(classifyIds[2]);
        }
        // Only the first part is kept in classifyId; requestGN100 rebuilds the three-part string
        // from the current cateId and attrId.
        classifyId = classifyIds[0];
        // 标题
        String classifyName = getIntent().getStringExtra("classify_name");
        String classifyGrade = getIntent().getStringExtra("classify_grade");
        tvCenter.setText(classifyName);
        tvGrade.setText(classifyGrade); // 科目

        // Must run before the next line, which reads sortList and the sortIndex chosen there.
        initFilterView();

        tvSort.setText(sortList.get(sortIndex).content);
        // The subject label starts at the all label until processUI finds a subject matching
        // attrId.
        tvSubject.setText("全部");

        // First request: isLoading is false, so it starts at page 1 with the loading layout.
        requestGN100();
    }

    private void initFilterView() {
        // Both extras must parse as ints; a value that matches no code leaves its index at 0, the
        // first option.
        String classifyPrice = getIntent().getStringExtra("classify_price"); // 价格筛选
        String classifyCourseType = getIntent().getStringExtra("classify_course_type"); // 课程类型筛选
        for (int i = 0; i < PRICES.length; i++) { // 价格列表
            priceList.add(new Filter(PRICES_CONTENT[i], PRICES[i]));
            if (Integer.parseInt(classifyPrice) == PRICES[i]) {
                priceIndex = i;
            }
        }
        for (int i = 0; i < SORTS.length; i++) { // 排序列表
            sortList.add(new Filter(SORTS_CONTENT[i], SORTS[i]));
        }
        for (int i = 0; i < COURSE_TYPES.length; i++) { // 课程类型列表
            courseTypeList.add(new Filter(COURSE_TYPE_CONTENT[i], COURSE_TYPES[i]));
            if (Integer.parseInt(classifyCourseType) == COURSE_TYPES[i]) {
                courseTypeIndex = i;
            }
        }
        // Live courses default to the second sort option; any other type keeps the first.
        if (COURSE_TYPES[courseTypeIndex] == LIVE_BROADCAST) { // 直播课默认按最新排序
            sortIndex = 1;
        }
        // Selections are marked and the three filter labels painted only after all indexes are
        // final.
        priceList.get(priceIndex).isChecked = true;
        setFilterText(SHOW_COURSE_PRICE);
        sortList.get(sortIndex).isChecked = true;
        setFilterText(SHOW_COURSE_SORT);
        courseTypeList.get(courseTypeIndex).isChecked = true;
        setFilterText(SHOW_COURSE_TYPE);
    }

    private void processData(String data) {
        // Throwing on missing data sends the error to the catch in onSuccess, which shows the
        // no-data or load-failed layout.
        ClassifySearchResult result = StringUtil.jsonToObject(data, ClassifySearchResult.class);
        if (result == null || result.result == null || result.result.data == null) {
            throw new NullPointerException("无数据");
        }
        classifySearchResult = result.result;
        // processUI runs first so the titles reflect the grade and subject found in this response.
        processUI();
        // Appends the page; for a fresh query requestGN100 already cleared allCourse, so this
        // replaces the list, while for load-more it extends it.
        allCourse.addAll(allCourse.size(), classifySearchResult.data.course);
        // Empty after appending means the query matched nothing at all, so the list's own empty
        // view shows the no-data state.
        if (allCourse.size() == 0) {
            emptyLayout.setNoDataImag(R.drawable.search_no_data); // 没有相关课程/讲师显示
            emptyLayout.setNoDataContent(getString(R.string.search_no_data));
            emList.setErrorType(EmptyLayout.NODATA);
        } else {
            emList.setVisibility(View.GONE);
        }
        // The subject row and its all-subjects label are shown only when the response carries
        // subjects.
        if (classifySearchResult.data.attr != null
                && classifySearchResult.data.attr.size() > 0) { // 显示科目列表
            lvSubject.setVisibility(View.VISIBLE);
            tvAllSubject.setVisibility(View.VISIBLE);
        } else {
            lvSubject.setVisibility(View.GONE);
            tvAllSubject.setVisibility(View.GONE);
        }
        // Adapters are built on the first response and bound once; later responses swap in new
        // data through upDate.
        if (courseAdapter == null) {
            courseAdapter = new CourseAdapter(this, allCourse) {
                @Override
                protected void onConvertViewClick(View view,
                                                  int position) {
                    // Positions outside the current list are ignored, e.g. after a clear before
                    // the next page has arrived.
                    if (ClassifySearchActivity.this.allCourse.isEmpty()
                            || position >= ClassifySearchActivity.this.allCourse.size()) {
                        return;
                    }
                    UIHelper.showCourseDetailActivity(ClassifySearchActivity.this,
                            ClassifySearchActivity.this.allCourse.get(position).courseId);
                }
            };
            subjectAdapter = new CommonAdapter<ClassifySearchResult.AttrBean>(this, classifySearchResult.data.attr,
                    R.layout.list_item_search_subject) {
                @Override
                public void convert(CommonViewHolder holder, ClassifySearchResult.AttrBean item, int position) {
                    TextView subject = (TextView) holder.getView(R.id.tv_subject);
                    // Each subject chip gets right spacing on its item view, a fixed y40 height
                    // and x14 side padding; checked chips use the filled style.
                    int paddingStart = (int) getResources().getDimension(R.dimen.x26);
                    holder.getConvertView().setPadding(0, 0, paddingStart, 0);
                    if (item.isCheck) {
                        subject.setTextColor(getResources().getColor(R.color.white));
                        subject.setBackgroundResource(R.drawable.rounded_btn_4abdcc);
                    } else {
                        subject.setTextColor(getResources().getColor(R.color.text_36404a));
                        subject.setBackgroundResource(R.drawable.rect_btn_f3f4f7);
                    }
                    subject.getLayoutParams().height = (int) getResources().getDimension(R.dimen.y40);
                    subject.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    subject.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    int horizontalPadding = (int) getResources().getDimension(R.dimen.x14);
                    subject.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    subject.setGravity(Gravity.CENTER);
                    subject.setText(item.name);
                }
            };
            gradeAdapter = new CommonAdapter<ClassifySearchResult.CateBean>(this, classifySearchResult.data.cate,
                    R.layout.list_item_search_subject) {
                @Override
                public void convert(CommonViewHolder holder, ClassifySearchResult.CateBean item, int position) {
                    TextView subject = (TextView) holder.getView(R.id.tv_subject);
                    // Grade cells share the subject item layout but get a y50 top margin and only
                    // change text color when checked.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) subject.getLayoutParams();
                    p.topMargin = (int) getResources().getDimension(R.dimen.y50);
                    if (item.isCheck) {
                        subject.setTextColor(getResources().getColor(R.color.text_12b7f5));
                    } else {
                        subject.setTextColor(getResources().getColor(R.color.text_36404a));
                    }
                    subject.setText(item.name);
                }
            };
            gvGrade.setAdapter(gradeAdapter);
            lvSubject.setAdapter(subjectAdapter);
            lvCourse.setAdapter(courseAdapter);
        } else {
            gradeAdapter.upDate(classifySearchResult.data.cate);
            subjectAdapter.upDate(classifySearchResult.data.attr);
            courseAdapter.upDate(allCourse);
        }

        // These listeners are set again on every response, replacing the earlier ones; upScroll
        // collapses the header and downScroll expands it, each returning whether an animation
        // started.
        lvCourse.setOnScroll(new ClassifySearchListView.OnScroll() {

            @Override
            public boolean upScroll() {
                return hideHeader(GONE);
            }

            @Override
            public boolean downScroll() {
                return hideHeader(VISIBLE);
            }
        });
        lvCourse.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last row visible and the server
                // reports more pages, or more courses than are held.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && (page < classifySearchResult.totalPage // 还有更多
                        || allCourse.size() < classifySearchResult.total)) {
                    // Example: the server answered page 2 of 5, so page becomes 3; isLoading
                    // blocks duplicate requests until the callback clears it.
                    page = classifySearchResult.page; // 当前页
                    page++;
                    if (!isLoading) {
                        isLoading = true;
                        requestGN100();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Ignored during a header animation; a new subject starts a fresh page-1 query.
                if (!isHideHeader) {
                    attrId = classifySearchResult.data.attr.get(position).id;
                    isLoading = false;
                    requestGN100();
                }
            }
        });

        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (!isHideHeader) {
                    // Changing grade also resets the subject to ALL_COURSE, 0.
                    cateId = classifySearchResult.data.cate.get(position).id;
                    attrId = ALL_COURSE;
                    isLoading = false;
                    requestGN100();
                }
            }
        });

        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position indexes the list of whichever menu showFilter opened last;
                // the old option is unchecked before the new one is checked, so one stays checked.
                switch (currentShowFilter) {
                    case SHOW_COURSE_TYPE:
                        courseTypeList.get(courseTypeIndex).isChecked = false;
                        courseTypeIndex = position;
                        courseTypeList.get(courseTypeIndex).isChecked = true;
                        break;
                    case SHOW_COURSE_PRICE:
                        priceList.get(priceIndex).isChecked = false;
                        priceIndex = position;
                        priceList.get(priceIndex).isChecked = true;
                        break;
                    case SHOW_COURSE_SORT:
                        sortList.get(sortIndex).isChecked = false;
                        sortIndex = position;
                        sortList.get(sortIndex).isChecked = true;
                        break;
                    default:
                        break;
                }
                setFilterText(currentShowFilter);
                lvFilter.setVisibility(View.GONE);
                // Any filter change restarts from page 1 with a cleared list.
                isLoading = false;
                requestGN100();
            }
        });
        // Returning false lets the list still handle the touch, so a tap on an option both hides
        // the menu here and reaches the item click.
        lvFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lvFilter.setVisibility(View.GONE);// 触碰其他地方，隐藏
                }
                return false;
            }
        });
    }

    /**
     * 标记当前选中的年级和科目
     */
    private void processUI() {
        // The data null check sits in the loop condition; cate must be non-null whenever data
        // exists, while attr is checked for null.
        for (int i = 0; classifySearchResult.data != null && i < classifySearchResult.data.cate.size(); i++) {
            // The first grade matching cateId is checked and its name shown in the title.
            if (classifySearchResult.data.cate.get(i).id == cateId) {
                classifySearchResult.data.cate.get(i).isCheck = true;
                tvGrade.setText(classifySearchResult.data.cate.get(i).name);
                break;
            }
        }
        for (int i = 0; classifySearchResult.data != null && classifySearchResult.data.attr != null && i < classifySearchResult.data.attr.size(); i++) {
            // With attrId 0, no subject is checked unless the server sends one with id 0, and
            // tvSubject keeps its previous text.
            if (classifySearchResult.data.attr.get(i).id == attrId) {
                classifySearchResult.data.attr.get(i).isCheck = true;
                tvSubject.setText(classifySearchResult.data.attr.get(i).name);
                break;

            }
        }
    }

    // 状态设定为status，status: GONE:隐藏；VISIBLE:显示
    private boolean hideHeader(final int status) {
        // Returns false when the header is already in the requested state or mid-animation, so
        // repeated scroll events start at most one run.
        if (this.status == status || stateChange) {
            return false;
        }
        // Set before the thread starts so clicks are blocked at once; only the FINISH message
        // clears it.
        isHideHeader = true;
        initHeader();
        // The title bar appears while collapsing and hides while expanding.
        llListTitle.setVisibility(status == VISIBLE ? View.GONE : View.VISIBLE); // 显示科目名称
        new Thread() {
            @Override
            public void run() {
                stateChange = true;
                // Steps of MARGIN pixels until mHeight is covered, spaced 7500/mHeight ms apart,
                // so a run lasts about 300 ms; e.g. mHeight 400 gives 16 steps of 18 ms, 288 ms in
                // all, moving exactly 400 px.
                for (int i = 0; i < mHeight; i += MARGIN) {
                    if (isExit)
                        return;
                    try {
                        Thread.sleep(7500 / mHeight);
                        mHandler.sendEmptyMessage(status);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // status changes only after every step has been posted; FINISH follows so
                // isHideHeader clears on the UI thread.
                ClassifySearchActivity.this.status = status;
                stateChange = false;
                mHandler.sendEmptyMessage(FINISH);
            }
        }.start();
        return true;
    }

    private void requestGN100() {
        // Load-more keeps the page and list and shows no full-screen loader; any other call resets
        // to page 1, empties the list and shows the loading layout.
        if (isLoading) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            page = 1;
            allCourse.clear();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        // Example: classifyId "5", cateId 12, attrId 0, the free price and the hot sort send
        // "5,12,0" and "1000,3000", plus the course type code and page size 20.
        GN100Api.getClassifySearchResult(page, LENGTH, classifyId + "," + cateId + "," + attrId,
                PRICES[priceIndex] + "," + SORTS[sortIndex], COURSE_TYPES[courseTypeIndex], requestHandler);
    }

    private TextHttpCallback requestHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // A failed load-more only toasts and re-enables loading, keeping the shown courses; a
            // failed first page shows the error layout, whose tap retries from page 1.
            emptyLayout.setVisibility(View.GONE);
            if (isLoading) {
                ToastUtil.showToast(getString(R.string.net_error_title));
                isLoading = false;
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestGN100();
                    }
                });
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // isLoading is cleared before parsing so the next scroll can load again even if
            // parsing fails.
            emptyLayout.setVisibility(View.GONE);
            isLoading = false; // 加载结束
            try {
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or missing-data errors show no-data when nothing has been loaded, else the
                // load-failed state.
                if (allCourse.size() == 0) {
                    emptyLayout.setNoDataImag(R.drawable.search_no_data); // 没有相关课程/讲师显示
                    emptyLayout.setNoDataContent(getString(R.string.search_no_data));
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back: // 返回
                finish();
                break;
            case R.id.go_to_search:
                UIHelper.goToSearchActivity(this);
                break;
            case R.id.ll_list_title: // 顶部折叠头布局
                // Tapping the collapsed title expands the header again.
                hideHeader(VISIBLE);
                break;
            case R.id.tv_course_price: // 价格选项
                showFilter(priceList, SHOW_COURSE_PRICE);
                break;
            case R.id.tv_course_type:
                showFilter(courseTypeList, SHOW_COURSE_TYPE);
                break;
            case R.id.tv_course_sort:
                showFilter(sortList, SHOW_COURSE_SORT);
                break;

        }
    }

    // 显示对应筛选
    private void showFilter(List<Filter> filterList, int showFilterType) {
        // The first call creates the adapter over the given list and shows it; later, tapping the
        // same filter while open closes it, and any other case shows the menu with the new list.
        if (filterAdapter == null) {
            lvFilter.setVisibility(View.VISIBLE);
            filterAdapter = new CommonAdapter<Filter>(this, filterList,
                    R.layout.list_item_filter) {
                @Override
                public void convert(CommonViewHolder holder, Filter item, int position) {
                    holder.setText(R.id.tv_content, item.content)
                            .setTextColor(R.id.tv_content, getResources()
                                    .getColor(item.isChecked ? R.color.text_12b7f5 : R.color.text_66));
                    holder.getView(R.id.iv_is_check).setVisibility(item.isChecked ? View.VISIBLE : View.INVISIBLE);
                }
            };
            lvFilter.setAdapter(filterAdapter);
        } else if (lvFilter.getVisibility() != View.GONE // 当前筛选可见
                && showFilterType == currentShowFilter) {
            lvFilter.setVisibility(View.GONE);
        } else {
            lvFilter.setVisibility(View.VISIBLE);
            filterAdapter.upDate(filterList);
        }
        // Recorded even when closing, so the item click handler always indexes the list last
        // shown.
        currentShowFilter = showFilterType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running header animation thread before its next step.
        isExit = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_search;
    }

}
