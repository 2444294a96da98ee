/*
 * HTTP text callback that also tracks one outgoing message: its id, its content and a status that
 * starts at SEND_ING.
 */
package com.teldeto.android.bean;

import com.teldeto.android.api.retrofit.callback.TextHttpCallback;

/**
 * 发送消息的callback接口
 */
public abstract class SendMessageHandler extends TextHttpCallback {
    /**
     * status holds one of these codes; the constructor sets SEND_ING, which is 102.
     */
    public static int SEND_OK = 100;
    public static int SEND_NO = 101;
    public static int SEND_ING = 102;
    public String messageId;
    public String content;
    public int status;//当前的发送状态

    public SendMessageHandler(String charset, String messageId, String content) {
        super(charset);
        this.content = content;
        this.messageId = messageId;
        this.status = SEND_ING;
    }
}
