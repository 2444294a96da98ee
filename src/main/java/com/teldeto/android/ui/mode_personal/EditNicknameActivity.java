/*
 * Edits the logged-in user's nickname. initView fills the field from the "nick_name_key" extra,
 * the text watcher toggles the clear icon, and onClick routes the clear, save and back buttons.
 * Saving validates the text in prepareForSave, stores it in mNickname, shows a wait dialog and
 * sends it with the user's uid through GN100Api.setStudnetParams using mHandler. saveNickname
 * relies on mNickname already being set by prepareForSave: it writes the name into the cached
 * login user and returns it to the caller under the same extra key.
 */
package com.teldeto.android.ui.mode_personal;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.bean.User;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.ToastUtil;

/**
 * 修改昵称界面
 * */
public class EditNicknameActivity extends BaseFragmentActivity {

    @BindView(R.id.go_back)
    RelativeLayout go_back;

    @BindView(R.id.et_nickname)
    AutoCompleteTextView etNickname;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_clear_nickname)
    ImageView ivClearNickname;

    /**
     * Set by every prepareForSave call, even one that fails validation, and read by saveNickname.
     */
    private String mNickname;
    private BaseStudentJsonHttpResponseHandler mHandler = new BaseStudentJsonHttpResponseHandler(EditNicknameActivity.this);
    
    /**
     * Shows the clear icon only while the field has text; INVISIBLE rather than GONE keeps the
     * icon's space in the layout.
     */
    private final TextWatcher mNicknameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearNickname.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
                    : View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_clear_nickname:
            clearNickname();
            break;
        case R.id.tv_right:
            // The request is built only after validation passes; nothing in this method dismisses
            // the wait dialog it opens.
            if (prepareForSave()) {
                SetStudnetParams.Params params = new SetStudnetParams.Params();
                params.nickName = mNickname;
                params.uid = String.valueOf(UserManager.getInstance().getLoginUser().uid);
                
                DialogUtil.showWaitDialog(this, "正在更新", false);
                requestGN100(params);
            }
            break;
        case R.id.go_back:
            finish();
            break;
        }
    }
    
    public void saveNickname(){
        setUserNickName(mNickname);
        
        // Reuses the launching intent as result data, so the caller gets back every extra it sent,
        // with "nick_name_key" replaced by the new name.
        Intent data = getIntent();
        data.putExtra("nick_name_key", mNickname);
        setResult(RESULT_OK, data);
        finish();
    }
    
    /**
     * Changes the cached login user in place and passes it to UserManager.updateUserInfo;
     * getLoginUser must return a non-null user here.
     */
    public void setUserNickName(String name){
        User user = UserManager.getInstance().getLoginUser();
        user.name =  name;     
        UserManager.getInstance().updateUserInfo(user);     
    }

    private boolean prepareForSave() {
        mNickname = etNickname.getText().toString();
        // Runs before the empty check on untrimmed text, so "  " is rejected for containing a
        // space, while "" passes this test and is caught by the empty check.
        if(mNickname.contains(" ")){
            ToastUtil.showToast("昵称不能有空格");
            return false;
        }
        if (TextUtils.isEmpty(mNickname)) {
            ToastUtil.showToast("昵称不能为空");
            return false;
        }
        return true;
    }

    private void clearNickname() {
        etNickname.getText().clear();
    }

    @Override
    public void initView() {
        go_back.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClearNickname.setOnClickListener(this);
        etNickname.addTextChangedListener(mNicknameWatcher);
        etNickname.setLongClickable(false);
        
        String nickname = getIntent().getStringExtra("nick_name_key");
        int nicknameLength = nickname.length();
        // Caps the prefilled name at 15 characters: a 20-character name keeps its first 15, and
        // the cursor is then placed after the last character kept.
        if(nicknameLength > 15){
            nickname = nickname.substring(0, 15);
        }
        etNickname.setText(nickname);
        etNickname.setSelection(nickname.length());
    }

    public void requestGN100(SetStudnetParams.Params params) {
        GN100Api.setStudnetParams(params, mHandler);
    }

}
