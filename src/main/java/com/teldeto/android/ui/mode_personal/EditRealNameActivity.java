/*
 * Edits the logged-in user's real name. initView prefills the field from "real_name_key" when that
 * extra is non-empty, the text watcher adjusts the length limit and clear icon on each change, and
 * onClick routes the clear, save and back buttons. Saving trims and validates the text in
 * prepareForSave, shows a wait dialog and sends it as realName with the user's uid through
 * GN100Api.setStudnetParams using mHandler. saveRealName returns mNickname to the caller under
 * "real_name_key" and closes with RESULT_OK without touching the cached user.
 */
package com.teldeto.android.ui.mode_personal;

import android.content.Intent;
import android.text.InputFilter;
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
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

/**
 * 修改真实姓名界面
 * */
public class EditRealNameActivity extends BaseFragmentActivity {

    @BindView(R.id.go_back)
    RelativeLayout go_back;

    @BindView(R.id.et_real_name)
    AutoCompleteTextView etRealName;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_clear_real_name)
    ImageView ivClearRealName;

    /**
     * Holds the trimmed real name set by prepareForSave, even when validation fails, and read by
     * saveRealName.
     */
    private String mNickname;
    private BaseStudentJsonHttpResponseHandler mHandler = new BaseStudentJsonHttpResponseHandler(EditRealNameActivity.this);
    
    private final TextWatcher mNicknameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            
            // Chooses the maximum length from the current text: once StringUtil.isContainChinese
            // reports a match, later input is capped at 10 characters, otherwise at 50. setFilters
            // replaces any earlier filter array, and a LengthFilter limits new edits rather than
            // cutting text already in the field.
            if (StringUtil.isContainChinese(s.toString())) {
                etRealName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
            } else {
                etRealName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
            }
            
            ivClearRealName.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
                    : View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_real_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_clear_real_name:
            clearRealName();
            break;
        case R.id.tv_right:
            // The wait dialog opens only after validation passes; nothing in this method dismisses
            // it.
            if (prepareForSave()) {
                SetStudnetParams.Params params = new SetStudnetParams.Params();
                params.realName = mNickname;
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
    
    public void saveRealName(){
        // Reuses the launching intent as result data, so the caller receives its own extras with
        // "real_name_key" replaced by the saved name.
        Intent data = getIntent();
        data.putExtra("real_name_key", mNickname);
        setResult(RESULT_OK, data);
        finish();
    }

    private boolean prepareForSave() {
        // Trimming first turns " Li " into "Li" and an all-space entry into "", which then gets
        // the empty message; only inner spaces reach the space rule.
        mNickname = etRealName.getText().toString().trim();
        if(mNickname.contains(" ")){
            ToastUtil.showToast("姓名不能有空格");
            return false;
        }
        if (TextUtils.isEmpty(mNickname)) {
            ToastUtil.showToast("姓名不能为空");
            return false;
        }
        // The final check delegates to StringUtil.gbk, and any text it rejects gets a generic
        // message.
        if(!StringUtil.gbk(mNickname)){
            ToastUtil.showToast("姓名输入不符合要求");
            return false;
        }
        return true;
    }

    private void clearRealName() {
        etRealName.getText().clear();
    }

    @Override
    public void initView() {
        go_back.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClearRealName.setOnClickListener(this);
        etRealName.addTextChangedListener(mNicknameWatcher);
        etRealName.setLongClickable(false);
        
        String nickname = getIntent().getStringExtra("real_name_key");
        
        // A null or empty extra leaves the field blank and the cursor where it was.
        if(!TextUtils.isEmpty(nickname)){
        	etRealName.setText(nickname);
        	etRealName.setSelection(nickname.length());
        }
        
    }

    public void requestGN100(SetStudnetParams.Params params) {
        GN100Api.setStudnetParams(params, mHandler);
    }

}
