/*
 * Maps the my-courses response. result holds paging counts and a list of DataEntity courses, with
 * total and totalPage as strings but page as an int.
 */
package com.teldeto.android.bean;

import java.util.List;

public class MyCourseList extends Result {

    public ResultEntity result;

    public static class ResultEntity {
        public String total;
        public String totalPage;
        public int page;
        public List<DataEntity> data;

    }

    public static class DataEntity {
        public String type;
        public String courseName;
        public String teacher;
        public String rate;
        public String image;
        public String courseId;
    }

}
