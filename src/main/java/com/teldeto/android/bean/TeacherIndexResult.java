/*
 * Gson model of the teacher home-page reply. ResultEntity exposes info as the header through
 * HeaderEntity and holds a paged course list. CourseEntity's getList and setList read and replace
 * that list.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherIndexResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    /**
     * getHeader only returns info, so the header is null whenever the JSON carries no "info".
     */
    public static class ResultEntity implements HeaderEntity<ResultEntity.InfoEntity>{

        @SerializedName("info")
        public InfoEntity info;

        @Override
        public InfoEntity getHeader() {
            return info;
        }

        public static class InfoEntity extends Entity{

            @SerializedName("uid")
            public String uid;
            @SerializedName("name")
            public String name;
            @SerializedName("image")
            public String image;
            @SerializedName("courseTask")
            public String courseTask;
            /**
             * The JSON key is "class", a Java keyword, hence the field name classX.
             */
            @SerializedName("class")
            public String classX;
            @SerializedName("desc")
            public String desc;
            @SerializedName("pv")
            public String pv;

            @SerializedName("studentTotal")
            public String studentTotal;
           //当前等级排名 空是没有上榜
            @SerializedName("ranking")
            public String ranking;


            //授课总时间
            @SerializedName("courseTime")
            public String  courseTime;
        }

        @SerializedName("course")
        public CourseEntity course;

        /**
         * page, totalPage and total are ints here, so non-numeric values in the JSON fail parsing.
         */
        public static class CourseEntity  extends  Entity implements ListEntity<CourseEntity.DataEntity> {

            @SerializedName("page")
            public int page;
            @SerializedName("totalPage")
            public int totalPage;
            @SerializedName("total")
            public int total;

            @SerializedName("data")
            public List<DataEntity> data;

            @Override
            public List<DataEntity> getList() {
                return data;
            }


            /**
             * Replaces the reference outright; the page counters are left unchanged.
             */
            @Override
            public void setList(List<DataEntity> list) {
                this.data = list;
            }

            /**
             * courseType is kept as the string "0", "1" or "2", not an int.
             */
            public static class DataEntity extends Entity{
                //课程类型:0 线上课; 1线下课; 2一对一课
                @SerializedName("courseType")
                public String courseType;
                @SerializedName("courseName")
                public String courseName;
                @SerializedName("classId")
                public String classId;
                @SerializedName("className")
                public String className;
                @SerializedName("address")
                public String address;
                @SerializedName("startTime")
                public String startTime;
                @SerializedName("courseId")
                public String courseId;
                 @SerializedName("courseImage")
                public String courseImage;


            }
        }


    }
}
