/*
 * The response's result is read straight into the WeChat Open SDK PayReq payment request type.
 */
package com.teldeto.android.bean.mode_order;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.teldeto.android.bean.Result;

public class WXSignResult extends Result {
    public PayReq result;
}
