/*
 * Standalone response shape with a code, an error message and a message.
 */
package com.teldeto.android.bean;

public class CorrectHomeworkScussBean {

    public int code;
    public String errMsg;
    public String message;
}
