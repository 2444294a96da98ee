/*
 * Holds one student's line status as eight strings. Each is read and written only through its own
 * getter and setter, with no conversion.
 */
package com.teldeto.android.bean;

/**
 * 直播和回放的在线学生bean
 */

public class StudentListLineStatusBean {

    /**
     * user_id, user_name, head_img and response_status keep their underscores, and their accessors
     * copy them, as in getUser_id and setHead_img.
     */
    private String user_id;
    private String user_name;
    private String head_img;
    private String zan;
    /**
     * Status-like values such as response_status, askIng and freeForbid are plain strings. Callers
     * compare them as text rather than as ints or booleans, and any value left unset is null.
     */
    private String response_status;
    private String askIng;
    private String freeForbid;
    private String userToToken;

    public String getUserToToken() {
        return userToToken;
    }

    public void setUserToToken(String userToToken) {
        this.userToToken = userToToken;
    }

    public String getFreeForbid() {
        return freeForbid;
    }

    public void setFreeForbid(String freeForbid) {
        this.freeForbid = freeForbid;
    }

    public String getAskIng() {
        return askIng;
    }

    public void setAskIng(String askIng) {
        this.askIng = askIng;
    }

    public String getResponse_status() {
        return response_status;
    }

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }



}
