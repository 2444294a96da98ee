/*
 * Rates one lesson with three scores and a written review. initData reads the lesson from the
 * intent bundle and shows its name and description. Commit checks that the text is not blank,
 * shows a wait dialog and posts planId, courseId, the text and the three ratings. The response
 * handler hides the dialog and parses the JSON into Result. It then either notifies listeners and
 * closes, or stays open with the server's message.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CourseInfo;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CommentFiveRose;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 课节评价(旧)：CourseInfoActivity 把课节放在 courseInfoBundle 的 courseInfo 里传来；
 * 满意度、课程与描述相符、老师表达三项打分并写评价，成功后广播 comment_success。
 */
public class CommentActivity extends BaseFragmentActivity {
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.rose_satisfaction)
    CommentFiveRose roseSatisfaction;
    @BindView(R.id.rose_conform)
    CommentFiveRose roseConform;
    @BindView(R.id.rose_expression)
    CommentFiveRose roseExpression;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * The lesson handed in by the caller. It is set in initData and read again on submit for
     * planId and courseId.
     */
    private CourseInfo.ResultEntity mCourseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("courseInfoBundle");
        // Expects both the bundle and its serializable entry to be present, and casts the entry to
        // CourseInfo.ResultEntity.
        mCourseInfo = (CourseInfo.ResultEntity) bundle.getSerializable("courseInfo");
        tvSectionName.setText(mCourseInfo.sectionName + " " + mCourseInfo.sectionDesc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_commit:
                String content = etComment.getText().toString();
                // The text is trimmed only for this check; the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showErrorInfoTip("评价内容不能为空");
                    return;
                }
                // Both the success and the failure callbacks hide this dialog.
                DialogUtil.showWaitDialog(this, "正在提交...", false);
                // Ids are converted with StringUtil.toInt. Each rating is sent as text with ".0"
                // appended, so a value of 4 becomes "4.0". The order is conform, expression, then
                // satisfaction.
                GN100Api.submitStudentComment(StringUtil.toInt(mCourseInfo.planId), StringUtil.toInt(mCourseInfo.courseId),
                        content, roseConform.getValue() + ".0", roseExpression.getValue() + ".0",
                        roseSatisfaction.getValue() + ".0", mCommitHandler);
                break;
        }
    }

    /**
     * Responses are decoded as UTF-8. A reply that parses but is not OK keeps the screen open and
     * shows errMsg, so the user can submit again.
     */
    private final JsonHttpResponseHandler mCommitHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            DialogUtil.hideWaitDialog();
            Result result = new Gson().fromJson(response.toString(), Result.class);
            if (result.OK()) {
                ToastUtil.showToast("评论成功");
                // The broadcast is sent before finish, so receivers registered elsewhere learn
                // about the new comment.
                sendBroadcast(new Intent("comment_success"));
                finish();
            } else {
                ToastUtil.showToast(result.errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("发表评论失败,请稍后重试");
        }
    };
}
