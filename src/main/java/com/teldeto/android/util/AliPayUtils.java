/*
 * Starts an Alipay payment on a worker thread, because PayTask.payV2 blocks, and hands the result
 * map back through a Handler to the thread that built this object. The Handler holds the instance
 * only weakly and reads resultStatus. On "9000" it calls the listener's paySuccess; otherwise it
 * shows a toast and calls payFailure. setPayResult must be called before the result arrives, or no
 * callback fires.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.teldeto.android.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付
 * 
 */
public class AliPayUtils {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private Activity con;
    private PayResultListener payResultListener;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs AliPayUtils; construct it on the main thread so the toasts and listener calls run
     * there.
     */
    private MyHandler mHandler = new MyHandler(this);

    public AliPayUtils(final Activity con) {
        this.con = con;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     * 
     */
    public void pay(final String orderInfo, String sign) {
        try {
            // If encoding throws, the raw sign is used unchanged.
            sign = URLEncoder.encode(sign, "UTF-8"); // 商户签名-需要进行URLEncoder
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Example: orderInfo "a=1" and sign "x+y" give a=1&sign="x%2By"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType(); // 完整的符合支付宝参数规范的订单信息

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(con);
                // The true argument asks the SDK to show its loading UI while the payment runs.
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final class MyHandler extends Handler {
        /**
         * Held weakly so that a message still queued after the object is gone does not keep it
         * alive; handleMessage then returns without acting.
         */
        private WeakReference<AliPayUtils> utilsWeakRef;

        MyHandler(final AliPayUtils utils) {
            utilsWeakRef = new WeakReference<AliPayUtils>(utils);
        }

        @Override
        public void handleMessage(Message msg) {

            AliPayUtils utils = utilsWeakRef.get();
            if (utils == null) {
                return;
            }

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With no listener set, a successful payment triggers no callback at all.
                        if(utils.payResultListener != null){
                       	 		utils.payResultListener.paySuccess();
                        }
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(utils.con, utils.con.getString(R.string.pay_failed) + payResult,
                                Toast.LENGTH_SHORT).show();

                        if(utils.payResultListener != null)
                            utils.payResultListener.payFailure();
                    }
                    break;
                }
                // Authorization succeeds only when resultStatus is "9000" and the result code is
                // "200"; either outcome is only shown as a toast.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(utils.con, utils.con.getString(R.string.auth_success) + authResult, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(utils.con, utils.con.getString(R.string.auth_failed) + authResult, Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void setPayResult(PayResultListener l){
    	this.payResultListener = l;
    }
    
    public String getSignType() {
        // Appended as the last parameter of the pay string built in pay.
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付结果回调
     */
    public interface PayResultListener {
        public void paySuccess();

        public void payFailure();
    }
}
