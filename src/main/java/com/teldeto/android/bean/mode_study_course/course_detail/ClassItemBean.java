/*
 * Plain holder for one class entry: its name, id, user name and sign flags.
 */
package com.teldeto.android.bean.mode_study_course.course_detail;

public class ClassItemBean {
    public String name;
    public String classId;
    public String userName;
    public int isSign;
    public int checkSign;
}
