/*
 * Shows a logged-in student's study center as one RecyclerView: a profile header with sign-in and
 * shortcuts, this week's live sessions in a swipeable pager, an optional seminar banner, and the
 * student's course list. Two requests, study center and course list, run side by side. Each
 * callback stores its reply in a field and calls processData, which waits until both fields are
 * set, then rebuilds the row list and a fresh StudyCenterAdapter. Reloads come from
 * pull-to-refresh, the error layout's reload button, a user-change broadcast, a payment-success
 * notification, and returning from the homework or report screens. Neither field is cleared before
 * a reload, so after the first load each callback rebuilds at once, paired with the other
 * request's previous reply.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.MyCourseResult;
import com.teldeto.android.bean.SignInResult;
import com.teldeto.android.bean.StudyCenterResult;
import com.teldeto.android.bean.User;
import com.teldeto.android.observable.PaySuccessObservable;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.StudyViewPagerIndicator;
import com.teldeto.android.widget.SubjectClassDrawable;
import com.teldeto.android.widget.SubjectRecentDrawable;
import com.teldeto.android.widget.dialog.SignInSuccessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifImageView;

public class StudyCenterFragment extends CommonFragment implements Observer {
    private static final String TAG = StudyCenterFragment.class.getCanonicalName();
    /**
     * Set locally as the code of a reply whose request failed, and also compared against the
     * server's code; a failed course list becomes a placeholder row with this dataType.
     */
    private static final int NET_ERROR = 500;
    /**
     * Set as the code when a reply cannot be parsed; a course placeholder row with this dataType
     * shows the no-data layout.
     */
    private static final int NO_DATA = 3002;
    @BindView(R.id.rv_study_center)
    RecyclerView rvStudyCenter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    private StudyCenterAdapter mStudyCenterAdapter;
    /**
     * A single list reused across rebuilds: processData clears it, refills it and hands it to each
     * new adapter, and sign-in rebinds from it.
     */
    private List<MultiItemEntity> mStudyCenterDataList = new ArrayList<>();
    /**
     * Latest study-center reply, null until its first callback; the adapter and its bind methods
     * read it directly.
     */
    private StudyCenterResult mStudyCenterResult;
    /**
     * Latest course-list reply, null until its first callback; processData does nothing while
     * either reply is null.
     */
    private MyCourseResult mCourseResult;
    private LoginReceiver mLoginReceiver;
    /**
     * Cached in initData and used for receiver registration, dialogs, spans and navigation, so it
     * stays null if initData has not run.
     */
    private Activity activity;
    /**
     * Never changed in this class, so only the first page of LENGTH courses is ever requested.
     */
    private int page = 1;
    private static final int LENGTH = 20;
    private DownloadVideoManager videoManager;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private CoursePagerAdapter mPagerAdapter;
    /**
     * Set when the homework or report screen is opened, then consumed once in onResume to refresh
     * on return.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_center;
    }

    @Override
    public void initView(View view ) {
        // The top bar starts fully transparent and fades in as the header row scrolls out of view.
        rlTopbar.setAlpha(0);
        rvStudyCenter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStudyCenter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha only changes while the first row is on screen; once it has scrolled off,
                // the bar keeps its last value.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(position==0){
                    View firstVisibleItemView = recyclerView.getChildAt(position);
                    int itemHeight = firstVisibleItemView.getHeight();
                    int itemTopDistance = firstVisibleItemView.getTop();
                    // The fade starts after 20% of the first row has scrolled away and is complete
                    // at 70%. Example: height 400, top -160 gives (160 - 80) / 200 = 0.4; top -80
                    // gives 0; top -280 gives 1.
                    float bodyAlpha = (Math.abs(itemTopDistance)-0.2f*itemHeight)/(itemHeight/2f);
                    bodyAlpha = bodyAlpha > 1 ? 1:bodyAlpha;
                    if(bodyAlpha <0){
                        bodyAlpha = 0;
                    }
                    else if(bodyAlpha > 1){
                        bodyAlpha = 1;
                    }
                    rlTopbar.setAlpha(bodyAlpha);
                }
            }
        });
        emptyLayout.setOnLayoutClickListener(this);
        // Pull-to-refresh calls both requests directly, skipping the loading state set by
        // requestStudyAndCourse, so only the refresh header shows.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestStudyCenter();
            requestMyCourse();
        });
    }

    @Override
    public void initData() {
        videoManager = DownloadVideoManager.getInstance(getContext());
        activity = getActivity();
        // When logged out, nothing is requested and the list stays empty until the user-change
        // broadcast arrives.
        if (UserManager.getInstance().isLogin()) {
            requestStudyAndCourse();
        }
        // Must come after activity is cached, since the receiver is only registered on a non-null
        // activity.
        initLoginReceiver();
        // Paired with deleteObserver in onDestroy; a payment-success notification triggers a
        // refresh through update.
        PaySuccessObservable.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                // The reload button on the error layout shows the loading state and then repeats
                // both requests.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestStudyAndCourse();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration could have happened, which needed both the receiver
        // and the activity.
        if (mLoginReceiver != null && activity != null) {
            activity.unregisterReceiver(mLoginReceiver);
        }
        PaySuccessObservable.getInstance().deleteObserver(this);
    }

    private void initLoginReceiver() {
        mLoginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        // The only action listened for is the user-change broadcast; any such intent reloads both
        // requests.
        filter.addAction("com.gn100.action.USER_CHANGE");
        if (activity != null) {
            activity.registerReceiver(mLoginReceiver, filter);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // autoRefresh goes through the refresh listener set in initView, so both requests run
        // again.
        refreshLayout.autoRefresh();
    }

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestStudyAndCourse();
        }
    }

    /**
     * With a subject name the text starts with two spaces. The image span replaces only the first,
     * so the second separates the icon from the name. Example: subject "Math", name "Algebra"
     * gives "  Algebra" with the recent-course icon at index 0.
     */
    private SpannableString getRecentSpannableString(String callName, String subjectName) {
        String blackPoint = TextUtils.isEmpty(subjectName) ? " " : "  ";
        SpannableString spannableString = new SpannableString(blackPoint + callName);
        spannableString.setSpan(new ImageSpan(new SubjectRecentDrawable(activity, subjectName), ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as getRecentSpannableString, but draws SubjectClassDrawable, for the rows of the
     * course list.
     */
    private SpannableString getClassSpannableString(String callName, String subjectName) {
        String blackPoint = TextUtils.isEmpty(subjectName) ? " " : "  ";
        SpannableString spannableString = new SpannableString(blackPoint + callName);
        spannableString.setSpan(new ImageSpan(new SubjectClassDrawable(activity, subjectName), ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Binds rows by view type: 1 is the profile header, 2 the weekly pager, 3 the seminar banner
     * and 5 a course. It is also the click listener for the header buttons and the course rows'
     * more and select buttons.
     */
    public class StudyCenterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements View.OnClickListener {

        StudyCenterAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.list_item_study_center_user_info);
            // The constructor reads mStudyCenterResult, which processData always gives a result,
            // so type 2 is registered both for the week's courses and for the empty week row that
            // a failed study-center reply adds. processData builds a new adapter after each result.
            if (mStudyCenterResult != null && mStudyCenterResult.result != null) {
                addItemType(2, R.layout.list_item_study_center_recent_courses);
            }
            addItemType(3, R.layout.list_item_study_center_seminar);
            addItemType(5, R.layout.list_item_study_center_course);
        }

        /**
         * Swaps the backing list without copying and redraws everything; processData passes the
         * same list the adapter was built with.
         */
        public void update(List<MultiItemEntity> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            // The view type comes from each entity's item type, so every row must be the bean
            // class its cast below expects.
            switch (holder.getItemViewType()) {
                case 1:
                    processUserData(holder, item);
                    break;
                case 2:
                    processThisWeekData(holder, item);
                    break;
                case 3:
                    processSeminar(holder, item);
                    break;
                case 5:
                    processCourseData(holder, item);
                    break;
            }
        }

        private void processSeminar(BaseViewHolder holder, MultiItemEntity item) {
            // A seminar click opens its url in a web view if set; otherwise it takes the courseId
            // query parameter from appurl and opens that course. The event is recorded in both
            // cases.
            StudyCenterResult.Seminar seminar = (StudyCenterResult.Seminar) item;
            GN100Image.updateBannerImageView(seminar.img, ((ImageView) holder.getView(R.id.iv_seminar)));
            holder.getView(R.id.iv_seminar).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(seminar.url)) {
                    UIHelper.goToCommonWebViewActivity(activity, seminar.name, seminar.url);
                } else if (!TextUtils.isEmpty(seminar.appurl)) {
                    Uri uri = Uri.parse(seminar.appurl);
                    String courseId = uri.getQueryParameter("courseId");
                    UIHelper.showCourseDetailActivity(activity, courseId);
                }
                UMengEventUtil.event(activity, "seminar");
            });
        }

        private void processCourseData(BaseViewHolder holder, MultiItemEntity item) {
            MyCourseResult.Course singleCourse = (MyCourseResult.Course) item;
            // Placeholder rows built by processData carry a reply code in dataType. Both kinds of
            // placeholder skip the rest of the binding; only NO_DATA reveals the no-data layout.
            boolean isNoData = singleCourse.dataType == NO_DATA;
            boolean isNetError = singleCourse.dataType == NET_ERROR;
            holder.setVisible(R.id.rl_no_date, isNoData);
            // The select-course button is wired on every course row, placeholders included, and
            // switches the main activity to tab 1.
            holder.getView(R.id.tv_select_course).setOnClickListener(this);
            if (!isNoData && !isNetError) {
                // The section title shows only above the first course, meaning the previous row
                // has another type. Example: header at 0, pager at 1, course at 2 sees type 2 at
                // 1, so it is first; the course at 3 sees type 5 and is not.
                boolean isFirst = holder.getAdapterPosition() - 1 > -1 && getItemViewType(holder.getAdapterPosition() - 1) != 5;
                RelativeLayout rl_number_info = ((RelativeLayout) holder.getView(R.id.rl_number_info));
                ImageView iv_is_memeber = (ImageView) holder.getView(R.id.iv_member);
                iv_is_memeber.setVisibility(singleCourse.isMember() ? View.VISIBLE : View.GONE);
                TextView download_number = ((TextView) holder.getView(R.id.tv_downloaded));
                if (singleCourse.courseId != null) {
                    download_number.setVisibility(videoManager.isDwonlaodSuccess(singleCourse.courseId) ? View.VISIBLE : View.GONE);
                } else {
                    download_number.setVisibility(View.GONE);
                }
                // The info strip under the name appears only when the member badge or the
                // downloaded label is showing.
                if (iv_is_memeber.getVisibility() == View.VISIBLE || download_number.getVisibility() == View.VISIBLE) {
                    rl_number_info.setVisibility(View.VISIBLE);
                } else {
                    rl_number_info.setVisibility(View.GONE);
                }
                holder.setVisible(R.id.rl_course_title, isFirst);
                ((TextView) holder.getView(R.id.tv_course_name)).setText(getClassSpannableString(singleCourse.courseName, singleCourse.subjectName));
                String course_status = "";
                // For course type 1, the status text depends on status 1, 2 or 3, built from start
                // time and section order. Type 2 shows the plan count. Any other combination
                // leaves the text empty, and the status view is then hidden.
                if (singleCourse.getIntCourseType() == 1) {
                    if (singleCourse.getIntStatus() == 1) {
                        course_status = "最近开课：" + singleCourse.startTime + "　第" + singleCourse.sectionOrderNo + "课时";
                    } else if (singleCourse.getIntStatus() == 2) {
                        course_status = "正在直播：　第" + singleCourse.sectionOrderNo + "课时";
                    } else if (singleCourse.getIntStatus() == 3) {
                        course_status = "直播已结束";
                    }
                } else if (singleCourse.getIntCourseType() == 2) {
                    course_status = "共" + singleCourse.planCount + "课时";
                }
                holder.setVisible(R.id.tv_status, !TextUtils.isEmpty(course_status));
                holder.setText(R.id.tv_status, course_status);
                holder.getView(R.id.tv_more).setOnClickListener(this);
                ImageView ivTeacherIcon = holder.getView(R.id.iv_teacher_icon);
                TextView tvTeacherName = holder.getView(R.id.tv_teacher_name);
                // Without teacher info the icon and name become INVISIBLE rather than GONE, so the
                // row keeps its layout.
                if (singleCourse.teacherInfo != null) {
                    tvTeacherName.setVisibility(View.VISIBLE);
                    ivTeacherIcon.setVisibility(View.VISIBLE);
                    GN100Image.updateCycleAvatarImageView(singleCourse.teacherInfo.adminThumbSma, ivTeacherIcon);
                    tvTeacherName.setText(singleCourse.teacherInfo.adminRealName);
                } else {
                    ivTeacherIcon.setVisibility(View.INVISIBLE);
                    tvTeacherName.setVisibility(View.INVISIBLE);
                }
                // Tapping anywhere on a real course row opens that course's detail screen.
                holder.getConvertView().setOnClickListener(v -> UIHelper.showMyCourseDetailActivity(activity, singleCourse.courseId));
            }
        }

        private void processThisWeekData(BaseViewHolder holder, MultiItemEntity item) {
            StudyCenterResult.ThisWeekCourseItem nowWeekCourse = (StudyCenterResult.ThisWeekCourseItem) item;
            //时间
            TextView tvDate = holder.getView(R.id.tv_date);
            tvDate.getPaint().setFakeBoldText(true);
            //本周共多少场直播课
            holder.setText(R.id.tv_live_count, Html.fromHtml(String.format("共<font color='#12b7f5'>%s</font>场直播课", nowWeekCourse.liveCount == null ? "0" : nowWeekCourse.liveCount)));
            //时间
            if (mStudyCenterResult.result != null && mStudyCenterResult.result.dateTime != null) {
                tvDate.setText(mStudyCenterResult.result.dateTime);
            }
            // An empty or null session list hides the pager area. That is the case for the
            // placeholder week row added after a failed study-center reply.
            if (nowWeekCourse.thisWeekCourse != null && !nowWeekCourse.thisWeekCourse.isEmpty()) {
                holder.setVisible(R.id.rl_vp_content, true);
                ViewPager viewPager = ((ViewPager) holder.getView(R.id.view_pager));
                StudyViewPagerIndicator vpIndicator = holder.getView(R.id.vp_indicator);
                // Each bind adds another listener to this ViewPager; the listener keeps the
                // indicator dots in step with the selected page.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        vpIndicator.updateData(nowWeekCourse.thisWeekCourse.size(), position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // A new pager adapter is built on each bind; mPagerAdapter keeps only the most
                // recent one.
                mPagerAdapter = new CoursePagerAdapter(nowWeekCourse.thisWeekCourse);
                viewPager.setAdapter(mPagerAdapter);
                // An offscreen limit equal to the count keeps every session card instantiated.
                viewPager.setOffscreenPageLimit(nowWeekCourse.thisWeekCourse.size());
                // The indicator is first set to the current page. setCurrentItem then reports a
                // changed page to the listener above, which moves the dots; a select position of 0
                // leaves them where they were.
                vpIndicator.updateData(nowWeekCourse.thisWeekCourse.size(), viewPager.getCurrentItem());
                if (mStudyCenterResult != null && mStudyCenterResult.result != null) {
                    viewPager.setCurrentItem(mStudyCenterResult.result.getSelectPosition());
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else {
                holder.setVisible(R.id.rl_vp_content, false);
            }
        }

        private void processUserData(BaseViewHolder holder, MultiItemEntity item) {
            StudyCenterResult.UserInfoBean userInfoBean = (StudyCenterResult.UserInfoBean) item;
            CircleImageView ivAvatar = (CircleImageView) holder.getView(R.id.iv_avatar);
            GN100Image.updateCycleAvatarImageView(userInfoBean.thumbMed, ivAvatar);
            // The level picks an icon from student_level_icon. Values at or past the array length
            // use the last icon, and an unparsable level keeps 0. Example: with 5 icons, level "7"
            // uses index 4 and "abc" uses index 0.
            TypedArray typedArray = getResources().obtainTypedArray(R.array.student_level_icon);
            int level = 0;
            try {
                level = Integer.parseInt(userInfoBean.level);
                if (level >= typedArray.length()) {
                    level = typedArray.length() - 1;
                }
            } catch (NumberFormatException e) {
                //nothing to do
            }
            // Homework and unread-report badges are shown only when non-empty; they are skipped
            // while no study-center result exists.
            if (mStudyCenterResult != null && mStudyCenterResult.result != null) {
                holder.setText(R.id.tv_homework_count, mStudyCenterResult.result.homeworkCount);
                holder.setVisible(R.id.tv_homework_count, !TextUtils.isEmpty(mStudyCenterResult.result.getHomeworkCount()));
                holder.setText(R.id.tv_report_count, mStudyCenterResult.result.studyUnreadNum);
                holder.setVisible(R.id.tv_report_count, !TextUtils.isEmpty(mStudyCenterResult.result.getStudyUnreadNum()));
            }
            TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
            tvUserName.getPaint().setFakeBoldText(true);
            // Falls back to the first scholar icon if the array has no resource at that index. The
            // array is recycled right after and must not be read again.
            Drawable drawable = getResources().getDrawable(typedArray.getResourceId(level, R.drawable.scholar_level_1));
            typedArray.recycle();
            // Bounds are set to the drawable's minimum size before it goes into the level view.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.setImageDrawable(R.id.iv_level, drawable);
            tvUserName.setText(userInfoBean.userName);
            holder.getView(R.id.tv_timetable).setOnClickListener(this);
            holder.getView(R.id.rl_homework).setOnClickListener(this);
            holder.getView(R.id.rl_report).setOnClickListener(this);
            holder.getView(R.id.iv_scan).setOnClickListener(this);
            TextView tvSignIn = (TextView) holder.getView(R.id.tv_sign_in);
            tvSignIn.setOnClickListener(this);
            // The sign-in label follows isSign; a successful sign-in flips the flag and rebinds,
            // so the label updates without a new request.
            tvSignIn.setText(userInfoBean.isSign() ? "已签到" : "签到");
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_timetable:
                    UIHelper.showClassSchedule(getContext());
                    UMengEventUtil.event(activity, "timetable_entrance");
                    break;
                case R.id.tv_sign_in:
                    // The wait dialog cannot be cancelled and is hidden by mSignInHandler on both
                    // success and failure.
                    DialogUtil.showWaitDialog(activity, false);
                    GN100Api.signIn(mSignInHandler);
                    break;
                case R.id.rl_homework:
                    UIHelper.goToMyHomeworkActivity(getContext());
                    UMengEventUtil.event(activity, "homework_entrance");
                    // Marks the list for refresh, because the homework screen may change the badge
                    // counts shown in the header.
                    isNeedRefresh = true;
                    break;
                case R.id.rl_report:
                    UIHelper.showStudyReportActivity(getActivity());
                    UMengEventUtil.event(activity, "study_report_entrance");
                    isNeedRefresh = true;
                    break;
                case R.id.tv_more:
                    // Any exception while reading the grade from the reply is caught and printed,
                    // so the analytics event below is still recorded.
                    try {
                        UIHelper.showMyCourse(activity, mStudyCenterResult.result.grade);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UMengEventUtil.event(activity, "my_course_more");
                    break;
                //跳转到扫一扫界面
                case R.id.iv_scan:
                    // Opens the QR scanner with request code 0.
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.tv_select_course:
                    // The tab switch only happens when the fragment is hosted in MainActivity;
                    // otherwise the tap does nothing.
                    if(activity instanceof MainActivity){
                        ((MainActivity)activity).setSelected(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs after either request finishes and rebuilds only when the fragment is attached and both
     * replies are present. If either reply is a local network error, an active refresh ends as
     * failed and the old list stays; otherwise the error layout shows.
     */
    private void processData() {
        if (!isAdded()) {
            return;
        }
        if (mStudyCenterResult == null || mCourseResult == null) {
            return;
        }
        // A NO_DATA code does not stop here; it continues and produces the fallback header and
        // placeholder rows.
        if (mStudyCenterResult.code == NET_ERROR || mCourseResult.code == NET_ERROR) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh(true);
        mStudyCenterDataList.clear();
        // Default header built from the logged-in user, used when the server sends no userInfo or
        // the study-center reply fails.
        StudyCenterResult.UserInfoBean defaultUserInfo = new StudyCenterResult.UserInfoBean();
        User loginUser = UserManager.getInstance().getLoginUser();
        defaultUserInfo.userName = UserManager.getInstance().getLoginUser().realName;
        defaultUserInfo.thumbMed = loginUser.medium;
        defaultUserInfo.level = String.valueOf(loginUser.level);
        // On a good reply the rows are the header, then the weekly pager only if there are
        // sessions, then the seminar only if present. liveCount comes from the reply's
        // courseCount.
        if (mStudyCenterResult.OK() && mStudyCenterResult.result != null) {
            if (mStudyCenterResult.result.userInfo == null) {
                mStudyCenterResult.result.userInfo = defaultUserInfo;
            }
            mStudyCenterDataList.add(mStudyCenterResult.result.userInfo);
            List<StudyCenterResult.ThisWeekCourseBean> thisWeekCourse = mStudyCenterResult.result.thisWeekCourse;
            if (thisWeekCourse != null && thisWeekCourse.size() > 0) {
                StudyCenterResult.ThisWeekCourseItem recentCourse = new StudyCenterResult.ThisWeekCourseItem(thisWeekCourse);
                recentCourse.liveCount = mStudyCenterResult.result.courseCount;
                mStudyCenterDataList.add(recentCourse);
            }
            if (mStudyCenterResult.result.seminar != null) {
                mStudyCenterDataList.add(mStudyCenterResult.result.seminar);
            }
        } else {
            // On a bad reply an empty ResultBean is stored, so the adapter can read result without
            // a null check. The rows are the default header and an empty week row, whose pager is
            // hidden.
            if (mStudyCenterResult.result == null) {
                mStudyCenterResult.result = new StudyCenterResult.ResultBean();
            }
            StudyCenterResult.ThisWeekCourseItem recentCourse = new StudyCenterResult.ThisWeekCourseItem(null);
            mStudyCenterDataList.add(defaultUserInfo);
            mStudyCenterDataList.add(recentCourse);
        }

        // A good reply with no courses adds nothing. A bad reply adds one placeholder whose
        // dataType is the reply code; for example an unparsable reply gives NO_DATA and shows the
        // no-data layout.
        if (mCourseResult.OK() && mCourseResult.result != null) {
            if (mCourseResult.result.courseList == null || mCourseResult.result.courseList.size() == 0) {
                //不做处理
            } else {
                mStudyCenterDataList.addAll(mCourseResult.result.courseList);
            }
        } else {
            MyCourseResult.Course myCourse = new MyCourseResult.Course();
            myCourse.dataType = mCourseResult.code;
            mStudyCenterDataList.add(myCourse);
        }
        // A new adapter on every rebuild lets its constructor see the current result when
        // registering view type 2.
        mStudyCenterAdapter = new StudyCenterAdapter(mStudyCenterDataList);
        rvStudyCenter.setAdapter(mStudyCenterAdapter);
        mStudyCenterAdapter.update(mStudyCenterDataList);
    }

    /**
     * Study-center callback: an unparsable body becomes a NO_DATA result and a failed request a
     * NET_ERROR result; both paths call processData.
     */
    private TextHttpCallback mStudentCenterHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.log(TAG, responseString);
            StudyCenterResult parseData = StringUtil.jsonToObject(responseString, StudyCenterResult.class);
            if (parseData != null) {
                mStudyCenterResult = parseData;
            } else {
                mStudyCenterResult = new StudyCenterResult();
                mStudyCenterResult.code = NO_DATA;
            }
            processData();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mStudyCenterResult = new StudyCenterResult();
            mStudyCenterResult.code = NET_ERROR;
            processData();
        }
    };


    /**
     * Course-list callback with the same rules as the study-center one, filling mCourseResult
     * instead.
     */
    private TextHttpCallback mCourseListHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            MyCourseResult parseData = StringUtil.jsonToObject(responseString, MyCourseResult.class);
            if (parseData != null) {
                mCourseResult = parseData;
            } else {
                mCourseResult = new MyCourseResult();
                mCourseResult.code = NO_DATA;
            }
            processData();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mCourseResult = new MyCourseResult();
            mCourseResult.code = NET_ERROR;
            processData();
        }
    };

    /**
     * Shows the loading layout unless a pull-to-refresh is running, in which case the empty layout
     * is hidden so only the refresh header shows.
     */
    private void requestStudyAndCourse() {
        if (isAdded()) {
            if (!refreshLayout.isRefreshing()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            requestStudyCenter();
            requestMyCourse();
        }
    }

    /**
     * The wait dialog is hidden first on every path. A reply with a result shows the success
     * dialog, marks the header as signed, rebinds and broadcasts sign-in success. A missing result
     * shows the server's message, an unparsable body or any exception shows the generic failure
     * toast.
     */
    private final TextHttpCallback mSignInHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            TLog.log(TAG, s);
            DialogUtil.hideWaitDialog();
            try {
                SignInResult result = StringUtil.jsonToObject(s, SignInResult.class);
                if (result != null && result.getResult() != null) {
                    SignInSuccessDialog dialog = new SignInSuccessDialog(activity);
                    dialog.setData(result.getResult());
                    dialog.show();
                    // Changes the userInfo object already in the row list, so the rebind below
                    // shows the signed label.
                    mStudyCenterResult.result.userInfo.setSign(true);
                    mStudyCenterAdapter.update(mStudyCenterDataList);
                    Intent intent = new Intent();
                    intent.setAction("com.gn100.action.INTENT_ACTION_SIGN_SUCCESS");
                    activity.sendBroadcast(intent);
                } else {
                    if (result == null) {
                        ToastUtil.showToast("签到失败");
                    } else {
                        ToastUtil.showToast(result.errMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("签到失败");
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_error));
        }
    };

    private void requestStudyCenter() {
        GN100Api.getStudyCenter(mStudentCenterHandler);
    }

    private void requestMyCourse() {
        // Always requests page 1 with LENGTH items, empty string arguments and 0.
        GN100Api.getMyCourseList(page, LENGTH, "", "", 0, mCourseListHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after one refresh, so later resumes do not reload.
        if (isNeedRefresh) {
            refreshLayout.autoRefresh();
            isNeedRefresh = false;
        }
    }

    /**
     * Inflates one card per weekly session. Each card is tagged with its position, and every
     * created view is kept in allView so update can rebind them in place.
     */
    private class CoursePagerAdapter extends PagerAdapter {
        private List<StudyCenterResult.ThisWeekCourseBean> courseList;
        private List<View> allView = new ArrayList<>();

        public CoursePagerAdapter(List<StudyCenterResult.ThisWeekCourseBean> courseList) {
            this.courseList = courseList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return courseList != null ? courseList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(getContext(), R.layout.pager_item_recent_course, null);
            // The position tag is how updateView finds the course for this card.
            inflate.setTag(position);
            updateView(inflate);
            container.addView(inflate);
            allView.add(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each removal sits in its own try, so a failure in one still lets the other run;
            // exceptions are only printed.
            try {
                container.removeViewAt(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (allView != null) {
                    allView.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces the list and rebinds every stored card; cards whose position is past the new
         * list's end are left as they were.
         */
        public void update(List<StudyCenterResult.ThisWeekCourseBean> courseList) {
            this.courseList = courseList;
            notifyDataSetChanged();
            for (int i = 0; i < allView.size(); i++) {
                View view = allView.get(i);
                updateView(view);
            }
        }

        public void updateView(View view) {
            // A card whose position is past the list's end keeps its old content instead of
            // failing on get.
            if ((int) view.getTag() >= courseList.size()) {
                return;
            }
            StudyCenterResult.ThisWeekCourseBean course = courseList.get((int) view.getTag());
            CardView cvCard = (CardView) view.findViewById(R.id.cv_card);
            TextView tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            TextView tvPlanName = (TextView) view.findViewById(R.id.tv_plan_name);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_course_status);
            GifImageView ivBroadcastFlag = (GifImageView) view.findViewById(R.id.braodcast_gif);
            cvCard.setCardBackgroundColor(Color.WHITE);
            tvTime.getPaint().setFakeBoldText(true);
            tvPlanName.setText(course.sectionName + "　" + course.sectionDesc);
            tvTime.setText(course.startTime + "—" + course.endTime);
            tvCourseName.setText(getRecentSpannableString(course.courseName, course.subjectName));
            ivBroadcastFlag.setVisibility(View.GONE);
            // playbackDesc picks the status text, and only 2 shows the live gif; any other value
            // leaves the status text unchanged.
            if (course.playbackDesc == 1) {
                tvStatus.setText("待上课");
            } else if (course.playbackDesc == 2) {
                ivBroadcastFlag.setVisibility(View.VISIBLE);
                tvStatus.setText("正在直播");
            } else if (course.playbackDesc == 3) {
                tvStatus.setText("可回看");
            } else if (course.playbackDesc == 4) {
                tvStatus.setText("不可回看");
            }
            view.setOnClickListener(v -> {

                // The live flag is true only for playMode 1 with playbackDesc 1 or 2. Example:
                // playMode 1 with playbackDesc 3 gives false.
                boolean isBroadcastStart = course.playMode == 1 && (course.playbackDesc == 2 || course.playbackDesc == 1);
                UIHelper.showPlayVideoActivity(activity, course.planId, "0", isBroadcastStart, course.sectionName,"");
                UMengEventUtil.event(activity, "recent_courses_item");
            });

        }
    }
}
