/*
 * Message object whose sender, content, message type and several start-id values are public
 * fields; DeviceType alone is private and initialized to 41.
 */
package com.teldeto.android.bean;

public class WebSocketParamsEnty extends ProtocalObj{

    //消息发送者的ID
    public int UserIdFrom;
    //消息内容的文本内容。
    public String Content;
     public String UserFlagFrom;
    //消息类型
    public String MessageType;
    //设备类型
    private int DeviceType =41;
    public int PlanId;
    public int StartGoodId;
    public int StartSignalId;
    public int StartTextId;

    public int ContentType;
    public int TextLimit;
}
