/*
 * Chapter list response: code and message, then result.data with one entry per chapter holding
 * start time, ids, name, description, play URL and status, all as strings.
 */
package com.teldeto.android.bean;

import java.util.List;

public class CourseChapterList extends Base {

    public int code;
    public String message;
    public ResultEntity result;


    public class ResultEntity {

        public List<DataEntity> data;

    }


    public class DataEntity {

        public String startTime;
        public String planId;
        public String name;
        public String sectionId;
        public String videoPublicType;
        public String desc;
        public String playUrl;
        public String status;

    }
}
