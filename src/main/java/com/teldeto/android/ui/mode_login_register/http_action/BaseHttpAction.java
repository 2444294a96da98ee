/*
 * Base for the login and registration network actions: a subclass starts a GN100Api call with the
 * shared mHandler, and that callback feeds the reply into the subclass's hooks. onSuccess passes
 * the raw body to requestSuccess; onFailure shows an error tip chosen by status code, hides the
 * wait dialog and calls requestFailure. onFinish calls requestFinish, which by default hides the
 * wait dialog again. mContext holds the application context so the hooks can read string resources
 * without an activity.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import android.content.Context;
import android.util.Log;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

/**
 * @类描述 所有的http请求动作的基类
 *      主要处理运行结束以及运行失败的结果，对于app线程，如果不关注运行结果，则直接处理运行结束
 */
public abstract class BaseHttpAction {
    public Context mContext;

    public BaseHttpAction() {
        mContext = AppContext.getInstance().getApplicationContext();
    }

    /**
     * Created once per action instance, so every request an action sends reports through this one
     * callback.
     */
    public TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
            Log.d("wyz", "网络访问失败!!!");
            Log.d("wyz", "注册返回失败:" + statusCode);
            // Status -1 shows the server-timeout tip, 0 shows the connect-time tip, and any other
            // code shows the generic loading-failed tip.
            if (statusCode != -1) {
                if (statusCode != 0) {
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                } else {
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                }
            } else {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
            }
            DialogUtil.hideWaitDialog();
            requestFailure(statusCode);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String data) {
            Log.d("wyz", "登录数据:" + data);
            requestSuccess(data);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            requestFinish();
        }
    };

    /**
     * 运行失败，结果返回
     * @param statusCode 返回码，具体请查看Api文档
     */
    public abstract void requestFailure(int statusCode);

    /**
     * 运行成功，结果返回
     * 处理来自网络的响应报文
     * @param result 返回的json String
     */
    public abstract void requestSuccess(String result);

    /**
     * 请求结束
     * 该函数应在 requestSuccess 和 requestFailure 之后调用
     */
    public void requestFinish(){
        DialogUtil.hideWaitDialog();
    }
}
