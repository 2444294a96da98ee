/*
 * Holds list-type codes for the student home page and a ListEntity view of its course list.
 * getList and setList read and replace the courses field directly.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentIndexListEntity extends Entity implements ListEntity<StudentIndexResult.CoursesEntity> {

    /** listType=1 直播 */
    public static final int LIST_TYPE_TODAY_LIVE_BROADCAST = 1;
    /** listType=0 进入回看 */
    public static final int LIST_TYPE_HISTORY_LIVE_BROADCAST = 0;
    /** listType=2 推荐课程列表 */
    public static final int LIST_TYPE_HOT_COURSE = 2;
    /** listType=3 推荐老师列表 */
    public static final int LIST_TYPE_HOT_TEACHER = 3;
    /**
     * Codes beyond the documented 0 to 3: 4 for the recommendations list, -1 for a tag row.
     */
    public static final int LIST_TYPE_RECOMMENDS = 4;
    public static final  int LIST_TYPE_TAG = -1;

    @SerializedName("courses")
    public List<StudentIndexResult.CoursesEntity> courses;

    @Override
    public List<StudentIndexResult.CoursesEntity> getList() {
        return courses;
    }

    @Override
    public void setList(List<StudentIndexResult.CoursesEntity> list) {
        this.courses = list;
    }
}
