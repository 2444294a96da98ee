/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp on this activity. A successful SendAuth login starts
 * CheckBindActivity with the openid and type "2" and leaves this page open; every other result
 * finishes it. The static wxEntryActivity field lets other code reach the open page, and onDestroy
 * clears it.
 */
package com.teldeto.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldeto.android.ui.CheckBindActivity;
import com.teldeto.android.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：登录授权成功后去绑定手机（CheckBindActivity 绑定完成后关闭本页），
 * 其余结果提示后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 当前的回调页，供绑定完成后关闭 */
    public static WXEntryActivity wxEntryActivity;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before handleIntent, so the field already points here when a callback starts the
        // bind screen.
        wxEntryActivity = this;
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest callback when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth reply goes on to binding. Any other successful reply falls
        // through with no toast and finishes.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(this, CheckBindActivity.class);
            intent.putExtra("openid", resp.openId);
            intent.putExtra("type", "2");   // 2 = 微信
            startActivity(intent);
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showToast("已取消");
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showToast("微信授权失败");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the field, so it is cleared only while it
        // still points to this one.
        if (wxEntryActivity == this) {
            wxEntryActivity = null;
        }
        super.onDestroy();
    }
}
