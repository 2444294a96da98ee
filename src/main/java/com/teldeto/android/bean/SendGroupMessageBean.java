/*
 * Plain field holder for a group message; device_type is private and fixed at 41, so callers
 * cannot change it.
 */
package com.teldeto.android.bean;

/**
 * 发送群组消息的参数
 */

public class SendGroupMessageBean {
    public String user_from_token;
    public String user_to_token;
    public String message_type;
    private int device_type = 41;
    public int user_from_id;
    public int user_to_id;
    public int type;
    public String content;
    public int plan_id;
}
