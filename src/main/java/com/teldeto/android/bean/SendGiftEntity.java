/*
 * Gift payload with a gift string and a count, convertible to JSON through ProtocalObj.
 */
package com.teldeto.android.bean;

/**
 * 赠送礼物的协议内容
 */

public class SendGiftEntity extends ProtocalObj {

    public String gift;
    public int number;

}
