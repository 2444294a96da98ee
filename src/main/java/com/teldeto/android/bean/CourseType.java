/*
 * Fixed set of course types as id and name pairs, with a lookup from an id to its display name.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程类型，如线上课、线下课
 */
public class CourseType extends IdNameBase {

    //不限
    public static final int ID_UNLIMITED = 0;
    //线上课
    public static final int ID_ONLINE = 1001;
    //线下课
    public static final int ID_OFFLINE = 1002;

    private static final String NAME_ONLINE = "线上课";
    private static final String NAME_OFFLINE = "线下课";

    /**
     * The static block fills this list with the online and offline types only;
     * COURSE_TYPE_UNLIMITED is kept apart and is never added.
     */
    public static final List<CourseType> ALL_COURSE_TYPES = new ArrayList<CourseType>();

    // 不限
    public static final CourseType COURSE_TYPE_UNLIMITED = new CourseType(ID_UNLIMITED, "不限");

    static {
        ALL_COURSE_TYPES.add(new CourseType(ID_ONLINE, NAME_ONLINE));
        ALL_COURSE_TYPES.add(new CourseType(ID_OFFLINE, NAME_OFFLINE));
    }

    public CourseType(int id, String name) {
        super(id, name);
    }

    /**
     * Linear search over ALL_COURSE_TYPES: 1001 gives the online name, 1002 the offline name, and
     * any other id, including ID_UNLIMITED 0, gives "N/A".
     */
    public static String getCourTypeName(int courseTypeId) {
        for (CourseType courseType : ALL_COURSE_TYPES) {
            if (courseType.id == courseTypeId) {
                return courseType.name;
            }
        }
        return "N/A";
    }
}
