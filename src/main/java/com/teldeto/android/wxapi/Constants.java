/*
 * Holds the WeChat open-platform app id, and checks through an IWXAPI built for that id whether
 * WeChat is installed.
 */
package com.teldeto.android.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台配置
 */
public class Constants {

    /** 微信开放平台 AppID */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static boolean isInstallWX(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        return api.isWXAppInstalled();
    }
}
