/*
 * Data holder whose nested Params class carries course and class keys, a user id, a description,
 * start and end time strings, image entries and tags; the outer class adds no members to
 * BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

import java.util.List;

public class ArrangeParam extends BaseParams{

    public static class Params{
        public int fkCourse;
        public int fkClass;
        public int uId;
        public String desc;
        public String startTime;
        public String endTime;
        public List<TaskImageBean> taskImages;
        public List<TagBean> tags;

        /**
         * Arguments map by position: userId fills uId and imageUrl fills taskImages, and both
         * lists are kept by reference.
         */
        public Params(int fkCourse, int fkClass, int userId, String desc, String start, String end, List<TaskImageBean> imageUrl, List<TagBean> tags) {
            this.fkCourse = fkCourse;
            this.fkClass = fkClass;
            this.uId = userId;
            this.desc = desc;
            this.startTime = start;
            this.endTime = end;
            this.taskImages = imageUrl;
            this.tags = tags;
        }
    }
}
