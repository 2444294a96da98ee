/*
 * Pairs an id with an answer string; both are public and start null.
 */
package com.teldeto.android.bean;

/**
 * 用于存储学生输入的答案
 */
public class StudentAnswerEnty extends ProtocalObj {

    public String id;

    public String answer;
}
