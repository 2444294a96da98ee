/*
 * Screen where the user enters a real name to finish binding an account. initData wires the clicks
 * and the text watcher and reads mobile, openid and type from the launching Intent. A click on
 * tv_right or bt_bind runs validateRealName, shows a wait dialog and calls submitBind.
 * bindResponseHandler hides that dialog on either outcome; on code 0 it saves the returned user
 * and calls onBindSuccess, which sets the result, broadcasts a user change and closes this screen
 * together with LoginActivity and CheckBindActivity. Back and go_back both ask for confirmation
 * before leaving.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import android.content.DialogInterface;

import org.apache.http.Header;

/**
 * 绑定真实姓名
 */
public class BindRealNameActivity extends BaseFragmentActivity{
    @Bind(R.id.go_back) RelativeLayout go_back;
    @Bind(R.id.tv_right) TextView tvRight;
    @Bind(R.id.et_real_name) AutoCompleteTextView etRealName;
    @Bind(R.id.iv_clear_real_name) ImageView ivClearRealName;
    @Bind(R.id.bt_bind) Button btBind;

    /**
     * The empty defaults do not last: initData overwrites all three with getStringExtra, which
     * gives null for any extra the Intent lacks.
     */
    private String mobile = "";
    private String userType = "";
    private String openId = "";
    /**
     * Set only by validateRealName and read by submitBind, so in onClick the request carries
     * exactly the text that was just validated.
     */
    private String realName;

    /**
     * 布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_real_name;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.go_back:
                showExitConfirm();
                break;
            case R.id.tv_right:
            // tv_right and bt_bind share this path. The wait dialog is shown only when validation
            // passes, and bindResponseHandler hides it again.
            case R.id.bt_bind:
                if (validateRealName()) {
                    DialogUtil.showWaitDialog(BindRealNameActivity.this, "正在提交...", false);
                    submitBind();
                }
                break;
            case R.id.iv_clear_real_name:
                clearRealName();
                break;
        }
    }

    /**
     * 输入框内变化行为监听
     */
    private final TextWatcher realNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // 根据输入内容限制最大长度
            if (StringUtil.containsChinese(s.toString())) {
                // Any Chinese character caps input at 5 characters, otherwise the cap is 25.
                // onTextChanged runs after the edit, so the new filter limits the next edit.
                // Example: with 20 Latin letters, typing one Chinese character still succeeds, and
                // then the 5 cap blocks further insertions while deletions still work.
                etRealName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
            } else {
                etRealName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(25)});
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as text
            // appears or disappears.
            ivClearRealName.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    };

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * 校验用户输入姓名
     * @return 合法返回true
     */
    private boolean validateRealName() {
        realName = etRealName.getText().toString();
        // Empty text and text that is not purely Chinese or English each show a tip dialog and
        // fall through to return false; only the last branch returns true.
        if (TextUtils.isEmpty(realName)) {
            DialogUtil.showTipDialog(BindRealNameActivity.this, "姓名不能为空", "好的");
        } else if (!StringUtil.isChineseOrEnglish(realName)) {
            DialogUtil.showTipDialog(BindRealNameActivity.this, "姓名只能为中文或英文", "好的");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 展示退出对话框
     */
    public void showExitConfirm() {
        // The first listener only dismisses the dialog and leaves the user on the screen; the
        // second finishes this activity without setting a result.
        DialogUtil.showConfirmDialog(true, BindRealNameActivity.this, "", "您正在注册云课，确定放弃并返回？",
                "留在这里", "放弃", new DialogInterface.OnClickListener() {
                    /**
                     * 左边按钮事件
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    /**
                     * 右边按钮事件
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    /**
     * 清除真实姓名
     */
    private void clearRealName() {
        etRealName.getText().clear();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initData() {
        go_back.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClearRealName.setOnClickListener(this);
        btBind.setOnClickListener(this);
        etRealName.addTextChangedListener(realNameWatcher);
        
        mobile = getIntent().getStringExtra("mobile");
        openId = getIntent().getStringExtra("openid");
        userType = getIntent().getStringExtra("type");
    }

    /**
     * 提交用户信息至服务器
     */
    public void submitBind() {
        // This method does not hide the wait dialog; bindResponseHandler does that on both success
        // and failure.
        GN100Api.bindRealName(mobile, realName, userType, openId, bindResponseHandler);
    }

    /**
     * 绑定请求回调
     */
    private TextHttpResponseHandler bindResponseHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            // 不同的失败状态编码进行不同的处理
            switch (statusCode) {
                case -1:
                    ToastUtil.showFailureToast();
                    break;
                default:
                    ToastUtil.showErrorToast();
                    break;
            }
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String content) {
            DialogUtil.hideWaitDialog();

            // 解析返回数据成LoginResult对象
            LoginResult loginResult = new Gson().fromJson(content, LoginResult.class);
            // A nonzero code keeps the user on this screen with the server's errMsg shown, so the
            // name can be edited and submitted again.
            if (loginResult.code != 0) {
                // 绑定失败提示错误信息
                AppContext.showToast(loginResult.errMsg);
            } else {
                // 清空用户名和密码
                loginResult.result.username = "";
                // Username and password from the response are both blanked before saveUserInfo
                // stores the result, and types is copied in through setType.
                loginResult.result.password = "";
                loginResult.result.setType(loginResult.result.types);
                // 保存用户信息
                AppContext.getInstance().saveUserInfo(loginResult.result);

                onBindSuccess();
            }
        }
    };

    /**
     * 用户绑定流程执行结束
     */
    public void finishBindFlow() {
        AppManager manager = AppManager.getInstance();
        // AppManager first closes the earlier LoginActivity and CheckBindActivity, then this
        // activity finishes, so every screen of the binding flow is closed together.
        manager.finishActivity(LoginActivity.class);
        manager.finishActivity(CheckBindActivity.class);
        finish();
    }

    /**
     * 绑定成功后执行行为
     */
    final void onBindSuccess() {
        Intent it = new Intent();
        // RESULT_OK and this extra reach the activity that started this one for a result.
        // setResult must happen before finish, which finishBindFlow calls last.
        it.putExtra("EXTRA_KEY_REQUEST_CODE", 0);
        // 返回RESULT_OK表示结果返回成功
        setResult(RESULT_OK, it);
        // 发送用户变更广播
        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        
        finishBindFlow();
    }
}
