/*
 * Shows the detail page of a course the user has not yet joined. It fetches the course header JSON
 * and parses it into the static resultDetailTopData, then fills the header, price, coupon,
 * service-tag and footer views. After that it fires paged requests for the selected class's plans
 * and for comments, and their callbacks push results into MultipleItemQuickAdapter. Four tab rows
 * scroll the RecyclerView to its sections, and the matching tab is highlighted when scrolling
 * settles. The bottom button's meaning is set by upDataJoinStatus and goWhere: it either starts
 * the join flow (confirm panel, password panel, order screen or a direct join call) or opens the
 * joined-course screen. Broadcasts sent from the section adapter drive class switching and loading
 * of further pages, and almost every step reads resultDetailTopData, so those steps only work
 * after processData has set it.
 */
package com.teldeto.android.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.tuo.customview.VerificationCodeView;
import com.teldeto.android.CourseStoreManger;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.course_detail.CourseDiscountAdapter;
import com.teldeto.android.adapter.course_detail.MultipleItemQuickAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.MyMultiItemEntity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.TeacherBean;
import com.teldeto.android.bean.mode_study_course.course_detail.ClassItemBean;
import com.teldeto.android.bean.mode_study_course.course_detail.PlanItemBean;
import com.teldeto.android.bean.mode_unsign_course.CommentInfoResult;
import com.teldeto.android.bean.mode_unsign_course.CommentItemBean;
import com.teldeto.android.bean.mode_unsign_course.CourseDiscountBean;
import com.teldeto.android.bean.mode_unsign_course.DetailTopResult;
import com.teldeto.android.bean.mode_unsign_course.PlanInfoResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.FlowLayout;
import com.teldeto.android.widget.XiaoWoWebView;
import com.teldeto.android.widget.dialog.CourseDetailCouponDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Also registers as the store and cancel-store listener of CourseStoreManger, so the favourite
 * icon changes only when those calls report success.
 */
public class CourseUnsignDetailActivity extends BaseFragmentActivity implements CourseStoreManger.OnStoreCourseListener, CourseStoreManger.OnCancelStoreCourseListener {

    /**
     * Broadcast actions handled by receiver: a class switch, a request for the next plan page, a
     * request for the next comment page, and a signal that sends the list back to the top through
     * the fab click handler.
     */
    public static final String LOAD_URL_OK_MESSAGE = "LOAD_URL_OK_MESSAGE";
    public static final String COURSE_CHANGE_MESSAGE = "COURSE_CHANGE_MESSAGE";
    public static final String MORE_PLAN_MESSAGE = "MORE_PLAN_MESSAGE";
    public static final String MORE_COMMENT_MESSAGE = "MORE_COMMENT_MESSAGE";
    /**
     * The fields below are filled by ButterKnife from the views in the layout returned by
     * getLayoutId.
     */
    @BindView(R.id.go_back)
    ImageButton goBack;
    @BindView(R.id.el_tip_content)
    ExpandableListView elTipContent;
    @BindView(R.id.rl_tip_info)
    RelativeLayout rlTipInfo;
    @BindView(R.id.iv_tip_closse)
    ImageView ivTipClosse;
    @BindView(R.id.rcy_class)
    RecyclerView rcyClass;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * tv1 to tv4 are the tab labels and v1 to v4 their indicator lines; upDataTableLayout marks
     * exactly one label selected and one line visible.
     */
    @BindView(R.id.tv4)
    TextView tvFour;
    @BindView(R.id.tv3)
    TextView tvThree;
    @BindView(R.id.tv2)
    TextView tvTwo;
    @BindView(R.id.tv1)
    TextView tvOne;
    @BindView(R.id.v1)
    View vOne;
    @BindView(R.id.v2)
    View vTwo;
    @BindView(R.id.v3)
    View vThree;
    @BindView(R.id.v4)
    View vFour;
    /**
     * Views of the course-password panel, which goToJoin shows when the course needs a password.
     */
    @BindView(R.id.iv_pwd_close)
    ImageView ivPwdClose;
    @BindView(R.id.icv_password)
    VerificationCodeView icvPassword;
    @BindView(R.id.btn_psw_sign)
    Button btnPswSign;
    @BindView(R.id.tv_qq_service)
    TextView tvQqService;
    /**
     * Confirm panel shown by showConfirmDialog when the course has more than one class, so the
     * user can confirm or change the class first.
     */
    @BindView(R.id.rl_join_dialog)
    RelativeLayout rlJoinDialog;
    @BindView(R.id.rl_join_password_dialog)
    RelativeLayout rlJoinPasswordDialog;
    @BindView(R.id.ll_top_teacher)
    LinearLayout llTopTeacher;
    @BindView(R.id.iv_top_teacher_avator)
    CircleImageView ivTopTeacherAvator;
    @BindView(R.id.tv_top_teacher_name)
    TextView tvTopTeacherName;
    @BindView(R.id.btn_option)
    Button btnOption;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tv_tile)
    TextView tvTile;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_section_sum)
    TextView tvSectionSum;
    @BindView(R.id.tv_promat)
    TextView tvPromat;
    @BindView(R.id.iv_course_detail_share)
    ImageView ivCourseShare;
    @BindView(R.id.iv_course_detail_collect)
    ImageView ivCourseCollect;
    @BindView(R.id.recycler_view_tag)
    RecyclerView rvTag;
    @BindView(R.id.ll_tag_info)
    LinearLayout llTagInfo;
    @BindView(R.id.tv_start_section)
    TextView tvStartSection;
    @BindView(R.id.recycler_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.rl_voucher)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_init_course_marketPrice)
    RelativeLayout rlInitMarketPrice;
    @BindView(R.id.rl_init_course_price)
    RelativeLayout rlInitPrice;
    @BindView(R.id.tv_init_course_marketPrice)
    TextView tvInitMarketPrice;
    @BindView(R.id.tv_init_course_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_join_dlg_title)
    TextView tvJoinDlgtitle;
    @BindView(R.id.tv_join_dlg_change_class)
    TextView tvJoinDlgChangeClass;
    @BindView(R.id.tv_join_dlg_positive)
    TextView tvJoinDlgPositive;
    @BindView(R.id.tv_join_dlg_negative)
    TextView tvJoinDlgNegative;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_marketPrice_flag)
    TextView tvMarketPriceFlag;
    @BindView(R.id.tv_marketPrice_head)
    TextView tvMarketPriceHead;
    @BindView(R.id.tv_price_tag)
    TextView tvPriceTag;

    /**
     * Page size for both plan and comment requests; a plan page with fewer rows than this is
     * treated as the last page.
     */
    private static final int REQ_LENGTH = 20;
    /**
     * These lists are final and are only cleared and refilled, never reassigned, so the references
     * handed to MultipleItemQuickAdapter and to the section entities stay the same objects across
     * reloads.
     */
    private final ArrayList<TeacherBean> teacherBeanListData = new ArrayList<>();
    private final ArrayList<MyMultiItemEntity> itemTypeList = new ArrayList<>();
    private final ArrayList<PlanItemBean> planItemBeansList = new ArrayList<>();
    private final ArrayList<ClassItemBean> classItemBeansLsit = new ArrayList<>();
    private final ArrayList<CommentItemBean> commentItemBeansList = new ArrayList<>();
    private final ArrayList<CourseDiscountBean> courseDiscountBeansList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity; the tag adapters, the receiver
     * and nearly every method read it, and processData replaces it on each course load.
     */
    static DetailTopResult resultDetailTopData;
    private CourseDiscountAdapter courseDiscountAdapter;
    private CourseDetailCouponDialog mCouponDialog = null;
    /**
     * Raw body of the last course-detail response, stored by courseDetailCallback and parsed in
     * processData.
     */
    private String courseResponse;
    /**
     * View types of the section entities in itemTypeList; the order initTypeListData adds them in
     * fixes their positions in the list.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_COURSE_LIST = 2;
    public static final int TYPE_TEACHER_INFO = 3;
    public static final int TYPE_COMMENT_INFO = 4;
    private String webViewUrl;
    private MultipleItemQuickAdapter multipleItemQuickAdapter;
    /**
     * False when the header says comments are hidden; then the comments tab is gone, no comment
     * request is made and no comment section is added.
     */
    private boolean mIsHaveComment = true;
    /**
     * Flags passed to the adapter: 1 means data is present and 0 means none; haveClassDataFlag is
     * 1 for several unjoined classes, 2 for a single class or a joined one, and 0 for no classes.
     */
    private int haveTeacherData = 0, havePlanDataFlag = 0, haveClassDataFlag = 0, haveCommentDataFlag = 0, haveWebUrlFlag = 0;
    /**
     * Next comment page to request; the comment callback increments it after each page that
     * carries a list, and processData resets it to 1.
     */
    private int commentReqPage = 1;
    /**
     * 0 while the list is at its top, 1 once the user scrolls down or picks tabs two to four; on
     * the first tab it decides whether the fab shows.
     */
    private int firstScrolStatus = 0;
    /**
     * Next plan page to request; processPlanData sets it to the returned page plus one.
     */
    private int mPlanReqPage = 1;
    /**
     * True once the last plan page has arrived or a plan request has failed; the adapter gets it
     * to know whether more pages remain.
     */
    private boolean mPlanReqFinishFlag = false;
    /**
     * Set to 1 by processClassData when any class in the header is marked as joined.
     */
    private int isSignStaus = 0;
    private CourseStoreManger mStoreManger;

    @Override
    public void initView() {
        // Every clickable view routes to onClick; the fab starts hidden and appears once the user
        // scrolls down or leaves the first tab.
        super.initView();
        goBack.setOnClickListener(this);
        llTopTeacher.setOnClickListener(this);
        ivCourseShare.setOnClickListener(this);
        ivCourseCollect.setOnClickListener(this);
        llTagInfo.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThree.setOnClickListener(this);
        rlFour.setOnClickListener(this);
        fab.setOnClickListener(this);
        fab.hide();
        ivTipClosse.setOnClickListener(this);
        rlTipInfo.setOnClickListener(this);
        tvQqService.setOnClickListener(this);
        btnOption.setOnClickListener(this);
        tvJoinDlgChangeClass.setOnClickListener(this);
        tvJoinDlgNegative.setOnClickListener(this);
        tvJoinDlgPositive.setOnClickListener(this);
        tvCouponNum.setOnClickListener(this);
        btnPswSign.setOnClickListener(this);
        ivPwdClose.setOnClickListener(this);
        // Both callbacks are empty, so filling in the code view does nothing by itself; joining
        // waits for the btn_psw_sign click.
        icvPassword.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void deleteContent() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to 0 when the intent carries no course_id.
        courseId = getIntent().getIntExtra("course_id", 0);
        upDataTableLayout(0);
        // The receiver is registered before any request goes out, so broadcasts from the section
        // adapter are caught as soon as it exists.
        registerReceiver();
        if (UserManager.getInstance().isLogin()) {
            reuqestCourseData();
        } else {
            reuqestCourseData();
        }
        // The store manager is fetched after the first request is started; its listeners only
        // update the favourite icon.
        setOnScrollListener();
        mStoreManger = CourseStoreManger.getInstance(this);

        mStoreManger.setOnStoreCourseListener(this);
        mStoreManger.setOnCancelStoreCourseListener(this);
    }

    /**
     * Marking the icon selected also makes the next collect click cancel the store instead of
     * storing again.
     */
    @Override
    public void storeCourseSuccess() {
        ivCourseCollect.setSelected(true);
    }

    @Override
    public void cancelStoreCourseSuccess() {
        ivCourseCollect.setSelected(false);
    }

    private int courseId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        courseId = intent.getIntExtra("course_id", 0);
    }

    /**
     * flag 0 to 3 picks the matching tab, and any other value changes nothing; tabs two to four
     * always show the fab, while the first tab shows it only if firstScrolStatus is 1.
     */
    private void upDataTableLayout(int flag) {
        switch (flag) {
            case 0:
                tvOne.setSelected(true);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                vOne.setVisibility(View.VISIBLE);
                vTwo.setVisibility(View.INVISIBLE);
                vThree.setVisibility(View.INVISIBLE);
                vFour.setVisibility(View.INVISIBLE);
                if (firstScrolStatus == 0) {
                    fab.hide();
                } else {
                    fab.show();
                }
                break;
            case 1:
                tvOne.setSelected(false);
                tvTwo.setSelected(true);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                vOne.setVisibility(View.INVISIBLE);
                vTwo.setVisibility(View.VISIBLE);
                vThree.setVisibility(View.INVISIBLE);
                vFour.setVisibility(View.INVISIBLE);
                fab.show();
                break;
            case 2:
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(true);
                tvFour.setSelected(false);
                vOne.setVisibility(View.INVISIBLE);
                vTwo.setVisibility(View.INVISIBLE);
                vThree.setVisibility(View.VISIBLE);
                vFour.setVisibility(View.INVISIBLE);
                fab.show();
                break;
            case 3:
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(true);
                vOne.setVisibility(View.INVISIBLE);
                vTwo.setVisibility(View.INVISIBLE);
                vThree.setVisibility(View.INVISIBLE);
                vFour.setVisibility(View.VISIBLE);
                fab.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a blocking wait dialog that courseDetailCallback hides when the reload finishes.
     */
    private void refreshData() {
        DialogUtil.showWaitDialog(this, R.string.refresh_data, false);
        reuqestCourseData();
    }

    /**
     * The order matters: processClassData must set selectClassId before getPlanInfo sends it, and
     * every list must be filled before updateDataUI hands them to the adapter.
     */
    private void processData() {
        HomeworkUtils.hideEmptyLayout(emptyLayout);
        // A body Gson cannot turn into an object gives null here and falls through to the
        // load-failed state in the else branch.
        resultDetailTopData = new Gson().fromJson(courseResponse, DetailTopResult.class);
        if (null != resultDetailTopData && resultDetailTopData.OK()) {
            // Even when OK() holds, code 3002 shows the load-failed state and code 1056 shows a
            // no-data page with a course-deleted message, and in both cases nothing else is
            // filled.
            if (3002 == resultDetailTopData.code) {
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                return;
            } else if (1056 == resultDetailTopData.code) {
                emptyLayout.setNoDataContent("该课程已删除");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }
            // An isHiddenCouseComment of 1 hides comments; any other value shows them.
            if (1 == resultDetailTopData.result.getIsHiddenCouseComment()) {
                mIsHaveComment = false;
            } else {
                mIsHaveComment = true;
            }
            fillHeadUI(resultDetailTopData);
            fillFootUI(resultDetailTopData);
            updateTopAvator(resultDetailTopData);


            // The favourite icon follows isFav: 0 gives unselected and anything else gives
            // selected.
            if (resultDetailTopData.result.getIsFav() == 0) {
                ivCourseCollect.setSelected(false);
            } else {
                ivCourseCollect.setSelected(true);
            }
            processCouponInfo();
            processTagInfo();
            initCourseListRecyclerView();
            // Appends "&top=hide" to the description URL before making it absolute; this URL feeds
            // the head section of the list.
            webViewUrl = GN100ApiUtils.getAbsoluteApiUrl(resultDetailTopData.result.getDecUrl() + "&top=hide");
            processClassData();
            // Starting again at page 1 makes processPlanData clear the old plan rows when the
            // first page arrives.
            mPlanReqPage = 1;
            getPlanInfo();
            processTeacherData();
            if (mIsHaveComment) {
                rlFour.setVisibility(View.VISIBLE);
                commentReqPage = 1;
                getCommentInfo();
            } else {
                rlFour.setVisibility(View.GONE);
            }
            // On the first load this builds the adapter and its sections; later loads only push
            // the new data into it.
            updateDataUI();
        } else {
            emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
        }
    }

    /**
     * Shows at most four discounts inline while the label counts all of them; for example 6
     * discounts give the label "全部优惠(6)" and 4 rows, and the coupon dialog lists all 6.
     */
    private void processCouponInfo() {
        rvCoupon.setHasFixedSize(true);
        rvCoupon.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(linearLayoutManager);


        if (resultDetailTopData.result.getCourseDiscountList() != null && resultDetailTopData.result.getCourseDiscountList().size() > 0) {
            rlCoupon.setVisibility(View.VISIBLE);
            int num = resultDetailTopData.result.getCourseDiscountList().size();
            tvCouponNum.setText("全部优惠(" + num + ")");
            courseDiscountBeansList.clear();
            if (num <= 4) {
                courseDiscountBeansList.addAll(resultDetailTopData.result.getCourseDiscountList());
            } else {
                for (int i = 0; i < 4; i++) {
                    courseDiscountBeansList.add(resultDetailTopData.result.getCourseDiscountList().get(i));
                }
            }
            // The adapter is created once around courseDiscountBeansList; later loads refill that
            // same list and only notify.
            if (courseDiscountAdapter == null) {
                courseDiscountAdapter = new CourseDiscountAdapter(courseDiscountBeansList);
                rvCoupon.setAdapter(courseDiscountAdapter);
            } else {
                courseDiscountAdapter.notifyDataSetChanged();
            }
        } else {
            rlCoupon.setVisibility(View.GONE);
        }

    }

    /**
     * The horizontal tag row shows the servicesChecked strings, and the expandable list in the tip
     * panel shows the services groups.
     */
    private void processTagInfo() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        rvTag.setHasFixedSize(true);
        rvTag.setItemAnimator(new DefaultItemAnimator());
        if (resultDetailTopData.result.getServicesChecked() != null && resultDetailTopData.result.getServicesChecked().size() > 0) {
            llTagInfo.setVisibility(View.VISIBLE);
            // Both adapters read resultDetailTopData directly, so after a reload
            // notifyDataSetChanged is enough for them to show the new data.
            if (courseServiceTagAdapter == null) {
                courseServiceTagAdapter = new CourseServiceTagAdapter();
                rvTag.setAdapter(courseServiceTagAdapter);
            } else {
                courseServiceTagAdapter.notifyDataSetChanged();
            }
            if (courseServiceTagDetailAdapter == null) {
                courseServiceTagDetailAdapter = new CourseServiceTagDetailAdapter();
                elTipContent.setAdapter(courseServiceTagDetailAdapter);
                expandView();
            } else {
                courseServiceTagDetailAdapter.notifyDataSetChanged();
                expandView();
            }
        } else {
            llTagInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Expands every group and makes the group click listener return true, which consumes the
     * click, so groups always stay open.
     */
    private void expandView() {
        for (int i = 0; i < courseServiceTagDetailAdapter.getGroupCount(); i++) {
            elTipContent.expandGroup(i);
        }
        elTipContent.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * Index of the chosen class in the header's class list, together with its id; plans, the top
     * avatar, the confirm text and the join call all use this pair.
     */
    private int selectClassIdx = 0;
    private String selectClassId;

    /**
     * For example, 3 classes with none joined give flag 1, class 0 selected and 3 ClassItemBean
     * rows; one joined class gives flag 2, join state 2 and no rows; an empty list gives flag 0
     * and the disabled state 3.
     */
    private void processClassData() {
        classItemBeansLsit.clear();
        int sum = resultDetailTopData.result.getClassList().size();
        if (sum > 0) {
            if (sum > 1) {
                haveClassDataFlag = 1;
            } else {
                haveClassDataFlag = 2;
            }
            for (int i = 0; i < sum; i++) {
                // There is no break, so if several classes are marked joined, the last one is the
                // one selected.
                if (resultDetailTopData.result.getClassList().get(i).getIsSign() == 1) {
                    isSignStaus = 1;
                    selectClassId = resultDetailTopData.result.getClassList().get(i).getClassId();
                    selectClassIdx = i;
                }
            }

            if (isSignStaus == 1) {
                haveClassDataFlag = 2;
                upDataJoinStatus(2);
            } else {
                // With no joined class, the first class becomes the default selection.
                selectClassId = resultDetailTopData.result.getClassList().get(0).getClassId();
                selectClassIdx = 0;
                // checkSign 0 gives the full, disabled state 0; any other value enables joining
                // with state 1.
                upDataJoinStatus(0 == resultDetailTopData.result.getClassList().get(0).getCheckSign() ? 0 : 1);
                for (int i = 0; i < sum; i++) {
                    ClassItemBean classItemBean = new ClassItemBean();
                    classItemBean.classId = resultDetailTopData.result.getClassList().get(i).getClassId();
                    classItemBean.checkSign = resultDetailTopData.result.getClassList().get(i).getCheckSign();
                    classItemBean.isSign = resultDetailTopData.result.getClassList().get(i).getIsSign();
                    classItemBean.name = resultDetailTopData.result.getClassList().get(i).getName();
                    classItemBean.userName = resultDetailTopData.result.getClassList().get(i).getUserName();
                    classItemBeansLsit.add(classItemBean);
                }
            }
        } else {
            haveClassDataFlag = 0;
            upDataJoinStatus(3);
        }
    }

    @Override
    protected void onRestart() {
        // Coming back to the page always reloads the course and resets the list to the first tab.
        super.onRestart();
        if (UserManager.getInstance().isLogin()) {
            reuqestCourseData();
            firstScrolStatus = 0;
            upDataTableLayout(0);
        } else {
            reuqestCourseData();
            firstScrolStatus = 0;
            upDataTableLayout(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The coupon dialog is dismissed when the page pauses, and onClick shows the same instance
        // again later.
        if (mCouponDialog != null && mCouponDialog.isShowing()) {
            mCouponDialog.dismiss();
        }
    }

    /**
     * Uses the current page counter, so a MORE_PLAN_MESSAGE broadcast after a full page asks for
     * the next page; the last argument is always 0.
     */
    private void getPlanInfo() {
        reuqestClassPlanInfo(mPlanReqPage, REQ_LENGTH, resultDetailTopData.result.getCourseId() + "", selectClassId, 0);
    }

    /**
     * Asks for comments on the whole course with plan id "0", using the current comment page.
     */
    private void getCommentInfo() {
        reuqestCommentInfo(commentReqPage, REQ_LENGTH, resultDetailTopData.result.getCourseId() + "", "0");
    }

    /**
     * Hides the teacher header when there are no classes; otherwise shows the image and name of
     * the class at selectClassIdx.
     */
    private void updateTopAvator(DetailTopResult data) {
        List<DetailTopResult.ResultEntrity.ClassListBean> classData = data.result.getClassList();
        if (classData == null || classData.size() == 0) {
            llTopTeacher.setVisibility(View.GONE);
            return;
        }
        llTopTeacher.setVisibility(View.VISIBLE);

        GN100Image.updateCourseImageView(classData.get(selectClassIdx).getUserImg(), ivTopTeacherAvator);
        tvTopTeacherName.setText(classData.get(selectClassIdx).getUserName());
    }

    /**
     * A courseType of 1 shows the time and first-section labels, and a planNum of 0 overrides the
     * time text with a no-schedule message.
     */
    private void fillHeadUI(DetailTopResult data) {
        String subjectName = data.result.getSubjectName();
        if (subjectName != null && !subjectName.isEmpty()) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(subjectName);
        } else {
            tvType.setVisibility(View.GONE);
        }

        tvTile.setText(data.result.getCourseName());
        if (1 == data.result.getCourseType()) {
            tvTime.setVisibility(View.VISIBLE);
            tvStartSection.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
            tvStartSection.setVisibility(View.GONE);
            tvSectionSum.setVisibility(View.GONE);
        }
        if (data.result.getPlanNum() == 0) {
            tvTime.setText("暂无排课");
            tvStartSection.setVisibility(View.GONE);
            tvSectionSum.setVisibility(View.GONE);
        }

        // A price of "0" is shown as the free text in green without the price tag; for example a
        // price of "99" shows the tag and "99" in the cheng2 colour.
        if (TextUtils.isEmpty(data.result.getPrice()))
            rlInitPrice.setVisibility(View.GONE);
        else {
            rlInitPrice.setVisibility(View.VISIBLE);
            if (data.result.getPrice().equals("0")) {
                tvPriceTag.setVisibility(View.GONE);
                tvInitPrice.setText("免费");
                tvInitPrice.setTextColor(getResources().getColor(R.color.main_green));
            } else {
                tvPriceTag.setVisibility(View.VISIBLE);
                tvInitPrice.setTextColor(getResources().getColor(R.color.cheng2));
                tvInitPrice.setText(data.result.getPrice());
            }
        }


        // A market price is shown only when it is non-empty and not "0"; its label, currency sign
        // and amount are set in three views, each with a strikethrough span covering the whole
        // text.
        if (TextUtils.isEmpty(data.result.getMarketPrice()) || data.result.getMarketPrice().equals("0")) {
            rlInitMarketPrice.setVisibility(View.GONE);
        } else {
            rlInitMarketPrice.setVisibility(View.VISIBLE);

            SpannableString originSS = new SpannableString("原价：");
            StrikethroughSpan originss = new StrikethroughSpan();
            originSS.setSpan(originss, 0, originSS.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMarketPriceFlag.setText(originSS);

            SpannableString syml = new SpannableString("￥");
            StrikethroughSpan symbss = new StrikethroughSpan();
            syml.setSpan(symbss, 0, syml.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMarketPriceHead.setText(syml);

            SpannableString SS = new SpannableString(data.result.getMarketPrice());
            StrikethroughSpan ss = new StrikethroughSpan();
            SS.setSpan(ss, 0, SS.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvInitMarketPrice.setText(SS);

        }
    }

    /**
     * QQ contacts for the footer button: personal entries first, then group entries, in the order
     * the header lists them.
     */
    private final List<DetailTopResult.ResultEntrity.QqDataBean.QqBean> allQQData = new ArrayList<>();

    /**
     * Hides the QQ button when there is no QQ data or when both lists are null or empty; otherwise
     * it rebuilds allQQData from scratch.
     */
    private void fillFootUI(DetailTopResult data) {
        allQQData.clear();
        DetailTopResult.ResultEntrity.QqDataBean QqData = data.result.getQqData();
        if (QqData == null || ((QqData.getQq() == null || QqData.getQq().size() <= 0) && (QqData.getQqun() == null || QqData.getQqun().size() <= 0))) {
            tvQqService.setVisibility(View.GONE);
        } else {
            tvQqService.setVisibility(View.VISIBLE);
            if (QqData.getQq() != null) {
                allQQData.addAll(0, QqData.getQq());
            }
            if (QqData.getQqun() != null) {
                allQQData.addAll(allQQData.size(), QqData.getQqun());
            }

        }
    }

    /**
     * A null result on page 1 clears the plans, marks loading finished and hides the time labels;
     * a null result on a later page changes nothing before the adapter is updated.
     */
    private void processPlanData(String responseStr) {
        PlanInfoResult planInfoObject = new Gson().fromJson(responseStr, PlanInfoResult.class);
        if (planInfoObject.result == null) {
            if (1 == mPlanReqPage) {
                havePlanDataFlag = 0;
                planItemBeansList.clear();
                mPlanReqFinishFlag = true;
                tvTime.setVisibility(View.GONE);
                tvStartSection.setVisibility(View.GONE);
                tvSectionSum.setVisibility(View.GONE);
            }
        } else {
            // Page 1 replaces the rows and later pages append; for example page 1 with 20 rows
            // sets the next page to 2 and not finished, then page 2 with 7 rows sets it to 3,
            // marks finished and leaves 27 rows.
            if (1 == planInfoObject.result.getPage()) {
                planItemBeansList.clear();
            }
            mPlanReqPage = planInfoObject.result.getPage() + 1;
            List<PlanInfoResult.ResultEntrity.ListBean> list = planInfoObject.result.getList();
            // A null list returns before the adapter update, so the page counter has advanced but
            // the adapter is not told.
            if (list == null) {
                return;
            }
            int sum = list.size();
            // Code 3002 or a short page ends paging; only a full page of REQ_LENGTH rows keeps it
            // open.
            if (planInfoObject.code == 3002 || sum < REQ_LENGTH) {
                mPlanReqFinishFlag = true;
            } else {
                mPlanReqFinishFlag = false;
            }
            for (int i = 0; i < sum; i++) {
                PlanItemBean planItemBean = new PlanItemBean();
                planItemBean.desc = list.get(i).getDesc();
                planItemBean.planId = list.get(i).getPlanId();
                planItemBean.name = list.get(i).getName();
                planItemBean.startTime = list.get(i).getStartTime();
                planItemBean.orderNo = list.get(i).getOrderNo();
                planItemBean.endTime = list.get(i).getEndTime();
                planItemBean.status = list.get(i).getStatus();
                planItemBean.trySee = list.get(i).getTrySee();
                planItemBean.courseType = list.get(i).getCourseStatus();
                planItemBean.duration = list.get(i).getDuration();
                planItemBean.totalTime = list.get(i).getTotalTime();
                planItemBeansList.add(planItemBean);
            }
            if (planItemBeansList.size() > 0) {
                havePlanDataFlag = 1;
            } else {
                havePlanDataFlag = 0;
            }
            // Updates the schedule labels in the header from the rows now loaded.
            filterPlanTime();
        }
        // Pushes the plan flag, selected class, rows and finished state to the plan section in
        // every branch except the null-list return.
        multipleItemQuickAdapter.upPlanData(havePlanDataFlag, selectClassIdx, planItemBeansList, mPlanReqFinishFlag);
    }

    /**
     * Sets the join state from the chosen class's checkSign, resets plan paging, and requests page
     * 1 only when that class has a non-empty id.
     */
    public void upDateClass(int idx) {
        this.selectClassIdx = idx;
        upDataJoinStatus(0 == resultDetailTopData.result.getClassList().get(idx).getCheckSign() ? 0 : 1);
        mPlanReqPage = 1;
        mPlanReqFinishFlag = false;
        if (!TextUtils.isEmpty(resultDetailTopData.result.getClassList().get(selectClassIdx).getClassId())) {
            selectClassId = resultDetailTopData.result.getClassList().get(selectClassIdx).getClassId();
            getPlanInfo();
        }
    }

    /**
     * The first plan whose status is not 3 gives the start time and name shown; if every plan has
     * status 3, the last plan's end time and name are shown and " 已完结" is appended to the plan
     * count.
     */
    private void filterPlanTime() {
        int size = planItemBeansList.size();
        String showStr = "";
        int havaOpenCourse = 0;
        String showTime = "";
        String planName = "";
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (planItemBeansList.get(i).status != 3) {
                    havaOpenCourse = 1;
                    showTime = planItemBeansList.get(i).startTime;
                    planName = planItemBeansList.get(i).name;
                    break;
                }
            }

            // For example, with statuses 3, 3, 1 the third plan's start time and name are shown
            // and the count text is the class's planCount unchanged.
            if (havaOpenCourse == 1) {
                showStr = resultDetailTopData.result.getClassList().get(selectClassIdx).getPlanCount();
                tvTime.setText(showTime);
                tvStartSection.setText(planName);
            } else {
                showStr = resultDetailTopData.result.getClassList().get(selectClassIdx).getPlanCount() + " 已完结";
                tvTime.setText(planItemBeansList.get(size - 1).endTime);
                tvStartSection.setText(planItemBeansList.get(size - 1).name);
            }
            tvSectionSum.setText(showStr);
        }
        // The three labels become visible even when the plan list is empty, in which case they
        // keep their earlier text.
        tvTime.setVisibility(View.VISIBLE);
        tvStartSection.setVisibility(View.VISIBLE);
        tvSectionSum.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the teacher rows from the header; a null or empty teacher list leaves the rows
     * empty and the flag at 0.
     */
    private void processTeacherData() {
        teacherBeanListData.clear();
        List<DetailTopResult.ResultEntrity.TeacherBean> teacherList = resultDetailTopData.result.getTeacher();
        if (null == teacherList || teacherList.size() <= 0) {
            haveTeacherData = 0;
        } else {
            haveTeacherData = 1;
            int sum = resultDetailTopData.result.getTeacher().size();
            for (int i = 0; i < sum; i++) {
                TeacherBean teacherBean = new TeacherBean();
                teacherBean.realName = resultDetailTopData.result.getTeacher().get(i).getTeacherName();
                // Teacher ids arrive as strings and are converted with StringUtil.toInt.
                teacherBean.teacherId = StringUtil.toInt(resultDetailTopData.result.getTeacher().get(i).getTeacherId());
                teacherBean.thumbMed = resultDetailTopData.result.getTeacher().get(i).getThumbMed();
                teacherBean.desc = resultDetailTopData.result.getTeacher().get(i).getTeacherDesc();
                teacherBean.scoreUserCount = resultDetailTopData.result.getTeacher().get(i).getScoreUserCount();
                teacherBean.scopes = resultDetailTopData.result.getTeacher().get(i).getScopes();
                teacherBean.year = resultDetailTopData.result.getTeacher().get(i).getYear();
                teacherBeanListData.add(teacherBean);
            }
        }
    }

    /**
     * Only sets up the layout manager; the adapter is attached in updateDataUI.
     */
    private void initCourseListRecyclerView() {
        rcyClass.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyClass.setLayoutManager(mLayoutManager);
    }

    /**
     * itemTypeList and the adapter are built only on the first call, so the sections chosen on the
     * first load stay fixed; later calls only push fresh data and flags.
     */
    private void updateDataUI() {
        if (multipleItemQuickAdapter == null) {
            initTypeListData();
            multipleItemQuickAdapter = new MultipleItemQuickAdapter(itemTypeList, mIsHaveComment);
            rcyClass.setAdapter(multipleItemQuickAdapter);
        }
        multipleItemQuickAdapter.updateAllData(webViewUrl, haveWebUrlFlag, haveClassDataFlag, havePlanDataFlag, haveTeacherData, haveCommentDataFlag, this, selectClassIdx, resultDetailTopData.result.getCommentNum(), resultDetailTopData.result.getAvgScore(), classItemBeansLsit, planItemBeansList, teacherBeanListData, commentItemBeansList);
    }

    /**
     * Adds the head section only when webViewUrl is non-empty, then the plan, teacher and optional
     * comment sections; with all four present, positions 0 to 3 match tabs one to four.
     */
    private void initTypeListData() {
        if (!TextUtils.isEmpty(webViewUrl)) {
            itemTypeList.add(new MyMultiItemEntity(webViewUrl, TYPE_HEAD));
            haveWebUrlFlag = 1;
        } else {
            haveWebUrlFlag = 0;
        }
        itemTypeList.add(new MyMultiItemEntity(planItemBeansList, CourseUnsignDetailActivity.TYPE_COURSE_LIST));
        itemTypeList.add(new MyMultiItemEntity(teacherBeanListData, CourseUnsignDetailActivity.TYPE_TEACHER_INFO));

        if (mIsHaveComment) {
            itemTypeList.add(new MyMultiItemEntity(commentItemBeansList, CourseUnsignDetailActivity.TYPE_COMMENT_INFO));
        }
    }

    /**
     * 0 sends the bottom button into the join flow and 1 opens the joined-course screen; only
     * upDataJoinStatus states 1 and 2 change it.
     */
    private int goWhere;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns to the first tab and scrolls to the top; LOAD_URL_OK_MESSAGE triggers this
            // path too through performClick.
            case R.id.fab: {
                upDataTableLayout(0);
                try {
                    ((LinearLayoutManager) rcyClass.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    fab.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_tip_closse: {
                rlTipInfo.setVisibility(View.GONE);
                break;
            }
            // The QQ dialog is built once with an adapter over allQQData and then shown again as
            // it is.
            case R.id.tv_qq_service: {
                if (qqDialog == null) {
                    showQQDialog();
                } else {
                    qqDialog.show();
                }
                break;
            }
            // With goWhere 0 the join flow starts from the confirm step; otherwise the
            // joined-course screen opens for this course.
            case R.id.btn_option: {
                if (this.goWhere == 0) {
                    showConfirmDialog();
                } else {
                    UIHelper.showMyCourseDetailActivity(this, resultDetailTopData.result.getCourseId() + "");
                }
                break;
            }
            case R.id.ll_tag_info: {
                rlTipInfo.setVisibility(View.VISIBLE);
                break;
            }
            // Closes the confirm panel and simulates a tap on the second tab, which scrolls to the
            // section at position 1 where a class can be picked.
            case R.id.tv_join_dlg_change_class: {
                rlJoinDialog.setVisibility(View.GONE);
                rlTwo.performClick();
                break;
            }
            case R.id.tv_join_dlg_negative: {
                rlJoinDialog.setVisibility(View.GONE);
                break;
            }
            // goToJoin may itself hide this panel and show the password panel; hiding it again
            // afterwards is harmless.
            case R.id.tv_join_dlg_positive: {
                goToJoin();
                rlJoinDialog.setVisibility(View.GONE);
                break;
            }
            case R.id.ll_top_teacher: {
                List<DetailTopResult.ResultEntrity.ClassListBean> classIdAndUserData = resultDetailTopData.result.getClassList();
                if (classIdAndUserData != null && classIdAndUserData.size() > 0) {
                    UIHelper.goTeacherInfoActivity(classIdAndUserData.get(selectClassIdx).getUserId(), classIdAndUserData.get(selectClassIdx).getUserName(), this);
                }
                break;
            }
            // Each tab collapses the app bar and scrolls its section to the top with zero offset;
            // any exception from the layout manager cast or scroll is only printed.
            case R.id.rl_one: {
                appBar.setExpanded(false);
                firstScrolStatus = 0;
                upDataTableLayout(0);
                try {
                    ((LinearLayoutManager) rcyClass.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.rl_two: {
                appBar.setExpanded(false);
                firstScrolStatus = 1;
                upDataTableLayout(1);
                try {
                    ((LinearLayoutManager) rcyClass.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.rl_three: {
                appBar.setExpanded(false);
                firstScrolStatus = 1;
                upDataTableLayout(2);
                try {
                    ((LinearLayoutManager) rcyClass.getLayoutManager()).scrollToPositionWithOffset(2, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.rl_four: {
                appBar.setExpanded(false);
                firstScrolStatus = 1;
                upDataTableLayout(3);
                try {
                    ((LinearLayoutManager) rcyClass.getLayoutManager()).scrollToPositionWithOffset(3, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.go_back: {
                finish();
                break;
            }
            // The dialog is built once from the full discount list loaded at that moment.
            case R.id.tv_coupon_num: {
                if (null == mCouponDialog) {
                    mCouponDialog = new CourseDetailCouponDialog(this, resultDetailTopData.result.getCourseDiscountList());
                }
                mCouponDialog.show();
                break;
            }
            // The typed code must have exactly as many characters as the view has cells; for
            // example 4 characters in a 6-cell view show the prompt and send nothing.
            case R.id.btn_psw_sign: {
                String psw = icvPassword.getInputContent();
                if (psw == null || psw.length() != icvPassword.getEtNumber()) {
                    tvPromat.setVisibility(View.VISIBLE);
                    break;
                } else {
                    tvPromat.setVisibility(View.INVISIBLE);
                    DialogUtil.showWaitDialog(this, R.string.course_detail_join_ing, false);
                    // Same join call as the no-password path in goToJoin, but with the typed
                    // password; mJoinCourseHandler hides the wait dialog.
                    GN100Api.joinCourse(resultDetailTopData.result.getCourseId() + "", selectClassId + "", psw, mJoinCourseHandler);
                    break;
                }
            }
            // Closing the password panel clears the typed code and the prompt and hides the
            // keyboard.
            case R.id.iv_pwd_close: {
                tvPromat.setVisibility(View.GONE);
                icvPassword.clearInputContent();
                rlJoinPasswordDialog.setVisibility(View.GONE);
                TDevice.hideSoftKeyboard(icvPassword.getEditText());
                break;
            }
            // Shares nothing until a header has loaded; an empty share text falls back to a
            // default line, and "/?apptype=teldeto" is appended to the share URL.
            case R.id.iv_course_detail_share: {
                if (resultDetailTopData != null) {
                    String imgUrl = resultDetailTopData.result.getImgUrl();
                    String targetUrl = resultDetailTopData.result.getShareUrl() + "/?apptype=teldeto";
                    String title = resultDetailTopData.result.getCourseName();
                    String text = resultDetailTopData.result.getShareContent();
                    if (TextUtils.isEmpty(text)) {
                        text = "我正在云课学习";
                    }
                    DialogUtil.showShareDialog2(imgUrl, targetUrl, title, text, this);
                }
                break;
            }
            // The selected state chooses between cancelling and storing; the icon itself changes
            // only in the store listener callbacks.
            case R.id.iv_course_detail_collect: {
                if (ivCourseCollect.isSelected()) {
                    mStoreManger.cancelCourseStore(courseId + "");
                } else {
                    mStoreManger.storeCourse(courseId + "");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the loading state in the empty layout; courseDetailCallback replaces it with the data
     * or an error.
     */
    private void reuqestCourseData() {
        HomeworkUtils.showNetworkLoading(emptyLayout);
        GN100Api.getUnsignedCourseDetail(courseId, courseDetailCallback);
    }

    /**
     * The wait dialog opened here is closed by planInfoCallback on success and on failure.
     */
    private void reuqestClassPlanInfo(int page, int len, final String course_id, final String class_id, final int is_recent) {
        DialogUtil.showWaitDialog(this, R.string.refresh_data, false);
        GN100Api.reuqestClassPlanInfo(page, len, course_id, class_id, is_recent, planInfoCallback);
    }

    /**
     * Shows no loading UI; results and errors are handled only by commentInfoCallback.
     */
    private void reuqestCommentInfo(final int page, final int len, final String course_id, final String plan_id) {
        GN100Api.getCourseComment(page, len, course_id, plan_id, commentInfoCallback);
    }

    /**
     * With more than one class the user first confirms the chosen class in the panel; with zero or
     * one class the join flow starts at once, and any exception is only printed.
     */
    public void showConfirmDialog() {
        try {
            if (null != resultDetailTopData && null != resultDetailTopData.result && null != resultDetailTopData.result.getClassList() && resultDetailTopData.result.getClassList().size() > 1) {
                rlJoinDialog.setVisibility(View.VISIBLE);
                tvJoinDlgtitle.setText("是否确认报名" + resultDetailTopData.result.getClassList().get(selectClassIdx).getName());
                return;
            }
            goToJoin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToJoin() {
        // purchaseStatus 1 blocks joining unless studentSource is 8, and shows an internal-only
        // message instead.
        if (1 == resultDetailTopData.result.getPurchaseStatus() && 8 != resultDetailTopData.result.getStudentSource()) {
            ToastUtil.showErrorInfoTip("该课程仅限内部学员报名！");
            return;
        }
        // The course counts as free when isFree is 0, or when purchaseStatus is 2 and
        // studentSource is 8; for example isFree 1 with purchaseStatus 2 and studentSource 8 still
        // skips the order screen.
        boolean isFreeCourse = resultDetailTopData.result.getIsFree() == 0 || (2 == resultDetailTopData.result.getPurchaseStatus() && 8 == resultDetailTopData.result.getStudentSource()) ? true : false;
        if (!isFreeCourse) {
            // Paid courses go to the order screen with the selected class id parsed to an int.
            UIHelper.goToCommitOrderActivity(this, Integer.parseInt(selectClassId), resultDetailTopData.result.getCourseId());
        } else {
            // Free courses that need a password open the password panel, reset its input, and
            // focus the code field and show the keyboard; otherwise they join at once with an
            // empty password.
            if (1 == resultDetailTopData.result.getIsCoursePwd()) {
                rlJoinDialog.setVisibility(View.GONE);
                rlJoinPasswordDialog.setVisibility(View.VISIBLE);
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
                GN100Api.joinCourse(resultDetailTopData.result.getCourseId() + "", selectClassId + "", "", mJoinCourseHandler);
            }
        }
    }

    private Dialog qqDialog;

    /**
     * The dialog object is reused, but each call inflates a new content view whose list adapter
     * wraps allQQData.
     */
    private void showQQDialog() {
        if (qqDialog == null) {
            qqDialog = new Dialog(this, R.style.picture_selection_dialog);
        }
        View inflate = View.inflate(this, R.layout.view_dialog_qq, null);
        ListView listView = inflate.findViewById(R.id.lv_qq_list);
        listView.setAdapter(new CommonAdapter<DetailTopResult.ResultEntrity.QqDataBean.QqBean>(this, allQQData, R.layout.list_item_qq) {
            @Override
            public void convert(CommonViewHolder viewHolder, DetailTopResult.ResultEntrity.QqDataBean.QqBean item, int position) {
                // A type of 1 shows the service icon and every other type shows the group icon.
                viewHolder.setText(R.id.tv_teacher_name, item.getTypeName())
                        .setText(R.id.tv_teacher_qq, item.getTypeValue())
                        .setImageResourc(R.id.iv_qq, StringUtil.toInt(item.getType()) == 1 ? R.drawable.qq_service_icon : R.drawable.qq_group_icon);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A type of 2 opens a QQ group card URL, and any other type opens a QQ chat
                    // URL, both built from typeValue.
                    String url = StringUtil.toInt(allQQData.get(position).getType()) == 2 ?
                            "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + allQQData.get(position).getTypeValue() + "&card_type=group&source=qrcode" :
                            "mqqwpa://im/chat?chat_type=wpa&uin=" + allQQData.get(position).getTypeValue();
                    CourseUnsignDetailActivity.this.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)));
                    qqDialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast("未安装QQ");
                }
            }
        });
        qqDialog.setContentView(inflate);
        qqDialog.show();
        // The window is changed after show(), then placed at the bottom and widened to the full
        // display width.
        Window window = qqDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            Display defaultDisplay = qqDialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = qqDialog.getWindow().getAttributes();
            Point size = new Point();
            defaultDisplay.getSize(size);
            attributes.width = size.x;
            qqDialog.getWindow().setAttributes(attributes);
        }
    }

    private final TextHttpCallback courseDetailCallback = new TextHttpCallback() {

        // Any exception while processing the course data shows the load-failed state instead of
        // crashing; the wait dialog opened by refreshData is closed first.
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            DialogUtil.hideWaitDialog();
            try {
                courseResponse = responseString;
                processData();
            } catch (Exception e) {
                e.printStackTrace();
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            DialogUtil.hideWaitDialog();
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                emptyLayout.setOnLayoutClickListener(v -> {
                    HomeworkUtils.showNetworkLoading(emptyLayout);
                    reuqestCourseData();
                });
            }
        }
    };

    private final TextHttpCallback planInfoCallback = new TextHttpCallback() {

        // Parse errors in the plan response are only printed, so the adapter keeps its previous
        // plan data.
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            DialogUtil.hideWaitDialog();
            try {
                processPlanData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            DialogUtil.hideWaitDialog();
            mPlanReqFinishFlag = true;
            multipleItemQuickAdapter.upPlanData(havePlanDataFlag, selectClassIdx, planItemBeansList, mPlanReqFinishFlag);
        }
    };

    private final TextHttpCallback commentInfoCallback = new TextHttpCallback() {

        // An OK response with a list clears the rows on page 1, appends otherwise, passes
        // totalPage to the adapter and then advances the page; an OK response without a list
        // changes nothing.
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            try {
                CommentInfoResult commentInfoResult = StringUtil.jsonToObject(responseString, CommentInfoResult.class);
                if (commentInfoResult != null && commentInfoResult.OK()) {
                    if (commentInfoResult.result.commentList != null) {
                        if (1 == commentReqPage) {
                            commentItemBeansList.clear();
                        }
                        commentItemBeansList.addAll(commentInfoResult.result.commentList);

                        if (commentItemBeansList.size() > 0) {
                            haveCommentDataFlag = 1;
                        } else {
                            haveCommentDataFlag = 0;
                        }
                        multipleItemQuickAdapter.upCommentData(haveCommentDataFlag, commentItemBeansList, commentReqPage, StringUtil.toInt(commentInfoResult.result.totalPage));
                        commentReqPage++;
                    }
                } else {
                    // A non-OK reply on page 1 empties the comments and passes the current page as
                    // the total too, so the adapter sees a single final page; on later pages it
                    // changes nothing.
                    if (1 == commentReqPage) {
                        haveCommentDataFlag = 0;
                        commentItemBeansList.clear();
                        multipleItemQuickAdapter.upCommentData(haveCommentDataFlag, commentItemBeansList, commentReqPage, commentReqPage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);

        }
    };

    /**
     * Any downward scroll shows the fab and sets firstScrolStatus; upward scrolls leave both as
     * they are.
     */
    private void setOnScrollListener() {
        rcyClass.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    fab.show();
                    firstScrolStatus = 1;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLayoutManager.getItemCount();
                    // highlight the tab that matches the section scrolled to the top
                    try {
                        // Tabs are matched from the end of the list; for example with 4 items a
                        // first visible position of 2 equals 4 − 2 and highlights the third tab,
                        // and a position of 0 also resets firstScrolStatus.
                        if (firstVisibleItem == totalItemCount - 4) {
                            firstScrolStatus = 0;
                            upDataTableLayout(0);
                        } else if (firstVisibleItem == totalItemCount - 3) {
                            upDataTableLayout(1);
                        } else if (firstVisibleItem == totalItemCount - 2) {
                            upDataTableLayout(2);
                        } else if (firstVisibleItem == totalItemCount - 1) {
                            upDataTableLayout(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    TextHttpCallback mJoinCourseHandler = new TextHttpCallback() {

        // Success shows a toast, reloads the whole page so the join state updates, and hides both
        // join panels.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            if (result != null && result.OK()) {
                ToastUtil.showSuccessInfoTip(R.string.course_detail_join_success);
                refreshData();
                rlJoinDialog.setVisibility(View.GONE);
                rlJoinPasswordDialog.setVisibility(View.GONE);
            } else {
                int err = R.string.course_detail_join_failure;
                // A null result or an unlisted code keeps the generic failure message; codes 2025
                // and 2027 share one message.
                switch (result == null ? 0 : result.code) {
                    case 2024:
                        err = R.string.course_detail_join_failure_2024;
                        break;
                    case 2025:
                    case 2027:
                        err = R.string.course_detail_join_failure_2025;
                        break;
                    case 2029:
                        err = R.string.course_detail_join_failure_2029;
                        break;
                }
                ToastUtil.showErrorInfoTip(err);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(R.string.course_detail_join_failure);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A class switch whose position falls outside the loaded class list, or comes before
            // any header has loaded, is ignored.
            if (action.equals(COURSE_CHANGE_MESSAGE)) {
                int position = intent.getIntExtra("course_select_position", 0);
                List<DetailTopResult.ResultEntrity.ClassListBean> classList = (resultDetailTopData == null || resultDetailTopData.result == null) ? null : resultDetailTopData.result.getClassList();
                if (classList == null || position < 0 || position >= classList.size()) {
                    return;
                }
                selectClassIdx = position;
                selectClassId = intent.getStringExtra("course_select_id");
                // The status defaults to 5 when absent, which upDataJoinStatus ignores, so the
                // state set by upDateClass then stays.
                int joinStatus = intent.getIntExtra("course_select_status", 5);
                // A switch that carries a class id reloads plans from page 1; without an id the
                // plan section is told there is no data.
                if (!TextUtils.isEmpty(selectClassId)) {
                    upDateClass(selectClassIdx);
                    multipleItemQuickAdapter.upPlanData(havePlanDataFlag, selectClassIdx, planItemBeansList, mPlanReqFinishFlag);
                } else {
                    havePlanDataFlag = 0;
                    multipleItemQuickAdapter.upPlanData(havePlanDataFlag, selectClassIdx, planItemBeansList, mPlanReqFinishFlag);
                }

                // The status from the broadcast is applied after upDateClass, so it overrides the
                // state upDateClass derived from checkSign.
                upDataJoinStatus(joinStatus);
                fillFootUI(resultDetailTopData);
                updateTopAvator(resultDetailTopData);
            } else if (action.equals(MORE_PLAN_MESSAGE)) {
                getPlanInfo();
            } else if (action.equals(MORE_COMMENT_MESSAGE)) {
                getCommentInfo();
            } else if (action.equals(LOAD_URL_OK_MESSAGE)) {
                fab.performClick();
            }
        }
    };

    private CourseServiceTagAdapter courseServiceTagAdapter;
    private CourseServiceTagDetailAdapter courseServiceTagDetailAdapter;

    /**
     * Reads servicesChecked at every bind and count, so it always shows the current header;
     * tapping a tag opens the tip panel.
     */
    class CourseServiceTagAdapter extends RecyclerView.Adapter<CourseServiceTagAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CourseUnsignDetailActivity.this).inflate(R.layout.activity_course_detail_tag, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_name.setText(resultDetailTopData.result.getServicesChecked().get(position));
            holder.tv_name.setOnClickListener((v -> rlTipInfo.setVisibility(View.VISIBLE)));
        }


        @Override
        public int getItemCount() {
            return resultDetailTopData.result.getServicesChecked().size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Each service is one group with exactly one child row, and that row lays out all of the
     * group's items in a flow layout.
     */
    class CourseServiceTagDetailAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return resultDetailTopData.result.getServices().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return resultDetailTopData.result.getServices().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return resultDetailTopData.result.getServices().get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderParent holder;
            if (convertView == null) {
                holder = new ViewHolderParent();
                convertView = View.inflate(CourseUnsignDetailActivity.this, R.layout.activity_course_detail_tag_parent, null);
                holder.tv_titles = convertView.findViewById(R.id.tv);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolderParent) convertView.getTag();
            }
            holder.tv_titles.setText(resultDetailTopData.result.getServices().get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild holder;
            if (convertView == null) {

                holder = new ViewHolderChild();
                convertView = View.inflate(CourseUnsignDetailActivity.this, R.layout.activity_course_detail_tag_child, null);
                holder.flowLayout = convertView.findViewById(R.id.flowlayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }


            initFlowLayout(holder.flowLayout, resultDetailTopData.result.getServices().get(groupPosition).getList());
            return convertView;
        }

        /**
         * Clears the flow layout first so reused child rows do not keep items from another group;
         * a status of 0 gets the kfc_2 icon with grey text, and any other status gets kfc_1 with
         * dark text.
         */
        private void initFlowLayout(FlowLayout flowlayout, List<DetailTopResult.ResultEntrity.ServicesBean.ListBean> list) {
            flowlayout.removeAllViewsInLayout();
            final TextView[] textViews = new TextView[list.size()];
            for (int i = 0; i < list.size(); i++) {
                View childView = LayoutInflater.from(CourseUnsignDetailActivity.this).inflate(R.layout.activity_course_detail_tag_child_item, null);
                TextView tv = childView.findViewById(R.id.tv_item);
                ImageView iv = childView.findViewById(R.id.iv_item);

                if (list.get(i).getStatus() == 0) {
                    iv.setImageResource(R.drawable.kfc_2);
                    tv.setTextColor(getResources().getColor(R.color.text_gray));
                } else {
                    iv.setImageResource(R.drawable.kfc_1);
                    tv.setTextColor(getResources().getColor(R.color.light_black));
                }
                tv.setText(list.get(i).getName());
                textViews[i] = tv;
                flowlayout.addView(childView);
            }
        }

        class ViewHolderParent {
            TextView tv_titles;
        }

        class ViewHolderChild {
            FlowLayout flowLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    /**
     * Registered on the application context; onDestroy unregisters it the same way.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(COURSE_CHANGE_MESSAGE);
        filter.addAction(MORE_PLAN_MESSAGE);
        filter.addAction(MORE_COMMENT_MESSAGE);
        filter.addAction(LOAD_URL_OK_MESSAGE);
        getApplication().registerReceiver(receiver, filter);
    }

    /**
     * State 1 enables joining and shows the price; 0 disables the button as full but keeps the
     * price and goWhere; 2 switches the button to study and hides the price; 3 disables joining
     * and hides the price; other values change nothing.
     */
    private void upDataJoinStatus(int flag) {
        switch (flag) {
            case 1: {
                btnOption.setBackground(getResources().getDrawable(R.color.bg_12b7f5));
                btnOption.setEnabled(true);
                btnOption.setText("立即报名");
                this.goWhere = 0;
                llPrice.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                btnOption.setBackground(getResources().getDrawable(R.color.line_bg_gray));
                btnOption.setEnabled(false);
                btnOption.setText("报名已满");
                llPrice.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                btnOption.setBackground(getResources().getDrawable(R.color.bg_12b7f5));
                btnOption.setEnabled(true);
                this.goWhere = 1;
                btnOption.setText("去学习");
                llPrice.setVisibility(View.INVISIBLE);
                break;
            }
            case 3: {
                btnOption.setBackground(getResources().getDrawable(R.color.line_bg_gray));
                btnOption.setEnabled(false);
                btnOption.setText("立即报名");
                llPrice.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and detaching from the store manager here keep this activity
        // from getting broadcasts or listener calls after it is destroyed.
        getApplication().unregisterReceiver(receiver);
        mStoreManger.removeActivity();
        if (null != multipleItemQuickAdapter) {
            // The intro web view from the adapter, if one was created, is hidden before the
            // activity is torn down.
            XiaoWoWebView mHistWebView = multipleItemQuickAdapter.getmIntrWebView();
            if (mHistWebView != null) {
                mHistWebView.getSettings().setBuiltInZoomControls(true);
                mHistWebView.setVisibility(View.GONE);
            }
        }
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_unsign_detail;
    }
}
