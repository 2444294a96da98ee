/*
 * Wraps the JSON courses array as a list of HomeResult.CourseEntity and exposes it through the
 * ListEntity pair, where getList returns the field and setList replaces it, so both share one
 * reference.
 */
package com.teldeto.android.bean.mode_home_teldeto;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;

import java.util.List;

public class HomeListEntity extends Entity implements ListEntity<HomeResult.CourseEntity> {
    /**
     * 列表 类型 编号
     */
    public static final int LIST_TYPE_HOT_COURSE = 0;
    public static final int LIST_TYPE_RECOMMEND = 1;
    public static final int LIST_TYPE_SPECIAL = 2;

    @SerializedName("courses")
    public List<HomeResult.CourseEntity> courses;

    @Override
    public List<HomeResult.CourseEntity> getList(){
        return courses;
    }

    @Override
    public void setList(List<HomeResult.CourseEntity> courses){
        // The reference is stored as given, with no copy, and null is kept as null.
        this.courses = courses;
    }
}
