/*
 * Shows one course's detail screen: a header with course, teacher and membership details, and a
 * pull-to-refresh lesson list below it. initData reads the course id from the intent, builds the
 * presenter and asks it for the header data. The presenter then drives the screen through the view
 * methods here (showNetWorkLoading, showTopUI, requestOnSuccess, showReLoad) and reads ids back
 * through getCourseId and getClassId. A content observer on the download provider posts to the
 * handler so that list rows redraw when download records change. The observer is registered in
 * initData and removed in onDestroy, which also tells the presenter that the screen is gone.
 */
package com.teldeto.android.ui;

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
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.bean.MyCourseDetailTop;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.interf.IMyCourseDetailView;
import com.teldeto.android.presenter.MyCourseDetailPresenter;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

public class MyCourseDetailActivity extends BaseFragmentActivity implements IMyCourseDetailView, OnRefreshListener, OnLoadmoreListener {

    /**
     * Intent extra holding the course id. initData reads it once, and the presenter, the file and
     * detail screens and the header retry all use that value.
     */
    public static final String EXTRA_KEY_COURSE_ID = "EXTRA_KEY_COURSE_ID";
    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    public final static int SD_REQUEST_CODE = 0x110;

    /**
     * Created with the thread of the activity's field initialisers, the main thread, so adapter
     * updates here run on the UI thread. initData hands this handler to the download observer.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // download table changed
                case 8:
                    // The adapter only exists after the first list result (action 3), so messages
                    // that arrive before then are ignored.
                    if (mCourseAdapter != null) {
                        mCourseAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.go_back)
    ImageButton goBack;
    @BindView(R.id.more)
    FrameLayout more;
    @BindView(R.id.course_file)
    FrameLayout courseFile;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cdl)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.srl)
    public SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.course_name)
    public TextView mCourseName;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.tv_vip_time)
    TextView mVipEndTime;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.reply)
    TextView mReply;
    @BindView(R.id.iv_teacher_icon)
    CircleImageView mTeacherIcon;
    @BindView(R.id.rl_teacher)
    RelativeLayout mTeacherContainer;

    /**
     * Created in initData. onClick, showReLoad, onRefresh, onLoadmore and onDestroy all call it
     * without a null check.
     */
    public MyCourseDetailPresenter mMyCourseDetailPresenter;

    private String mCourseId;
    private MyCourseAdapter mCourseAdapter;
    /**
     * Null until showTopUI receives a header with a teacher, so getClassId and the course-file
     * screen get null before then.
     */
    private String mClassId;
    /**
     * Kept so that onDestroy unregisters the same instance that initData registered.
     */
    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;
    /**
     * mCourseType and mImgUrl are set in showTopUI only when the header has a teacher. Otherwise
     * they keep 0 and null.
     */
    public int mCourseType;
    public String mImgUrl;
    /**
     * Last header passed to showTopUI. The teacher click reads the teacher's ids from it.
     */
    private MyCourseDetailTop myCourseDetailTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_detail;
    }

    /**
     * Every clickable view routes to onClick. Load-more starts enabled here, and after that it
     * follows the isHasMore flag of each list result.
     */
    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goBack.setOnClickListener(this);
        more.setOnClickListener(this);
        courseFile.setOnClickListener(this);
        mReply.setOnClickListener(this);
        mTeacherContainer.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        mSmartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getStringExtra(EXTRA_KEY_COURSE_ID);
        mMyCourseDetailPresenter = new MyCourseDetailPresenter(this);
        mMyCourseDetailPresenter.requestTopData(mCourseId);
        // notifyForDescendants is false, so only changes to DOWNLOAD_URI itself reach the
        // observer, which reports them through the handler.
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(this, handler);
        getContentResolver().registerContentObserver(DownloadVideoProvider.DOWNLOAD_URI, false, downloadContentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                this.finish();
                break;
            case R.id.more:
                // Anchors the popup on the more button, using the menu items the presenter builds.
                mMyCourseDetailPresenter.showPopup(more, mMyCourseDetailPresenter.initMoreData(), null, true);
                UMengEventUtil.event(this, "mycourse_more");
                break;
            case R.id.course_file:
                UIHelper.goToCourseFileActivity(mCourseId, mClassId, this);
                UMengEventUtil.event(this, "mycourse_file");
                break;
            case R.id.reply:
                UIHelper.showCourseDetailActivity(this, mCourseId);
                break;
            case R.id.rl_teacher:
                // myCourseDetailTop is null until showTopUI runs, and its result or teacher may
                // also be null. The exception is only logged, so an early tap opens nothing but
                // still records the analytics event.
                try {
                    UIHelper.goTeacherInfoActivity(myCourseDetailTop.getResult().getTeacher().getAdmin_id(), myCourseDetailTop.getResult().getTeacher().getTeacher_real_name(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UMengEventUtil.event(this, "mycourse_teacher");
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
    public void showTopUI(MyCourseDetailTop myCourseDetailTop) {
        // vipUsrt stays false if the first try block throws before it is set. The second block
        // runs either way, so a header-text failure does not skip the expiry check.
        boolean vipUsrt = false;
        try {
            // Stored first so that the teacher click has data even when a later line in this block
            // throws.
            this.myCourseDetailTop = myCourseDetailTop;
            mCourseName.setText("【" + myCourseDetailTop.getResult().getGradeName() + "】" + myCourseDetailTop.getResult().getCourseName());
            if (myCourseDetailTop.getResult().getTeacher() != null) {
                mClassId = myCourseDetailTop.getResult().getClassId();
                mTeacherName.setText(myCourseDetailTop.getResult().getTeacher().getAdmin_real_name());
                GN100Image.updateCourseImageView(myCourseDetailTop.getResult().getTeacher().getAdmin_thumb_sma(), mTeacherIcon);
                mCourseType = myCourseDetailTop.getResult().getCourseType();
                mImgUrl = myCourseDetailTop.getResult().getImgUrl();
            }
            // A membership course is one with a non-empty end time. The VIP badge and the end-time
            // label show only then.
            vipUsrt = !TextUtils.isEmpty(myCourseDetailTop.getResult().getMembershipCourseEndtime());
            mTvVip.setVisibility(vipUsrt ? View.VISIBLE : View.GONE);
            mVipEndTime.setVisibility(vipUsrt ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            long currentTime = 0l;
            // Example: an end time earlier than now makes vipTime < currentTime true. The label
            // then shows the expired text, the reply button shows if vipUsrt is true, and the
            // lesson list is hidden. A later end time shows the raw end-time string and keeps the
            // list visible.
            long vipTime = DateTimeUtil.stringToLong(myCourseDetailTop.getResult().getMembershipCourseEndtime(), "yyyy-MM-dd HH:mm:ss");
            currentTime = System.currentTimeMillis();
            mVipEndTime.setText(vipTime < currentTime ? "会员已到期" : myCourseDetailTop.getResult().getMembershipCourseEndtime());
            mReply.setVisibility(vipUsrt && vipTime < currentTime ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(vipUsrt && vipTime < currentTime ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // A failure here, for example a null header, hides the reply button and leaves the
            // visibility set in the first block unchanged.
            mReply.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void requestOnSuccess(List<MyCourseDetailBean.MyMultiItemEntity> dataBeansList, int action, boolean
            isHasMore) {
        try {
            // Every result re-sets load-more, so a page reporting no more data turns it off.
            mSmartRefreshLayout.setEnableLoadmore(isHasMore);
            mSmartRefreshLayout.finishLoadMoreOrRefresh();
            // action selects the outcome: 1 shows a data-parse message, 2 shows an empty-course
            // message, and 3 fills the list. Any other value only stops the spinner.
            switch (action) {
                case 1:
                    mEmptyLayout.setNoDataContent("数据解析异常");
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    break;
                case 2:
                    mEmptyLayout.setNoDataContent("没有课程");
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    break;
                case 3:
                    // The adapter is built on the first data result. Later results replace its
                    // data instead of creating a new adapter.
                    if (mCourseAdapter == null) {
                        mCourseAdapter = new MyCourseAdapter(dataBeansList, this);
                        mRecyclerView.setAdapter(mCourseAdapter);
                    } else {
                        mCourseAdapter.setNewData(dataBeansList);
                        mCourseAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReLoad(int action) {
        try {
            // Ends the refresh or load-more spinner and marks it as failed.
            mSmartRefreshLayout.finishLoadMoreOrRefresh(false);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR_CLICK);
            mEmptyLayout.setOnLayoutClickListener(v -> {
                switch (action) {
                    case 1:
                        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        mMyCourseDetailPresenter.requestTopData(mCourseId);
                        break;
                    case 2:
                        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        mMyCourseDetailPresenter.requestMyRecentCourseList();
                        break;
                    case 3:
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the pull spinner at once. The presenter's reload reports back through
        // requestOnSuccess or showReLoad.
        refreshLayout.finishLoadMoreOrRefresh();
        mMyCourseDetailPresenter.onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mMyCourseDetailPresenter.onLoadMore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case SD_REQUEST_CODE:
                for (int grant : grantResults) {
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMyCourseDetailPresenter.onActivityDestory();
        // The observer is null if initData never ran, so it is unregistered only when it was
        // registered.
        if (downloadContentObserver != null)
            getContentResolver().unregisterContentObserver(downloadContentObserver);
    }

    @Override
    public MyCourseDetailActivity getActivity() {
        return this;
    }
}
