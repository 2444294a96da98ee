/*
 * Gson-mapped single comment with the commenter, plan, class, score, text and an optional nested
 * staff reply. Every value, including number-like ones such as the ids, the score and isExcellent,
 * is declared as a String, so JSON numbers arrive in their text form.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Entity;

public class CommentItemBean extends Entity {

    @SerializedName("commentId")
    public String commentId; //": 1,
    @SerializedName("userId")
    public String userId;
    /**
     * JSON key userThumb lands in userImage, so the Java name differs from the key.
     */
    @SerializedName("userThumb")
    public String userImage;
    @SerializedName("userName")
    public String userName;
    @SerializedName("isExcellent")
    public String isExcellent; //": 1,
    @SerializedName("planId")
    public String planId; //": 1,
    @SerializedName("sectionName")
    public String sectionName; //": 第一节,
    @SerializedName("className")
    public String className; //": 班次名称2,
    @SerializedName("time")
    public String time; //": 2016-11-02 00:00,
    /**
     * studentScore maps to score, and comment maps to content below.
     */
    @SerializedName("studentScore")
    public String score; //": 85,
    @SerializedName("comment")
    public String content; //": 沉迷于駱駝祥子無法自拔,
    /**
     * The JSON key is spelled replay. Gson leaves this field null when the key is absent.
     */
    @SerializedName("replay")
    public ReplyEntity replay; // 运营回复

    /**
     * Reply fields keep the server's snake_case key names as their Java names.
     */
    public static class ReplyEntity extends Entity {
        @SerializedName("pk_replay")
        public String pk_replay;// id
        @SerializedName("replay_time")
        public String replay_time;// 回复时间
        @SerializedName("fk_user")
        public String fk_user; // 用户id
        @SerializedName("fk_comment")
        public String fk_comment; // 评价id
        @SerializedName("contents")
        public String contents;// 回复内容
        @SerializedName("manage_name")
        public String manage_name;// 回复人
        @SerializedName("status")
        public String status; // 状态
    }


}
