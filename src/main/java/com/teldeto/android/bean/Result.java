/*
 * Common response base that adds a numeric code, message and errMsg to Base; OK() treats code 0 as
 * success.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 结果
 */
public class Result extends Base {

    /**
     * 代码
     */
    @SerializedName("code")
    public int code;

    /**
     * 消息
     */
    @SerializedName("message")
    public String message;

    /**
     * 错误消息
     */
    @SerializedName("errMsg")
    public String errMsg;

    public boolean OK() {
        return code == 0;
    }

    /**
     * Deprecated; true only when code equals 3002.
     */
    @Deprecated
    public boolean NO_DATA() {
        return code == 3002;
    }

}
