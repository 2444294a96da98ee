/*
 * Screen where a user files feedback: they pick a question type from a fixed list, type up to 500
 * characters of content and a phone number, and submit them to the server. The text watchers and
 * the type dialog all feed into updateSubmitButton, which copies the current text into the content
 * and mobile fields. It enables the submit button only when a type is chosen and both texts are
 * non-empty. Pressing submit runs validateInput against those cached fields, shows a wait dialog
 * and sends the request. submitHandler then closes the dialog and either finishes the screen or
 * reports the failure.
 */
package com.teldeto.android.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.dialog.SingleSelectionDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    ViewGroup goBack;
    @Bind(R.id.rl_choice_question_type)
    RelativeLayout rlChoiceQuestionType;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;
    @Bind(R.id.tv_content_size)
    TextView tvContentSize;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.et_mobile)
    AutoCompleteTextView etMobile;
    @Bind(R.id.iv_clear_mobile)
    ImageView ivClearMobile;

    private String content;
    private String mobile;

    /**
     * Keys are the type codes offered in the selection dialog, and there is no entry for 3. The
     * map is static, shared by every instance and filled once by the initializer below.
     */
    private static final Map<Integer, String> questionTypes = new HashMap<Integer, String>();

    static {
        questionTypes.put(1, "注册失败");
        questionTypes.put(2, "无法登陆");
        questionTypes.put(4, "手机收不到验证码");
        questionTypes.put(5, "视频加载失败");
        questionTypes.put(6, "报名失败");
        questionTypes.put(7, "支付失败");
        questionTypes.put(8, "其它");
        questionTypes.put(9, "APP崩溃 ");
    }

    /**
     * -1 means no type has been chosen yet; both updateSubmitButton and validateInput test for
     * this value.
     */
    int questionType = -1;
    /**
     * Each edit of the content refreshes the remaining-character label and re-checks whether
     * submit may be enabled.
     */
    private final TextWatcher contentWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            updateContentCount();
            updateSubmitButton();
        }
    };

    /**
     * The clear icon stays hidden while the number is empty and appears as soon as the field has
     * text.
     */
    private final TextWatcher mobileWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearMobile.setVisibility(TextUtils.isEmpty(etMobile.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            updateSubmitButton();
        }
    };

    /**
     * On focus changes, the clear icon shows only when the field both has focus and holds text.
     * The null check covers the period after unbinding has cleared the view fields.
     */
    private final View.OnFocusChangeListener mobileFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ivClearMobile != null) {
                ivClearMobile.setVisibility(hasFocus && !TextUtils.isEmpty(etMobile.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListeners() {
        goBack.setOnClickListener(this);
        rlChoiceQuestionType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ivClearMobile.setOnClickListener(this);

        etContent.addTextChangedListener(contentWatcher);
        etMobile.addTextChangedListener(mobileWatcher);
        etMobile.setOnFocusChangeListener(mobileFocusListener);
    }

    @Override
    public void initData() {
        // A logged-in user's username is prefilled into the mobile field.
        if (AppContext.getInstance().isLogin()) {
            etMobile.setText(AppContext.getInstance().getLoginUser().username);
        }
        // The label starts at the full allowance of 500 remaining characters.
        tvContentSize.setText(String.format(getString(R.string.question_content_size), 500));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:    //返回
                finish();
                break;
            case R.id.rl_choice_question_type: //选择问题类型
                showQuestionTypeDialog();
                break;
            case R.id.btn_submit:
                // validateInput reads the content and mobile fields cached by updateSubmitButton
                // rather than the views, so they reflect the text as of the last watcher or dialog
                // callback. The wait dialog stays up until one of submitHandler's callbacks hides
                // it.
                if (validateInput()) {
                    DialogUtil.showWaitDialog(this, R.string.submitting, false);
                    GN100Api.submitFeedback(questionType, content, mobile, submitHandler);
                }
                break;
            case R.id.iv_clear_mobile: //清除手机号码
                etMobile.getText().clear();
                break;
            case R.id.iv_clear_username:
                etMobile.getText().clear();
                etMobile.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks hide the wait dialog first. On success the handler shows a toast and closes
     * the screen; on failure it only shows a toast, so the input stays intact for another attempt.
     */
    private final JsonHttpResponseHandler submitHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.submit_success));
            finish();
        }

        @Override
        public void onFailure(int i, Header[] headers, Throwable throwable,
                              JSONObject jsonObject) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showRequestFailed();
        }
    };

    /**
     * Caches the content and shows how many of the 500 characters remain; for example, 120 typed
     * characters show 380. When the text exceeds 500, count goes negative and the label shows 500
     * instead.
     */
    final void updateContentCount() {
        content = etContent.getText().toString();
        final int count = 500 - etContent.getText().length();
        if (count >= 0) {
            tvContentSize.setText(String.format(getString(R.string.question_content_size), count));
        } else {
            tvContentSize.setText(String.format(getString(R.string.question_content_size), 500));
        }
    }

    /**
     * Builds a fresh dialog from the static type map on each call. Confirming stores the reported
     * position as questionType and the selected label in tvQuestionType, then re-checks the submit
     * button before dismissing.
     */
    final void showQuestionTypeDialog() {
        final SingleSelectionDialog selection = new SingleSelectionDialog(FeedbackActivity.this, questionTypes);
        selection.setOnConfirmListener(new SingleSelectionDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, int position, String selected) {
                questionType = position;
                tvQuestionType.setText(selected);
                updateSubmitButton();
                dialog.dismiss();
            }
        });
        selection.show();
    }

    /**
     * Hides the wait dialog either way and, on success, opens the question-type dialog; the
     * response body is not read.
     */
    private final JsonHttpResponseHandler questionTypeHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
            DialogUtil.hideWaitDialog();
            showQuestionTypeDialog();
        }

        @Override
        public void onFailure(int i, Header[] headers, Throwable throwable,
                              JSONObject jsonObject) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showRequestFailed();
        }
    };

    /**
     * Checks run in a fixed order and only the first failure is reported: empty content, no type
     * chosen, empty mobile, then a mobile whose length is not exactly 11. For example, a 10-digit
     * number passes the first three checks and fails the last. Returns true only when all checks
     * pass.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_question_content_is_empty));
        } else if (questionType == -1) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_question_type_no_choice));
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_username_is_empty));
        } else if (mobile.length() != 11) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_username));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Refreshes the cached content and mobile values from the views on every call, so this method
     * keeps those fields current. Enabling the button needs only non-empty text; the 11-digit rule
     * is left to validateInput at submit time.
     */
    final void updateSubmitButton() {
        content = etContent.getText().toString();
        mobile = etMobile.getText().toString();

        if (questionType != -1
                && (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(mobile))) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }
}
