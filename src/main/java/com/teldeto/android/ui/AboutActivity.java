/*
 * Shows the installed version and an update entry, lets the user force an update check, and
 * toggles a stored setting, app_config_version_update_internet_download, whose value mirrors the
 * switch's selected state. Clicks on all three views go through onClick, which initView registers.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UpdateManager;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;

public class AboutActivity extends BaseFragmentActivity {
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.new_version)
    ImageView new_version;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_update_version)
    TextView tv_update_version;
    @BindView(R.id.rl_update_version)
    RelativeLayout rlUpdateVersion;
    @BindView(R.id.iv_update_version_internet_load_switch)
    ImageView ivupdateInternetDownloadSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);
        rlUpdateVersion.setOnClickListener(this);
        ivupdateInternetDownloadSwitch.setOnClickListener(this);

        // Restores the switch from storage, defaulting to off when nothing has been saved.
        ivupdateInternetDownloadSwitch.setSelected(AppContext.get("app_config_version_update_internet_download", false));
    }

    @Override
    public void initData() {
        tvAppVersion.setText(String.format(getString(R.string.current_version), TDevice.getVersionName()));
        checkVeroion();
    }

    private void checkVeroion() {
        // parseBoolean gives false for a missing property or any text other than true, so the
        // update badge stays hidden unless that flag was stored.
        if (Boolean.parseBoolean(AppContext.getInstance().getProperty("app_config_has_new_version"))) {
            tv_update_version.setText("版本");
            new_version.setVisibility(View.VISIBLE);
        } else {
            tv_update_version.setText("检查更新");
            new_version.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.rl_update_version:
                /*
                把上次检查更新时间往前调13小时，然后立即检查更新
                 */
                AppContext.set("versionUpdateTime", String.valueOf(DateTimeUtil.getNetworkTime() - 46800000L));
                UpdateManager updateManager = new UpdateManager(this);
                updateManager.checkUpdate(true);
                break;
            case R.id.iv_update_version_internet_load_switch:
                // Flips the selected state and saves the new value, so the view and the stored
                // setting always agree.
                if(ivupdateInternetDownloadSwitch.isSelected()){
                    ivupdateInternetDownloadSwitch.setSelected(false);
                    AppContext.set("app_config_version_update_internet_download",false);
                }else{
                    ivupdateInternetDownloadSwitch.setSelected(true);
                    AppContext.set("app_config_version_update_internet_download",true);
                }
                break;

        }
    }
}
