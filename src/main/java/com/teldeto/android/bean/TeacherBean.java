/*
 * Holds a teacher record; year, scopes and desc are strings, while scoreUserCount is an int.
 */
package com.teldeto.android.bean;

/**
 * 老师信息
 */
public class TeacherBean extends Entity {

    public int teacherId;
    public String realName;
    public String thumbMed;
    public String year;
    public String scopes;
    public String desc;
    public int scoreUserCount;
    public boolean isAssistant;

}
