/*
 * Builds the course detail page as one list made of up to four section types: the introduction web
 * page (type 1), the catalogue with class tabs and plan entries (type 2), teachers (type 3) and
 * comments (type 4). The host pushes data in through updateAllData, upPlanData and upCommentData;
 * each stores fields and then rebinds everything, and convert reads those fields when a section is
 * bound. Each section creates its nested list and adapter on its first bind and only refreshes
 * them after that. Requests for more plan entries or comments are sent out as broadcasts for the
 * host to answer.
 */
package com.teldeto.android.adapter.course_detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.base.listener.OnRecycleViewScrollListener;
import com.teldeto.android.bean.MyMultiItemEntity;
import com.teldeto.android.bean.TeacherBean;
import com.teldeto.android.bean.mode_study_course.course_detail.ClassItemBean;
import com.teldeto.android.bean.mode_study_course.course_detail.PlanItemBean;
import com.teldeto.android.bean.mode_unsign_course.CommentItemBean;
import com.teldeto.android.util.SendBroadcastUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MySelfRecyclerView;
import com.teldeto.android.widget.XiaoWoWebView;

import java.util.ArrayList;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MyMultiItemEntity, BaseViewHolder> {
    /**
     * 评论数据
     */
    private String avgScore;
    /**
     * Comment count as text. null, empty or "0" blanks the rating and count labels of the comment
     * section.
     */
    private String commentNum;
    /**
     * Context passed in through updateAllData and used for the broadcasts and for the class and
     * plan adapters. It stays null until updateAllData has run, so that call has to come before
     * any section loads or reacts to taps.
     */
    private Context context;
    /**
     * 目录模块的具体信息
     */
    private ClassListQuickAdapter classListQuickAdapter;
    private PlanListQuickAdapter coursePlanQuickAdapter;
    private TeacherListQuickAdapter teacherListQuickAdapter;
    private CommentListQuickAdapter commentListQuickAdapter;
    /**
     * The layout managers also act as "already set up" markers: each stays null until its
     * section's first bind, which creates it along with the nested adapter.
     */
    private LinearLayoutManager listClassLayoutManager;
    private LinearLayoutManager listCourseItemLayoutManager;
    private LinearLayoutManager listTeacherLayoutManager;
    /**
     * 评论数据
     */
    private LinearLayoutManager listCommentItemLayoutManager;
    /**
     * true from the web view's onStart until its onLoadOk or onError callback. A tap on the empty
     * layout retries loading only while this is false.
     */
    private boolean isLoading         = false;

    /**
     * 0 means the introduction section still has to set up and load its web view. convert sets it
     * to 1 after the first setup so later rebinds leave the page alone, and updateAllData resets
     * it to 0 so the page loads again.
     */
    private int firstItemStatus = 0;
    /**
     * 页面公共数据
     */
    private String webViewUrl;
    /**
     * 1 means webViewUrl should be loaded; any other value shows the no data state.
     */
    private int haveWebUrlFlag   = 0;     // webview的数据状态
    /**
     * The class tabs are shown for any value other than 0 and 2.
     */
    private int haveClassDataFlag   = 0;  // 班级数据的状态
    private int havePlanDataFlag    = 0;  // 目录数据的状态
    private int haveTeacherDataFlag = 0;  // 老师数据的状态
    private int haveCommentDataFlag = 0;  // 留言数据的状态
    /**
     * Current and total comment page. The scroll listener reads both each time the list reaches
     * its end, so values set by upCommentData take effect at the next scroll.
     */
    private int mCommentCurrPage = 1;
    private int mCommentTotalPage = 1;
    /**
     * Introduction web view, found during the first setup of section 1. getmIntrWebView returns
     * null until that setup has run.
     */
    private XiaoWoWebView mIntrWebView = null;
    private int                     classIndex           = 0;  // 选择class index
    private boolean mIsPlanFinish = false;
    private boolean mIsHaveComment  = false;

    private ArrayList<ClassItemBean>   classItemBeansLsit   = new ArrayList<>();
    private ArrayList<PlanItemBean>    planItemBeansList    = new ArrayList<>();
    private ArrayList<TeacherBean>     teacherBeanListData  = new ArrayList<>();
    private ArrayList<CommentItemBean> commentItemBeansList = new ArrayList<>();

    public MultipleItemQuickAdapter(ArrayList<MyMultiItemEntity> data, boolean isHaveComment) {
        super(data);
        mIsHaveComment = isHaveComment;
        addItemType(1, R.layout.list_item_course_detail_unsign_head);
        addItemType(2, R.layout.list_item_course_detail_unsign_list);
        addItemType(3, R.layout.list_item_course_detail_unsign_teacher);

        // Item type 4 and its layout are registered only when the page has comments.
        if (mIsHaveComment) {
            addItemType(4, R.layout.list_item_course_detail_unsign_comment);
        }
    }

    /**
     * 更新所有数据
     */
    public void updateAllData(String htmlUrl, int isHaveHtml, int haveClassData, int havePlanData,
                              int haveTeacherData, int haveCommentData, Context context,
                              int classIndex, String commentNum, String avgScore,
                              ArrayList<ClassItemBean> classItemBeans, ArrayList<PlanItemBean> planItemBeans,
                              ArrayList<TeacherBean> teacherBeans, ArrayList<CommentItemBean> commentItemBeans) {
        this.haveWebUrlFlag = isHaveHtml;
        this.webViewUrl = htmlUrl;
        this.haveClassDataFlag = haveClassData;
        this.havePlanDataFlag = havePlanData;
        this.haveTeacherDataFlag = haveTeacherData;
        this.haveCommentDataFlag = haveCommentData;
        this.context = context;
        this.classIndex = classIndex;
        this.commentNum = commentNum;
        this.avgScore = avgScore;

        // The lists are stored as the references passed in; they are not copied.
        this.classItemBeansLsit = classItemBeans;
        this.planItemBeansList = planItemBeans;
        this.teacherBeanListData = teacherBeans;
        this.commentItemBeansList = commentItemBeans;
        // Resetting to 0 makes the next bind of the introduction section wire up the web view
        // again and load the new URL.
        this.firstItemStatus = 0;

        notifyDataSetChanged();
    }

    /**
     * 更新目录列表
     * @param havePlanData
     * @param classIndex
     * @param planItemBeans
     * @param isPlanFinsih
     */
    public void upPlanData(int havePlanData, int classIndex, ArrayList<PlanItemBean> planItemBeans, boolean isPlanFinsih) {
        this.havePlanDataFlag = havePlanData;
        this.classIndex = classIndex;
        this.planItemBeansList = planItemBeans;
        // mIsPlanFinish hides the load more plan button once the host reports that every plan
        // entry has been loaded.
        this.mIsPlanFinish = isPlanFinsih;

        notifyDataSetChanged();
    }

    /**
     * 更新留言数据
     * @param haveCommentData
     * @param commentItemBeans
     * @param currPage
     * @param totalPage
     */
    public void upCommentData(int haveCommentData, ArrayList<CommentItemBean> commentItemBeans, int currPage, int totalPage) {
        this.haveCommentDataFlag = haveCommentData;
        this.commentItemBeansList = commentItemBeans;
        // The scroll listener in section 4 compares these page numbers to decide whether to ask
        // for another page.
        this.mCommentCurrPage = currPage;
        this.mCommentTotalPage = totalPage;
        notifyDataSetChanged();
    }

    public XiaoWoWebView getmIntrWebView() {
        return mIntrWebView;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MyMultiItemEntity item) {
        // Each case looks up its views in the row again on every bind, because holders can be
        // recycled.
        switch (item.getItemType()) {
            case 1:

                // 课程介绍
                if (firstItemStatus == 0) {
                    // 课程介绍的webview
                    mIntrWebView = (XiaoWoWebView) baseViewHolder.convertView.findViewById(R.id.web_view);

                    // 头部显示状态
                    final EmptyLayout emptyItemLayout = (EmptyLayout) baseViewHolder.convertView.findViewById(R.id.empty_layout);

                    if (haveWebUrlFlag == 1) {

                        // Tapping the empty layout retries the load. The tap is ignored while a
                        // load is already in progress.
                        emptyItemLayout.setOnLayoutClickListener(view -> {
                            if (!isLoading) {
                                mIntrWebView.loadUrl(webViewUrl);
                                emptyItemLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            }
                        });

                        // When TDevice reports network type 0, the error state is shown and no
                        // load starts; the user can still tap to retry.
                        if (TDevice.getNetworkType() != 0) {
                            mIntrWebView.loadUrl(webViewUrl);
                            emptyItemLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        } else {
                            emptyItemLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }

                        // webiew状态
                        XiaoWoWebView.OnXiaoWoWebViewListener onXiaoWoWebViewListener = new XiaoWoWebView.OnXiaoWoWebViewListener() {
                            @Override
                            public void onError() {
                                isLoading = false;
                                emptyItemLayout.setVisibility(View.VISIBLE);
                                emptyItemLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            }

                            @Override
                            public void onLoadProgress(int progress) {

                            }

                            @Override
                            public void onLoadOk() {
                                isLoading = false;
                                emptyItemLayout.setVisibility(View.GONE);
                                // Marks setup as done again and tells the host the page has loaded
                                // by sending a "LOAD_URL_OK_MESSAGE" broadcast through the context
                                // from updateAllData.
                                firstItemStatus = 1;
                                // 课程正文加载成功,发送广播
                                Intent intent = new Intent();
                                intent.setAction("LOAD_URL_OK_MESSAGE");
                                context.sendBroadcast(intent);
                            }

                            @Override
                            public void onStart() {
                                emptyItemLayout.setVisibility(View.VISIBLE);
                                isLoading = true;
                            }
                        };

                        mIntrWebView.setOnXiaoWoWebViewListener(onXiaoWoWebViewListener);
                    } else {
                        // 没有URL数据,加载数据为空
                        emptyItemLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }

                // Set after every bind of this section, including the case with no URL, so later
                // binds do nothing until updateAllData resets the flag.
                firstItemStatus = 1;
                break;

            case 2:
                // 目录

                RecyclerView rlMoreClass = (RecyclerView) baseViewHolder.getConvertView().findViewById(R.id.rl_more_class);
                MySelfRecyclerView rlMoreCourse = (MySelfRecyclerView) baseViewHolder.getConvertView().findViewById(R.id.rl_more_course);
                TextView tvMorePlan = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_more_plan);
                RelativeLayout rlEmprty = (RelativeLayout) baseViewHolder.getConvertView().findViewById(R.id.rl_empty);

                // Class数据
                if (haveClassDataFlag != 0 && haveClassDataFlag != 2) {
                    rlMoreClass.setVisibility(View.VISIBLE);
                    // The first bind creates a horizontal list with a ClassListQuickAdapter
                    // holding the current class list. Later binds only move its highlight to
                    // classIndex.
                    if (listClassLayoutManager == null) {
                        rlMoreClass.setHasFixedSize(true);
                        listClassLayoutManager = new LinearLayoutManager(mContext);
                        listClassLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rlMoreClass.setLayoutManager(listClassLayoutManager);
                        classListQuickAdapter = new ClassListQuickAdapter(context, classItemBeansLsit, classIndex);
                        rlMoreClass.setAdapter(classListQuickAdapter);
                    } else {
                        classListQuickAdapter.upClassData(classIndex);
                    }

                } else {
                    rlMoreClass.setVisibility(View.GONE);
                }

                // 计划数据
                if (havePlanDataFlag == 0) {
                    rlMoreCourse.setVisibility(View.GONE);
                    rlEmprty.setVisibility(View.VISIBLE);
                } else {
                    rlMoreCourse.setVisibility(View.VISIBLE);
                    rlEmprty.setVisibility(View.GONE);

                    // The plan adapter is created once. On later binds it receives the current
                    // planItemBeansList through upPlanData.
                    if (listCourseItemLayoutManager == null) {
                        rlMoreCourse.setHasFixedSize(true);
                        listCourseItemLayoutManager = new LinearLayoutManager(mContext);
                        listCourseItemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rlMoreCourse.setLayoutManager(listCourseItemLayoutManager);
                        coursePlanQuickAdapter = new PlanListQuickAdapter(context, planItemBeansList);
                        rlMoreCourse.setAdapter(coursePlanQuickAdapter);
                    } else {
                        coursePlanQuickAdapter.upPlanData(planItemBeansList);
                    }
                }

                // Example: with plan data present and mIsPlanFinish false, the more button is
                // shown. Once the host passes isPlanFinsih true, or when there is no plan data, it
                // is hidden.
                if (!mIsPlanFinish && havePlanDataFlag != 0) {
                    tvMorePlan.setVisibility(View.VISIBLE);
                } else {
                    tvMorePlan.setVisibility(View.GONE);
                }

                // 点击更多
                tvMorePlan.setOnClickListener(clickView -> SendBroadcastUtils.sendBroadcast(context, "MORE_PLAN_MESSAGE"));
                break;

            case 3:
                // 老师列表
                MySelfRecyclerView rlMoreTeacher = (MySelfRecyclerView) baseViewHolder.getConvertView().findViewById(R.id.rl_more_teacher);
                RelativeLayout rlTeacherEprty = (RelativeLayout) baseViewHolder.getConvertView().findViewById(R.id.rl_empty);

                // Only flag 1 hides the empty layout. Any other value shows the empty layout
                // without changing the visibility of the teacher list view.
                if (haveTeacherDataFlag == 1) {
                    rlTeacherEprty.setVisibility(View.GONE);
                    // The adapter is created once, with the teacher list as it is at that moment.
                    // Later binds just refresh it.
                    if (listTeacherLayoutManager == null) {
                        rlMoreTeacher.setHasFixedSize(true);
                        listTeacherLayoutManager = new LinearLayoutManager(mContext);
                        listTeacherLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rlMoreTeacher.setLayoutManager(listTeacherLayoutManager);
                        teacherListQuickAdapter = new TeacherListQuickAdapter(teacherBeanListData);
                        rlMoreTeacher.setAdapter(teacherListQuickAdapter);
                    } else {
                        teacherListQuickAdapter.notifyDataSetChanged();
                    }
                } else {
                    rlTeacherEprty.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                // 课程评论
                TextView tvRatingNum = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_rating_num);
                TextView tvCommentNum = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_comment_num);
                // Example: commentNum "12" with avgScore "4.5" shows "4.5分" and "12条评论", while
                // null, "" or "0" blank both labels. null is checked first, so equals and isEmpty
                // never see a null value.
                if (commentNum == null || commentNum.equals("0") || commentNum.isEmpty()) {
                    tvRatingNum.setText("");
                    tvCommentNum.setText("");
                } else {
                    tvRatingNum.setText(avgScore + "分");
                    tvCommentNum.setText(commentNum + "条评论");
                }

                RecyclerView courseCommentRecyclerView = (RecyclerView) baseViewHolder.getConvertView()
                        .findViewById(R.id.course_detail_comment_recyclerview);
                RelativeLayout emptyLayout = (RelativeLayout) baseViewHolder.getConvertView()
                        .findViewById(R.id.course_detail_comment_empty_layout);
                // Flag 1 shows the comment list; any other value shows the empty layout in its
                // place.
                if (haveCommentDataFlag == 1) {
                    emptyLayout.setVisibility(View.GONE);
                    courseCommentRecyclerView.setVisibility(View.VISIBLE);

                    // The first bind creates the comment adapter, fills it through setList and
                    // attaches the paging listener. Later binds only call notifyDataSetChanged.
                    if (commentListQuickAdapter == null) {
                        courseCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        commentListQuickAdapter = new CommentListQuickAdapter();
                        commentListQuickAdapter.setList(commentItemBeansList);
                        courseCommentRecyclerView.setAdapter(commentListQuickAdapter);

                        courseCommentRecyclerView.addOnScrollListener(new OnRecycleViewScrollListener() {
                            @Override
                            public void onLoadMore() {
                                // Example: on page 2 of 3 the footer is set to state 1 and the
                                // host is asked for more with a "MORE_COMMENT_MESSAGE" broadcast.
                                // On page 3 of 3 the footer is set to state 2 and nothing is sent.
                                // The host answers through upCommentData with the new page
                                // numbers.
                                if (mCommentCurrPage < mCommentTotalPage) {
                                    commentListQuickAdapter.setState(1);
                                    SendBroadcastUtils.sendBroadcast(context, "MORE_COMMENT_MESSAGE");
                                } else {
                                    commentListQuickAdapter.setState(2);
                                }
                            }
                        });
                    } else {
                        commentListQuickAdapter.notifyDataSetChanged();
                    }

                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    courseCommentRecyclerView.setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }
    }
}
