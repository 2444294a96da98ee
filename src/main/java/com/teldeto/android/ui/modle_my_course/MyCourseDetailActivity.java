/*
 * Shows one purchased course. The course id from the launching intent goes to
 * MyCourseDetailPresenter, which calls back into this view through IMyCourseDetailView with header
 * data (showTopUI), list pages (requestOnSuccess) or failures (showReLoad). showTopUI keeps the
 * header bean in mMyCourseDetailTop and the class id in mClassId, and the click handlers read
 * those later, so several of them guard against the header not having arrived yet. Pull-to-refresh
 * and load-more are passed to the presenter. A content observer on the download provider posts to
 * a handler that redraws the list when download records change; initData registers the observer
 * and onDestroy unregisters it.
 */
package com.teldeto.android.ui.modle_my_course;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.adapter.MyCourseAdapter;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.bean.MyCourseDetailTop;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.interf.IMyCourseDetailView;
import com.teldeto.android.presenter.MyCourseDetailPresenter;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的课程详情页
 */

public class MyCourseDetailActivity extends BaseFragmentActivity implements IMyCourseDetailView,
        OnRefreshListener, OnLoadmoreListener {

    // 我的课程ID
    public static final String EXTRA_KEY_COURSE_ID = "EXTRA_KEY_COURSE_ID";
    /**
     * Request code that onRequestPermissionsResult switches on.
     */
    public static final int SD_REQUEST_CODE = 0x110;
    @BindView(R.id.go_back)
    ImageButton goBack;
    @BindView(R.id.more)
    FrameLayout more;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cdl)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.srl)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.course_duration)
    TextView mCourseDuration;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.rl_vip)
    RelativeLayout mRlVip;
    @BindView(R.id.tv_vip_time)
    TextView mVipEndTime;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.reply)
    TextView mReply;
    @BindView(R.id.rl_card)
    RelativeLayout mCard;
    @BindView(R.id.tv_card_time)
    TextView mCardTime;
    @BindView(R.id.tv_card_name)
    TextView mCardName;
    @BindView(R.id.braodcast_gif)
    GifImageView mBraodcastGif;
    @BindView(R.id.tv_card_status)
    TextView mCardStatus;
    @BindView(R.id.tv_plans_num)
    TextView mPlansNum;
    /**
     * Created in initData; onClick, showReLoad, the refresh callbacks and onDestroy all call
     * through it, so they assume initData has already run.
     */
    public MyCourseDetailPresenter mMyCourseDetailPresenter;
    private String mCourseId;
    /**
     * Stays null until showTopUI receives a header whose teacher is non-null; getClassId and the
     * note, document and comment actions read it as it is.
     */
    private String mClassId;
    public int mCourseType;
    public String mImgUrl;
    // 课程适配器
    private MyCourseAdapter mCourseAdapter;
    private DownLoadVideoDBManger.DownloadContentObserver mDownloadContentObserver;
    /**
     * Starts as an empty string, so getCourseName returns "" before the header has loaded.
     */
    public String mGetCourseName = "";
    /**
     * Last header bean passed to showTopUI and null until then, which is why onNoteClick and
     * onStatisticsClick return early and the teacher click is wrapped in try.
     */
    private MyCourseDetailTop mMyCourseDetailTop;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_detail;
    }

    @Override
    public void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goBack.setOnClickListener(this);
        more.setOnClickListener(this);
        mReply.setOnClickListener(this);
        mTeacherName.setOnClickListener(this);
        mCard.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        // Load-more starts enabled; each later requestOnSuccess sets it from the presenter's
        // canLoadMore flag.
        mSmartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getStringExtra(EXTRA_KEY_COURSE_ID);
        mMyCourseDetailPresenter = new MyCourseDetailPresenter(this);
        // Only the header is requested here; the course list reaches the view later through
        // requestOnSuccess.
        mMyCourseDetailPresenter.requestTopData(mCourseId);
        // The observer is given the handler below, so changes to download records arrive as
        // messages on it; the handler field is set when the object is constructed, before this
        // runs.
        mDownloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(MyCourseDetailActivity.this, handler);
        // Registered for this exact URI only, since notifyForDescendants is false; onDestroy
        // removes it.
        getContentResolver().registerContentObserver(DownloadVideoProvider.DOWNLOAD_URI, false, mDownloadContentObserver);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.more:
                // 更多
                mMyCourseDetailPresenter.showPopup(more, mMyCourseDetailPresenter.initMoreData(), null, true);
                UMengEventUtil.event(this, "mycourse_more");
                break;
            case R.id.teacher_name:
                // The header may still be null or lack a teacher, so any exception from this call
                // chain is caught and printed; the event is logged afterwards either way.
                try {
                    UIHelper.goTeacherInfoActivity(mMyCourseDetailTop.getResult().getTeacher().getAdmin_id(), mMyCourseDetailTop.getResult().getTeacher().getAdmin_real_name(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UMengEventUtil.event(this, "mycourse_teacher");
                break;
            case R.id.reply:
                UIHelper.showCourseDetailActivity(this, mCourseId);
                break;
            case R.id.rl_card:
                // No null guard here: showTopUI only makes the card visible when a status module
                // with a non-zero plan id exists. The plan id is turned into a String by joining
                // it to "".
                UIHelper.showPlayVideoActivity(this, "" + mMyCourseDetailTop.getResult().getPlanStatusModule().getPlanId(), "", false, mMyCourseDetailTop.getResult().getPlanStatusModule().getSectionName(), "");
                break;
            default:
                break;
        }

    }


    @Override
    public void showNetWorkLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void dismissEmptyLayout() {
        mEmptyLayout.dismiss();
    }

    @Override
    public String getClassId() {
        return mClassId;
    }

    @Override
    public String getCourseId() {
        return mCourseId;
    }

    @Override
    public String getCourseName() {
        return mGetCourseName;
    }

    /**
     * Fills the header from the bean. The first try covers the text fields and the live card.
     * isVip is declared outside it so that the second try, which handles membership expiry, can
     * still read it; if the first block fails before the teacher check, isVip stays false.
     */
    @Override
    public void showTopUI(MyCourseDetailTop bean) {
        boolean isVip = false;
        try {
            mMyCourseDetailTop = bean;
            mGetCourseName = bean.getResult().getCourseName();
            mCourseName.setText("【" + bean.getResult().getGradeName() + "】" + bean.getResult().getCourseName());
            // Example: with 12 plans, an empty course time shows "共12节", and a non-empty course
            // time T shows "T・共12节". A null course time throws here and skips the rest of the
            // block.
            if (bean.getResult().getCourseTime().isEmpty()) {
                mCourseDuration.setText("共" + bean.getResult().getPlanNum() + "节");
            } else {
                mCourseDuration.setText(bean.getResult().getCourseTime() + "\u30fb共" + bean.getResult().getPlanNum() + "节");
            }
            // Class id, course type, image URL and the VIP row are set only when a teacher is
            // present; otherwise they keep their earlier values.
            if (bean.getResult().getTeacher() != null) {
                mClassId = bean.getResult().getClassId();
                mTeacherName.setText(bean.getResult().getTeacher().getAdmin_real_name());
                mCourseType = bean.getResult().getCourseType();
                mImgUrl = bean.getResult().getImgUrl();
                // Any non-empty membership end time marks a membership course; whether it has
                // expired is checked in the second try.
                isVip = !TextUtils.isEmpty(bean.getResult().getMembershipCourseEndtime());
                mRlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            }
            mPlansNum.setText("共" + bean.getResult().getPlanNum() + "节");
            MyCourseDetailTop.ResultBean.StatusModule module = bean.getResult().getPlanStatusModule();
            // A plan id of 0 is treated as no current plan, and the card is hidden.
            if (module != null && module.getPlanId() != 0) {
                mCard.setVisibility(View.VISIBLE);
                mCardTime.setText(module.getStartTime());
                mCardName.setText(module.getSectionName() + " " + module.getSectionDesc());
                // The GIF is hidden first, and only status 2 shows it again; a status outside 1 to
                // 4 leaves the previous status text and colour in place.
                mBraodcastGif.setVisibility(View.GONE);
                if (module.getStatus() == 1) {
                    mCardStatus.setText("待上课");
                    mCardStatus.setTextColor(Color.parseColor("#36B4FB"));
                } else if (module.getStatus() == 2) {
                    mBraodcastGif.setVisibility(View.VISIBLE);
                    mCardStatus.setText("正在直播");
                    mCardStatus.setTextColor(Color.parseColor("#F32B45"));
                } else if (module.getStatus() == 3) {
                    mCardStatus.setText("可回看");
                    mCardStatus.setTextColor(Color.parseColor("#36B4FB"));
                } else if (module.getStatus() == 4) {
                    mCardStatus.setText("不可回看");
                    mCardStatus.setTextColor(Color.parseColor("#36B4FB"));
                }
//                1：待上课
//                2：正在直播
//                3：可回看
//                4：不可回看
            } else {
                mCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // 已到期
            long date = DateTimeUtil.stringToLong(bean.getResult().getMembershipCourseEndtime(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            mVipEndTime.setText(date < currentTime ? "会员已到期" : bean.getResult().getMembershipCourseEndtime());
            // 如果date < currentTime表示会员已过期
            mReply.setVisibility(isVip ? date < currentTime ? View.VISIBLE : View.GONE : View.GONE);
            // An expired membership hides the course list. Every other case shows it, which also
            // undoes an earlier hide after a refresh.
            if (isVip && date < currentTime) {
                // 设置已过期的课程不可见
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            mReply.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void requestOnSuccess(List<MyCourseDetailBean.ResultBean.ListBean> list, int requestStatus, boolean canLoadMore) {
        try {
            mSmartRefreshLayout.setEnableLoadmore(canLoadMore);
            mSmartRefreshLayout.finishLoadMoreOrRefresh();
            switch (requestStatus) {
                case 1:
                    // 无法解析数据
                    mEmptyLayout.setNoDataContent("数据解析异常");
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    break;
                case 3:
                    // The adapter is built once, with the last-played plan id, last time and plan
                    // total taken from the presenter at that moment. Later pages only replace the
                    // data, so those three values are not read again.
                    if (null == mCourseAdapter) {
                        mCourseAdapter = new MyCourseAdapter(list, this,
                                mMyCourseDetailPresenter.getVideoRecordLastPlanId(),
                                mMyCourseDetailPresenter.getLastTime(),
                                mMyCourseDetailPresenter.getPlanTotalNum()
                        );
                        mRecyclerView.setAdapter(mCourseAdapter);
                    } else {
                        mCourseAdapter.setNewData(list);
                        mCourseAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // 没有课程
                    mEmptyLayout.setNoDataContent("没有课程");
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showReLoad(int requestStatus) {
        try {
            // Passing false ends the refresh or load-more as failed.
            mSmartRefreshLayout.finishLoadMoreOrRefresh(false);
            // 显示网络错误页面
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR_CLICK);
            // The listener captures requestStatus: 1 retries the header request and 2 retries the
            // list. Any other value leaves the error page in place with no retry.
            mEmptyLayout.setOnLayoutClickListener(v -> {
                switch (requestStatus) {
                    case 1:
                        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        mMyCourseDetailPresenter.requestTopData(mCourseId);
                        break;
                    case 2:
                        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        mMyCourseDetailPresenter.requestMyCourseList();
                        break;
                    default:
                        break;
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the spinner at once, before the presenter reloads; the results arrive later through
        // requestOnSuccess or showReLoad.
        refreshlayout.finishLoadMoreOrRefresh();
        mMyCourseDetailPresenter.onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mMyCourseDetailPresenter.onLoadMore();
    }

    @Override
    public MyCourseDetailActivity getActivity() {
        return this;
    }

    // 下载记录变化时刷新列表
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    if (mCourseAdapter != null) {
                        mCourseAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case SD_REQUEST_CODE:
                for (int i : grantResults) {
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then unregisters the observer added in initData so it stops
        // posting to this activity's handler.
        mMyCourseDetailPresenter.onActivityDestory();
        if (mDownloadContentObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadContentObserver);
        }
    }

    public void onNoteClick(View view) {
        if (mMyCourseDetailTop == null) {
            return;
        }
        // The course type is read from the header bean rather than from mCourseType, and the first
        // two arguments are passed as empty strings.
        UIHelper.goToMyCourseNoteCenterActivity("", "", mClassId, mMyCourseDetailTop.getResult().getCourseType(), mCourseId, this);
    }

    public void onDocClick(View view) {
        // mClassId may still be null here; the second argument, 0, is the fallback handed to
        // StringUtil.toInt.
        UIHelper.goToCourseFileActivity(StringUtil.toInt(mClassId, 0), this);
        UMengEventUtil.event(this, "mycourse_file");
    }

    public void onCommentClick(View view) {
        UIHelper.goToMyCourseCommentCenterActivity(this, mCourseId, StringUtil.toInt(mClassId, 0));
    }

    public void onStatisticsClick(View view) {
        if (mMyCourseDetailTop == null) {
            return;
        }
        // Opens the statistics URL from the header, using the application context rather than the
        // activity.
        UIHelper.showBrowserActivity(getApplicationContext(), mMyCourseDetailTop.getResult().getStatUrl());
    }
}
