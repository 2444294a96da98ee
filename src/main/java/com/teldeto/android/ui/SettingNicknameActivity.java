/*
 * Lets the user set their display name. The watcher strips spaces, caps the length and toggles the
 * OK button. prepareForSave copies the field into mNickname and validates it, and onClick then
 * sends it as realName with the logged-in uid. When mHandler gets a successful reply, it writes
 * mNickname into the stored user through saveNickname and closes the page. The back key does not
 * close the page; it shows a tip and sends the task to the background, while the go_back control
 * still finishes it.
 */
package com.teldeto.android.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.teldeto.android.bean.User;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

/**
 * 个人中心--设置昵称
 */
public class SettingNicknameActivity extends BaseFragmentActivity {

    @BindView(R.id.go_back)
    RelativeLayout go_back;
    @BindView(R.id.tv_setting_name)
    TextView tvSettingName;
    @BindView(R.id.et_nickname)
    AutoCompleteTextView etName;
    @BindView(R.id.iv_clear_nickname)
    ImageView ivClearNickname;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * 昵称字符串
     */
    private String mNickname;
    /**
     * 设置姓名请求回调
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        // A status code of -1 selects the network-error string and any other code the
        // loading-failed string, each after the generic failure tip.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("设置失败");
            if (statusCode != -1) {
                ToastUtil.showErrorInfoTip(getString(R.string.loading_failed));
            } else {
                ToastUtil.showErrorInfoTip(getString(R.string.network_error));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                if (responseString != null) {
                    Result result = new Gson().fromJson(responseString, Result.class);
                    // Result.OK() decides success. A null body, a failed result or unparsable JSON
                    // all end in the same failure tip and leave the page open.
                    if (result.OK()) {
                        ToastUtil.showSuccessInfoTip("设置成功");
                        // saveNickname reads mNickname, which prepareForSave set before the
                        // request. The saved name is therefore the one that was sent, not whatever
                        // the field holds now.
                        saveNickname();
                        finish();
                    } else {
                        ToastUtil.showErrorInfoTip("设置失败");
                    }
                } else {
                    ToastUtil.showErrorInfoTip("设置失败");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("设置失败");
            }
        }
    };
    /**
     * 昵称监听
     */
    private final TextWatcher mNicknameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            // Limits the name to 10 characters when it contains Chinese and 50 otherwise,
            // recomputed on every change.
            if (StringUtil.isContainChinese(s.toString())) {
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else {
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            String result = etName.getText().toString();
            String stringNoBlank = result.replace(" ", "");// 去掉所有空格,包括首尾、中间
            if (!result.equals(stringNoBlank)) {
                // Writing back the stripped text fires this watcher again; the second pass finds
                // no space and stops.
                etName.setText(stringNoBlank);
            }
            etName.setSelection(etName.length());
            // OK is enabled only while non-empty text remains.
            if (!TextUtils.isEmpty(etName.getText().toString())) {
                btn_ok.setEnabled(true);
            } else {
                btn_ok.setEnabled(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_nickname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_ok:
                // Nothing is sent when validation fails. When it passes, the wait dialog stays up
                // until mHandler hides it.
                if (prepareForSave()) {
                    SetStudnetParams.Params params = new SetStudnetParams.Params();
                    params.realName = mNickname;
                    params.uid = String.valueOf(UserManager.getInstance().getLoginUser().uid);
                    DialogUtil.showWaitDialog(this, "正在设置姓名", false);
                    requestGN100(params);
                }
                break;
            case R.id.iv_clear_nickname:
                clearNickname();
                break;
            default:
                break;
        }
    }

    public void saveNickname() {
        setUserNickName(mNickname);
    }

    /**
     * Takes the logged-in User from UserManager, sets its name and hands it to updateUserInfo.
     */
    public void setUserNickName(String nickName) {
        User info = UserManager.getInstance().getLoginUser();
        info.name = nickName;
        UserManager.getInstance().updateUserInfo(info);
    }

    /**
     * Stores the field text in mNickname, which the success path later saves, so this must run
     * before each request. Spaces are checked before emptiness, so " " fails with the space tip.
     */
    private boolean prepareForSave() {
        mNickname = etName.getText().toString();
        if (mNickname.contains(" ")) {
            ToastUtil.showToast("昵称不能有空格");
            return false;
        } else if (TextUtils.isEmpty(mNickname)) {
            ToastUtil.showToast("昵称不能为空");
            return false;
        }
        return true;
    }

    /**
     * 点击(X)执行
     */
    private void clearNickname() {
        etName.getText().clear();
    }

    @Override
    public void initView() {
        // OK starts disabled until the watcher sees text.
        btn_ok.setEnabled(false);
        go_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ivClearNickname.setOnClickListener(this);
        etName.addTextChangedListener(mNicknameWatcher);
        etName.setLongClickable(false);
        // When the caller passes a non-empty PASS_WORD extra, the heading text is replaced with a
        // message that includes it; otherwise the layout's text stays.
        String password = getIntent().getStringExtra("PASS_WORD");
        if (!TextUtils.isEmpty(password))
            tvSettingName.setText("您的登录密码为手机号码后6位:" + password);
    }

    public void requestGN100(SetStudnetParams.Params params) {
        GN100Api.setStudnetParams(params, mHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumes the back key. Instead of finishing, it shows the tip and
            // moveTaskToBack(true) moves the whole task behind other apps, so this page is still
            // on top when the task returns. Other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                ToastUtil.showErrorInfoTip("学生姓名不能为空");
                moveTaskToBack(true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
