/*
 * Shows a paged course search list with four filter dropdowns (grade, subject, type, progress),
 * and every search request uses the current choices of all four. requestCourse sends the keywords,
 * page, LENGTH and the ids held in allFilter. requestHandler passes the reply to processData,
 * which replaces or appends rows, builds the adapter on the first reply and rewires
 * pull-to-refresh and load-more. Tapping a filter bar either opens the shared popup list or first
 * fetches grades or subjects. Picking an entry in itemClick updates allFilter and starts a new
 * search, and a new grade also clears the cached subjects and resets the subject filter.
 */
package com.teldeto.android.fragment;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.GetGradeResult;
import com.teldeto.android.bean.IdNameBean;
import com.teldeto.android.bean.SearchResult;
import com.teldeto.android.bean.SubjectResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.SubjectClassDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 搜索课程
 *
 */
public class SearchCourseFragment extends BaseSearchCourseFragment {
    /**
     * 请求条数
     */
    private static final int LENGTH = 40;
    /**
     * These views are filled in by the generated binding class and are null before binding and
     * after unbind, so the network callbacks below catch NullPointerException around their view
     * access.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_grade_filter)
    TextView tvGrade;
    @BindView(R.id.tv_subject_filter)
    TextView tvSubject;
    @BindView(R.id.tv_type_filter)
    TextView tvTypeFilter;
    @BindView(R.id.tv_progress_filter)
    TextView tvProgress;
    @BindView(R.id.rl_grade_filter)
    RelativeLayout rlGradeFilter;
    @BindView(R.id.rl_subject_filter)
    RelativeLayout rlSubjectFilter;
    @BindView(R.id.rl_type_filter)
    RelativeLayout rlTypeFilter;
    @BindView(R.id.rl_progress_filter)
    RelativeLayout rlProgressFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Built on the first processData call and wrapped around allCourse, so later replies only
     * change that list and notify.
     */
    private BaseQuickAdapter<SearchResult.Course, BaseViewHolder> courseAdapter;
    /**
     * 列表数据源
     */
    private List<SearchResult.Course> allCourse = new ArrayList<>();
    /**
     * 页数
     */
    private int page = 1;
    /**
     * One adapter serves all four popups; showFilterWindow swaps its content list with upDate
     * instead of creating a new adapter.
     */
    private CommonAdapter<IdNameBean> filterAdapter;
    /**
     * Stays null until progressGrade finds at least one grade; onClick uses null to decide whether
     * grades must be fetched first.
     */
    private List<IdNameBean> gradeList;
    /**
     * Subjects for the currently chosen grade; itemClick sets it back to null on a grade change so
     * the next subject tap fetches again.
     */
    private SubjectResult subjectResult;
    private final List<IdNameBean> typeList = new ArrayList<>();
    private final List<IdNameBean> progressList = new ArrayList<>();
    /**
     * Id "0" stands for no chosen grade, and the subject filter refuses to open while the grade id
     * is 0.
     */
    private final IdNameBean DEFAULT_GRADE = new IdNameBean("0", "全部年级", true);
    private final IdNameBean DEFAULT_SUBJECT = new IdNameBean("0", "全部学科", true);
    /**
     * Maps each filter label view to its chosen option; initData puts all four entries, and
     * requestCourse, onClick and itemClick all read them without null checks.
     */
    private Map<TextView, IdNameBean> allFilter = new HashMap<>();
    /**
     * Created on the first showFilterWindow call and reused by every filter.
     */
    private PopupWindow mPopupWindow;
    private View popupWindowView;
    private ListView lvFilter;

    {
        // Fixed type and progress options; the first entry of each is the preselected "all" choice
        // with id "0".
        typeList.add(new IdNameBean("0", "全部类型", true));
        typeList.add(new IdNameBean("1", "直播课"));
        typeList.add(new IdNameBean("2", "录播课"));
        progressList.add(new IdNameBean("0", "全部进度", true));
        progressList.add(new IdNameBean("1", "未开始"));
        progressList.add(new IdNameBean("2", "进行中"));
        progressList.add(new IdNameBean("3", "已结束"));
    }

    /**
     * 解析数据
     */
    private void processData(String json) {
        // A parse failure or missing result field throws here, and onSuccess turns that exception
        // into the no-data or load-failed state.
        final SearchResult searchResult = StringUtil.jsonToObject(json, SearchResult.class);
        // A reply for page 1 replaces the list; any other page is appended after the rows already
        // held.
        if (searchResult.result.page == 1) {
            allCourse.clear();
        }
        allCourse.addAll(allCourse.size(), searchResult.result.list);
        // Load-more stays on while the requested page is below totalPage or fewer rows than total
        // are held; for example page 2 of 3 with 80 of 100 rows keeps it on, and page 3 of 3 with
        // 100 rows turns it off.
        refreshLayout.setEnableLoadmore(page < searchResult.result.totalPage || allCourse.size() < searchResult.result.total);
        if (courseAdapter == null) {
            courseAdapter = new BaseQuickAdapter<SearchResult.Course, BaseViewHolder>(R.layout.list_item_search_course, allCourse) {
                // Caps the teacher avatars drawn per row at three.
                static final int MAX_TEACHER_COUNT = 3;

                @Override
                protected void convert(BaseViewHolder helper, final SearchResult.Course item) {
                    // The span covering index 0 to 1 shrinks only the leading "¥" to the 12 size
                    // text dimension, so the number keeps the view's own size.
                    SpannableString spannableString1 = new SpannableString("¥" + item.price);
                    AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.text_size_12));
                    spannableString1.setSpan(span1, 0, 1, Spanned
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.money, spannableString1);

                    // The market price gets strike-through and its text is set, but the view is
                    // kept hidden.
                    TextView classX = helper.convertView.findViewById(R.id.classx);
                    classX.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    helper.setVisible(R.id.classx, false);
                    helper.setText(R.id.classx, "¥" + item.marketPrice);
                    helper.setText(R.id.time, item.progress + "    共" + item.planCount + "课时");
                    // The padding gives the icons characters to replace: index 0 becomes the
                    // subject icon, and the last character becomes the try-see icon. For a trial
                    // course with a subject, "  Name  " puts the subject icon on the first space
                    // and the try-see icon on the last one, with one plain space kept on each side
                    // as a gap.
                    String s1 = TextUtils.isEmpty(item.subject) ? " " : "  ";
                    String s2 = item.isTrySee() ? "  " : " ";
                    //课程名前加学科图标，可试看时末尾加试看图标
                    SpannableString spannableString = new SpannableString(s1 + item.courseName + s2);
                    ImageSpan imgspan = new ImageSpan(new SubjectClassDrawable(activity, item.subject),
                            DynamicDrawableSpan.ALIGN_BASELINE);
                    spannableString.setSpan(imgspan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (item.isTrySee()) {
                        Drawable dra = getResources().getDrawable(R.drawable.try_see);
                        // ImageSpan draws a drawable at its bounds, so the intrinsic size must be
                        // set or the icon takes no space.
                        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                        ImageSpan imgSpan = new ImageSpan(dra,
                                DynamicDrawableSpan.ALIGN_BASELINE);
                        spannableString.setSpan(imgSpan, spannableString.length() - 1, spannableString.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    helper.setText(R.id.tv_course_name, spannableString);
                    LinearLayout teacherListView = helper.getView(R.id.teacher_container);
                    // Holders are recycled, so teachers left over from the row previously bound
                    // here must be removed before adding this course's teachers.
                    teacherListView.removeAllViews();

                    // A null teacher list draws nothing, and the count check stops after the third
                    // teacher.
                    for (int i = 0; item.teacherInfo != null && i < item.teacherInfo.size() && i < MAX_TEACHER_COUNT; i++) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout layout_userView = (FrameLayout) LayoutInflater.from(mContext)
                                .inflate(R.layout.list_course_teacher, null);
                        TextView title = layout_userView.findViewById(R.id.teacher_name);
                        CircleImageView img = layout_userView.findViewById(R.id.iv_teacher_icon);
                        title.setText(item.teacherInfo.get(i).realName);
                        GN100Image.updateCycleAvatarImageView(item.teacherInfo.get(i).thumbMed, img);
                        teacherListView.addView(layout_userView);
                    }

                    // Courses the user has signed up for open the my-course detail screen; all
                    // other courses open the public course detail screen.
                    helper.getConvertView().findViewById(R.id.rl_course).setOnClickListener(view -> {
                        if (item.isSignUp()) {
                            UIHelper.showMyCourseDetailActivity(activity, item.courseId);
                        } else {
                            UIHelper.showCourseDetailActivity(activity, item.courseId);
                        }
                    });
                }
            };
            rvCourse.setAdapter(courseAdapter);
        } else {
            // The adapter already holds allCourse, so a refresh of the list is enough here.
            courseAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on each reply so that load-more reads the page number of the
        // latest reply. Load-more asks for that page plus one, for example page 3 after a page 2
        // reply.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refresh) {
                page = searchResult.result.page;
                page++;
                requestCourse();
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                // During a refresh, requestCourse leaves the list alone, and the page 1 reply then
                // replaces it.
                page = 1;
                requestCourse();
            }
        });
    }

    /**
     * Receives search replies for every requestCourse call.
     */
    private TextHttpCallback requestHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            try {
                // If the request came from a pull or load-more, the rows already shown stay and
                // the error page is hidden. Otherwise a network error page is shown, and tapping
                // it repeats the search.
                if (refreshLayout.isLoadingOrRefreshing()) {
                    //隐藏错误提示
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    //设置错误样式
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新加载数据
                            requestCourse();
                        }
                    });
                }
                // Passing false ends the pull or load-more animation as failed.
                refreshLayout.finishLoadMoreOrRefresh(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // The empty layout is hidden and the refresh state is ended before parsing, so
                // both happen even if parsing throws.
                emptyLayout.setVisibility(View.GONE);
                //结束刷新状态
                refreshLayout.finishLoadMoreOrRefresh();
                try {
                    processData(responseString);
                } catch (Exception e) {
                    //异常
                    if (allCourse.size() == 0) {
                        emptyLayout.setNoDataImag(R.drawable.search_no_data);
                        emptyLayout.setNoDataContent(SearchCourseFragment.this.getString(R.string.search_no_data));
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initView(View view) {
        // The popup content is inflated once here, and lvFilter keeps that list for every later
        // popup.
        super.initView(view);
        rvCourse.setLayoutManager(new LinearLayoutManager(activity));
        rlGradeFilter.setOnClickListener(this);
        rlSubjectFilter.setOnClickListener(this);
        rlTypeFilter.setOnClickListener(this);
        rlProgressFilter.setOnClickListener(this);

        popupWindowView = View.inflate(activity, R.layout.view_popupwindow_filter, null);
        lvFilter = popupWindowView.findViewById(R.id.lv_filter);
    }

    /**
     * The saved grade from "key_grade" is used when it parses, otherwise the "all grades" default.
     * The other three filters start at "all". progressGrade needs the grade entry in place, and
     * requestCourse needs all four entries, so the order of these calls matters.
     */
    @Override
    public void initData() {
        //默认全部年级
        IdNameBean idNameBean = StringUtil.jsonToObject(AppContext.get("key_grade", ""), IdNameBean.class);
        if (idNameBean == null) {
            allFilter.put(tvGrade, DEFAULT_GRADE);
        } else {
            allFilter.put(tvGrade, idNameBean);
        }
        tvGrade.setText(allFilter.get(tvGrade).name);
        //默认全部学科
        allFilter.put(tvSubject, DEFAULT_SUBJECT);
        //默认全部课程类型
        allFilter.put(tvTypeFilter, typeList.get(0));
        //默认全部课程进度
        allFilter.put(tvProgress, progressList.get(0));
        progressGrade(AppContext.get("grade_list_key", ""));
        requestCourse();
    }

    /**
     * 处理年级数据
     */
    private void progressGrade(String json) {
        // Grades arrive in groups; the lists of all groups are flattened into gradeList, and null
        // groups or null lists are skipped.
        GetGradeResult getGradeResult = StringUtil.jsonToObject(json, GetGradeResult.class);
        if (getGradeResult == null || getGradeResult.result == null || getGradeResult.result.isEmpty()) {
            return;
        }
        gradeList = new ArrayList<>();
        for (int i = 0; i < getGradeResult.result.size(); i++) {
            final GetGradeResult.ResultBean resultBean = getGradeResult.result.get(i);
            if (resultBean == null || resultBean.list == null) {
                continue;
            }
            gradeList.addAll(resultBean.list);
        }
        // The saved grade is a separate parsed object, so the grade with the same id in the list
        // is marked selected and replaces it in allFilter. This lets later selection changes act
        // on the objects the popup shows.
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).getIntId() == allFilter.get(tvGrade).getIntId()) {
                gradeList.get(i).isSelected = true;
                allFilter.put(tvGrade, gradeList.get(i));
                break;
            }
        }
    }

    /**
     * 请求课程信息
     */
    @Override
    public void requestCourse() {
        super.requestCourse();
        try {
            //如果不是下拉刷新，那么置空数据
            if (!refreshLayout.isLoadingOrRefreshing()) {
                page = 1;
                allCourse.clear();
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
                if (emptyLayout != null) {
                    //显示加载效果
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                }
            }
            // The page size is LENGTH, 40. A missing allFilter entry would throw here and be
            // caught below.
            GN100Api.getSearchCourseResult(page, LENGTH, keywords, allFilter.get(tvGrade).id, allFilter.get(tvSubject).id,
                    allFilter.get(tvTypeFilter).id, allFilter.get(tvProgress).id, requestHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_grade_filter:
                // The grade list is fetched on the first tap, and mGradeHandler opens the popup
                // once it arrives.
                if (gradeList == null) {
                    requestGrade();
                } else {
                    showFilterWindow(gradeList, tvGrade);
                }
                break;
            case R.id.rl_subject_filter:
                // Subjects are fetched per grade, so a grade other than "all" (id 0) must be
                // chosen first.
                if (allFilter.get(tvGrade).getIntId() == 0) {
                    ToastUtil.showToast("请先选择年级");
                } else {
                    if (subjectResult == null) {
                        requestSubject();
                    } else {
                        showFilterWindow(subjectResult.result, tvSubject);
                    }
                }
                break;
            case R.id.rl_type_filter:
                showFilterWindow(typeList, tvTypeFilter);
                break;
            case R.id.rl_progress_filter:
                showFilterWindow(progressList, tvProgress);
                break;
            default:
                break;
        }
    }

    private void requestGrade() {
        // The wait dialog cannot be cancelled by the user; both callbacks of mGradeHandler hide
        // it.
        DialogUtil.showWaitDialog(activity, "正在获取年级信息...", false);
        GN100Api.getGradeData(mGradeHandler);
    }

    private TextHttpCallback mGradeHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("网络错误");
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            DialogUtil.hideWaitDialog();
            // progressGrade leaves gradeList unchanged for an empty or unparsable reply, so it can
            // still be null here and the failure toast is shown.
            progressGrade(responseString);
            if (gradeList == null || gradeList.isEmpty()) {
                ToastUtil.showToast("获取年级信息失败");
            } else {
                showFilterWindow(gradeList, tvGrade);
            }
        }
    };

    private void requestSubject() {
        DialogUtil.showWaitDialog(activity, "正在获取科目信息...", false);
        GN100Api.getSubjectParams(allFilter.get(tvGrade).id, mSubjectHandler);
    }

    private TextHttpCallback mSubjectHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("网络错误");
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            DialogUtil.hideWaitDialog();
            // A null result shows a fixed failure toast; a parsed reply with no subjects shows the
            // server's errMsg.
            subjectResult = StringUtil.jsonToObject(responseString, SubjectResult.class);
            if (subjectResult == null || subjectResult.result == null || subjectResult.result.isEmpty()) {
                if (subjectResult != null) {
                    ToastUtil.showToast(subjectResult.errMsg);
                } else {
                    ToastUtil.showToast("获取科目信息失败");
                }
            } else {
                // The "all subjects" option is put first so the user can go back to no subject
                // filter.
                subjectResult.result.add(0, DEFAULT_SUBJECT);
                showFilterWindow(subjectResult.result, tvSubject);
            }
        }
    };


    public void showFilterWindow(List<IdNameBean> content, final TextView textView) {
        if (mPopupWindow == null) {
            // The window is focusable and gets a transparent background so that touches outside it
            // can dismiss it.
            mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(true);
        }
        // The popup drops down under the whole filter bar, shifted down by the y2 dimension.
        mPopupWindow.showAsDropDown(llFilter, 0, (int) getResources().getDimension(R.dimen.y2));
        if (filterAdapter == null) {
            filterAdapter = new CommonAdapter<IdNameBean>(activity, content, R.layout.list_item_filter) {
                @Override
                public void convert(CommonViewHolder holder, IdNameBean item, final int position) {
                    holder.setText(R.id.tv_content, item.name).setTextColor(R.id.tv_content, getResources().getColor(item
                            .isSelected ? R.color.text_12b7f5 : R.color.text_66));
                    holder.getView(R.id.iv_is_check).setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                }
            };
            lvFilter.setAdapter(filterAdapter);

        } else {
            filterAdapter.upDate(content);
        }
        // The listener is reset on each call so that clicks index the list now shown and update
        // the label of the bar that opened it.
        lvFilter.setOnItemClickListener((adapterView, view, i, l) -> {
            itemClick(content.get(i), textView);
        });
    }

    private void itemClick(IdNameBean item, TextView tvFilter) {
        // Choosing the option that is already active (matched by id) only closes the popup and
        // does not search again.
        if (item.getIntId() == allFilter.get(tvFilter).getIntId()) {
            mPopupWindow.dismiss();
            return;
        }
        // The old choice is deselected and the new one selected, so the popup marks only the
        // active option.
        allFilter.get(tvFilter).isSelected = false;
        item.isSelected = true;
        tvFilter.setText(item.name);
        allFilter.put(tvFilter, item);
        // Subjects depend on the grade, so a grade change drops the cached subjects and resets the
        // subject filter to "all".
        if (tvFilter == tvGrade) {
            subjectResult = null;
            allFilter.put(tvSubject, DEFAULT_SUBJECT);
            tvSubject.setText(allFilter.get(tvSubject).name);
        }
        requestCourse();
        mPopupWindow.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }
}
