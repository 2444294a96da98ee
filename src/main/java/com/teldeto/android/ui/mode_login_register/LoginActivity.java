/*
 * Hosts two login forms in a two-page ViewPager and adds a QR-scan login path. The tab labels
 * switch pages, and each page change copies the typed phone number from the form being left into
 * the other. The scan path checks the camera and phone-state permissions, launches
 * CaptureActivity, reads a scene value from the scanned text and asks the server for that scene.
 * If the reply carries a user id and token, userLoginHttpAction logs in with them. A successful
 * login through that action broadcasts a user-change intent, plus the plan id when one was
 * scanned, and then finishes the activity.
 */
package com.teldeto.android.ui.mode_login_register;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.GetSceneResult;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.fragment.SmsLoginFragment;
import com.teldeto.android.fragment.UserLoginFragment;
import com.teldeto.android.ui.mode_login_register.http_action.UserLoginHttpAction;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.List;

import org.apache.http.Header;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseFragmentActivity implements
        EasyPermissions.PermissionCallbacks{

    @BindView(R.id.login_bg_view)
    LinearLayout login_bg_view;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.tv_user_login)
    TextView tv_user_login;

    @BindView(R.id.tv_sms_login)
    TextView tv_sms_login;

    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;

    @BindView(R.id.checkbox_label)
    CheckBox checkbox_label;

    @BindView(R.id.proxy_text)
    TextView proxy_text;

    /**
     * Never assigned, so it keeps Java's default of 0. Every scanner launch and the matching check
     * in onActivityResult use 0 as the request code.
     */
    private static int REQUEST_CODE;
    /**
     * Set from each scene reply. A non-empty value is forwarded in a broadcast after login
     * succeeds.
     */
    public String mScanPlanId = "";
    public SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
    public UserLoginFragment userLoginFragment = new UserLoginFragment();
    /**
     * Built once at construction from the two fragment fields, in the order the tab clicks and
     * page titles assume: page 0 is userLoginFragment and page 1 is smsLoginFragment. Reassigning
     * those fields later would not change the pager.
     */
    private Fragment[] fragments = new Fragment[]{userLoginFragment, smsLoginFragment};
    public static final int REQUIR_EPERMISSION_NUM = 1000;


    /**
     * 登录执行类
     */
    UserLoginHttpAction userLoginHttpAction = new UserLoginHttpAction() {
        @Override
        protected void loginFailProc(String loginStateStr) {

        }

        // Success of the scan-based login request continues in handleLoginSuccess.
        @Override
        protected void loginSuccess(LoginResult result) {
            handleLoginSuccess();
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_register:
                UIHelper.showRegisterActivity(getApplicationContext());
                break;
            case R.id.tv_user_login:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_sms_login:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_scan:
                // Opening the scanner always goes through the permission check first.
                requireSomePermission();
                break;
        }
    }

    //子回调,处理登录成功事件
    private void handleLoginSuccess() {
        // The user-change broadcast is sent on every call. The plan broadcast follows only when
        // the scene reply supplied a non-empty planId, and finish comes last.
        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        if (mScanPlanId != null && !mScanPlanId.isEmpty()) {
            Intent intent = new Intent("ACTION_SCAN_LOGIN_PLANID");
            intent.putExtra("ACTION_SCAN_LOGIN_PLANID_VALUE", mScanPlanId);
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Receives the scene lookup started in onActivityResult. Both outcomes first hide the wait
     * dialog that was shown before the request.
     */
    private final TextHttpCallback mGetSceneHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String strResponse, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_error));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.log("LoginActivity", responseString);
            DialogUtil.hideWaitDialog();
            GetSceneResult result = StringUtil.jsonToObject(responseString,
                    GetSceneResult.class);
            if (result != null && result.result != null) {
                // planId is stored before the user check, so it is kept even when no login starts
                // below.
                mScanPlanId = result.result.planId;
                // Login proceeds only with a non-empty token and a non-empty userId other than
                // "0". Otherwise an alert is shown.
                if (result.result.userId != null
                        && result.result.token != null
                        && !result.result.userId.isEmpty()
                        && !result.result.token.isEmpty()
                        && !result.result.userId.equalsIgnoreCase("0")) {
                    DialogUtil.showWaitDialog(LoginActivity.this,
                            R.string.progress_login, false);
                    userLoginHttpAction.requestHttp("", "", result.result.userId, result.result.token);
                } else {
                    DialogUtil.showAlertDialog(LoginActivity.this, "请先完成登录");
                }
            } else {
                // A reply without a result shows a confirm dialog. Its positive listener reopens
                // the scanner with REQUEST_CODE, and its negative listener is empty.
                DialogUtil
                        .showConfirmDialog(true,
                                LoginActivity.this,
                                null,
                                "服务已失效",
                                "重新扫码",
                                "退出扫码",
                                //重新扫码进行回调
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 打开扫描界面扫描条形码或二维码
                                        Intent openCameraIntent = new Intent(LoginActivity.this, CaptureActivity.class);
                                        startActivityForResult(openCameraIntent,REQUEST_CODE);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {

                                    }
                                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        StringUtil.setProxyText(this, proxy_text);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Keeps both pages retained offscreen, so the phone copy in onPageSelected reaches the
        // other fragment on either switch.
        viewPager.setOffscreenPageLimit(2);
        tv_register.setOnClickListener(this);
        tv_user_login.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        ll_scan.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the account form. It receives the phone typed in the SMS form, and the
                // tab colors swap so the selected label uses text_66.
                if (position == 0) {//账号密码登录
                    // login_bg_view is null after unbind, so this check stops a late page event
                    // from touching cleared views.
                    if (login_bg_view == null || smsLoginFragment == null) {
                        return;
                    } else {
                        String phone = smsLoginFragment.getPhone();
                        userLoginFragment.setPhone(phone);
                        tv_user_login.setTextColor(getResources().getColor(R.color.text_66));
                        tv_sms_login.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                } else {
                    if (login_bg_view == null || userLoginFragment == null) {
                        return;
                    } else {
                        String phone = userLoginFragment.getPhone();
                        smsLoginFragment.setPhone(phone);
                        tv_user_login.setTextColor(getResources().getColor(R.color.text_gray));
                        tv_sms_login.setTextColor(getResources().getColor(R.color.text_66));
                    }
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity, for example from the scanner, hides any wait dialog still
        // showing.
        DialogUtil.hideWaitDialog();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key out of the default key-down
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled result of either kind does nothing.
        if(resultCode == Activity.RESULT_OK){
            // A RESULT_OK under the permission request code opens the scanner directly.
            if(REQUIR_EPERMISSION_NUM == requestCode ){
                // 打开扫描界面扫描条形码或二维码
                Intent openCameraIntent = new Intent(LoginActivity.this, CaptureActivity.class);
                startActivityForResult(openCameraIntent,REQUEST_CODE);
            }else if (REQUEST_CODE == requestCode) {
                Bundle bundle = data.getExtras();
                if(bundle == null){
                    return;
                }
                // result_type 1 carries the scanned text in result_string. result_type 2 only
                // shows a toast, and any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String content = bundle.getString("result_string");
                    // StringUtil reads the value named scene from the scanned string. An empty or
                    // missing value shows a toast instead of calling the server.
                    String planId = StringUtil.readValueFromUrlStrByParamName(
                            content, "scene");
                    if (planId != null && !planId.isEmpty()) {
                        // The wait dialog shown here is hidden by mGetSceneHandler on both success
                        // and failure.
                        DialogUtil.showWaitDialog(LoginActivity.this, true);
                        GN100Api.getScene(planId, mGetSceneHandler);
                    } else {
                        Toast.makeText(LoginActivity.this, "解析参数失败！", Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(LoginActivity.this, "解析二维码失败",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Reports whether checkbox_label is checked at the moment of the call.
     */
    public boolean getProxyCheckStatus(){
        return checkbox_label.isChecked();
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so positions 0 and 1 map to the same two fragment
            // objects the activity holds in its fields.
            return fragments[position];
        }
        @Override
        public int getCount() {
            return fragments.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "账号密码登录" : "手机号快捷登录";
        }
    }

    /**
     * EasyPermissions calls this again once every permission in request 1000 is granted, so a
     * grant continues straight into opening the scanner.
     */
    @AfterPermissionGranted(REQUIR_EPERMISSION_NUM)
    private void requireSomePermission() {
        // Both the camera and phone-state permissions must be held before the scanner opens.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE);
        } else {
            EasyPermissions.requestPermissions(this,getString(R.string.permission_requir),REQUIR_EPERMISSION_NUM, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed on to EasyPermissions, which calls the callbacks below and reruns the
        // annotated method when all permissions are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
