/*
 * Screen where the user enters a code and sends it to the server, either as a coupon for a course
 * or as an exchange code. The launching intent chooses the mode, and that mode sets the title, the
 * API call on confirm and how the shared response handler parses the reply. A text watcher keeps
 * the trimmed code in couponCode and enables the confirm button only when it is non-empty. A focus
 * listener and the watcher together show the clear icon only while there is text.
 */
package com.teldeto.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.mode_order.UseCouponCodeResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

public class UseCouponCodeActivity extends BaseActivity {
    public static final String RESULT_DATA_KEY = "result_data_key";

    /**
     * Mode values read from the byte extra key_exchange_code; USE is also the default when the
     * extra is missing.
     */
    private static final byte USE = 1;
    public static final byte EXCHANGE = 2;

    @BindView(R.id.go_back)
    RelativeLayout goBack;

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.et_coupon_code)
    EditText etCouponCode;

    @BindView(R.id.iv_clean)
    ImageView ivClean;

    @BindView(R.id.btn_ok)
    Button btnOk;

    private String uid;
    private String couponCode;
    private String courseId;

    /**
     * Chosen once in initView and read again when the response arrives, so both requests can share
     * one callback.
     */
    private byte codeType = USE;

    private final View.OnFocusChangeListener mSearchKeyOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ivClean != null) {
                // Shows the clear icon only while the field has focus and holds text, and hides it
                // when focus leaves.
                ivClean.setVisibility(hasFocus && !TextUtils.isEmpty(etCouponCode.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
    private final TextWatcher mSearchKeyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ivClean.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Holds the trimmed text that the requests send: typing " ab " stores "ab".
            couponCode = etCouponCode.getText().toString().trim();

            if (TextUtils.isEmpty(couponCode)) {
                btnOk.setEnabled(false);
            } else {
                btnOk.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_coupon_codea;
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);

        // Both ids are turned into strings for the API; a missing course id becomes "0".
        uid = "" + UserManager.getInstance().getLoginUid();
        courseId = "" + getIntent().getIntExtra("key_course_id", 0);

        codeType = getIntent().getByteExtra("key_exchange_code", USE);

        // Any mode other than USE gets the exchange title, but confirm in onClick only acts for
        // USE or EXCHANGE.
        tvCenter.setText(getString(codeType == USE ? R.string.top_title_use_code : R.string.top_title_exchange_code));
    }


    @Override
    public void initData() {
        btnOk.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        etCouponCode.addTextChangedListener(mSearchKeyWatcher);
        etCouponCode.setOnFocusChangeListener(mSearchKeyOnFocusChangeListener);
        // Turning off long-press removes the text-selection and paste menu from the field.
        etCouponCode.setLongClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_ok:
                if (codeType == USE) {
                    requestGn100();
                } else if (codeType == EXCHANGE) {
                    requestExchangeCode();
                }
                break;
            case R.id.iv_clean:
                etCouponCode.getText().clear();
                break;
        }
    }

    private void requestGn100() {
        // Checks the field again so a tap that gets through with empty text shows a prompt instead
        // of sending a request.
        if (TextUtils.isEmpty(etCouponCode.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.order_tip_user_input));
            return;
        }

        DialogUtil.showWaitDialog(this, R.string.progress_check_verification_code, true);
        // Sends the stored trimmed code together with the user id and course id; the reply goes to
        // mHandler.
        GN100Api.useCouponCode(uid, couponCode, courseId, mHandler);
    }

    private void requestExchangeCode() {
        if (TextUtils.isEmpty(etCouponCode.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.order_tip_user_input));
            return;
        }

        DialogUtil.showWaitDialog(this, R.string.progress_check_verification_code, true);
        // The exchange call takes the code before the user id and sends no course id.
        GN100Api.exchangeCode(couponCode, uid, mHandler);
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Any network failure hides the wait dialog and shows one fixed message, whichever
            // mode started the request.
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("使用失败,请检查网络");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();

            // The same mode that chose the request chooses the parser, since codeType does not
            // change after initView.
            if (codeType == USE) {
                processUseCode(responseString);
            } else if (codeType == EXCHANGE) {
                processExchangeCode(responseString);
            }
        }
    };

    private void processExchangeCode(String responseString) {
        Result result = StringUtil.jsonToObject(responseString, Result.class);
        // A reply that cannot be parsed shows a generic failure; a non-OK reply shows the server's
        // errMsg instead.
        if (result == null) {
            ToastUtil.showErrorInfoTip("兑换失败");
        } else if (!result.OK()) {
            ToastUtil.showErrorInfoTip(result.errMsg);
        } else {
            ToastUtil.showSuccessInfoTip(result.message);

            // Only a successful exchange reports RESULT_OK to the caller and closes the screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void processUseCode(String responseString) {
        UseCouponCodeResult result = StringUtil.jsonToObject(responseString, UseCouponCodeResult.class);
        if (result == null) {
            ToastUtil.showErrorInfoTip("使用失败");
        } else if (!result.OK() || result.result == null) {
            ToastUtil.showErrorInfoTip(result.errMsg);
        } else {
            // A successful use only shows the tip; the screen stays open and no result is returned
            // to the caller.
            ToastUtil.showSuccessInfoTip(getString(R.string.order_tip_use_success));
        }
    }
}
