/*
 * Runs the first registration step: the user enters a phone number, asks for a verification code,
 * types the code, and the server checks it before the hosting RegisterActivity moves on. Text
 * watchers copy both fields into phoneNumber and verifyCode, and toggle the clear icons and the
 * request and register buttons. Requesting a code starts a 60-second countdown that keeps the
 * request label disabled and counting. Calling cancel and then onFinish directly is used
 * throughout to stop that countdown early and re-enable the label. Both server replies are parsed
 * into Result with Gson.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.Result;
import com.teldeto.android.ui.RegisterActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.net.MalformedURLException;

/**
 * <pre>
 * 注册第一步
 * 1、提供手机号 
 * 2、进行验证码的验证
 * </pre>
 */
public class RegisterStepOneFragment extends CommonFragment {

	@Bind(R.id.et_username)
	AutoCompleteTextView etUsername;
	@Bind(R.id.iv_clear_username)
	ImageView ivClearUsername;
	@Bind(R.id.et_verify)
	AutoCompleteTextView etVerify;
	@Bind(R.id.iv_clear_verify)
	ImageView ivClearVerify;
	@Bind(R.id.tv_request_verify)
	TextView tvRequestVerify;
	@Bind(R.id.tv_agreement)
	TextView tvAgreement;
	@Bind(R.id.btn_register)
	Button btnRegister;

	/**
	 * Kept in step with the input fields by the update methods; the check methods and the request
	 * handlers read these, not the views.
	 */
	public String phoneNumber;
	public String verifyCode;

	/**
	 * Shows the clear icon only while the number field has text, then recomputes the request label
	 * state on each edit.
	 */
	private final TextWatcher usernameTextWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			ivClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			updateRequestButtonState();
		}
	};

	/**
	 * The icon field is null before bind and after unbind, so the check skips focus events outside
	 * that window.
	 */
	private final View.OnFocusChangeListener usernameFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (ivClearUsername != null) {
				ivClearUsername.setVisibility((hasFocus && !TextUtils.isEmpty(etUsername.getText().toString())) ? View.VISIBLE : View.INVISIBLE);
			}
		}
	};

	/**
	 * Same as the number watcher, but the verify field drives the register button instead.
	 */
	private final TextWatcher verifyTextWatcher = new SimpleTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			ivClearVerify.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			updateRegisterButtonState();
		}
	};

	private final View.OnFocusChangeListener verifyFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (ivClearVerify != null) {
				ivClearVerify.setVisibility((hasFocus && !TextUtils.isEmpty(etVerify.getText().toString())) ? View.VISIBLE : View.INVISIBLE);
			}
		}
	};

	/**
	 * The fragment itself is the click listener for the clear icons, the request label, the
	 * register button and the agreement link.
	 */
	@Override
	public void initView(View view) {
		super.initView(view);
		etUsername.addTextChangedListener(usernameTextWatcher);
		etUsername.setOnFocusChangeListener(usernameFocusListener);
		etVerify.addTextChangedListener(verifyTextWatcher);
		etVerify.setOnFocusChangeListener(verifyFocusListener);
		ivClearUsername.setOnClickListener(this);
		tvRequestVerify.setOnClickListener(this);
		ivClearVerify.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Setting the text fires the number watcher, so a prefilled 11-digit number enables the
		// request label right away.
		phoneNumber = getActivity().getIntent().getExtras().getString("EXTRA_KEY_PHONE_NUMBER");
		etUsername.setText(phoneNumber);
	}

	/**
	 * Clearing a field empties the text, which fires its watcher and refreshes the matching
	 * button.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_username:
			phoneNumber = "";
			etUsername.getText().clear();
			break;
		case R.id.iv_clear_verify:
			verifyCode = "";
			etVerify.getText().clear();
			break;
		case R.id.tv_request_verify:
			requestVerifyCode();
			break;
		case R.id.btn_register:
			register();
			break;
		case R.id.tv_agreement:
			String url = "";
			try {
				// On MalformedURLException the url stays empty and the page is still opened with
				// it.
				url = new File("android_asset/app_service_agreement.html").toURI().toURL().toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			UIHelper.showWebPage((Context) getActivity(), url);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_step_one;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops pending ticks that would write to the label after the view is released.
		countDownTimer.cancel();
	}

	/**
	 * 判断手机号码是否填写规范
	 */
	private boolean checkUsername() {
		// Shows an error toast for an empty or malformed number and returns false; nothing is sent
		// in those cases.
		boolean isOk = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			AppContext.getInstance();
			AppContext.showIconToast(R.string.tip_error_for_username_is_empty, Toast.LENGTH_SHORT, R.drawable.tip_error_icon, Gravity.CENTER);
		} else {
			if (StringUtil.isPhoneNumber(phoneNumber)) {
				isOk = true;
			} else {
				AppContext.getInstance();
				AppContext.showIconToast(R.string.tip_error_for_username, Toast.LENGTH_SHORT, R.drawable.tip_error_icon, Gravity.CENTER);
			}
		}
		return isOk;
	}

	/**
	 * 判断验证码是否填写规范
	 */
	private boolean checkVerifyCode() {
		boolean isOk = false;
		if (TextUtils.isEmpty(verifyCode)) {
			AppContext.getInstance();
			AppContext.showIconToast(R.string.tip_error_for_verify_is_empty, Toast.LENGTH_SHORT, R.drawable.tip_error_icon, Gravity.CENTER);
		} else {
			// A filled code also needs a valid number, so the number check runs last and may show
			// its own toast.
			if (checkUsername()) {
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Reads both fields back into the stored values. Register is enabled when both are non-empty;
	 * format is checked only on click.
	 */
	final void updateRegisterButtonState() {
		verifyCode = etVerify.getText().toString();
		phoneNumber = etUsername.getText().toString();

		if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(phoneNumber)) {
			btnRegister.setEnabled(false);
		} else {
			btnRegister.setEnabled(true);
		}
	}

	final void updateRequestButtonState() {
		phoneNumber = etUsername.getText().toString();

		// Only an empty or not 11-character number disables the label. At 11 characters, any
		// running countdown is stopped and onFinish re-enables it.
		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
			tvRequestVerify.setEnabled(false);
		} else {
			countDownTimer.cancel();
			countDownTimer.onFinish();
		}
	}

	/**
	 * 注册：验证验证码和手机号是否匹配，成功后跳转到下一步
	 */
	private void register() {

		// 校验验证码和手机号
		if (checkVerifyCode()) {
			// 展示验证框
			DialogUtil.showProgressDialog(getActivity(), R.string.progress_check_verification_code, false);
			// The progress dialog is closed by either callback of verifyCheckHandler.
			GN100Api.checkVerificationCode(phoneNumber, verifyCode, verifyCheckHandler);
		}
	}

	/**
	 * 请求发送验证码
	 */
	private void requestVerifyCode() {

		// With no network, nothing is sent and the countdown does not start.
		if (!TDevice.isNetworkAvailable()) {
			// 没有网络
			ToastUtil.showNoNetworkToast();
			return;
		}
		if (checkUsername()) {
			// Cleared before the countdown starts, so any later onFinish shows re_send instead of
			// request_verify.
			firstRequest = false;
			tvRequestVerify.setEnabled(false);
			countDownTimer.start();
			// The label stays disabled until the countdown ends or a handler calls onFinish.
			GN100Api.sendVerificationCode(phoneNumber, String.valueOf(1), verifyRequestHandler);
		}
	}

	boolean firstRequest = true;
	// 倒计时功能
	private long totalCountdownMillis = 60 * 1000;
	/**
	 * Used for the tick rate and to turn remaining milliseconds into seconds in onTick.
	 */
	long tickIntervalMillis = 1000;

	final CountDownTimer countDownTimer = new CountDownTimer(totalCountdownMillis, tickIntervalMillis) {
		// onTick方法会在倒计时的每个时间间隔调用
		@Override
		public void onTick(long millisUntilFinished) {
			// The int subtraction runs before the string join; for example, 59,990 ms left gives
			// 59 − 1 = 58, so the label reads "58" followed by re_send.
			tvRequestVerify.setText((int) (millisUntilFinished / tickIntervalMillis) - 1 + getString(R.string.re_send));
		}

		// onFinish方法会在倒计时结束的时候调用
		@Override
		public void onFinish() {
			// Before any request has been sent, the label reads request_verify; after that it
			// reads re_send. A reply that comes after the view is gone finds no label to reset.
			if (tvRequestVerify == null) {
				return;
			}
			// firstRequest is only cleared by requestVerifyCode, so a reset before any request
			// keeps the original label.
			if (firstRequest) {
				tvRequestVerify.setText(getString(R.string.request_verify));
			} else {
				tvRequestVerify.setText(getString(R.string.re_send));
			}
			tvRequestVerify.setEnabled(true);
		}
	};

	// 验证验证码
	private final JsonHttpResponseHandler verifyCheckHandler = new JsonHttpResponseHandler("UTF-8") {
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtil.dismissProgressDialog();
			// Both response handlers build a fresh Gson for each reply; errMsg from the Result is
			// shown when OK() is false.
			Result result = new Gson().fromJson(response.toString(), Result.class);
			if (result.OK()) {
				((RegisterActivity) getActivity()).goToNextStep();
				// The countdown is reset after advancing so the label is usable if the user comes
				// back to this step.
				countDownTimer.cancel();
				countDownTimer.onFinish();
			} else {
				ToastUtil.showToast(result.errMsg);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtil.dismissProgressDialog();
			ToastUtil.showRequestFailedToast();
		}

	};

	// 请求验证码
	private final JsonHttpResponseHandler verifyRequestHandler = new JsonHttpResponseHandler("UTF-8") {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			Result result = new Gson().fromJson(response.toString(), Result.class);
			if (result.OK()) {
				AppContext.showToast(R.string.tip_send_verification_code_success);
			} else if (2009 == result.code && !TextUtils.isEmpty(result.errMsg) && isAdded()) {
				countDownTimer.cancel();
				countDownTimer.onFinish();
				// 手机号已经存在，是否直接登录。
				DialogUtil.showConfirmDialog(getActivity(), null, getString(R.string.tip_username_existed), getString(R.string.login_immediately), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Broadcasts the entered number under EXTRA_KEY_PHONE_NUMBER, then closes
						// the registration activity.
						Intent intent = new Intent("com.gn100.action.REGISTERED_PHONE_NUMBER");
						intent.putExtra("EXTRA_KEY_PHONE_NUMBER", phoneNumber);
						getActivity().sendBroadcast(intent);
						getActivity().finish();
					}
				});
			} else {
				AppContext.showToastText(result.errMsg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// A failed send frees the label at once so the user can retry without waiting out the
			// 60 seconds.
			countDownTimer.cancel();
			countDownTimer.onFinish();
			ToastUtil.showRequestFailedToast();
		}
	};
}
