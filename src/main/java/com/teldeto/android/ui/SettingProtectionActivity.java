/*
 * Lets the user set screen brightness on a 0–255 slider. While the user drags, only this window is
 * brightened as a live preview, and on release the value is stored in system settings. initView
 * must run before initData, or setProgress would clamp to the default maximum of 100.
 */
package com.teldeto.android.ui;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.ToastUtil;

/**
 * 护眼模式：拖动调节屏幕亮度(0~255)，写入系统设置。
 * MineFragment 只在拿到 WRITE_SETTINGS 授权后打开本页。
 */
public class SettingProtectionActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.sb_bright)
    SeekBar sbBright;
    @BindView(R.id.go_back)
    ViewGroup goBack;

    private static final int MAX_BRIGHTNESS = 255;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_protection;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        // The range matches the system's 0–255 scale, so progress is written to SCREEN_BRIGHTNESS
        // unconverted.
        sbBright.setMax(MAX_BRIGHTNESS);
        sbBright.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initData() {
        // With no stored brightness the bar starts at 127, since 255 / 2 is integer division.
        super.initData();
        // 当前系统亮度，读不到时取中间值
        sbBright.setProgress(Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS / 2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as the one in initData, leave the window brightness alone.
        if (!fromUser) {
            return;
        }
        // 太暗看不清，最低 10
        int value = Math.max(progress, 10);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window brightness is a 0–1 fraction: progress 0 is clamped to 10, which gives about
        // 0.039, and 255 gives 1.0.
        lp.screenBrightness = value / (float) MAX_BRIGHTNESS;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 松手时改为手动亮度并保存到系统设置
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = Math.max(seekBar.getProgress(), 10);
        try {
            // Manual mode is set before the value, otherwise automatic brightness keeps control
            // and the saved value would not show.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (SecurityException e) {
            e.printStackTrace();
            // Without the write-settings grant, putInt throws, and the preview brightness stays on
            // this window only.
            ToastUtil.showErrorInfoTip("您拒绝了权限");
        }
    }
}
