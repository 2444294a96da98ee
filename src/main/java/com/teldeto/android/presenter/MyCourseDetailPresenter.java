/*
 * Drives a course-detail screen in two stages. requestTopData fetches the course header. On
 * success, unless a non-empty membership end time lies in the past, requestMyCourseList fetches
 * plan pages that accumulate in mAllNormalCourseList. Paging state (mPage, mIsRefresh,
 * mCanLoadMore) is shared by onRefresh, onLoadMore and the list callback, and all four network
 * callbacks return early once the view reports isDestroyed. The parsed header myCourseDetailTop
 * also feeds a popup of share and favourite actions, and the CourseStoreManger callbacks flip its
 * isFav flag.
 */
package com.teldeto.android.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.teldeto.android.CourseStoreManger;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.bean.MyCourseDetailTop;
import com.teldeto.android.interf.IMyCourseDetailView;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PopupWindowHelper;
import com.teldeto.android.util.UMengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailPresenter implements CourseStoreManger.OnStoreCourseListener, CourseStoreManger.OnCancelStoreCourseListener {

    /**
     * Replaced on each showPopup call and null until the first one; row clicks in MyQuickAdapter
     * dismiss whichever popup this field holds at click time.
     */
    private PopupWindowHelper popupWindowHelper;

    /**
     * Assigned from every header parse before the OK() check, so it can hold a not-OK header or
     * null. initMoreData, the click handlers and the getters check for null; storeCourseSuccess
     * and cancelStoreCourseSuccess assume it is set.
     */
    private MyCourseDetailTop myCourseDetailTop;
    private IMyCourseDetailView mIMyCourseDetailView;

    /**
     * Page number for the next plan request. onRefresh resets it to 1 and onLoadMore advances it
     * before requesting, so it always matches the page the list callback is answering.
     */
    private int mPage = 1;
    /**
     * Type argument sent with every plan request.
     */
    private static final int NORMAL_COURSES = 0;
    private CourseStoreManger mStoreManger;
    /**
     * Set by onRefresh and cleared by onLoadMore; it tells the list callback to clear the
     * accumulated items before appending. It starts false, so a direct requestMyCourseList before
     * any refresh appends to the (empty) list.
     */
    private boolean mIsRefresh;
    /**
     * Recomputed on each successful page; DATA_NONE and DATA_ERROR results pass the previous value
     * unchanged.
     */
    private boolean mCanLoadMore = false;
    /**
     * Plan count from the header, read by getPlanTotalNum; it stays 0 until a header passes OK().
     */
    private int mPlanTotalNum = 0;

    /**
     * Registers this presenter as both store listeners on the CourseStoreManger returned for the
     * view's activity, so favourite results reach storeCourseSuccess and cancelStoreCourseSuccess.
     * The view's getActivity must already return the activity at construction time.
     */
    public MyCourseDetailPresenter(IMyCourseDetailView iMyCourseDetailView) {
        this.mIMyCourseDetailView = iMyCourseDetailView;
        this.mStoreManger = CourseStoreManger.getInstance(iMyCourseDetailView.getActivity());
        this.mStoreManger.setOnStoreCourseListener(this);
        this.mStoreManger.setOnCancelStoreCourseListener(this);
    }

    /**
     * Shows loading, then fetches the header; the plan list request is chained from mHandler's
     * success path rather than issued here.
     */
    public void requestTopData(String itemId) {
        mIMyCourseDetailView.showNetWorkLoading();
        GN100Api.getMyCourseDetaileHead(itemId, mHandler);
    }

    /**
     * Resets paging so that the next successful page replaces the accumulated list instead of
     * extending it.
     */
    public void onRefresh() {
        mPage = 1;
        mIsRefresh = true;
        this.requestMyCourseList();
    }

    /**
     * The page is advanced before the request and the result is appended. Example: after a refresh
     * at page 1, two load-more calls request pages 2 and 3.
     */
    public void onLoadMore() {
        mPage++;
        mIsRefresh = false;
        this.requestMyCourseList();
    }

    /**
     * Uses the current mPage and the view's course and class ids; the response goes to
     * mCourseListHandler.
     */
    public void requestMyCourseList() {
        GN100Api.getMyDetailPlans(mPage, mIMyCourseDetailView.getCourseId(), mIMyCourseDetailView.getClassId(), NORMAL_COURSES, mCourseListHandler);
    }

    /**
     * Every plan item loaded so far across pages. The same list instance goes to the view on every
     * result, including DATA_NONE and DATA_ERROR.
     */
    private final List<MyCourseDetailBean.ResultBean.ListBean> mAllNormalCourseList = new ArrayList<>();

    /**
     * Header callback: failure asks the view to reload with RELOAD_TOP. Success stores and shows
     * the header, records the plan count, and decides whether to load the plan list.
     */
    private final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String string, Throwable throwable) {
            if (mIMyCourseDetailView.isDestroyed()) {
                return;
            }
            mIMyCourseDetailView.showReLoad(IMyCourseDetailView.RELOAD_TOP);
        }

        @Override
        public void onSuccess(int statusCode, String string) {
            if (mIMyCourseDetailView.isDestroyed()) {
                return;
            }

            try {
                myCourseDetailTop = new Gson().fromJson(string, MyCourseDetailTop.class);
                // A null or not-OK header is reported as DATA_NONE with whatever list is held, and
                // no plan request follows.
                if (myCourseDetailTop == null || !myCourseDetailTop.OK()) {
                    mIMyCourseDetailView.requestOnSuccess(mAllNormalCourseList, IMyCourseDetailView.DATA_NONE, mCanLoadMore);
                    return;
                }

                mIMyCourseDetailView.showTopUI(myCourseDetailTop);
                mPlanTotalNum = myCourseDetailTop.getResult().getPlanNum();

                try {

                    // An empty end time means no deadline, so the expiry branch below can only be
                    // taken when a time string is present.
                    boolean isDeadline = !TextUtils.isEmpty(myCourseDetailTop.getResult().getMembershipCourseEndtime());

                    // If parsing here or anything else in this block throws, the catch below still
                    // requests the plan list.
                    long deadlineTime = DateTimeUtil.stringToLong(myCourseDetailTop.getResult().getMembershipCourseEndtime(), "yyyy-MM-dd HH:mm:ss");
                    long tamp = System.currentTimeMillis();
                    //判断是否过期（true为过期）
                    if (isDeadline && (deadlineTime < tamp)) {
                        mIMyCourseDetailView.dismissEmptyLayout();
                    } else {
                        requestMyCourseList();
                    }
                } catch (Exception e) {
                    // Any failure in the deadline check falls back to loading the plan list.
                    requestMyCourseList();
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                mIMyCourseDetailView.requestOnSuccess(mAllNormalCourseList, IMyCourseDetailView.DATA_ERROR, mCanLoadMore);
            }
        }
    };

    /**
     * Plan page callback: it appends or replaces items, updates mCanLoadMore and reports
     * DATA_SUCCESS. A failure asks the view to reload with RELOAD_NORMAL.
     */
    private TextHttpCallback mCourseListHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, String string) {
            if (mIMyCourseDetailView.isDestroyed()) {
                return;
            }

            try {
                MyCourseDetailBean myCourseDetailBean = new Gson().fromJson(string, MyCourseDetailBean.class);
                // A null or not-OK page leaves the list and mCanLoadMore unchanged, while mPage
                // keeps any advance made by onLoadMore.
                if (myCourseDetailBean == null || !myCourseDetailBean.OK()) {
                    mIMyCourseDetailView.requestOnSuccess(mAllNormalCourseList, IMyCourseDetailView.DATA_NONE, mCanLoadMore);
                    return;
                }

                // More pages remain while this page is below totalPage. Example: totalSize 15,
                // totalPage 1, page 1 gives false; totalSize 45, totalPage 3, page 3 gives false.
                mCanLoadMore = mPage < myCourseDetailBean.getResult().getTotalPage();

                // The list is cleared only after the page has parsed and passed OK(), so a failed
                // refresh still hands the view the earlier items.
                if (mIsRefresh) {
                    mAllNormalCourseList.clear();
                }
                // If getList() returns null, addAll throws NullPointerException and the catch
                // reports DATA_ERROR.
                mAllNormalCourseList.addAll(myCourseDetailBean.getResult().getList());
                updateData(mAllNormalCourseList);
            } catch (Exception e) {
                e.printStackTrace();
                mIMyCourseDetailView.requestOnSuccess(mAllNormalCourseList, IMyCourseDetailView.DATA_ERROR, mCanLoadMore);
            }
        }

        @Override
        public void onFailure(int statusCode, String string, Throwable throwable) {
            if (mIMyCourseDetailView.isDestroyed()) {
                return;
            }
            mIMyCourseDetailView.showReLoad(IMyCourseDetailView.RELOAD_NORMAL);
        }
    };

    /**
     * Hides the empty layout, then delivers the full accumulated list with DATA_SUCCESS and the
     * current mCanLoadMore.
     */
    private void updateData(List<MyCourseDetailBean.ResultBean.ListBean> myCourseDetailBeanList) {
        mIMyCourseDetailView.dismissEmptyLayout();
        mIMyCourseDetailView.requestOnSuccess(myCourseDetailBeanList, IMyCourseDetailView.DATA_SUCCESS, mCanLoadMore);
    }


    /**
     * Builds the two popup entries that MyQuickAdapter switches on: type 11 for sharing and type
     * 12 for the favourite toggle, whose label depends on isFav. Before a header arrives, the
     * type-12 entry gets no label.
     */
    public List<MyCourseDetailBean.ResultBean.ListBean.TagBean> initMoreData() {
        List<MyCourseDetailBean.ResultBean.ListBean.TagBean> mSwitchList = new ArrayList<>();
        MyCourseDetailBean.ResultBean.ListBean.TagBean tagBean = new MyCourseDetailBean.ResultBean.ListBean.TagBean();
        tagBean.setTypeName("分享");
        tagBean.setType(11);
        mSwitchList.add(tagBean);

        MyCourseDetailBean.ResultBean.ListBean.TagBean tagBeanscolection = new MyCourseDetailBean.ResultBean.ListBean.TagBean();
        if (myCourseDetailTop != null) {
            tagBeanscolection.setTypeName(myCourseDetailTop.getResult().getIsFav() == 1 ? "取消收藏" : "收藏");
        }
        tagBeanscolection.setType(12);
        mSwitchList.add(tagBeanscolection);

        return mSwitchList;
    }

    /**
     * Renders each TagBean as a row and binds its click. Type 11 opens the share dialog, type 12
     * toggles the favourite through mStoreManger, and every click then dismisses the popup.
     */
    public class MyQuickAdapter extends BaseQuickAdapter<MyCourseDetailBean.ResultBean.ListBean.TagBean, BaseViewHolder> {

        MyQuickAdapter(List<MyCourseDetailBean.ResultBean.ListBean.TagBean> data) {
            super(R.layout.list_item_search_course_filter_item, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final MyCourseDetailBean.ResultBean.ListBean.TagBean item) {
            helper.setText(R.id.tv_name, item.getTypeName());
            TextView tv_name = helper.convertView.findViewById(R.id.tv_name);

            // The lambda reads myCourseDetailTop at click time, so it sees a header or an isFav
            // change that arrived after the row was bound.
            tv_name.setOnClickListener(view -> {
                switch (item.getType()) {
                    case 11:// 分享
                        if (myCourseDetailTop != null) {
                            // Falls back to fixed text when the header has no share content.
                            String shareContent = TextUtils.isEmpty(myCourseDetailTop.getResult().getShareContent()) ? "云课" :
                                    myCourseDetailTop.getResult().getShareContent();

                            // The share link is the header's share URL with an apptype query
                            // appended.
                            DialogUtil.showShareDialog2(myCourseDetailTop.getResult().getImgUrl(),
                                    myCourseDetailTop.getResult().getShareUrl() + "/?apptype=teldeto",
                                    myCourseDetailTop.getResult().getCourseName(), shareContent, mIMyCourseDetailView.getActivity());
                            UMengEventUtil.event(mIMyCourseDetailView.getActivity(),"mycourse_share");
                        }

                        break;
                    case 12:// 收藏  取消 收藏
                        if (myCourseDetailTop != null) {
                            // isFav 1 means already favourited, so the click cancels; any other
                            // value stores. The flag itself changes only when the store manager
                            // calls back.
                            if (myCourseDetailTop.getResult().getIsFav() == 1) {//已收藏
                                mStoreManger.cancelCourseStore(myCourseDetailTop.getResult().getCourseId() + "");

                            } else {//不收藏
                                mStoreManger.storeCourse(myCourseDetailTop.getResult().getCourseId() + "");
                            }
                            UMengEventUtil.event(mIMyCourseDetailView.getActivity(),"mycourse_store");
                        }

                        break;
                }

                // Runs for every click, including unknown types and clicks made before a header is
                // loaded.
                popupWindowHelper.dismiss();
            });
        }
    }

    /**
     * Inflates a fresh popup, replaces popupWindowHelper with it, and shows it as a drop-down
     * below the anchor with a vertical list of the given entries.
     */
    public void showPopup(View anchor, List<MyCourseDetailBean.ResultBean.ListBean.TagBean> data, MyCourseDetailBean.ResultBean.ListBean item, boolean isLearned) {

        View view = LayoutInflater.from(mIMyCourseDetailView.getActivity()).inflate(R.layout.popupview_mycourse_more, null);

        popupWindowHelper = new PopupWindowHelper(view);

        popupWindowHelper.setOnDismissListener(() -> {

        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager recyelerViewLinearLayoutManager = new LinearLayoutManager(mIMyCourseDetailView.getActivity());

        recyelerViewLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyelerViewLinearLayoutManager);

        if (!popupWindowHelper.isShowing()) {
            popupWindowHelper.showAsDropDown(anchor);

            MyQuickAdapter myQuickAdapter = new MyQuickAdapter(data);
            recyclerView.setAdapter(myQuickAdapter);
        }
    }

    /**
     * Does nothing when no popup has been created yet or the current one is already hidden.
     */
    public void dismissPopu() {
        if (popupWindowHelper != null && popupWindowHelper.isShowing()) {
            popupWindowHelper.dismiss();
        }
    }

    /**
     * Called by the store manager after storing succeeds. It records isFav 1 in the header so the
     * next initMoreData shows the cancel label, and it requires a loaded header.
     */
    @Override
    public void storeCourseSuccess() {
        myCourseDetailTop.getResult().setIsFav(1);
    }

    /**
     * Called after a cancel succeeds; it records isFav 0 and, like storeCourseSuccess, requires a
     * loaded header.
     */
    @Override
    public void cancelStoreCourseSuccess() {
        myCourseDetailTop.getResult().setIsFav(0);
    }

    /**
     * Call when the activity is destroyed; it forwards to the store manager's removeActivity.
     */
    public void onActivityDestory() {
        mStoreManger.removeActivity();
    }

    /**
     * Returns 0 when no header has been parsed.
     */
    public int getVideoRecordLastPlanId() {
        return myCourseDetailTop != null ? myCourseDetailTop.getResult().getVideoRecordLastPlanId() : 0;
    }


    /**
     * Returns an empty string when no header has been parsed.
     */
    public String getLastTime() {
        return myCourseDetailTop != null ? myCourseDetailTop.getResult().getLastTime() : "";
    }

    /**
     * 0 until a header passes OK(); after that, the header's plan count.
     */
    public int getPlanTotalNum() {
        return mPlanTotalNum;
    }
}
