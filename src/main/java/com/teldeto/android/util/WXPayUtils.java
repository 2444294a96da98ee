/*
 * Hands an already signed PayReq to the WeChat SDK. It toasts and stops when the request is null,
 * when WeChat is not installed, or when sendReq reports that the request could not be sent.
 */
package com.teldeto.android.util;

import android.content.Context;

import com.teldeto.android.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：服务端已签名的订单（GetWxSign 返回）直接交给微信
 */
public class WXPayUtils {

    public static void pay(Context context, PayReq req) {
        if (req == null) {
            ToastUtil.showToast("订单信息有误");
            return;
        }
        // When the request carries no appId, the value falls back to Constants.APP_ID, and the
        // same id is used both to create the API object and to register it.
        String appId = req.appId == null || req.appId.isEmpty() ? Constants.APP_ID : req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("你还没安装微信");
            return;
        }
        if (!api.sendReq(req)) {
            ToastUtil.showToast("无法调起微信支付");
        }
    }
}
