/*
 * Gson model of the student home-page reply. result groups ads, live courses, top courses, top
 * teachers, filter types and recommendations. Each course section is a name plus a list of
 * CoursesEntity, so all rows share one item type. A CoursesEntity can nest more CoursesEntity in
 * listData, which makes it a tag group rather than a single course.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentIndexResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    /**
     * A section absent from the JSON stays null after parsing, so each field needs a null check
     * before use.
     */
    public static class ResultEntity extends Entity {

        //学生首页广告
        @SerializedName("ad")
        public List<AdEntity>        ad;

        //直播课程
        @SerializedName("lives")
        public LivesEntity          lives;

        //热门课程
        @SerializedName("topsCourse")
        public TopsCourseEntity  topsCourse;

        //热门老师
        @SerializedName("topTeacher")
        public TopTeacherEntity  topTeacher;

        //筛选条件
        @SerializedName("types")
        public List<TypesEntity> types;

        //平台推荐课程
        @SerializedName("recommends")
        public RecommendsEntity recommends;

        /**
         * One filter option; both id and name are kept as strings, exactly as the JSON sends them.
         */
        public static class TypesEntity extends Entity {
            // 标签名称，如：年级、科目
            // 子标签名称，如：小升初，三年级...、数、语...
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
        }

        /**
         * Recommends, Lives, TopsCourse and TopTeacher share one shape, a section title plus its
         * course list. Even the top-teacher section reads its rows from the "courses" key.
         */
        public static class RecommendsEntity extends Entity {
            // 标签名称，如：热门课程...
            @SerializedName("name")
            public String           name;

            // 列表数据
            @SerializedName("courses")
            public List<CoursesEntity> courses;
        }


        public static class LivesEntity extends Entity {
            // 标签名称，如：今日直播...
            @SerializedName("name")
            public String           name;

            // 列表数据
            @SerializedName("courses")
            public List<CoursesEntity> courses;
        }

        /**
         * One home-page ad. url is a plain string, and telling in-app from web links is left to
         * the prefix check named above.
         */
        public static class AdEntity extends Entity {
            // 广告图
            @SerializedName("image")
            public String image;

            // 站内地址、网络地址可根据url前缀区别
            @SerializedName("url")
            public String url;
            @SerializedName("name")
            public String name;
        }

        public static class TopsCourseEntity extends Entity {
            // 标签名称
            @SerializedName("name")
            public String           name;

            // 列表数据
            @SerializedName("courses")
            public List<CoursesEntity> courses;
        }

        public static class TopTeacherEntity extends Entity {
            // 标签名称
            @SerializedName("name")
            public String           name;

            // 列表数据
            @SerializedName("courses")
            public List<CoursesEntity> courses;
        }


    }

    /**
     * One course card shared by every section and nested in listData. The JSON key "setionName" is
     * read into sectionName, so that key spelling must stay as it is.
     */
    public static class CoursesEntity extends Entity{

        /**
         * planId and the other ids other than courseId and teacherId are strings, since Gson maps
         * each field to the JSON type it is declared with.
         */
        @SerializedName("planId")
        public String planId;
        @SerializedName("status")
        public int status;
        @SerializedName("listTag")
        public String listTag;
        @SerializedName("grade")
        public String grade;
        @SerializedName("studentNum")
        public String studentNum;
        @SerializedName("subjects")
        public String subjects;
        /**
         * An int field here, so a non-numeric courseId in the JSON fails parsing.
         */
        @SerializedName("courseId")
        public int courseId;
        /** listData非空时：listType为标签 */
        @SerializedName("listData")
        public List<CoursesEntity> listData;
        /** listData为空时：listType: 0 回看 ; 1 直播 ; 2 课程 ; 3 老师 */
        @SerializedName("listType")
        public  int listType;

        /** 课程名称 */
        @SerializedName("courseName")
        public String courseName;

        /** 老师收费类型  1 收费 2 免费 */
        @SerializedName("feeType")
        public int feeType;
        /** 学生类型 1 收费 2 定价 */
        @SerializedName("type")
        public int type;
        //课程价格
        @SerializedName("price")
        public String price;

        /** 课程图片 */
        @SerializedName("courseImage")
        public String courseImage;

        /** livePublicType ，直播类型:  1网络直播  2电话会议 3 线下 */
        @SerializedName("livePublicType")
        public int livePublicType;

        @SerializedName("teacherName")
        public String teacherName;

        @SerializedName("subject")
        public String subject;
        @SerializedName("teacherImage")
        public String teacherImage;
        @SerializedName("teacherId")
        public int teacherId;

        /**
         * Kept as the raw string from the JSON; nothing here parses it.
         */
        @SerializedName("time")
        public String time;

        /** setionName ，学段 */
        @SerializedName("setionName")
        public String sectionName;


        //平台推荐
        /** tagType 标签类型1 进行中 2 下次课 3 做完课
         * 4 回看 5 精品课 6 正常 7 体验课*/
        @SerializedName("tagType")
        public int tagType;


}

}
