/*
 * Shows a paged list of courses filtered by subject, grade, course type and progress, with an
 * optional banner carousel as the list header. initData wires the refresh and load-more listeners,
 * registers a broadcast receiver and the join-success observer, then requests the first page.
 * Every reply goes to mHandler, which parses the JSON, decides whether load-more stays enabled,
 * and either replaces or appends rows depending on isRefresh. mPage and isRefresh are shared
 * state: onRefresh, onLoadmore and the receiver set them before each request, and a failure rolls
 * them back. When the observer is told a course was joined, it marks that loaded course as signed
 * up.
 */
package com.teldeto.android.fragment.mode_home_teldeto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.banner.SearchCourseBannerHolderCreater;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.SearchCourseListBean;
import com.teldeto.android.observable.JoinSuccessObservable;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.SubjectClassDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.Header;

public class SearchCourseListFragment extends CommonFragment implements OnRefreshListener, OnLoadmoreListener, Observer {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_SUBJECTID = "subjectId";
    public static final String ARG_GRADEID = "gradeId";
    public static final String ARG_COURSETYPE = "courseType";
    public static final String ARG_COURSEPROGRESS = "courseProgress";

    @BindView(R.id.rv_course_type)
    RecyclerView mCourseItemType;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmpty;
    @BindView(R.id.srl)
    RefreshLayout mSwipeRefreshLayout;
    private final String TAG = SearchCourseListFragment.class.getCanonicalName();

    /**
     * Banner items from the latest reply that carried a non-empty banner; a reply without one
     * leaves the previous list in place.
     */
    private List<SearchCourseListBean.ResultBean.BannerBean> mBanner = new ArrayList<>();
    private SearchCourseBannerHolderCreater mHomepageWillPlanHolderCreater;
    private ConvenientBanner <SearchCourseListBean.ResultBean.BannerBean> mWillPlanBanner;
    /**
     * The single list the adapter shows; refreshes clear it and load-more appends to it, so the
     * adapter always holds this same instance.
     */
    private List<SearchCourseListBean.ResultBean.ListBean> mCoursesList = new ArrayList<>();

    /**
     * One-based page number sent with each request; load-more raises it before sending and a
     * failed load-more lowers it again.
     */
    private int mPage = 1;
    private String mSubjectId;
    private String mGradeId;
    private int mCourseType = 0;
    private int mCourseProgress = 0;
    private MyQuickAdapter mMyQuickAdapter;

    /**
     * Filters go into the arguments bundle, which Android restores when it recreates the fragment,
     * so onCreate can always read them from there.
     */
    public static SearchCourseListFragment newInstance(String subjectId,String gradeId,int courseType,int courseProgress) {
        SearchCourseListFragment fragment = new SearchCourseListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUBJECTID, subjectId);
        args.putString(ARG_GRADEID, gradeId);
        args.putInt(ARG_COURSETYPE, courseType);
        args.putInt(ARG_COURSEPROGRESS, courseProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt gives 0 for a missing key, so the two int filters fall back to 0 like
        // their field defaults.
        if (getArguments() != null) {
            mSubjectId = getArguments().getString(ARG_SUBJECTID);
            mGradeId = getArguments().getString(ARG_GRADEID);
            mCourseType = getArguments().getInt(ARG_COURSETYPE);
            mCourseProgress = getArguments().getInt(ARG_COURSEPROGRESS);

        }
    }

    @Override
    public void initData() {
        super.initData();
        mSwipeRefreshLayout.setOnLoadmoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load-more stays off until the first successful reply compares the page counts.
        mSwipeRefreshLayout.setEnableLoadmore(false);
        // The receiver is unregistered in onDestroy, while the observer added below is removed in
        // onDestroyView; each registration needs its matching removal.
        registerReceiver();
        // The layout manager must be set before the first reply creates the adapter.
        initCourseListRecyclerView();
        showNetworkLoading();
        connGetData();
        Log.i(TAG, "mSubjectId = " + mSubjectId);
        /** 注册报名成功后 更新报名状态 */
        JoinSuccessObservable.getInstance().addObserver(this);

    }

    public void connGetData() {
        // Every request goes through here; note that progress is passed before course type.
        GN100Api.getSearchCourseList(mPage, mSubjectId,mCourseProgress ,mCourseType, mGradeId, mHandler);
    }

    /**
     * Shared callback for first load, refresh, load-more, broadcast reloads and retries.
     */
    private final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            TLog.log(TAG, "获取数据失败");
            // A failed load-more undoes its page increment so the next attempt asks for the same
            // page, for example 3 fails and mPage returns to 2; a refresh stays on page 1.
            if (!isRefresh && mPage > 1)
                mPage--;
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.finishLoadMoreOrRefresh(false);
            ToastUtil.showToast("网络异常");
            // Tapping the empty layout retries with the current mPage and isRefresh.
            if (mEmpty != null)
                mEmpty.setOnLayoutClickListener(view -> {
                    showNetworkLoading();
                    connGetData();
                });
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishLoadMoreOrRefresh(true);
            }
            TLog.log("responseString", "responseString : " + responseString);
            try {
                SearchCourseListBean bean = new Gson().fromJson(responseString, SearchCourseListBean.class);
                if (bean.OK()) {
                    // Load-more is switched off on the last page or when fewer than 20 courses
                    // exist in total, for example totalSize 15 turns it off, while mPage 2 of
                    // totalPage 4 with 60 courses leaves it on.
                    if (mPage == bean.getResult().getTotalPage() || bean.getResult().getTotalSize()<20)
                        mSwipeRefreshLayout.setEnableLoadmore(false);
                    else
                        mSwipeRefreshLayout.setEnableLoadmore(true);
                    // An empty or missing banner keeps whatever banner list was loaded before.
                    if (bean.getResult().getBanner()!=null&&bean.getResult().getBanner().size()!=0)
                        mBanner = bean.getResult().getBanner();
                    updateDataUI(bean);
                } else {
                    if (mEmpty != null) {
                        mEmpty.setNoDataContent("没有课程");
                        mEmpty.setErrorType(EmptyLayout.NODATA);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mEmpty != null) {
                    mEmpty.setNoDataContent("数据异常");
                    mEmpty.setErrorType(EmptyLayout.NODATA);
                }
            }
        }
    };

    /**
     * A refresh replaces all rows; a load-more appends the new page to those already shown.
     */
    private void updateDataUI(SearchCourseListBean mResult) {
        if (isRefresh)
            mCoursesList.clear();
        mCoursesList.addAll(mResult.getResult().getList());
        showUI();
        updateCourseListUI(mCoursesList);
    }

    /**
     * 初始化课程列表的RecycleView
     */
    private void initCourseListRecyclerView() {
        // Item changes do not resize the RecyclerView itself, so it can skip re-measuring.
        mCourseItemType.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mCourseItemType.setLayoutManager(manager);
    }

    //    是否下拉刷新
    private boolean isRefresh = true;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts from page 1 and makes the next reply replace the list.
        isRefresh = true;
        mPage = 1;
        connGetData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Marks the reply as an append and asks for the next page.
        isRefresh = false;
        mPage++;
        connGetData();
    }

    /**
     * Rows are recycled, so the teacher container is emptied first and then refilled with at most
     * three teacher avatars, each opening that teacher's page.
     */
    private void addTeacher(final BaseViewHolder baseViewHolder,SearchCourseListBean.ResultBean.ListBean listBean) {
        LinearLayout teacherContainer = baseViewHolder.getConvertView().findViewById(R.id.teacher_container);
        teacherContainer.removeAllViews();
        List<SearchCourseListBean.ResultBean.ListBean.TeacherInfoBean> teacherInfo = null;
        if (listBean != null) {
            teacherInfo = listBean.getTeacherInfo();
        }
        if (teacherInfo != null) {
            // Caps the count at three, for example five teachers show only the first three.
            int num = teacherInfo.size() > 3 ? 3 : teacherInfo.size();
            for (int i = 0; i < num; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_course_teacher, null);
                CircleImageView headIcon = view.findViewById(R.id.iv_teacher_icon);
                TextView teacherName = view.findViewById(R.id.teacher_name);
                GN100Image.updateCourseImageView(teacherInfo.get(i).getThumbMed(), headIcon);
                teacherName.setText(teacherInfo.get(i).getRealName());
                teacherContainer.addView(view, layoutParams);
                // Lambdas need effectively final locals, so the list and index are copied before
                // building the click listener.
                List<SearchCourseListBean.ResultBean.ListBean.TeacherInfoBean> finalTeacherInfo = teacherInfo;
                int finalI = i;
                view.setOnClickListener(v ->
                        UIHelper.goTeacherInfoActivity(finalTeacherInfo.get(finalI).getTeacherId(), finalTeacherInfo.get(finalI).getRealName()
                                , getActivity()));

            }
        }
    }


    /**
     * 更新课程列表界面
     */
    private void updateCourseListUI(List<SearchCourseListBean.ResultBean.ListBean> listBeans) {
        // The first reply creates the adapter; later replies pass it the same mCoursesList and
        // redraw all rows.
        if (mMyQuickAdapter == null) {
            mMyQuickAdapter = new MyQuickAdapter(listBeans);
            mCourseItemType.setAdapter(mMyQuickAdapter);
            mMyQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mMyQuickAdapter.isFirstOnly(true);
        } else {
            mMyQuickAdapter.setNewData(listBeans);
            mMyQuickAdapter.notifyDataSetChanged();
        }
        /** 轮播图作为 mMyQuickAdapter 的头部 */
        if (mBanner != null&&mBanner.size()!=0) {
            // Old headers are cleared first so each update leaves exactly one banner header.
            mMyQuickAdapter.removeAllHeaderView();
            addHeaderView();
        }
    }

    /**
     * 更新顶部轮播图
     */
    private void updateHeader() {
        // mWillPlanBanner is created in addHeaderView, the only caller, just before this runs.
        if (mBanner == null||mBanner.size()==0) {
            mWillPlanBanner.setVisibility(View.GONE);
            return;
        }
        mWillPlanBanner.setVisibility(View.VISIBLE);
        if (mHomepageWillPlanHolderCreater == null) {
            mHomepageWillPlanHolderCreater = new SearchCourseBannerHolderCreater();
        }
        mWillPlanBanner.setPages(mHomepageWillPlanHolderCreater, mBanner)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(i -> CommonUtil.urlSkip(getActivity(), mBanner.get(i).getUrl()));
        // Auto-turning every five seconds, the dot indicator and swiping apply only when there are
        // at least two banners; a single banner is fixed.
        if (mBanner.size() > 1) {
            mWillPlanBanner.startTurning(5000L)
                    .setPageIndicator(new int[]{R.drawable.oval_banner_point_normal, R.drawable.oval_banner_point_selected})
                    .setManualPageable(true);
        } else {
            mWillPlanBanner.setManualPageable(false);
        }
    }

    /**
     * 添加头部轮播图
     */
    private void addHeaderView() {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.homepage_course_banner, null);
        mWillPlanBanner = frameLayout.findViewById(R.id.willPlan_banner);
        // Banner height is screen width times 31/75 with integer truncation, for example 1080
        // pixels wide gives 446.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TDevice.getScreenWidth() * 31 / 75);
        mWillPlanBanner.setLayoutParams(params);
        mMyQuickAdapter.addHeaderView(frameLayout);
        updateHeader();
    }

    public void showNetworkLoading() {
        if (mEmpty != null)
            mEmpty.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void showUI() {
        if (mEmpty != null)
            mEmpty.dismiss();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // Listens for the three account events on the application context, so delivery does not
        // depend on the fragment's view.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.REGISTER_SUCCESS");
        intentFilter.addAction("com.gn100.action.USER_CHANGE");
        intentFilter.addAction("com.gn100.action.LOGOUT");
        getApplication().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 广播接收器，接收注销、注册成功和用户切换的广播，之后重新获取一次数据
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits delivery to these three actions. The reload starts again
            // from page 1 as a refresh.
            if ("com.gn100.action.LOGOUT".equals(action)
                    || "com.gn100.action.REGISTER_SUCCESS".equals(action) || "com.gn100.action.USER_CHANGE".equals(action)) {
                isRefresh = true;
                mPage = 1;
                connGetData();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        TLog.log(TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver; the application context would otherwise keep delivering to
        // this fragment after it is destroyed.
        getApplication().unregisterReceiver(mReceiver);
        TLog.log(TAG, "onDestroy()");
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable sends the joined course id as a String; the first loaded course with that
        // id is marked signed up and the loop stops. The row's click handler reads this flag when
        // tapped, so it then opens the enrolled-course page.
        if (data instanceof String) {
            if (mCoursesList != null)
                for (int i = 0; i < mCoursesList.size(); i++) {
                    if (mCoursesList.get(i).getCourseId() == StringUtil.toInt(data)) {
                        mCoursesList.get(i).setIsSignUp(1);
                        return;
                    }
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops join notifications once the view is gone, matching the addObserver call in
        // initData.
        JoinSuccessObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course_list;
    }

    /**
     * Binds one course row: price, period and lesson count, course name with subject badge and
     * optional trial icon, teachers, and a click that depends on sign-up state.
     */
    public class MyQuickAdapter extends BaseQuickAdapter<SearchCourseListBean.ResultBean.ListBean, BaseViewHolder> {

        MyQuickAdapter(List<SearchCourseListBean.ResultBean.ListBean> data) {
            super(R.layout.list_item_homepage_course_selection_course_item, data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchCourseListBean.ResultBean.ListBean listBean) {
            /** 价格 */
            SpannableString spannableString = new SpannableString("¥" + listBean.getPrice());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.text_size_12));
            // The span covers only index 0, the currency sign, drawing it at the smaller
            // text_size_12 size.
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            baseViewHolder.setText(R.id.money, spannableString);
            TextView market_price = baseViewHolder.convertView.findViewById(R.id.classx);
            // The market price is set up struck through but is kept hidden.
            market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            market_price.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.classx, "¥" + listBean.getMarketPrice());
            /** 课程周期和课时 */
            baseViewHolder.setText(R.id.time, listBean.getProgress() + "    共" + listBean.getPlanCount() + "课时");
            /** 课程名称 */
            SpannableString courseName = new SpannableString("  " + listBean.getCourseName() + "  ");
            // Only the first character of the subject goes into the badge; an empty or missing
            // subject gives an empty badge text.
            String subject = TextUtils.isEmpty(listBean.getSubject())? "" : listBean.getSubject().substring(0, 1);
            SubjectClassDrawable subjectClassDrawable = new SubjectClassDrawable(getContext(), subject);
            ImageSpan iconSpan = new ImageSpan(subjectClassDrawable, ImageSpan.ALIGN_BASELINE);
            // The name is padded with two spaces on each side so image spans can cover the end
            // characters, for example "Math" becomes "  Math  " of length 8, the badge covers
            // index 0 and the trial icon index 7.
            courseName.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** 是否展示试听标签 */
            if (listBean.getTrySee() != 0) {
                Drawable tryView = getResources().getDrawable(R.drawable.try_see);
                tryView.setBounds(0, 0, tryView.getIntrinsicWidth(), tryView.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(tryView, ImageSpan.ALIGN_BASELINE);
                courseName.setSpan(imageSpan, courseName.length() - 1, courseName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            baseViewHolder.setText(R.id.tv_course_name, courseName);
            /** 老师 */
            addTeacher(baseViewHolder,listBean);
            baseViewHolder.getConvertView().findViewById(R.id.rl_course).setOnClickListener(v -> {
                /** 是否已报名 跳转不同页面 */
                if (listBean.getIsSignUp() == 0) {
                    UIHelper.showCourseDetailActivity(getActivity(), listBean.getCourseId() + "");
                } else {
                    UIHelper.showMyCourseDetailActivity(getActivity(), listBean.getCourseId() + "");
                }

                UMengEventUtil.event(getActivity(), "search_course_item");
            });

        }
    }

}
