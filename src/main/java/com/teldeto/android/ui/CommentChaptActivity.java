/*
 * Lets the user pick a lesson of a course, rate it with stars, write a review and submit it.
 * initData reads the course, the class and an optional preselected lesson from the intent, then
 * requests the lesson list; the content stays hidden behind the empty layout until the list
 * arrives. The lesson picker is an overlay grid. A tap sets a pending position, confirm copies it
 * into mPlanId and mChapterName, and cancel or back only hides the overlay. Submitting validates
 * the lesson and the text, passes the text through CommonUtil.checkSensor, and only then calls
 * commit. The reply is parsed into UserLevelResult to show any score earned.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CommentGetInfoResult;
import com.teldeto.android.bean.UserLevelResult;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CommentFiveStars;
import com.teldeto.android.widget.CustommultipleToast;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.NoEmojiEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课节评价：选一个已上过的课节，打星并写评价后提交。
 * 课节列表来自 getCourseCommentInfo，type 为 1 的课节已评价过，不能再选。
 */
public class CommentChaptActivity extends BaseFragmentActivity {
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.comment_chapt_content)
    ScrollView coommentContent;
    @BindView(R.id.fivestars)
    CommentFiveStars stars;
    @BindView(R.id.comment_chapt_star_info)
    TextView comment_chapt_star_info;
    @BindView(R.id.comment_input_tv)
    NoEmojiEditText input;
    @BindView(R.id.comment_chapt_tv)
    TextView chapt_tv;
    @BindView(R.id.comment_chapt_name_tv)
    TextView chapt_name_tv;
    @BindView(R.id.comment_express_btn)
    Button express_btn;
    @BindView(R.id.comment_chapt_select_rl)
    RelativeLayout comment_chapt_select_rl;
    @BindView(R.id.select_chapt_rl)
    RelativeLayout select_chapt_rl;
    @BindView(R.id.select_chapt_cancle_tv)
    TextView select_chapt_cancle_tv;
    @BindView(R.id.select_chapt_confirm_tv)
    TextView select_chapt_confirm_tv;
    @BindView(R.id.select_chapt_gv)
    GridView select_chapt_gv;

    private String mCourseId;
    /**
     * Defaults to 0 when the intent carries no class id.
     */
    private int mClassId;
    /** 已选课节，空表示还没选 */
    private String mPlanId;
    private String mChapterName;
    /** 选择框里点中的位置，确定后才生效 */
    private int mCheckedPosition = -1;
    /**
     * Lessons from the last successful request, in server order. Both the adapter and
     * mCheckedPosition index into this list.
     */
    private final List<CommentGetInfoResult.DataEntity> mChapters = new ArrayList<>();
    private ChaptAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_chapt;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        express_btn.setOnClickListener(this);
        comment_chapt_select_rl.setOnClickListener(this);
        select_chapt_rl.setOnClickListener(this);
        select_chapt_cancle_tv.setOnClickListener(this);
        select_chapt_confirm_tv.setOnClickListener(this);
        // A tap on a reviewed lesson (type 1) is rejected and leaves the previous pending position
        // unchanged.
        select_chapt_gv.setOnItemClickListener((parent, view, position, id) -> {
            if (mChapters.get(position).type == 1) {
                ToastUtil.showToast("该课节已评价");
                return;
            }
            mCheckedPosition = position;
            mAdapter.notifyDataSetChanged();
        });
        // Star values 1 to 4 each get their own hint. Any other value, including 5 or 0, falls to
        // the fifth hint.
        stars.setOnStarChangeListener(value -> {
            switch (value) {
                case 1:
                    comment_chapt_star_info.setText(R.string.comment_star_1_promat);
                    break;
                case 2:
                    comment_chapt_star_info.setText(R.string.comment_star_2_promat);
                    break;
                case 3:
                    comment_chapt_star_info.setText(R.string.comment_star_3_promat);
                    break;
                case 4:
                    comment_chapt_star_info.setText(R.string.comment_star_4_promat);
                    break;
                default:
                    comment_chapt_star_info.setText(R.string.comment_star_5_promat);
                    break;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("EXTRA_KEY_COURSE_ID");
        mClassId = intent.getIntExtra("EXTRA_KEY_CLASS_ID", 0);
        mChapterName = intent.getStringExtra("EXTRA_KEY_CHAPTER_NAME");
        mPlanId = intent.getStringExtra("EXTRA_KEY_CHAPTER_ID");
        // A lesson passed in by the caller is preselected, so the user can submit without opening
        // the picker.
        if (!TextUtils.isEmpty(mPlanId)) {
            chapt_name_tv.setText(mChapterName);
        }
        mAdapter = new ChaptAdapter();
        select_chapt_gv.setAdapter(mAdapter);
        // The list is requested even when a lesson is preselected, because the picker needs it.
        requestChapters();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.comment_chapt_select_rl:
                // 打开时选中当前课节
                mCheckedPosition = -1;
                // Lessons are matched by comparing planId as strings. If nothing matches, the
                // position stays -1 and nothing is highlighted; if ids repeat, the last match
                // wins.
                for (int i = 0; i < mChapters.size(); i++) {
                    if (String.valueOf(mChapters.get(i).planId).equals(mPlanId)) {
                        mCheckedPosition = i;
                    }
                }
                mAdapter.notifyDataSetChanged();
                select_chapt_rl.setVisibility(View.VISIBLE);
                break;
            // Tapping the overlay background or cancel drops the pending choice and leaves mPlanId
            // as it was.
            case R.id.select_chapt_rl:
            case R.id.select_chapt_cancle_tv:
                select_chapt_rl.setVisibility(View.GONE);
                break;
            case R.id.select_chapt_confirm_tv:
                // If nothing was picked, confirm only closes the overlay and keeps any earlier
                // choice.
                if (mCheckedPosition >= 0) {
                    CommentGetInfoResult.DataEntity chapter = mChapters.get(mCheckedPosition);
                    mPlanId = String.valueOf(chapter.planId);
                    mChapterName = chapter.sectoinName;
                    chapt_name_tv.setText(mChapterName);
                }
                select_chapt_rl.setVisibility(View.GONE);
                break;
            case R.id.comment_express_btn:
                final String content = input.getText().toString();
                // The checks run in this order: a lesson is chosen, the text is not blank, then
                // the raw text has at least 4 characters. Only the blank check trims, so "ab  "
                // passes the length check with 4 characters.
                if (TextUtils.isEmpty(mPlanId)) {
                    ToastUtil.showErrorInfoTip("请选择要评价的课节");
                } else if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showErrorInfoTip("评价内容不能为空");
                } else if (content.length() < 4) {
                    ToastUtil.showErrorInfoTip("最少输入4个字哦～");
                } else {
                    // commit runs only through the callback that checkSensor invokes. content is
                    // final so the lambda can capture it.
                    CommonUtil.checkSensor(this, content, () -> commit(content));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the picker first; a second back leaves the screen.
        if (select_chapt_rl.getVisibility() == View.VISIBLE) {
            select_chapt_rl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void requestChapters() {
        // The content stays hidden until the list loads successfully. On failure it stays hidden
        // behind the error view.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        coommentContent.setVisibility(View.GONE);
        GN100Api.getCourseCommentInfo(UserManager.getInstance().getLoginUid(), StringUtil.toInt(mCourseId), mClassId,
                mChaptersHandler);
    }

    private void commit(String content) {
        DialogUtil.showWaitDialog(this, "正在提交...", false);
        // Only the star rating comes from the user; the other two scores are always sent as "5.0".
        // The star value gets ".0" appended, so 3 becomes "3.0".
        GN100Api.sendComment(UserManager.getInstance().getLoginUid(), StringUtil.toInt(mPlanId), content,
                stars.getValue() + ".0", "5.0", "5.0", mCommitHandler);
    }

    private final TextHttpCallback mChaptersHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Returns early when the bound views are null, so a late reply changes nothing.
            if (emptyLayout == null) return;
            CommentGetInfoResult result = StringUtil.jsonToObject(responseString, CommentGetInfoResult.class);
            // Code 3002 is checked before OK. That reply shows the no-lessons message instead of
            // an error, and the content stays hidden.
            if (result != null && result.code == 3002) {
                emptyLayout.setNoDataContent("暂无可评价的课节");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else if (result != null && result.OK() && result.result != null) {
                mChapters.clear();
                mChapters.addAll(result.result);
                mAdapter.notifyDataSetChanged();
                emptyLayout.dismiss();
                coommentContent.setVisibility(View.VISIBLE);
            } else {
                // Any other reply, including unparsable JSON or a null result list, is handled as
                // a failure that offers tap-to-retry.
                onFailure(statusCode, headers, responseString, null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (emptyLayout == null) return;
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // Tapping the error view reruns requestChapters, which shows the loading state again.
            emptyLayout.setOnLayoutClickListener(v -> requestChapters());
        }
    };

    private final TextHttpCallback mCommitHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            UserLevelResult result = StringUtil.jsonToObject(response, UserLevelResult.class);
            // A null parse counts as failure. A reply that parses but is not OK shows errMsg and
            // keeps the screen open.
            if (result == null) {
                onFailure(statusCode, headers, response, null);
            } else if (result.OK()) {
                // A positive addScore shows the points earned, so addScore 10 shows "10".
                // Otherwise the toast appears without a score.
                if (result.result != null && result.result.addScore > 0) {
                    CustommultipleToast.showToast(CommentChaptActivity.this, result.result.addScore + "");
                } else {
                    CustommultipleToast.showToast(CommentChaptActivity.this);
                }
                // 评论列表收到后刷新
                sendBroadcast(new Intent("comment_success"));
                finish();
            } else {
                ToastUtil.showToast(result.errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("发表评论失败,请稍后重试");
        }
    };

    /**
     * 课节格子：已评价的置灰，选中的高亮
     */
    private class ChaptAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mChapters.size();
        }

        @Override
        public Object getItem(int position) {
            return mChapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are plain TextViews built in code. A recycled view is reused as it is.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(8, 16, 8, 16);
                tv.setSingleLine(true);
            }
            CommentGetInfoResult.DataEntity chapter = mChapters.get(position);
            tv.setText(chapter.type == 1 ? chapter.sectoinName + "(已评价)" : chapter.sectoinName);
            // Text, enabled state, selection and background are all reset on every bind. Otherwise
            // a recycled view could keep a previous lesson's highlight or disabled state.
            tv.setEnabled(chapter.type != 1);
            tv.setSelected(position == mCheckedPosition);
            tv.setBackgroundColor(position == mCheckedPosition ? 0xFFFFE0B2 : 0x00000000);
            return tv;
        }
    }
}
