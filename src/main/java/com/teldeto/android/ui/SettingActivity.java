/*
 * Settings screen that shows login state and cache size, keeps three locally stored playback and
 * network preferences, and offers cache clearing, contact links, privacy and about pages, and
 * logout. initView wires the click rows, registers a receiver for a logout broadcast and sets the
 * switch and quality states from AppContext. initData then fills in the logout button and cache
 * label. onClick routes each row and writes preference changes through AppContext at once. Logout
 * goes through a confirm dialog that removes the push alias, logs out, stops downloads and opens
 * the login screen.
 */
package com.teldeto.android.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.teldeto.android.AppContext;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.go_back)
    ViewGroup goBack;
    /**
     * Bound to rl_clear_cache; clicks on it run cleanCache.
     */
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlSuggestionFeedback;
    @BindView(R.id.rl_service_tel)
    RelativeLayout rlServiceTel;
    @BindView(R.id.rl_cancellation)
    RelativeLayout rlCancellation;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * Its selected state mirrors the moveInternetPlay preference.
     */
    @BindView(R.id.iv_update_version_internet_load_switch)
    ImageView ivMoveInternetPlaySwitch;
    /**
     * Its selected state mirrors the moveInternetDownloadUpload preference.
     */
    @BindView(R.id.iv_move_internet_download_switch)
    ImageView iv_move_internet_download_switch;
    @BindView(R.id.tv_video_definition_primary)
    TextView tvVideoDefinitionPrimary;
    @BindView(R.id.tv_video_definition_fluency)
    TextView tvVideoDefinitionFluency;

    /**
     * 收到退出登录广播后隐藏退出按钮并关闭页面
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btnLogout.setVisibility(View.GONE);
            finish();
        }
    };

    @Override
    public void initView() {
        super.initView();
        rlSuggestionFeedback.setOnClickListener(this);
        rlServiceTel.setOnClickListener(this);
        rlCancellation.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        goBack.setOnClickListener(this);
        ivMoveInternetPlaySwitch.setOnClickListener(this);
        iv_move_internet_download_switch.setOnClickListener(this);
        tvVideoDefinitionFluency.setOnClickListener(this);
        tvVideoDefinitionPrimary.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.LOGOUT");
        // Registered here and unregistered in onDestroy; the two must stay paired or
        // unregisterReceiver throws.
        registerReceiver(mReceiver, intentFilter);

        // 视频清晰度 初始化
        boolean videoDefinitionPrimary = AppContext.get("videoDefinitionPrimary", true);
        // A stored true selects the fluency label and false selects the primary label; a key that
        // was never written defaults to true here, so fluency shows as selected.
        if (videoDefinitionPrimary) {
            tvVideoDefinitionFluency.setSelected(true);
            tvVideoDefinitionPrimary.setSelected(false);
        } else {
            tvVideoDefinitionFluency.setSelected(false);
            tvVideoDefinitionPrimary.setSelected(true);
        }

        // 移动网络播放 初始化
        boolean isMoveInternetPlay = AppContext.get("moveInternetPlay", false);
        // Both network switches show as off when their keys were never written.
        ivMoveInternetPlaySwitch.setSelected(isMoveInternetPlay);

        // 暂停或开始移动网络下载或上传
        boolean isMoveInternetDownloadUpload = AppContext.get("moveInternetDownloadUpload", false);
        iv_move_internet_download_switch.setSelected(isMoveInternetDownloadUpload);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData so the logout button and cache label reflect the current login
        // and cache state.
        fullUI();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                logout();
                break;
            case R.id.rl_about_us:
                UIHelper.showAboutActivity(this);
                break;
            case R.id.rl_clear_cache:
                cleanCache();
                break;
            case R.id.rl_privacy:
                UIHelper.goPrivate(this);
                break;
            case R.id.rl_service_tel:
                // Builds an external app link from the tvTelephone text; if no installed app
                // handles it, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                String url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + tvTelephone.getText() + "&card_type=group&source=qrcode";
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast("未安装QQ");
                }
                break;
            case R.id.rl_cancellation:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.cancellation_tel));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.iv_update_version_internet_load_switch:
                // Flips the selected state and stores the new value at once, e.g. selected true
                // becomes false and moveInternetPlay is stored as false.
                if (ivMoveInternetPlaySwitch.isSelected()) {
                    ivMoveInternetPlaySwitch.setSelected(false);
                    AppContext.set("moveInternetPlay", false);
                } else {
                    ivMoveInternetPlaySwitch.setSelected(true);
                    AppContext.set("moveInternetPlay", true);
                }
                break;
            case R.id.iv_move_internet_download_switch:// 暂停或开始移动网络下载或上传
                if (iv_move_internet_download_switch.isSelected()) {
                    iv_move_internet_download_switch.setSelected(false);
                    AppContext.set("moveInternetDownloadUpload", false);
                } else {
                    iv_move_internet_download_switch.setSelected(true);
                    AppContext.set("moveInternetDownloadUpload", true);
                }
                break;

            case R.id.tv_video_definition_fluency: //选中流畅
                // Returns early when fluency is already stored. The default here is false, so with
                // a never-written key the click still runs and writes true, which matches what
                // initView displayed.
                if (AppContext.get("videoDefinitionPrimary", false)) return;
                tvVideoDefinitionFluency.setSelected(true);
                tvVideoDefinitionPrimary.setSelected(false);
                AppContext.set("videoDefinitionPrimary", true);
                break;
            case R.id.tv_video_definition_primary: //选中高清
                // Returns early when primary (false) is already stored; a never-written key reads
                // as true here, so the click proceeds and stores false.
                if (!AppContext.get("videoDefinitionPrimary", true)) return;
                tvVideoDefinitionFluency.setSelected(false);
                tvVideoDefinitionPrimary.setSelected(true);
                AppContext.set("videoDefinitionPrimary", false);
                break;


        }
    }

    // 初始化数据
    private void fullUI() {
        // The logout button is shown only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
        // Sizes above 0 are formatted by FileUtil; 0 or less shows the cache_size string instead.
        boolean haveCache = AppContext.getInstance().caculateCacheSize() > 0;
        tvCacheSize.setText(haveCache ? FileUtil.formatFileSize(AppContext.getInstance().caculateCacheSize()) : getString(R.string.cache_size));
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        DialogUtil.showConfirmDialog(true, this, null, getString(R.string.tip_confirm_clean_cache),
                getString(R.string.make_sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After clearing, the label is set to the same cache_size string fullUI
                        // shows for an empty cache, without recounting.
                        UIHelper.clearAppCache(SettingActivity.this);
                        tvCacheSize.setText(R.string.cache_size);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The ids are string resources for the message and the two button labels; the first listener
     * passed runs the logout steps and the second is empty.
     */
    private void handleLogout(int messName, int leftButName, int rightButName) {
        DialogUtil.showConfirmDialog(true, this, null, getString(messName), getString(leftButName), getString(rightButName),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the push alias keyed by the uid while the user is still logged
                        // in, before logout() runs; the callback result is ignored.
                        PushAgent.getInstance(SettingActivity.this).deleteAlias(String.valueOf(UserManager.getInstance().getLoginUid()), "teldeto_push_alias_key", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {

                            }
                        });
                        UserManager.getInstance().logout();
                        // 停止所有下载
                        DownloadVideoManager.getInstance(getApplication()).stopAllDownload();

                        ToastUtil.showSuccessInfoTip(getString(R.string.tip_logout_success));
                        UIHelper.showLoginActivity(getApplicationContext());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * 注销用户
     */
    private void logout() {
        handleLogout(R.string.tip_confirm_logout_info, R.string.logout, R.string.stay_here);
    }

    /**
     * Request code matched in onRequestPermissionsResult for the phone permission.
     */
    private static final int REQUEST_PHONE_PRESSION_CODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PRESSION_CODE://打电话权限
                // Dials only when exactly one result came back and it is granted; an empty array,
                // as when the request is cancelled, falls through to the denial toast.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意使用权限
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvTelephone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // 用户不同意，提示权限被拒绝
                    ToastUtil.showToast("应用所需权限被拒绝，请允许后再尝试开启！");
                }
                break;

            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
