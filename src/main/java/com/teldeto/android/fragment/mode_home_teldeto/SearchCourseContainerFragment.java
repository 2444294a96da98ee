/*
 * Shows the course-search home screen: a tab strip over a pager of course-list pages, one per
 * subject, with grade, search and two filter controls above it. Startup restores the saved grade
 * and, if one is stored, requests the subject list. The reply callback puts a recommend tab first,
 * and fillUI builds one list page per subject from the grade and the current style and progress
 * filters. Picking a new grade saves it and fetches again, while picking a filter in the popup
 * updates courseType or courseProgress and rebuilds the pages. The empty layout covers the pager
 * while loading or after a failure.
 */
package com.teldeto.android.fragment.mode_home_teldeto;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.FilterItemBean;
import com.teldeto.android.bean.GradeListBean;
import com.teldeto.android.bean.HomepageSubjectBean;
import com.teldeto.android.interf.ISelectGradeBack;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PopupWindowHelper;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.dialog.SelectGradeFrgmentDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchCourseContainerFragment extends CommonFragment implements ISelectGradeBack {

    /**
     * These labels double as keys: the popup rows are built from them, and both the selection
     * check and the click handling compare text against these exact strings.
     */
    private static final String COURSE_STYLE_LIVE = "直播课";
    private static final String COURSE_STYLE_RECORD = "录播课";
    private static final String COURSE_STATUS_ALL = "全部进度";
    private static final String COURSE_STATUS_NOSTART = "未开课";
    private static final String COURSE_STATUS_START = "进行中";
    private static final String COURSE_STATUS_FINISH = "已完结";
    private final String TAG = SearchCourseContainerFragment.class.getCanonicalName();
    /**
     * Subject tabs in page order. Each successful reply replaces the list and gets the recommend
     * entry at index 0, and the adapter's count and titles follow it.
     */
    public List<HomepageSubjectBean.ResultBean> mSubjectTitles = new ArrayList<>();
    /**
     * Page fragments matched to mSubjectTitles by index, rebuilt by fillUI.
     */
    public List<SearchCourseListFragment> mFragments = new ArrayList<>();
    @BindView(R.id.tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_grade)
    public TextView mTvGrade;
    @BindView(R.id.grade)
    public RelativeLayout mGrade;
    @BindView(R.id.iv_search_icon)
    public ImageView mSearchIcon;
    @BindView(R.id.tv_search)
    public TextView mTvSearch;
    @BindView(R.id.tv_course_style)
    public TextView mCourseStyle;
    @BindView(R.id.fl_course_style)
    public FrameLayout mFlCourseStyle;
    @BindView(R.id.tv_course_status)
    public TextView mCourseStatus;
    @BindView(R.id.fl_course_status)
    public FrameLayout mFlCourseStatus;
    @BindView(R.id.empty_layout)
    public EmptyLayout empty;
    @BindView(R.id.select_container)
    public LinearLayout mSelectContainer;
    public MyPagerAdapter mAdapter;
    /**
     * Helper for the popup currently open. A new one is made on each showPopup call, and an item
     * click dismisses it.
     */
    private PopupWindowHelper popupWindowHelper;
    private final ArrayList<FilterItemBean> mCourseStyleList = new ArrayList<>();
    private final ArrayList<FilterItemBean> mCourseStatusList = new ArrayList<>();
    /**
     * True while the style popup is open and false for the progress popup. MyQuickAdapter reads it
     * to decide which chip text marks the selected row.
     */
    private boolean showStyle;
    /**
     * Style filter id passed to every page except the first: 1 live, 2 recorded, matching the ids
     * in initSelection.
     */
    private int courseType = 1;

    /**
     * Grade id sent with the subject request and to each page. It is set from the saved grade or
     * from a new selection.
     */
    public String mGradeId;

    @Override
    public void initView(View root) {
        super.initView(root);
        mGrade.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        mFlCourseStyle.setOnClickListener(this);
        mFlCourseStatus.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the recommend tab, which is built with style 0, so the filter row is
                // hidden there.
                mSelectContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mViewPager.setOffscreenPageLimit(2);//设置预加载viewpagre数量
        initGradIdAndGradeName();
        initSelection();

        // Subjects are fetched only when a grade has been saved; otherwise the request waits until
        // a grade is chosen through onSelectGradeBackListener.
        if (!TextUtils.isEmpty(AppContext.get("key_grade", ""))){
            showNetworkLoading();
            connGetData();
        }
    }

    /**
     * Fills the two option lists. The ids are the values courseType and courseProgress receive,
     * and MyQuickAdapter maps chip text back to the same ids. Each call appends, so it runs once,
     * from initData.
     */
    private void initSelection() {
        mCourseStyleList.add(new FilterItemBean(1, COURSE_STYLE_LIVE));//直播课
        mCourseStyleList.add(new FilterItemBean(2, COURSE_STYLE_RECORD));//录播课

        mCourseStatusList.add(new FilterItemBean(0, COURSE_STATUS_ALL));//全部进度
        mCourseStatusList.add(new FilterItemBean(1, COURSE_STATUS_NOSTART));//未开课
        mCourseStatusList.add(new FilterItemBean(2, COURSE_STATUS_START));//进行中
        mCourseStatusList.add(new FilterItemBean(3, COURSE_STATUS_FINISH));//已完结
    }

    /**
     * Pages come from mFragments and titles from mSubjectTitles, so the two lists must have equal
     * length whenever the pager asks for them.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int mChildCount = 0;

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSubjectTitles.get(position).getName();
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages exist, so that many following getItemPosition calls report
            // POSITION_NONE. The pager then drops every old page and asks getItem for the new
            // fragments. For example, with 4 tabs the first 4 queries return POSITION_NONE and
            // later ones fall back to the default.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mSubjectTitles.size();
        }

    }

    @Override
    public void onClick(View v) {
        // Grade opens the picker, both search views open search, and each filter frame sets
        // showStyle, highlights itself and opens its popup.
        switch (v.getId()) {
            case R.id.grade://选择年级
                showEditDialog();


                UMengEventUtil.event(getActivity(), "select_grade");
                break;
            case R.id.iv_search_icon://搜索
            case R.id.tv_search://搜索
                UIHelper.goToSearchActivity(getActivity());


                UMengEventUtil.event(getActivity(), "search_course");
                break;
            case R.id.fl_course_style://筛选课程风格选项
                showStyle = true;
                mFlCourseStyle.setBackgroundResource(R.drawable.select_course_button_bg);
                showPopup(mFlCourseStyle, mCourseStyleList);
                break;
            case R.id.fl_course_status://筛选课程进度选项
                showStyle = false;
                mFlCourseStatus.setBackgroundResource(R.drawable.select_course_button_bg);
                showPopup(mFlCourseStatus, mCourseStatusList);
                break;
        }
    }


    /**
     * 筛选条件弹框
     *
     * @param anchorView 参考控件
     * @param data       数据
     */
    private void showPopup(View anchorView, List<FilterItemBean> data) {
        // A new content view and helper are built on every call. The dismiss listener clears both
        // frame highlights, since either frame could have been the one set.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupview_course_filter, null);
        popupWindowHelper = new PopupWindowHelper(contentView);
        popupWindowHelper.setOnDismissListener(() -> {
            mFlCourseStyle.setBackground(null);
            mFlCourseStatus.setBackground(null);
        });
        if (!popupWindowHelper.isShowing()) {
            popupWindowHelper.showAsDropDown(anchorView);
        }
        //填充recyclerview
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // The list is filled after the popup is shown; its rows are the given options, rendered
        // through MyQuickAdapter.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MyQuickAdapter quickAdapter = new MyQuickAdapter(data);
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * Progress filter id for every page: 0 all, 1 not started, 2 in progress, 3 finished, as in
     * initSelection.
     */
    private int courseProgress = 0;

    public class MyQuickAdapter extends BaseQuickAdapter<FilterItemBean, BaseViewHolder> {
        MyQuickAdapter(List<FilterItemBean> data) {
            super(R.layout.list_item_search_course_filter_item, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final FilterItemBean item) {
            helper.setText(R.id.tv_name, item.name);
            TextView textView = (TextView) helper.convertView.findViewById(R.id.tv_name);

            // The current choice is read from the chip text rather than a stored id. For style,
            // any text other than the live label counts as 2. For progress, text 进行中 gives 2, so
            // only the row with id 2 is selected.
            int selectedId = 0;
            if (showStyle) {
                selectedId = (mCourseStyle.getText().toString()).equals(COURSE_STYLE_LIVE) ? 1 : 2;
            } else {
                switch (mCourseStatus.getText().toString()) {
                    case COURSE_STATUS_ALL:
                        selectedId = 0;
                        break;
                    case COURSE_STATUS_NOSTART:
                        selectedId = 1;
                        break;
                    case COURSE_STATUS_START:
                        selectedId = 2;
                        break;
                    case COURSE_STATUS_FINISH:
                        selectedId = 3;
                        break;
                }
            }
            if (selectedId == item.id) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }

            textView.setOnClickListener(v -> {
                // The item name decides which filter changes. The id goes to courseType or
                // courseProgress, and the name becomes the chip text that the next convert reads
                // back.
                switch (item.name) {
                    case COURSE_STYLE_LIVE:
                    case COURSE_STYLE_RECORD:
                        courseType = item.id;
                        mCourseStyle.setText(item.name);
                        break;
                    case COURSE_STATUS_ALL:
                    case COURSE_STATUS_NOSTART:
                    case COURSE_STATUS_START:
                    case COURSE_STATUS_FINISH:
                        courseProgress = item.id;
                        mCourseStatus.setText(item.name);
                        break;
                }
                fillUI();//切换筛选后要刷新UI
                // Dismissing after the rebuild also clears the frame highlight, through the
                // dismiss listener set in showPopup.
                popupWindowHelper.dismiss();
            });
        }
    }

    /**
     * 选择年级后返回 ISelectGradeBack 回调
     */
    @Override
    public void onSelectGradeBackListener(GradeListBean.ResultBean.ListBean bean) {
        // A null pick or one without a name is ignored. Otherwise the name is shown, the id is
        // stored, and the whole bean is saved as JSON under key_grade so initGradIdAndGradeName
        // can restore it; subjects are then refetched behind a wait dialog.
        if (null == bean){
            return;
        }
        if( TextUtils.isEmpty( bean.getName() ) ){
            return;
        }

        String gradeName = bean.getName();
        mTvGrade.setText(gradeName);
        mGradeId = bean.getId();
        AppContext.set("key_grade",AppContext.getGson().toJson(bean));

        DialogUtil.showWaitDialog(getActivity(), false);
        connGetData();
    }

    public void showEditDialog() {
        // The listener is attached after show; the dialog reports the pick through
        // onSelectGradeBackListener.
        SelectGradeFrgmentDialog selectGradeFragmentDialog = new SelectGradeFrgmentDialog();
        selectGradeFragmentDialog.show(getActivity().getSupportFragmentManager(), "");
        selectGradeFragmentDialog.setOnSelectGradeBackListener(this);
    }

    /**
     * 初始化 mGradeId 与年级名称显示.
     */
    private void initGradIdAndGradeName() {
        try{
            // Parses the saved grade JSON. A null result leaves mGradeId and the label unset, and
            // malformed JSON opens the grade picker instead.
            GradeListBean.ResultBean.ListBean bean = AppContext.getGson().fromJson(AppContext.get("key_grade", ""), GradeListBean.ResultBean.ListBean.class);
            if (null == bean ){
                return;
            }
            String gradeName;
            gradeName = bean.getName();
            mGradeId = bean.getId();
            mTvGrade.setText(gradeName);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            showEditDialog();
        }
    }

    /**
     * Requests subjects for the current mGradeId without changing the loading view; the reply goes
     * to mHandler.
     */
    public void connGetData() {
        GN100Api.getSubjectParams(mGradeId, mHandler);
    }

    /**
     * Sets the grade id and shows the loading view before making the same request.
     */
    public void connGetData(String gradeId) {
        mGradeId = gradeId;
        showNetworkLoading();
        GN100Api.getSubjectParams(mGradeId, mHandler);
    }

    /**
     * Single callback for every subject request. On failure it hides the wait dialog and shows an
     * error state; tapping it retries with the current grade.
     */
    public final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            TLog.log(TAG, "获取数据失败");
            DialogUtil.hideWaitDialog();

            if (null != empty) {
                empty.setNoDataContent("获取数据失败");
                empty.setErrorType(EmptyLayout.NODATA);
                empty.setOnClickListener(view -> {
                    empty.showNetworkLoading();
                    connGetData();
                });
            }
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
            DialogUtil.hideWaitDialog();
            // The empty layout is dismissed before parsing, then reused to show no data or a data
            // error. Any exception, including a null parse result reaching OK(), ends in the
            // catch.
            showUI();
            TLog.log(TAG, "responseString : " + responseString);
            try {
                HomepageSubjectBean resultBean = new Gson().fromJson(responseString, HomepageSubjectBean.class);
                if (resultBean.OK()) {
                    // The reply's list replaces the tabs outright, and addFragment then inserts
                    // into this same list at index 0.
                    mSubjectTitles = resultBean.getResult();

                    addFragment();
                } else {
                    if (null != empty) {
                        empty.setNoDataContent("没有数据");
                        empty.setErrorType(EmptyLayout.NODATA);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != empty) {
                    empty.setNoDataContent("数据异常");
                    empty.setErrorType(EmptyLayout.NODATA);
                }
            }
        }
    };

    private void addFragment() {
        // Recommend tab with id -1, which page 0 receives as the subject id string "-1".
        HomepageSubjectBean.ResultBean recommend = new HomepageSubjectBean.ResultBean();
        recommend.setName("推荐");
        recommend.setId(-1);
        mSubjectTitles.add(0, recommend);

        fillUI();
    }

    public void fillUI() {
        // Every page is rebuilt so each carries the current grade and filters. Page 0 always gets
        // style 0, while the others get courseType.
        mFragments.clear();
        for (int i = 0; i < mSubjectTitles.size(); i++) {
            SearchCourseListFragment fragment = null;
            if(i == 0){
                fragment = SearchCourseListFragment.newInstance("" + mSubjectTitles.get(i).getId(),mGradeId,0,courseProgress);
            }else {
                fragment = SearchCourseListFragment.newInstance("" + mSubjectTitles.get(i).getId(),mGradeId,courseType,courseProgress);
            }
            mFragments.add(fragment);
        }

        // The first run creates the adapter and links the tabs to the pager. Later runs rely on
        // notifyDataSetChanged and the POSITION_NONE count so that the old pages are replaced.
        if (null == mAdapter) {
            mAdapter = new MyPagerAdapter(getChildFragmentManager());//主页面（学科tab）适配器
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showNetworkLoading() {
        if (null != empty) {
            empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public void showUI() {
        if (null != empty) {
            empty.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_container;
    }
}
