/*
 * Shows the detail page of one course and lets the user join, favourite or share it. initData
 * reads the course id and fires the detail request; its callback hands the result to processData,
 * which fires three more requests (files, comments, plan) whose callbacks each call combineData.
 * Once all three have reported, combineData rebuilds courseDetailList as a flat sequence of typed
 * entries, and the inner CourseDetailAdapter renders it. The tab strip in llTitleBar is linked to
 * list positions through indexArr: tapping a tab smooth-scrolls the list, and scrolling moves the
 * tab selection and fades the strip. A JoinSuccessObservable notification closes the page.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuo.customview.VerificationCodeView;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.course_detail.Banner;
import com.teldeto.android.bean.course_detail.Comment;
import com.teldeto.android.bean.course_detail.CommentHead;
import com.teldeto.android.bean.course_detail.CommentResult;
import com.teldeto.android.bean.course_detail.CourseDesc;
import com.teldeto.android.bean.course_detail.CourseDetailEntry;
import com.teldeto.android.bean.course_detail.CourseDetailResult;
import com.teldeto.android.bean.course_detail.CourseFIleHead;
import com.teldeto.android.bean.course_detail.CourseFile;
import com.teldeto.android.bean.course_detail.CourseFileResult;
import com.teldeto.android.bean.course_detail.CourseH5Desc;
import com.teldeto.android.bean.course_detail.CoursePlanResult;
import com.teldeto.android.bean.course_detail.CourseService;
import com.teldeto.android.bean.course_detail.Discount;
import com.teldeto.android.bean.course_detail.PlanContent;
import com.teldeto.android.bean.course_detail.PlanHead;
import com.teldeto.android.bean.course_detail.SeeAll;
import com.teldeto.android.dialog.CourseDetailBottomDialog;
import com.teldeto.android.observable.JoinSuccessObservable;
import com.teldeto.android.presenter.course_detail.CoursePlanPresenter;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CourseDetailCommentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.Header;

public class CourseDetailActivity extends BaseActivity implements Observer {
    /**
     * View type ids for the list entries. The adapter constructor maps each id to a layout and
     * convert dispatches on it, so each value must stay distinct.
     */
    public final static int BANNER_TYPE = 1;        //banner
    public final static int COURSE_DESC_TYPE = 2;   //课程简介
    public final static int COURSE_H5_DESC_TYPE = 21;
    public final static int COURSE_DISCOUNT_TYPE = 3;   //优惠
    public final static int COURSE_PLAN_HEAD_TYPE = 41;   //课程大纲头
    public final static int COURSE_COMMENT_TYPE = 5;   //未报名的评价
    public final static int COURSE_PLAN_TYPE = 4;
    public final static int SEE_ALL_TYPE = 6;
    public final static int COURSE_COMMENT_HEAD_TYPE = 51;    //评价头
    public final static int COURSE_SERVICE = 8;   //课程服务
    public final static int COURSE_RESOURCE_HEAD_TYPE = 91;
    public final static int COURSE_RESOURCE_TYPE = 9;   //课件

    /**
     * Page size for the comment and plan requests. It is also the threshold for the "see all"
     * rows: a totalSize of 7 is more than 4, so a SeeAll entry is appended after that section.
     */
    public final static int SHOW_LENGTH = 4;
    private final static String TAG = CourseDetailResult.class.getName();
    private int curIndex = 0;                       //当前选择标签
    /**
     * A value of -1 means the section has no known position yet, and setTitleIndex will then
     * select the tab without scrolling.
     */
    private int[] indexArr;                         //标签对应的Item位置
    /**
     * While this is true, the scroll listener does not move the tab selection. The flag is cleared
     * only when the list becomes idle.
     */
    private boolean isClickTableBar = false;        //是否点击标签改变recycleview的滚动位置状态

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    @BindView(R.id.btn_join)
    Button btnJoin;

    @BindView(R.id.go_back)
    View goBack;

    @BindView(R.id.iv_course_detail_collect)
    ImageView ivCourseCollect;

    @BindView(R.id.iv_course_detail_share)
    ImageView ivCourseShare;

    @BindView(R.id.rl_join_password_dialog)
    RelativeLayout rlJoinPasswordDialog;

    @BindView(R.id.btn_psw_sign)
    Button btnPswSign;

    @BindView(R.id.iv_pwd_close)
    ImageView ivPwdClose;

    @BindView(R.id.icv_password)
    VerificationCodeView icvPassword;

    @BindView(R.id.tv_promat)
    TextView tvPromat;

    private CourseDetailAdapter courseDetailAdapter;
    private List<MultiItemEntity> courseDetailList;
    private CourseFileResult mCourseFileResult;
    private CoursePlanResult.Result mPlanResult;
    private CommentResult.Result mCommentResult;
    private CourseDetailResult.Result mCourseDetailResult;

    /**
     * Count how many of the three follow-up requests have reported. processData resets both to
     * zero, and combineData does nothing until their sum reaches REQUEST_COUNT.
     */
    private int requestSuccess;
    private int requestFail;
    private String courseId;
    /**
     * Makes sure the WebView entry loads its URL only once per data load. processData resets it so
     * that a refresh loads the page again.
     */
    private boolean isLoadH5 = false;

    private CourseDetailBottomDialog mBottomDialog;                 //查看更多的Bottom弹出框
    private BaseQuickAdapter<Discount, BaseViewHolder> couponAdapter;       //优惠券
    private BaseQuickAdapter<String, BaseViewHolder> serviceAdapter;       //课程服务
    LinearLayoutManager layoutManager;
    /**
     * The number of follow-up requests processData starts: course files, comments and plan.
     */
    private static final int REQUEST_COUNT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // A pull-to-refresh reruns the whole chain, starting again from the detail request.
        refresh.setOnRefreshListener(refreshLayout -> requestData());
        layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        btnJoin.setOnClickListener(this);

        ivCourseCollect.setOnClickListener(this);
        ivCourseShare.setOnClickListener(this);
        goBack.setOnClickListener(this);

        // One slot per tab. combineData writes slots 0 to 4, so the title bar must have at least
        // five children.
        indexArr = new int[llTitleBar.getChildCount()];
        for (int i = 0; i < llTitleBar.getChildCount(); i++) {
            indexArr[i] = -1;
            final int position = i;
            // position is a final copy of i so the lambda captures the value for this tab and not
            // the loop variable.
            llTitleBar.getChildAt(i).setOnClickListener(v -> setTitleIndex(position));
        }
        // At this point every slot is still -1, so this only selects the first tab. It also sets
        // isClickTableBar, which stays true until the first scroll goes idle.
        setTitleIndex(0);
        // The strip starts fully transparent, and onScrolled fades it in as the banner scrolls
        // away.
        llTitleBar.setAlpha(0);

        //标题栏滚动效果
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                TLog.log(TAG, "onScrolled");
                // While item 0 is first on screen, alpha grows with how far its top has moved past
                // 20% of its height, over half its height. For a height of 1000 and a top of -400:
                // (400 - 200) / 500 = 0.4. The strip is fully transparent until the item has moved
                // 200 px and fully opaque from 700 px on.
                int firstVisableItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisableItem == 0) {
                    View view = recyclerView.getChildAt(firstVisableItem);
                    float alphaTop = Math.abs(view.getTop()) - 0.2F * (float) view.getHeight();
                    float alphaRange = alphaTop / ((float) view.getHeight() / 2);
                    alphaRange = alphaRange > 1 ? 1 : alphaRange;
                    alphaRange = alphaRange < 0 ? 0 : (alphaRange > 1 ? 1 : alphaRange);
                    llTitleBar.setAlpha(alphaRange);
                } else {
                    // Any other first position, including an empty list, means the banner is off
                    // screen, so the strip is fully opaque.
                    llTitleBar.setAlpha(1);
                }

                // The tab only changes when the first visible item is exactly a section start
                // recorded in indexArr; between sections the current tab stays. This is skipped
                // during a tab-triggered scroll, so sections passed along the way do not grab the
                // selection.
                if (!isClickTableBar && firstVisableItem != indexArr[curIndex]) {
                    //计算新的index
                    for (int i = 0; i < indexArr.length; i++) {
                        if (firstVisableItem == indexArr[i]) {
                            llTitleBar.getChildAt(curIndex).setSelected(false);
                            curIndex = i;
                            llTitleBar.getChildAt(curIndex).setSelected(true);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                TLog.log(TAG, "newState = " + newState);
                // Idle marks the end of any tab-triggered smooth scroll, so scroll-driven tab
                // updates are turned back on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isClickTableBar = false;
                }
            }
        });

        btnPswSign.setOnClickListener(this);
        ivPwdClose.setOnClickListener(this);

        icvPassword.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void deleteContent() {

            }
        });
    }

    //设置图标index
    private void setTitleIndex(int index) {
        // Clears the old tab's selected state unless the same tab is tapped again, then selects
        // the new one.
        if (index != curIndex) {
            llTitleBar.getChildAt(curIndex).setSelected(false);
        }
        llTitleBar.getChildAt(index).setSelected(true);
        if (indexArr[index] != -1) {
            // A snap preference of -1 is LinearSmoothScroller.SNAP_TO_START, so the section's
            // first item lines up with the top of the list.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(CourseDetailActivity.this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return -1;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return -1;
                }
            };
            linearSmoothScroller.setTargetPosition(indexArr[index]);
            layoutManager.startSmoothScroll(linearSmoothScroller);
        }
        // Set even when no scroll starts, which stops scroll-driven tab changes until the next
        // idle state.
        isClickTableBar = true;
        curIndex = index;
    }


    @Override
    public void initData() {
        super.initData();
        // The id is read as an int extra and kept as a string; if the extra is missing this gives
        // "0".
        courseId = "" + getIntent().getIntExtra("course_id_key", 0);
        DialogUtil.showWaitDialog(this, "正在加载课程信息...", false);
        // The list and adapter are created just below, and combineData uses both, so they must
        // exist before the follow-up callbacks run.
        requestData();

        courseDetailList = new ArrayList<>();
        courseDetailAdapter = new CourseDetailAdapter(courseDetailList);
        rvContent.setAdapter(courseDetailAdapter);
        // Registers for join notifications; onDestroy removes the registration.
        JoinSuccessObservable.getInstance().addObserver(this);
    }

    /**
     * 合并数据
     */
    private void combineData() {
        // Callbacks may arrive after the activity is gone; touching its views or dialogs then is
        // skipped.
        if (isDestroyed()) {
            return;
        }
        // Each of the three callbacks calls this method. With 2 successes and 0 failures it
        // returns, and the third report brings the sum to 3 and lets the merge go on.
        if (requestSuccess + requestFail < REQUEST_COUNT) {
            return;
        }
        DialogUtil.hideWaitDialog();
        // If even one request failed, the list shown before stays as it is and the refresh is only
        // marked as failed.
        if (requestFail > 0) {
            //失败
            refresh.finishRefresh(false);
        } else {
            refresh.finishRefresh(true);
            // The list is rebuilt from scratch. The order of the adds sets each section's
            // position, and those positions are written to indexArr as the list grows.
            courseDetailList.clear();
            //第一个标签对应轮播
            indexArr[0] = 0;
            //添加轮播
            courseDetailList.add(new Banner(mCourseDetailResult.imgUrl, mCourseDetailResult.isTrySee(), "" + mCourseDetailResult.tryPlanId));
            //课程描述
            int planSize = StringUtil.toInt(mPlanResult.totalSize);
            courseDetailList.add(new CourseDesc(mCourseDetailResult, planSize));

            if (mCourseDetailResult.courseDiscountList != null && mCourseDetailResult.courseDiscountList.size() > 0) {
                //如果有优惠就展示第一条
                courseDetailList.add(mCourseDetailResult.courseDiscountList.get(0));
            }
            //课程服务
            courseDetailList.addAll(mCourseDetailResult.getServices());
            //课程大纲
            indexArr[1] = courseDetailList.size();
            courseDetailList.add(new PlanHead(planSize));

            if (mPlanResult.list != null) {
                for (int i = 0; i < mPlanResult.list.size(); i++) {
                    PlanContent content = mPlanResult.list.get(i);
                    // The label is "0" followed by the 1-based index, so the first item shows
                    // "01".
                    content.number = "0" + (i + 1);
                    // Each plan entry is wrapped in a presenter whose click also opens the player
                    // with the clicked item's planId and name.
                    courseDetailList.add(new CoursePlanPresenter(mPlanResult.list.get(i), this) {
                        @Override
                        public void onClickItem(View view, PlanContent content) {
                            super.onClickItem(view, content);
                            toPlayVideo(content.planId, content.name);
                        }
                    });
                }
            }
            if (planSize > SHOW_LENGTH) {
                // Type 1 marks the plan section. processSeeAll opens CoursePlanActivity for it.
                courseDetailList.add(new SeeAll(1));
            }

            //h5详情
            indexArr[2] = courseDetailList.size();
            // The suffix is joined with '&', so descUrl is expected to already carry a query
            // string.
            courseDetailList.add(new CourseH5Desc(mCourseDetailResult.descUrl + "&top=hide"));
            //评论
            indexArr[3] = courseDetailList.size();
            // The head gets the raw totalSize string; processCommentHead parses it for display.
            courseDetailList.add(new CommentHead(mCommentResult.totalSize, mCommentResult.isExcellent()));
            if (mCommentResult.data != null) {
                courseDetailList.addAll(mCommentResult.data);
            }
            if (StringUtil.toInt(mCommentResult.totalSize) > SHOW_LENGTH) {
                courseDetailList.add(new SeeAll(2));
            }
            //课件
            if (mCourseFileResult != null && mCourseFileResult.result != null && mCourseFileResult.result.size() > 0) {
                llTitleBar.getChildAt(llTitleBar.getChildCount() - 1).setVisibility(View.VISIBLE);
                indexArr[4] = courseDetailList.size();
                courseDetailList.add(new CourseFIleHead());
                courseDetailList.addAll(mCourseFileResult.result);
            } else {
                indexArr[4] = -1;
                llTitleBar.getChildAt(llTitleBar.getChildCount() - 1).setVisibility(View.GONE);
            }
            // Points the adapter at the rebuilt list and redraws every row.
            courseDetailAdapter.update(courseDetailList);
            // The icon's selected state mirrors isFav == 1. collect() reads this state to choose
            // between adding and removing the favourite.
            ivCourseCollect.setSelected(mCourseDetailResult.isFav == 1 ? true : false);
        }
    }

    /**
     * 申请数据
     */
    private void requestData() {
        // Only the detail request starts here; its callback starts the other three through
        // processData.
        GN100Api.getCourseDetail(courseId, callback);
    }

    /**
     * Counters and the H5 flag are reset before the requests go out, so counts left from an
     * earlier load cannot trigger an early merge. The detail callback only calls this with a
     * non-empty classList, and the first class is used.
     */
    private void processData(CourseDetailResult.Result detailResult) {
        this.mCourseDetailResult = detailResult;
        //重置请求计数
        requestFail = 0;
        requestSuccess = 0;
        isLoadH5 = false;
        //需要请求3次
        CourseDetailResult.ClassInfo classInfo = detailResult.classList.get(0);
        // The file request takes the class id parsed to int. The comment and plan requests both
        // ask for page 1 with SHOW_LENGTH items.
        GN100Api.getCourseFile(StringUtil.toInt(classInfo.classId), courseFileCallback);
        GN100Api.getCourseComment(1, SHOW_LENGTH, courseId, commentCallback);
        GN100Api.reuqestClassPlanInfo(1, SHOW_LENGTH, courseId, classInfo.classId, 0, planCallback);
    }


    private void toPlayVideo(String planId, String name) {
        // Opens the player for one plan, passing only the plan id and title; the other arguments
        // are empty or false.
        UIHelper.showPlayVideoActivity(this, planId, "", false,
                name, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_join) {
            //报名
            if (mCourseDetailResult == null || mCourseDetailResult.classList == null || mCourseDetailResult.classList.size() <= 0) {
                ToastUtil.showToast("未获取到课程信息");
                return;
            }
            if (1 == mCourseDetailResult.purchaseStatus && 8 != mCourseDetailResult.studentSource) {
                //该课程仅限内部学员报名
                ToastUtil.showErrorInfoTip("该课程仅限内部学员报名！");
                return;
            }
            if (0 == mCourseDetailResult.classList.get(0).checkSign) {
                //该课程已报满
                ToastUtil.showErrorInfoTip("该课程已报满！");
                return;
            }
            // Joining goes straight through when any of these holds: purchaseStatus 2 with
            // studentSource 8, feeType 0, or feeType 1 with isFree 0. Every other case goes to the
            // order screen.
            boolean directJoin = false;
            if (2 == mCourseDetailResult.purchaseStatus && 8 == mCourseDetailResult.studentSource) {
                directJoin = true;
            }
            if (0 == mCourseDetailResult.feeType) {
                directJoin = true;
            }
            if (1 == mCourseDetailResult.feeType && 0 == mCourseDetailResult.isFree) {
                directJoin = true;
            }
            if (directJoin) {
                //需要填写密码
                if (1 == mCourseDetailResult.isCoursePwd) {
                    // Opens the password panel with an empty input and a hidden prompt, switches
                    // the field to password input, focuses it and asks for the soft keyboard.
                    rlJoinPasswordDialog.setVisibility(View.VISIBLE);
                    //显示软键盘
                    icvPassword.clearInputContent();
                    tvPromat.setVisibility(View.INVISIBLE);
                    icvPassword.getEditText().setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    EditText editText = icvPassword.getEditText();
                    icvPassword.setFocusable(true);
                    icvPassword.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                } else {
                    DialogUtil.showWaitDialog(this, R.string.course_detail_join_ing, false);
                    // For a course without a password, the join is sent with an empty password
                    // string.
                    GN100Api.joinCourse("" + mCourseDetailResult.courseId, mCourseDetailResult.classList.get(0).classId, "", mJoinCourseHandler);
                }
            } else {
                // The order screen receives the first class's id and the course id, both as ints.
                UIHelper.goToCommitOrderActivity(this, StringUtil.toInt(mCourseDetailResult.classList.get(0).classId),
                        StringUtil.toInt(Integer.valueOf(mCourseDetailResult.courseId)));
            }
        } else if (id == R.id.go_back) {
            finish();
        } else if (id == R.id.iv_course_detail_collect) {
            //收藏
            collect();
        } else if (id == R.id.iv_course_detail_share) {
            share();
        } else if (id == R.id.btn_psw_sign) {
            String psw = icvPassword.getInputContent();
            // The password is sent only when its length equals the number of boxes in icvPassword.
            // With 4 boxes and 3 characters typed, the prompt is shown instead.
            if (psw != null && psw.length() == icvPassword.getEtNumber()) {
                tvPromat.setVisibility(View.INVISIBLE);
                DialogUtil.showWaitDialog(this, R.string.course_detail_join_ing, false);
                GN100Api.joinCourse("" + mCourseDetailResult.courseId, mCourseDetailResult.classList.get(0).classId, psw, mJoinCourseHandler);
            } else {
                tvPromat.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_pwd_close) {
            // Closing the panel clears the input and the prompt, so the next opening starts empty,
            // and it hides the keyboard.
            tvPromat.setVisibility(View.GONE);
            icvPassword.clearInputContent();
            rlJoinPasswordDialog.setVisibility(View.GONE);

            TDevice.hideSoftKeyboard(icvPassword.getEditText());
        }
    }

    private void share() {
        if (null == mCourseDetailResult) {
            ToastUtil.showToast("课程信息获取失败");
            return;
        }
        // An empty shareUrl falls back to a fixed default. Otherwise "/?apptype=app" is appended,
        // so a URL S becomes S + "/?apptype=app". An empty shareContent gets a fixed default text.
        String shareContent = mCourseDetailResult.shareContent;
        String shareUrl;
        if (TextUtils.isEmpty(mCourseDetailResult.shareUrl)) {
            shareUrl = "https://www.courses.example/?apptype=app";
        } else {
            shareUrl = mCourseDetailResult.shareUrl + "/?apptype=app";
        }
        if (TextUtils.isEmpty(mCourseDetailResult.shareContent)) {
            shareContent = "我正在线上课堂学习";
        }
        DialogUtil.showShareDialog2(mCourseDetailResult.imgUrl, shareUrl,
                mCourseDetailResult.courseName, shareContent, this);
    }

    /**
     * 收藏
     */
    private void collect() {
        // Needs a logged-in user and a loaded detail with a non-zero courseId. The selected icon
        // means the course is already a favourite, so the remove request is sent.
        if (!UserManager.getInstance().isLogin()) {
            ToastUtil.showToast("您还未登录");
        } else if (mCourseDetailResult == null || mCourseDetailResult.courseId == 0) {
            ToastUtil.showToast("课程信息获取失败");
        } else {
            DialogUtil.showWaitDialog(this, R.string.progress_put, true);
            if (ivCourseCollect.isSelected()) {
                //已经收藏，取消收藏
                GN100Api.getCancelCourserStore(courseId, collectCallback);
            } else {
                GN100Api.getCourserStore(courseId, collectCallback);
            }
        }
    }

    /**
     * Handles the detail request. Only a parsed, OK result with at least one class goes on to
     * processData; the return skips the cleanup below. Every other path marks the refresh as
     * failed and hides the wait dialog.
     */
    private final TextHttpCallback callback = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, String json) {
            super.onSuccess(statusCode, json);
            CourseDetailResult result = StringUtil.jsonToObject(json, CourseDetailResult.class);
            if (result == null) {
                TLog.log(TAG, "数据解析失败");
            } else {
                if (result.result != null && result.OK()) {
                    if (null != result.result.classList && result.result.classList.size() > 0) {
                        TLog.log(TAG, "获取数据成功");
                        processData(result.result);
                        return;
                    } else
                        TLog.log(TAG, "获取班级信息失败");
                } else {
                    TLog.log(TAG, result.errMsg);
                }
            }
            refresh.finishRefresh(false);
            DialogUtil.hideWaitDialog();
        }

        @Override
        public void onFailure(int errorNo, String responseString, Throwable throwable) {
            super.onFailure(errorNo, responseString, throwable);
            refresh.finishRefresh(false);
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("请求失败");
        }
    };

    /**
     * 获取课件信息的callback
     */
    private final TextHttpCallback courseFileCallback = new TextHttpCallback() {
        @Override
        public void onSuccess(int errorNo, String responseString) {
            super.onSuccess(errorNo, responseString);
            mCourseFileResult = StringUtil.jsonToObject(responseString, CourseFileResult.class);
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Counters are updated in onSuccess and onFailure, and the merge check runs in
            // onFinish, so the check depends on onFinish coming after them.
            requestSuccess++;
            combineData();
        }
    };

    /**
     * 获取评论的callback
     */
    private final TextHttpCallback commentCallback = new TextHttpCallback() {

        @Override
        public void onSuccess(int errorNo, String json) {
            super.onSuccess(errorNo, json);
            CommentResult result = StringUtil.jsonToObject(json, CommentResult.class);
            if (result != null) {
                if (result.result == null) {
                    // A missing inner result is replaced by an empty one, so combineData can still
                    // read totalSize and data. Only an unparsable body counts as a failure.
                    result.result = new CommentResult.Result();
                }
                mCommentResult = result.result;
                requestSuccess++;
            } else {
                requestFail++;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            combineData();
        }

        @Override
        public void onFailure(int errorNo, String json, Throwable throwable) {
            super.onFailure(errorNo, json, throwable);
            requestFail++;
        }
    };
    private final TextHttpCallback planCallback = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            CoursePlanResult result = StringUtil.jsonToObject(responseString, CoursePlanResult.class);
            // The plan counts as a success only when parsed, OK and carrying a result, because
            // combineData reads mPlanResult.totalSize without a null check.
            if (result != null && result.OK() && result.result != null) {
                mPlanResult = result.result;
                requestSuccess++;
            } else {
                requestFail++;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            combineData();
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            requestFail++;
        }
    };

    /**
     * 加入课程
     */
    TextHttpCallback mJoinCourseHandler = new TextHttpCallback() {

        // This overrides the header-taking variants and does not call super. On success it opens
        // the enrolled course page and sends courseId through JoinSuccessObservable, whose
        // notification this activity handles in update() by finishing.
        @Override
        public void onSuccess(int httpStatus, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            Result entity = StringUtil.jsonToObject(responseString, Result.class);
            if (entity != null && entity.OK()) {
                ToastUtil.showSuccessInfoTip(R.string.course_detail_join_success);
                UIHelper.showMyCourseDetailActivity(CourseDetailActivity.this, courseId);
                JoinSuccessObservable.getInstance().notifyObservers(courseId);
            } else {
                // A null parse result only hides the wait dialog and shows no message.
                if (entity != null) {
                    ToastUtil.showErrorInfoTip(entity.errMsg);
                }
            }
        }

        @Override
        public void onFailure(int errorNo, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(R.string.course_detail_join_failure);
        }
    };

    /**
     * 收藏的callback
     */
    private final TextHttpCallback collectCallback = new TextHttpCallback() {
        @Override
        public void onSuccess(int errorNo, String responseString) {
            super.onSuccess(errorNo, responseString);
            DialogUtil.hideWaitDialog();
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            if (result != null && result.OK()) {
                // The icon flips only on an OK response, so it keeps matching the server's
                // favourite state.
                ivCourseCollect.setSelected(!ivCourseCollect.isSelected());
            } else if (result != null) {
                ToastUtil.showToast(result.errMsg);
            } else {
                ToastUtil.showToast("请求失败");
            }

        }

        @Override
        public void onFailure(int errorNo, String responseString, Throwable throwable) {
            super.onFailure(errorNo, responseString, throwable);
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("请求失败");
        }
    };

    /**
     * 课程服务
     */
    private void showServiceDialog(String content){
        // One adapter and one bottom dialog are reused across taps, and the dialog is shared with
        // showCouponDialog. Each call passes the title and adapter to show, so whichever dialog
        // opened last is what appears.
        List<String> data = Collections.singletonList(content);
        if (serviceAdapter == null){
            serviceAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_dialog_course_service, data) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String s) {
                    baseViewHolder.setText(R.id.tv_content, s);
                }
            };
        }else {
            serviceAdapter.setNewData(data);
        }
        if (mBottomDialog == null){
            mBottomDialog = new CourseDetailBottomDialog(this);
        }
        mBottomDialog.show("课程服务", serviceAdapter);
    }

    /**
     * 显示优惠信息
     */
    public void showCouponDialog() {
        if (couponAdapter == null) {
            // The dialog lists every discount, while the list row shows only the first. It reads
            // mCourseDetailResult, which exists once the discount row has been built.
            couponAdapter = new BaseQuickAdapter<Discount, BaseViewHolder>(R.layout.list_item_dialog_course_coupon, mCourseDetailResult.courseDiscountList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, Discount item) {
                    baseViewHolder.setText(R.id.tv_value, item.discountValue);
                    baseViewHolder.setText(R.id.tv_name, item.cutName);
                    baseViewHolder.setText(R.id.tv_time, item.getTime(item.startTime) + "-" + item.getTime(item.endTime));
                    baseViewHolder.setText(R.id.tv_rule, "满" + item.minFee + "元可用");
                }
            };
        } else {
            couponAdapter.setNewData(mCourseDetailResult.courseDiscountList);
        }
        if (mBottomDialog == null) {
            mBottomDialog = new CourseDetailBottomDialog(this);
        }

        mBottomDialog.show("课程优惠", couponAdapter);
    }

    /**
     * 报名成功结束该页面
     */
    @Override
    public void update(Observable o, Object arg) {
        // Any notification finishes this page, whatever its argument.
        finish();
    }

    public class CourseDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public CourseDetailAdapter(List<MultiItemEntity> data) {
            super(data);
            // COURSE_RESOURCE_HEAD_TYPE has no case in convert, so its layout is shown as
            // inflated, with nothing bound.
            addItemType(BANNER_TYPE, R.layout.list_item_course_detail_banner);
            addItemType(COURSE_DESC_TYPE, R.layout.list_item_course_detail_desc);
            addItemType(COURSE_H5_DESC_TYPE, R.layout.list_item_course_detail_h5_desc);
            addItemType(COURSE_DISCOUNT_TYPE, R.layout.list_item_course_detail_discount);
            addItemType(COURSE_PLAN_HEAD_TYPE, R.layout.list_item_course_detail_plan_head);
            addItemType(COURSE_COMMENT_TYPE, R.layout.list_item_course_detail_comment_unsign);
            addItemType(COURSE_PLAN_TYPE, R.layout.list_item_course_detail_plan);
            addItemType(COURSE_COMMENT_HEAD_TYPE, R.layout.list_item_course_detail_comment_head);
            addItemType(SEE_ALL_TYPE, R.layout.list_item_course_detail_see_all);
            addItemType(COURSE_SERVICE, R.layout.list_item_course_detail_service);
            addItemType(COURSE_RESOURCE_TYPE, R.layout.list_item_course_detail_resource);
            addItemType(COURSE_RESOURCE_HEAD_TYPE, R.layout.list_item_course_detail_resource_head);
        }

        public void update(List<MultiItemEntity> data) {
            // Replaces the adapter's data reference with the given list, then redraws all rows.
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            switch (item.getItemType()) {
                case BANNER_TYPE:
                    processBanner(baseViewHolder, item);
                    break;
                case COURSE_DESC_TYPE:
                    processDesc(baseViewHolder, item);
                    break;
                case COURSE_DISCOUNT_TYPE:
                    processDiscount(baseViewHolder, item);
                    break;
                case COURSE_PLAN_HEAD_TYPE:
                    processPlanHead(baseViewHolder, item);
                    break;
                case COURSE_COMMENT_TYPE:
                    processComment(baseViewHolder, item);
                    break;
                case SEE_ALL_TYPE:
                    processSeeAll(baseViewHolder, item);
                    break;
                case COURSE_PLAN_TYPE:
                    processPlan(baseViewHolder, item);
                    break;
                case COURSE_COMMENT_HEAD_TYPE:
                    processCommentHead(baseViewHolder, item);
                    break;
                case COURSE_H5_DESC_TYPE:
                    processH5Desc(baseViewHolder, item);
                    break;
                case COURSE_SERVICE:
                    processService(baseViewHolder, item);
                    break;
                case COURSE_RESOURCE_TYPE:
                    processResource(baseViewHolder, item);
                    break;
            }
        }

        private void processBanner(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            Banner banner = (Banner) item;
            ImageView ivBanner = baseViewHolder.getView(R.id.iv_banner);
            GN100Image.updateBannerImageView(banner.imageUrl, ivBanner);
            baseViewHolder.setVisible(R.id.tv_try_see, banner.isTrySee);
            // The click listener is set even when the label is hidden; the tap opens the trial
            // plan.
            baseViewHolder.getView(R.id.tv_try_see).setOnClickListener(v -> toPlayVideo(banner.tryPlanId, "试看章节"));
        }

        private void processDesc(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            CourseDesc desc = (CourseDesc) item;
            baseViewHolder.setVisible(R.id.tv_support, desc.isSupport);
            baseViewHolder.setText(R.id.tv_name, desc.name);
            // With no date, only the plan count is shown, such as " 共12节".
            if (TextUtils.isEmpty(desc.date)) {
                baseViewHolder.setText(R.id.tv_date_plan, " 共" + desc.planCount + "节");
            } else
                baseViewHolder.setText(R.id.tv_date_plan, desc.date + " · 共" + desc.planCount + "节");
            baseViewHolder.setText(R.id.tv_teacher, desc.teachers);
            // A price that parses to 0 or less, such as "0.00", shows as free; otherwise the price
            // is formatted with the price-symbol string.
            baseViewHolder.setText(R.id.tv_price, NumberUtil.stringToDouble(desc.price) <= 0 ? "免费" : getString(R.string.common_price_symbol, desc.price));
        }

        private void processH5Desc(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            CourseH5Desc h5Desc = (CourseH5Desc) item;
            // Rebinding this row would reload the page, so the URL is loaded once per data load;
            // processData clears the flag.
            if (!isLoadH5) {
                WebView webView = baseViewHolder.getView(R.id.wb_content);
                webView.loadUrl(h5Desc.h5Url);
                isLoadH5 = true;
            }
        }

        private void processDiscount(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            Discount discount = (Discount) item;
            baseViewHolder.setText(R.id.tv_name, discount.name);
            baseViewHolder.getConvertView().setOnClickListener(v -> showCouponDialog());
        }

        private void processPlanHead(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            PlanHead head = (PlanHead) item;
            baseViewHolder.setText(R.id.tv_plan_count, "共" + head.planCount + "节");
        }

        private void processComment(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            Comment comment = (Comment) item;
            baseViewHolder.setText(R.id.tv_comment, comment.comment);
            CourseDetailCommentView commentView = baseViewHolder.getView(R.id.comment_start);
            // The score is parsed from studentScore by StringUtil.toInt, with 5 as the second
            // argument.
            commentView.setScore(StringUtil.toInt(comment.studentScore, 5));
            baseViewHolder.setText(R.id.tv_plan_and_time, comment.sectionName + "　" + comment.time);
            baseViewHolder.setText(R.id.tv_name, comment.userName);
            ImageView ivAavatar = baseViewHolder.getView(R.id.iv_portrait);
            GN100Image.updateCycleAvatarImageView(comment.userThumb, ivAavatar);
        }

        private void processPlan(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            // Plan rows are bound by the entry itself, through its own convert.
            CourseDetailEntry entry = (CourseDetailEntry) item;
            entry.convert(baseViewHolder);
        }

        private void processCommentHead(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            CommentHead head = (CommentHead) item;
            baseViewHolder.setVisible(R.id.tv_tip, head.isExcellent);
            int commentCount = StringUtil.toInt(head.planCount);
            baseViewHolder.setText(R.id.tv_plan_count, "课程评价 (" + commentCount + ")");
            // The count text always shows, and the "no comment" view appears only when the parsed
            // count is 0.
            baseViewHolder.setVisible(R.id.tv_no_comment, commentCount == 0);
        }

        private void processSeeAll(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            SeeAll seeAll = (SeeAll) item;
            Button btnSeeAll = baseViewHolder.getView(R.id.btn_see_all);
            btnSeeAll.setOnClickListener(v -> {
                // The type is set in combineData: 2 opens the comment list for the first class,
                // and 1 opens CoursePlanActivity with the course and class ids.
                if (seeAll.type == 2) {
                    //跳转到评论页面
                    UIHelper.goToMyCourseCommentCenterActivity(CourseDetailActivity.this,
                            "" + mCourseDetailResult.courseId, StringUtil.toInt(mCourseDetailResult.classList.get(0).classId));
                } else if (seeAll.type == 1) {
                    //查看全部大纲
                    Intent intent = new Intent(CourseDetailActivity.this, CoursePlanActivity.class);
                    intent.putExtra("course_id_key", courseId);
                    intent.putExtra("class_id_key", mCourseDetailResult.classList.get(0).classId);
                    startActivity(intent);
                }
            });
        }

        private void processService(BaseViewHolder baseViewHolder, MultiItemEntity item){
            CourseService service = (CourseService) item;
            baseViewHolder.setText(R.id.tv_service, service.content);
            baseViewHolder.getConvertView().setOnClickListener(v -> showServiceDialog(service.content));
        }

        private void processResource(BaseViewHolder baseViewHolder, MultiItemEntity item) {
            CourseFile file = (CourseFile) item;
            ImageView ivDownload = baseViewHolder.getView(R.id.iv_download);
            baseViewHolder.setText(R.id.tv_file_name, file.attachName);
            // Downloading is not offered on this page; the tap only shows a toast asking the user
            // to join.
            ivDownload.setOnClickListener(v -> {
                ToastUtil.showToast("下载课件需要报名课程");
            });

            // The icon is chosen by the attachType code, and unknown codes get the generic icon.
            // attachType must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (file.attachType) {
                case "1":   //txt类型
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_text);
                    break;
                case "2":
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_pdf);
                    break;
                case "3":
                case "4":
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_word);
                    break;
                case "5":
                case "6":
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_ppt);
                    break;
                case "7":
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_img);
                    break;
                case "8":
                case "9":
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_excel);
                    break;
                default:
                    baseViewHolder.setImageResource(R.id.iv_file, R.drawable.course_file_unknown);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initData, so a later join notification no longer reaches
        // this destroyed activity.
        JoinSuccessObservable.getInstance().deleteObserver(this);
    }
}
