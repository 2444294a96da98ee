/*
 * Request body for a WeChat payment signature, made of the goods description, the unique order id
 * and the device IP, all stored as given.
 */
package com.teldeto.android.bean.mode_order;

public class WXSignParams {
    public String title;//商品描述
    public String uniqueOrderId;//订单号
    public String spbillCreateIp;//手机ip
    public WXSignParams(String title, String uniqueOrderId, String spbillCreateIp){
        this.title=title;
        this.uniqueOrderId=uniqueOrderId;
        this.spbillCreateIp=spbillCreateIp;
    }

}
