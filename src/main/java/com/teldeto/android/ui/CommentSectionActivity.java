/*
 * Shows the comments for one course section, 20 per page, and lets the user post a star-rated
 * comment or delete their own. `initData` reads the course id, plan id and section name from the
 * intent, registers for the "comment_success" broadcast and requests page 1. Each response goes
 * through `mRequestHandler` into `fillUI`, which replaces the list for page 1 and appends for
 * later pages; scrolling to the end asks for the next page. The page-1 reply also decides whether
 * the input bar stays visible, either from `isComment` or from a follow-up query of the user's own
 * comment, which in turn loads the user's level. After a post succeeds, the broadcast reloads the
 * list, and the screen closes, optionally after a level-up dialog.
 */
package com.teldeto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.CommonRecyclerListAdapter;
import com.teldeto.android.base.listener.OnRecycleViewScrollListener;
import com.teldeto.android.bean.CourseDetailCommentResult;
import com.teldeto.android.bean.MineTopBean;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.UserLevelResult;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.CommentFiveStars;
import com.teldeto.android.widget.CommentListItemFiveStars;
import com.teldeto.android.widget.CourseDetailEmptyLayout;
import com.teldeto.android.widget.CustommultipleToast;
import com.teldeto.android.widget.NoEmojiEditText;
import com.teldeto.android.widget.dialog.UpLevelHintDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommentSectionActivity extends BaseFragmentActivity {

    private static final String TAG = CommentSectionActivity.class.getName();

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.comment_star_info)
    TextView commentStarInfo;
    @BindView(R.id.fivestars)
    CommentFiveStars fivestars;
    @BindView(R.id.comment_input_tv)
    NoEmojiEditText commentInputTv;
    @BindView(R.id.comment_recyclerview)
    RecyclerView commentRecyclerview;
    @BindView(R.id.comment_nested_scrollview)
    NestedScrollView commentNestedScrollview;
    @BindView(R.id.comment_empty_layout)
    CourseDetailEmptyLayout commentcommentEmptyLayout;
    @BindView(R.id.ll_comment_input)
    LinearLayout llCommentInput;


    private LinearLayoutManager layoutManager;
    /**
     * Set in `initView` and used by `initData` and `onDestroy` to register and unregister the
     * receiver, so `initView` must have run before `initData`.
     */
    private CommentSectionActivity mActivity;

    private CourseDetailCommentAdapter mAdapter;
    /**
     * Holds only the comments of the latest response; each successful reply assigns its list here
     * instead of adding to it, while the adapter keeps everything shown so far.
     */
    private List<CourseDetailCommentResult.ResultEntity.CommentEntity> mCommentList = new ArrayList<CourseDetailCommentResult.ResultEntity.CommentEntity>();
    /**
     * Last parsed list response; `fillUI` does nothing while it is null.
     */
    private CourseDetailCommentResult courseDetailCommentResult;
    private int mCourseId;
    private int mPlanId;
    private String mSectionName;
    private String mEditContent;
    /**
     * Level info of the logged-in user, filled by `userInfoHandler`; while it stays null, a
     * successful post closes the screen without checking for a level-up.
     */
    private MineTopBean.ResultBean mUserLevInfoEntity = null;

    /**
     * Page of the latest request, stepped back by one when a later page fails. It is set when the
     * request is sent, and the callbacks read it to choose between replacing the list and
     * appending to it.
     */
    private int mCurrentPage = 1;
    /**
     * Total page count from the last good response; it is 0 until then, so an early load-more sees
     * no further pages and shows the "no more" footer.
     */
    private int mTotalPage;
    /**
     * Intent extra keys; a missing id extra reads as 0.
     */
    public static final String COMMENT_COURSE_ID = "COMMENT_COURSE_ID";
    public static final String COMMENT_PLAN_ID = "COMMENT_PLAN_ID";
    public static final String COMMENT_SECTION_NAME = "COMMENT_SECTION_NAME";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_section_comment;
    }


    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        commentRecyclerview.setLayoutManager(layoutManager);
        mActivity = this;
        commentcommentEmptyLayout.setOnLayoutClickListener(this);
        // Next page only while pages remain; for example, with page 2 shown and 3 in total it asks
        // for page 3, and at page 3 it only switches the footer to "no more".
        commentRecyclerview.addOnScrollListener(new OnRecycleViewScrollListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentPage < mTotalPage) {
                    // 1: 加载中
                    mAdapter.setState(1);
                    CommentSectionActivity.this.requestData(mCurrentPage + 1);
                } else {
                    // 2: 没有更多
                    mAdapter.setState(2);
                }
            }
        });

        // Maps the chosen star count to a prompt text; any value other than 1 to 4 uses the
        // five-star prompt.
        fivestars.setOnStarChangeListener(value -> {
                    switch (value) {
                        case 1:
                            commentStarInfo.setText(R.string.comment_star_1_promat);
                            break;
                        case 2:
                            commentStarInfo.setText(R.string.comment_star_2_promat);
                            break;
                        case 3:
                            commentStarInfo.setText(R.string.comment_star_3_promat);
                            break;
                        case 4:
                            commentStarInfo.setText(R.string.comment_star_4_promat);
                            break;
                        default:
                            commentStarInfo.setText(R.string.comment_star_5_promat);
                            break;
                    }
                }
        );
    }


    @Override
    public void initData() {
        super.initData();
        mCourseId = getIntent().getIntExtra(COMMENT_COURSE_ID, 0);
        mPlanId = getIntent().getIntExtra(COMMENT_PLAN_ID, 0);
        mSectionName = getIntent().getStringExtra(COMMENT_SECTION_NAME);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("comment_success");
        // The same action is sent after a successful post, so that broadcast reloads page 1 here
        // and in any other registered receiver.
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
        tvCenter.setText(mSectionName + "评论");
        // The adapter is created only once, so a repeated `initData` reuses the existing list.
        if (mAdapter == null) {
            mAdapter = new CourseDetailCommentAdapter();
            commentRecyclerview.setAdapter(mAdapter);
        }
        requestData(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            // Reload from the placeholder layout, which has this activity as its click listener,
            // restarts at page 1.
            case R.id.btn_reload:
                requestData(1);
                break;
            case R.id.tv_commit:
                mEditContent = commentInputTv.getText().toString();
                // Blank input is tested after trimming, but the length check counts the untrimmed
                // text, so "ab" is refused while "abcd" passes.
                if (TextUtils.isEmpty(mEditContent.trim())) {
                    ToastUtil.showErrorInfoTip("评价内容不能为空");
                } else if (mEditContent.length() < 4) {
                    ToastUtil.showErrorInfoTip("最少输入4个字哦～");
                } else {
                    // The post is sent only from the callback handed to `CommonUtil.checkSensor`.
                    CommonUtil.checkSensor(this, mEditContent, () -> {
                        requstCommitGN100();
                    });
                }
                break;
        }
    }

    /**
     * 加载课程评论
     */
    private void requestData(int requestPage) {
        // Only page 1 uses the full-screen loading state; later pages show loading in the list
        // footer, set by the scroll listener.
        if (requestPage == 1)
            showNetworkLoading();
        // Recorded before the request so the callbacks know which page the reply belongs to.
        mCurrentPage = requestPage;
        // Pages of 20, with both ids sent as text.
        GN100Api.getCourseComment(requestPage, 20, mCourseId + "", mPlanId + "", mRequestHandler);
    }

    private void requstCommitGN100() {
        DialogUtil.showWaitDialog(this, "正在提交...", false);
        // The star count is sent with ".0" appended, for example 4 becomes "4.0"; the two other
        // scores are always "5.0".
        GN100Api.sendComment(UserManager.getInstance().getLoginUser().uid, mPlanId,
                mEditContent, fivestars.getValue() + ".0", "5.0", "5.0", mCommitHandler);
    }

    /**
     * Deletes by course id and the item's plan id; `mRequestDeleteHandler` reloads page 1 on
     * success.
     */
    private void requestDeleteItem(String courseId, String planId) {
        DialogUtil.showWaitDialog(this, R.string.deleting, true);
        GN100Api.deleteCourseComment(courseId, planId,
                mRequestDeleteHandler);
    }

    TextHttpCallback mRequestHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed first page replaces the list with the error screen; a failed later page
            // keeps the list, shows the error footer and steps the page back. For example, if page
            // 3 fails, `mCurrentPage` returns to 2, so the next load-more asks for page 3 again.
            if (mCurrentPage == 1) {
                showNetworkError();
            }
            // 5: 加载出错
            mAdapter.setState(5);
            if (mCurrentPage > 1)
                mCurrentPage--;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseStr) {

            TLog.analytics(TAG, "success:" + responseStr);
            // The placeholder is hidden for page 1 before parsing; `fillUI` may show it again as
            // the no-data screen.
            if (mCurrentPage == 1)
                hidecommentEmptyLayout();
            courseDetailCommentResult = StringUtil.jsonToObject(responseStr,
                    CourseDetailCommentResult.class);
            if (null != courseDetailCommentResult && courseDetailCommentResult.OK()) {
                if (courseDetailCommentResult.result != null && courseDetailCommentResult.result.commentList != null) {
                    CourseDetailCommentResult.ResultEntity result = courseDetailCommentResult.result;
                    // The total page count arrives as text and is converted here.
                    mTotalPage = Integer.valueOf(result.totalPage);
                    mCommentList = courseDetailCommentResult.result.commentList;
                }
            } else {
                // A reply that is not OK empties the current page, so on page 1 `fillUI` shows the
                // no-data screen.
                mCommentList.clear();
            }
            fillUI();
        }
    };

    private void requestSelfCommentInfo() {
        if (UserManager.getInstance().isLogin())
            GN100Api.getSelfCommentInfo(UserManager.getInstance().getLoginUid(), mPlanId, selfCommentInfoHandler);
    }

    private void requestUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            GN100Api.getMyTopInfo(UserManager.getInstance().getLoginUid(), userInfoHandler);
        }
    }

    /**
     * Applies the latest response to the screen using `mCurrentPage`: page 1 decides input
     * visibility and replaces the adapter list, and later pages append to it.
     */
    private void fillUI() {
        if (null == courseDetailCommentResult)
            return;
        if (mCurrentPage == 1) {
            // When the server reports `isComment` as 1, the input bar is hidden; otherwise the
            // user's own comment status is queried, which decides visibility in
            // `selfCommentInfoHandler`.
            if (courseDetailCommentResult.result != null && 1 == courseDetailCommentResult.result.isComment) {
                if (llCommentInput != null) llCommentInput.setVisibility(View.GONE);
            } else {
                requestSelfCommentInfo();
            }
        }

        // Only an empty first page shows the no-data screen; an empty later page is appended as
        // nothing.
        if (mCurrentPage == 1 && (null == mCommentList || mCommentList.isEmpty())) {
            showNoData();
            return;
        }

        if (mCurrentPage == 1) {
            mAdapter.setList(mCommentList);
        } else {
            mAdapter.addData(mCommentList);
        }
        // Footer state: the last page shows "no more", for example page 3 of 3. Any other page
        // hides the footer, including page 1 while `mTotalPage` is still 0.
        if (mCurrentPage == mTotalPage) {
            mAdapter.setState(2);
        } else {
            // -1: 隐藏底部状态
            mAdapter.setState(-1);
        }
    }


    /**
     * 网络加载中
     */
    private void showNetworkLoading() {
        // Placeholder types used here are 1 for error, 2 for loading and 3 for no data; the
        // loading state hides the list but leaves the placeholder scroller as it is.
        if (null != commentcommentEmptyLayout) {
            commentcommentEmptyLayout.setErrorType(2);
            commentRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络错误界面
     */
    private void showNetworkError() {
        if (null != commentcommentEmptyLayout) {
            commentcommentEmptyLayout.setErrorType(1);
            commentNestedScrollview.setVisibility(View.VISIBLE);
            commentRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无数据界面
     */
    private void showNoData() {
        if (null != commentcommentEmptyLayout) {
            // The no-data text is set before switching the type.
            commentcommentEmptyLayout.setNoDataContent(getString(R.string.course_current_comment_none));
            commentcommentEmptyLayout.setErrorType(3);
            commentNestedScrollview.setVisibility(View.VISIBLE);
            commentRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏占位界面
     */
    private void hidecommentEmptyLayout() {

        if (null != commentcommentEmptyLayout) {
            commentcommentEmptyLayout.dismiss();
            // Swaps back: the placeholder scroller is hidden and the list is shown.
            commentNestedScrollview.setVisibility(View.GONE);
            commentRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds comment rows, with a footer status view driven by the `setState` calls above.
     */
    class CourseDetailCommentAdapter extends CommonRecyclerListAdapter<CourseDetailCommentResult.ResultEntity.CommentEntity, MyViewHolder> {

        @Override
        public MyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_course_detail_comment, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(MyViewHolder holder, final int position) {
            // The divider is hidden under the last item, based on the adapter's item count.
            if (position == getItemCount() - 1) {
                holder.hLine.setVisibility(View.INVISIBLE);
            } else {
                holder.hLine.setVisibility(View.VISIBLE);
            }
            final CourseDetailCommentResult.ResultEntity.CommentEntity item = getItem(position);
            GN100Image.updateRoundAvatarImageView(item.userImage, holder.ivPortrait);
            holder.tvName.setText(item.userName);
            holder.tvTime.setText(item.time);
            holder.tvComment.setText(item.content);
            // The class label is shown only when the class name is non-empty.
            if (item.className.length() > 0) {
                holder.tvCommentClass.setText(item.className);
                holder.tvCommentClass.setVisibility(View.VISIBLE);
            } else {
                holder.tvCommentClass.setVisibility(View.GONE);
            }
            holder.tvCommentPlan.setText(item.sectionName);
            // A score that does not parse is logged, and the star widget keeps whatever level it
            // already had.
            try {
                holder.commentStart.setStarLevel(Integer.parseInt(item.score));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A comment is marked excellent only for "1", compared ignoring case.
            if (null != item.isExcellent && item.isExcellent.equalsIgnoreCase("1")) {
                holder.llExcellen.setVisibility(View.VISIBLE);
            } else
                holder.llExcellen.setVisibility(View.GONE);
            // The delete button appears only when the comment's user id matches the logged-in uid;
            // any exception while reading the user or comparing ids hides it.
            try {
                //判断该评论是否为自己评论，确定是否显示删除按钮
                int userid = UserManager.getInstance().getLoginUser().uid;
                if (StringUtil.toInt(item.userId) == userid) {
                    holder.tvDeleteComment.setVisibility(View.VISIBLE);
                    holder.tvDeleteComment.setOnClickListener(v -> {
                        // The delete request uses the activity's course id and the item's plan id.
                        requestDeleteItem(mCourseId + "", item.planId);
                    });
                } else
                    holder.tvDeleteComment.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvDeleteComment.setVisibility(View.GONE);
            }

            //老师回复展示
            try {
                // The reply block is shown only when a reply with non-empty contents exists; it is
                // hidden otherwise or on any exception.
                if (null != item.replay && null != item.replay.contents && !item.replay.contents.isEmpty()) {
                    holder.tvReplyName.setText(item.replay.manage_name + "回复:");
                    holder.tvReplyTime.setText(item.replay.replay_time);
                    holder.tvReplyContent.setText(item.replay.contents);
                    holder.rlReply.setVisibility(View.VISIBLE);
                } else
                    holder.rlReply.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.rlReply.setVisibility(View.GONE);
            }
        }

        @Override
        protected boolean isNeedShowFooterStatusView() {
            // Enables the footer view that the state codes 1, 2, 5 and -1 set in this activity
            // drive.
            return true;
        }
    }

    /**
     * Row holder whose fields are filled by `ButterKnife.bind` in its constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_course_detail_item)
        RelativeLayout rlCourseDetailItem;
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.ll_excellen)
        LinearLayout llExcellen;
        @BindView(R.id.comment_start)
        CommentListItemFiveStars commentStart;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_comment_class)
        TextView tvCommentClass;
        @BindView(R.id.tv_comment_plan)
        TextView tvCommentPlan;
        @BindView(R.id.tv_delete_comment)
        TextView tvDeleteComment;
        @BindView(R.id.rl_reply)
        RelativeLayout rlReply;
        @BindView(R.id.tv_reply_name)
        TextView tvReplyName;
        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;

        @BindView(R.id.h_line)
        View hLine;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reloads page 1 only when the delete reply parses and is OK; a non-OK reply, a parse problem
     * or a network failure shows the failure toast instead.
     */
    TextHttpCallback mRequestDeleteHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToastLong(R.string.delete_failed);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            TLog.analytics(TAG, "success:" + response);
            try {
                // A null parse result throws on `OK()` and ends in the catch block, which shows
                // the failure toast.
                Result result = StringUtil.jsonToObject(response, Result.class);
                if (result.OK()) {
                    ToastUtil.showToastLong(R.string.delete_success);
                    requestData(1);
                } else {
                    ToastUtil.showToastLong(R.string.delete_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastLong(R.string.delete_failed);
            }
        }
    };

    /**
     * Handles the post reply: it shows the score toast, broadcasts "comment_success", then
     * finishes at once or after a level-up dialog.
     */
    private TextHttpCallback mCommitHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            try {
                // Any exception while parsing or handling the reply is passed to `onFailure`,
                // which shows the generic failure toast.
                UserLevelResult scoreResult = new Gson().fromJson(response, UserLevelResult.class);
                if (scoreResult.OK()) {
                    // The points gained are shown only when positive; otherwise the toast is shown
                    // without a number.
                    if (scoreResult.result.addScore > 0) {
                        CustommultipleToast.showToast(CommentSectionActivity.this, scoreResult.result.addScore + "");
                    } else {
                        CustommultipleToast.showToast(CommentSectionActivity.this);
                    }
                    // Sent before finishing, so this activity's own receiver also reloads page 1.
                    CommentSectionActivity.this.senBroadCastAndfinish();
                    if (null != mUserLevInfoEntity) {
                        // The level-up dialog appears only when the new level is above the stored
                        // one; for example, stored "3" and new level 4 show the dialog, and the
                        // screen finishes when it is dismissed.
                        if (Integer.parseInt(mUserLevInfoEntity.getLevel()) < scoreResult.result.level) {
                            UpLevelHintDialog upLevelHintDialog = new UpLevelHintDialog(CommentSectionActivity.this);
                            upLevelHintDialog.setHint("升级到" + scoreResult.result.levelName + ",距下一次升级还需要" + scoreResult.result.nextEx + "个经验值,加油!");
                            upLevelHintDialog.show();
                            upLevelHintDialog.setOnDismissListener(dialog -> {
                                finish();
                            });
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    //提交失败
                    ToastUtil.showToast(scoreResult.errMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, response, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("发表评论失败,请稍后重试");
        }


    };

    /**
     * Reloads from page 1 whenever the "comment_success" broadcast arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestData(1);
        }
    };

    /**
     * Sends the broadcast only; the caller finishes the activity afterwards.
     */
    private void senBroadCastAndfinish() {
        Intent intent = new Intent("comment_success");
        sendBroadcast(intent);
    }

    /**
     * Stores the user's level info when the reply is OK; a failure or a bad reply leaves it null.
     */
    private final TextHttpCallback userInfoHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            MineTopBean mineTopBean = StringUtil.jsonToObject(responseString, MineTopBean.class);
            try {
                if (mineTopBean.OK())
                    mUserLevInfoEntity = mineTopBean.getResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

    /**
     * An OK reply hides the input bar; any other reply, or a failed query, shows it and loads the
     * user's level for the level-up check after posting.
     */
    private final TextHttpCallback selfCommentInfoHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // 查询失败时仍允许评论
            if (null != llCommentInput) {
                llCommentInput.setVisibility(View.VISIBLE);
                requestUserInfo();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            try {
                // A null parse result throws here and is caught, which leaves the input bar's
                // visibility unchanged.
                if (result.OK()) {
                    if (null != llCommentInput) {
                        llCommentInput.setVisibility(View.GONE);
                    }
                } else {
                    if (null != llCommentInput) {
                        llCommentInput.setVisibility(View.VISIBLE);
                        requestUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
