/*
 * Lets the signed-in user edit a one-line profile introduction and save it to the server. initData
 * fills the field from the EXTRA_INTRO_VALUE extra, the watcher strips spaces, caps the length and
 * enables the save button only while text is present, and onClick sends the text through
 * requestSaveBirthday. The reply arrives in SaveTextHttpResponseHandler. On success it returns the
 * saved text to the caller under the INTRO_STRING extra with RESULT_OK and closes the page.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

/**
 * 个人中心--简介设置页面
 */
public class SettingIntroActivity extends BaseFragmentActivity {
    /**
     * 简介字符串
     */
    private String mIntroStr = "";
    /**
     * 传入简介的Intent键
     */
    public static final String EXTRA_INTRO_VALUE = "EXTRA_INTRO_VALUE";
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.go_back)
    RelativeLayout goBack;

    /**
     * 简介监听
     */
    private final TextWatcher mIntroWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // The cap is 20 characters when the text contains Chinese and 40 otherwise, and it is
            // recomputed on every change.
            if (StringUtil.isContainChinese(s.toString())) {
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            }
            String result = etContent.getText().toString();
            // For example, typing "a b" yields "ab". The setText below fires this watcher again,
            // and that second pass finds no space, so it does not set the text a second time.
            String stringNoBlank = result.replace(" ", "");// 去掉所有空格,包括首尾、中间
            if (!result.equals(stringNoBlank)) {
                etContent.setText(stringNoBlank);
            }
            // Keeps the cursor at the end of the text, including after the space-stripping setText
            // above.
            etContent.setSelection(etContent.length());
            // The button stays enabled only while text remains, so an all-space entry, which
            // strips to empty, leaves it disabled.
            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }
    };
    SaveTextHttpResponseHandler saveTextHttpResponseHandler = new SaveTextHttpResponseHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_intro;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_save:
                String intro = etContent.getText().toString();
                // Only non-empty text is sent; an empty field gets an error tip and no request.
                if (!TextUtils.isEmpty(intro)) {
                    requestSaveBirthday(intro);
                } else {
                    ToastUtil.showErrorInfoTip("请输入简介信息!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSave.setEnabled(false);
        etContent.addTextChangedListener(mIntroWatcher);
        // Turns off long press on the field, so its long-press menu does not open.
        etContent.setLongClickable(false);
    }

    @Override
    public void initData() {
        super.initData();
        // If the watcher is already attached, setting the passed intro runs it, which strips
        // spaces and enables save for non-empty text.
        mIntroStr = getIntent().getStringExtra(EXTRA_INTRO_VALUE);
        etContent.setText(mIntroStr);
    }

    /**
     * Shows a wait dialog, then sends the intro as desc together with the logged-in user's uid.
     * The dialog is hidden by whichever handler callback runs.
     */
    public void requestSaveBirthday(String desc) {
        DialogUtil.showWaitDialog(this, false);
        SetStudnetParams.Params params = new SetStudnetParams.Params();
        params.uid = String.valueOf(UserManager.getInstance().getLoginUid());
        params.desc = desc;
        GN100Api.setStudnetParams(params, saveTextHttpResponseHandler);
    }

    public class SaveTextHttpResponseHandler extends TextHttpCallback {
        public SaveTextHttpResponseHandler() {
            super("UTF-8");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("保存失败");
            // A status code of -1 selects the network-error tip and any other code selects the
            // load-failed tip, each shown after the generic save-failed tip.
            if (statusCode != -1) {
                ToastUtil.showLoadFailed();
            } else {
                ToastUtil.showNetworkError();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                Result result = new Gson().fromJson(responseString, Result.class);
                // Code 0 means success. Any other code shows the server's errMsg and keeps the
                // page open for another try.
                if (result.code == 0) {
                    ToastUtil.showSuccessInfoTip("保存成功");
                    String introStr = etContent.getText().toString();
                    Intent data = new Intent();
                    data.putExtra("INTRO_STRING", introStr);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.showErrorInfoTip(result.errMsg);
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.showErrorInfoTip("保存失败");
            }
        }
    }
}
