/*
 * Runs the login screen, which offers phone-number-and-password login and a third-party login
 * chain. Text watchers copy both inputs into the username and password fields, toggle the clear
 * icons and enable the login button. login checks the cached values with validateInput, then calls
 * GN100Api.login, and loginHandler saves the result through AppContext. The QQ button starts
 * LoginUtils with either authListener or dataListener. authListener fills authBundle, and
 * dataListener builds the request for GN100Api.thirdPartyLogin, whose reply thirdPartyLoginHandler
 * handles. Either success path ends in finishWithResult, and the broadcast receiver registered in
 * initView must be unregistered in onDestroy.
 */
package com.teldeto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.ThirdPartyLoginParams;
import com.teldeto.android.util.LoginUtils;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.wxapi.Constants;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

public class LoginActivity extends BaseFragmentActivity {
  /**
   * These are filled by LoginActivity$$ViewBinder.bind from the same IDs and are null after
   * unbind.
   */
  @Bind(R.id.go_back) ViewGroup goBack;
  @Bind(R.id.tv_center) TextView tvCenter;
  @Bind(R.id.rl_topbar) RelativeLayout rlTopbar;
  @Bind(R.id.et_username) AutoCompleteTextView etUsername;
  @Bind(R.id.iv_clear_username) ImageView ivClearUsername;
  @Bind(R.id.et_password) AutoCompleteTextView etPassword;
  @Bind(R.id.iv_clear_password) ImageView ivClearPassword;
  @Bind(R.id.btn_login) Button btnLogin;
  @Bind(R.id.tv_to_register) TextView tvToRegister;
  @Bind(R.id.tv_to_retrieve) TextView tvToRetrieve;
  @Bind(R.id.iv_show_password) ImageView ivShowPassword;
  @Bind(R.id.iv_qq_longin) ImageView ivQQLogin;
  @Bind(R.id.iv_wx_longin) ImageView ivWXLogin;

  /**
   * username and password are snapshots that updateLoginButton takes on every text change. login,
   * validateInput and loginHandler read these fields rather than the views, and loginReceiver also
   * overwrites username.
   */
  String username;
  String password;
  /**
   * socialService is assigned when the QQ button is clicked and stays null until then.
   * authListener uses it to request user data.
   */
  UMSocialService socialService;
  /**
   * authBundle is set by authListener from the authorization result. dataListener reads openid,
   * access_token and uid from it and adds profile keys to it. thirdPartyLoginHandler forwards it
   * to CheckBindActivity.
   */
  Bundle authBundle;

  private DoubleClickExitHelper doubleClickExitHelper;

  /**
   * requestCode is always 0 and is sent as EXTRA_KEY_REQUEST_CODE in the result intent.
   */
  private final int requestCode = 0;
  /**
   * 用来判断是否退出整个app
   */
  private boolean enableBack = true;

  /**
   * When the server returns this code together with a non-empty errMsg, loginHandler shows the
   * message but keeps the saved login info.
   */
  private final int specialErrorCode = 1012;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  public void initView() {
    super.initView();

    //添加监听
    etUsername.addTextChangedListener(usernameWatcher);
    etUsername.setOnFocusChangeListener(usernameFocusListener);
    etPassword.addTextChangedListener(passwordWatcher);
    etPassword.setOnFocusChangeListener(passwordFocusListener);
    etPassword.setOnEditorActionListener(passwordEditorActionListener);

    //绑定单击事件
    goBack.setOnClickListener(this);
    ivClearUsername.setOnClickListener(this);
    ivClearPassword.setOnClickListener(this);
    btnLogin.setOnClickListener(this);
    tvToRegister.setOnClickListener(this);
    tvToRetrieve.setOnClickListener(this);
    ivShowPassword.setOnClickListener(this);
    ivQQLogin.setOnClickListener(this);
    ivWXLogin.setOnClickListener(this);

    //注册广播接收者
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.gn100.action.REGISTER_SUCCESS");
    filter.addAction("com.gn100.action.RETRIEVE_PWD_SUCCESS");
    filter.addAction("com.gn100.action.REGISTERED_PHONE_NUMBER");
    // The registration here must stay paired with the unregisterReceiver call in onDestroy.
    registerReceiver(loginReceiver, filter);

    //获取extras
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // With no extras, or with the key absent, enableBack stays true and the back button is
      // shown.
      enableBack = bundle.getBoolean("EXTRA_KEY_ENABLE_BACK", true);
    }

    //不允许返回就不显示返回按钮
    goBack.setVisibility(enableBack ? View.VISIBLE : View.GONE);

    //初始化双击退出帮助类
    doubleClickExitHelper = new DoubleClickExitHelper(this);
  }

  @Override
  public void initData() {
    super.initData();
    // setText fires usernameWatcher, so the clear icon, the cached username and the button state
    // are all refreshed from the stored name.
    etUsername.setText(AppContext.getInstance().getProperty("user.username"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(loginReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The double-click helper takes the back key only when back is disabled and the
    // KEY_DOUBLE_CLICK_EXIT flag is true or unset. For example, when enableBack is false and the
    // flag is unset, the helper handles the key. In every other case the default handling applies.
    if (keyCode == KeyEvent.KEYCODE_BACK && !enableBack
        && AppContext.getBoolean("KEY_DOUBLE_CLICK_EXIT", true)) {
      return doubleClickExitHelper.onKeyDown(keyCode, event);
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.go_back:
        finish();
        break;
      case R.id.iv_clear_username:
        // Clearing the text fires usernameWatcher, which hides the icon and disables the login
        // button.
        etUsername.getText().clear();
        etUsername.requestFocus();
        break;
      case R.id.iv_clear_password:
        etPassword.getText().clear();
        etPassword.requestFocus();
        break;
      case R.id.iv_show_password:
        togglePasswordVisibility();
        break;
      case R.id.btn_login:
        login();
        break;
      case R.id.tv_to_register:
        UIHelper.showRegisterActivity(this, null);
        break;
      case R.id.tv_to_retrieve:
        // Passes the last cached username, not a fresh read of the view.
        UIHelper.showRetrievePasswordActivity(this, username);
        break;
      case R.id.iv_qq_longin:
        // The progress dialog stays up until an authListener or dataListener callback, or
        // thirdPartyLoginHandler, hides it.
        AppContext.getInstance().showProgressDialog(this, R.string.progress_check_verification_code, false);
        // When OauthHelper.a returns true and authBundle already exists, dataListener is passed
        // directly and reuses the stored openid and token. Otherwise authListener goes through
        // authorization first.
        if (OauthHelper.a(this, SHARE_MEDIA.QQ) && authBundle != null) {
          socialService = LoginUtils.qqLoginUtils(this, dataListener);
        } else {
          socialService = LoginUtils.qqLoginUtils(this, authListener);
        }
        break;
      case R.id.iv_wx_longin:
        // No progress dialog is shown on this path.
        if (Constants.isInstallWX(this)) {
          LoginUtils.wxLoginUtils(this);
        } else {
          AppContext.showToast("你还没安装微信");
        }
        break;
    }
  }

  /**
   * 登录
   */
  private void login() {
    // The progress dialog is shown only after validation passes. loginHandler hides it on every
    // outcome.
    if (validateInput()) {
      AppContext.getInstance().showProgressDialog(this, R.string.progress_login, false);
      GN100Api.login(username, password, loginHandler);
    }
  }

  /**
   * 带上返回码返回
   */
  final void finishWithResult() {
    Intent returnIntent = new Intent();
    // The result is set before finish so that the caller receives RESULT_OK. The USER_CHANGE
    // broadcast tells other receivers that the logged-in user changed.
    returnIntent.putExtra("EXTRA_KEY_REQUEST_CODE", requestCode);
    setResult(RESULT_OK, returnIntent);
    sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
    finish();
  }

  /**
   * 验证输入内容的正确性
   */
  private boolean validateInput() {
    // The first failing check shows its toast and stops, so at most one tip appears. For example,
    // username "abc" is non-empty but not a phone number, so it gets tip_error_for_username. The
    // password length must be 6 to 20 inclusive: "12345" fails and "123456" passes.
    boolean result = false;
    if (!TDevice.isNetworkAvailable()) {
      ToastUtil.showNoNetworkTip();
    } else if (TextUtils.isEmpty(username)) {
      ToastUtil.showToast(getString(R.string.tip_error_for_username_is_empty));
    } else if (!StringUtil.isPhoneNumber(username)) {
      ToastUtil.showToast(getString(R.string.tip_error_for_username));
    } else if (TextUtils.isEmpty(password)) {
      ToastUtil.showToast(getString(R.string.tip_error_for_password_is_empty));
    } else if (password.length() < 6 || password.length() > 20) {
      ToastUtil.showToast(getString(R.string.tip_error_for_password));
    } else {
      result = true;
    }
    return result;
  }

  /**
   * 根据条件判断登录按钮是否可用
   */
  final void updateLoginButton() {
    // Enables the button as soon as both inputs are non-empty. Format and length are checked only
    // later by validateInput.
    username = etUsername.getText().toString();
    password = etPassword.getText().toString();
    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(username) && !TextUtils
        .isEmpty(password)) {
      btnLogin.setEnabled(true);
    } else {
      btnLogin.setEnabled(false);
    }
  }

  /**
   * 用户名输入框监听
   */
  private final TextWatcher usernameWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
      // INVISIBLE, not GONE, keeps the icon's space in the layout, so the input field does not
      // shift.
      ivClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      updateLoginButton();
    }
  };

  /**
   * 用户名输入框监听
   */
  private final View.OnFocusChangeListener usernameFocusListener = new View.OnFocusChangeListener
      () {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (ivClearUsername != null) {
        // The clear icon shows only while the field is focused and non-empty.
        ivClearUsername.setVisibility(hasFocus && !TextUtils.isEmpty(etUsername.getText().toString
            ()) ? View.VISIBLE : View.INVISIBLE);
      }
    }
  };

  /**
   * 密码输入框监听
   */
  private final TextWatcher passwordWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
      ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      updateLoginButton();
    }
  };

  /**
   * 密码输入框监听
   */
  private final View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener
      () {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (ivClearPassword != null) {
        ivClearPassword.setVisibility(hasFocus && !TextUtils.isEmpty(etPassword.getText()
            .toString()) ? View.VISIBLE : View.INVISIBLE);
      }
    }
  };

  /**
   * 密码输入框动作监听
   */
  private final TextView.OnEditorActionListener passwordEditorActionListener = new TextView
      .OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // The IME done action goes through the same onClick path as tapping the button. Returning
      // false leaves the default IME handling in place.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        btnLogin.performClick();
      }
      return false;
    }
  };

  /**
   * 密码输入框内容切换
   */
  private void togglePasswordVisibility() {
    // The icon's selected state tracks whether the password is shown as plain text.
    // HideReturnsTransformationMethod shows it, and PasswordTransformationMethod masks it.
    if (ivShowPassword.isSelected()) {
      ivShowPassword.setSelected(false);
      etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      ivShowPassword.setSelected(true);
      etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
  }

  /**
   * 注册、找回密码成功的监听器
   */
  private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "com.gn100.action.REGISTER_SUCCESS":
          // A completed registration closes this screen without setting a result.
          finish();
          break;
        case "com.gn100.action.RETRIEVE_PWD_SUCCESS":
        case "com.gn100.action.REGISTERED_PHONE_NUMBER":
          // username is overwritten even when the extra is not a valid phone number. It is written
          // to the field only if valid, and then the resulting setText fires the watcher, which
          // re-reads the field.
          username = intent.getStringExtra("EXTRA_KEY_PHONE_NUMBER");
          if (StringUtil.isPhoneNumber(username)) {
            etUsername.setText(username);
          }
          break;
      }
    }
  };

  /**
   * 登录结果处理
   */
  private final JsonHttpResponseHandler loginHandler = new JsonHttpResponseHandler("UTF-8") {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
      try {
        // The Gson-parsed result is stored with the cached credentials and its types, then the
        // screen finishes. Any exception, such as a parse error, is routed to onFailure with the
        // success status code, so it hits the default branch there and shows the server error tip.
        LoginResult loginResult = new Gson().fromJson(response.toString(), LoginResult.class);
        if (loginResult.OK()) {
          loginResult.result.username = username;
          loginResult.result.password = password;
          loginResult.result.setType(loginResult.result.types);
          AppContext.getInstance().saveLoginInfo(loginResult.result);
          finishWithResult();
        } else if (specialErrorCode == loginResult.code && !TextUtils.isEmpty(loginResult.errMsg)) {
          AppContext.showToast(loginResult.errMsg);
        } else {
          AppContext.getInstance().clearLoginInfo();
          AppContext.showToast(loginResult.errMsg);
        }
        // This still runs after finishWithResult has called finish, so the dialog is closed on
        // every non-exception path.
        AppContext.getInstance().hideProgressDialog();
      } catch (Exception e) {
        e.printStackTrace();
        onFailure(statusCode, headers, e, response);
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headerArray, Throwable throwable,
        JSONObject errorResponse) {
      AppContext.getInstance().hideProgressDialog();
      // statusCode -1 gets the network tip. Every other code gets the server error tip.
      switch (statusCode) {
        case -1:
          AppContext.showToast(R.string.tip_login_error_for_network);
          break;
        default:
          ToastUtil.showServerError();
          break;
      }
    }
  };


  /*********************************第三方登录*******************************************/

  final JsonHttpResponseHandler thirdPartyLoginHandler =
      new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          // The dialog is hidden before parsing, so it is already closed on every outcome,
          // including exceptions.
          AppContext.getInstance().hideProgressDialog();
          try {
            LoginResult loginResult = new Gson().fromJson(response.toString(), LoginResult.class);

            // Code 1037 forwards authBundle to CheckBindActivity and leaves this screen open. Code
            // 0 saves the login with empty username and password, because no password credentials
            // exist. Any other code shows a generic message.
            if (loginResult.code == 1037) {
              // 绑定手机号
              Intent intent = new Intent(LoginActivity.this, CheckBindActivity.class);
              intent.putExtras(authBundle);
              startActivity(intent);
            } else if (loginResult.code == 0) {
              // 登陆成功
              loginResult.result.username = "";
              loginResult.result.password = "";
              loginResult.result.setType(loginResult.result.types);
              AppContext.getInstance().saveLoginInfo(loginResult.result);
              finishWithResult();
            } else {
              ToastUtil.showMessage("数据错乱...");
            }
          } catch (Exception e) {
            e.printStackTrace();
            onFailure(statusCode, headers, e, response);
          }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, Throwable throwable,
            JSONObject errorResponse) {
          AppContext.getInstance().hideProgressDialog();
          switch (statusCode) {
            case -1:
              AppContext.showToast(R.string.tip_login_error_for_network);
              break;
            default:
              ToastUtil.showServerError();
              break;
          }
        }
      };

  // 第三方授权listener
  private SocializeListeners.UMAuthListener authListener = new SocializeListeners.UMAuthListener() {

    @Override
    public void a(SHARE_MEDIA platform) {
      // Only hides the progress dialog.
      AppContext.getInstance().hideProgressDialog();
    }

    @Override
    public void a(Bundle value, SHARE_MEDIA platform) {
      // authBundle must be stored here before dataListener runs, because dataListener reads
      // openid, access_token and uid from it.
      authBundle = value;
      // 获取用户信息list
      if (socialService != null) {
        socialService.a(LoginActivity.this, SHARE_MEDIA.QQ, dataListener);
      }
    }

    @Override
    public void a(SocializeException e, SHARE_MEDIA platform) {
      // Shows a failure toast and closes the dialog, leaving authBundle unchanged.
      ToastUtil.showMessage("授权失败!原因-->可能网络不太好..");
      AppContext.getInstance().hideProgressDialog();
    }

    @Override
    public void b(SHARE_MEDIA platform) {
    }
  };

  // 获取用户信息listener
  SocializeListeners.UMDataListener dataListener = new SocializeListeners.UMDataListener() {

    @Override
    public void b() {
    }

    @Override
    public void a(int status, Map<String, Object> info) {
      // A usable reply needs status 200 and non-null info. Params and InfoEntity both take openid
      // and access_token from authBundle and the profile fields from info, and type is always "1".
      // Any other reply hides the dialog and shows a toast.
      if (status == 200 && info != null) {
        final ThirdPartyLoginParams.Params thirdPartyLoginParams = new ThirdPartyLoginParams
            .Params();
        thirdPartyLoginParams.openId = authBundle.getString("openid");
        thirdPartyLoginParams.authCode = authBundle.getString("access_token");
        thirdPartyLoginParams.thumbUrl = (String) info.get("profile_image_url");
        thirdPartyLoginParams.nickName = (String) info.get("screen_name");
        thirdPartyLoginParams.type = "1";

        ThirdPartyLoginParams.InfoEntity infoEntity = new ThirdPartyLoginParams.InfoEntity();
        infoEntity.openid = authBundle.getString("openid");
        infoEntity.access_token = authBundle.getString("access_token");
        infoEntity.profile_image_url = (String) info.get("profile_image_url");
        infoEntity.screen_name = (String) info.get("screen_name");
        infoEntity.uid = authBundle.getString("uid");
        infoEntity.gender = (String) info.get("gender");
        infoEntity.verified = "";
        thirdPartyLoginParams.info = infoEntity;

        // These keys are added so that the bundle CheckBindActivity receives on the 1037 branch
        // carries the profile data and InfoEntity.
        authBundle.putString("screen_name", (String) info.get("screen_name"));
        authBundle
            .putString("profile_image_url", (String) info.get("profile_image_url"));
        authBundle.putString("type", "1");
        authBundle.putSerializable("user_info", infoEntity);
        authBundle = authBundle;

        // The progress dialog stays open until thirdPartyLoginHandler hides it.
        GN100Api.thirdPartyLogin(thirdPartyLoginParams, thirdPartyLoginHandler);
      } else {
        AppContext.getInstance().hideProgressDialog();
        ToastUtil.showMessage("获取用户信息失败");
      }
    }
  };

  /************************************************************************************/
}
