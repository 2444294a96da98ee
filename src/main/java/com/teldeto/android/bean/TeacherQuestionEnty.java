/*
 * Holds one pushed question as read-only values: id, type, text, an image, and answer options as a
 * string list.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 老师发题信令的内容
 */
public class TeacherQuestionEnty extends Entity {
    private String id;
    private String type;
    private int qType;
    private String text;
    private String img;
    private List<String> answer;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * qType is an int while type is a string, and its getter is named getqType with a lower-case
     * q.
     */
    public int getqType() {
        return qType;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public List<String> getAnswer() {
        return answer;
    }
}
