/*
 * Maps the home-page response onto Gson-annotated fields: HomeResult holds one ResultEntity, whose
 * lists group ads, hot categories, live slots, specials and course categories. Live slots and
 * categories each nest a list of the shared CourseEntity, which also nests itself through
 * listData, so one course type serves the live slots, the categories and HomeListEntity. Each
 * @SerializedName fixes the JSON key, so renaming a Java field leaves parsing unchanged.
 */
package com.teldeto.android.bean.mode_home_teldeto;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;

import java.util.List;

public class HomeResult extends Result {

    /**
     * Filled from the result key and left null when the response omits it, so readers check it
     * before reaching the lists.
     */
    @SerializedName("result")
    public ResultEntity result;

    /**
     * 请求结果内容
     */
    public static class ResultEntity extends Entity{

        /**
         * Both interests and recommends use HotCourseEntity, so each entry pairs a category (id,
         * name, pId) with its own course list.
         */
        @SerializedName("interests")
        public List<HotCourseEntity> interests;

        @SerializedName("recommends")
        public List<HotCourseEntity> recommends;

        /**
         * Key types, held in hotTypes; each entry has only an id and a name.
         */
        @SerializedName("types")
        public List<HotTypeEntity> hotTypes;

        @SerializedName("ad")
        public List<AdEntity> ad;

        /**
         * Key lives; each entry groups the courses that share one time string.
         */
        @SerializedName("lives")
        public List<LiveListEntity> liveList;

        @SerializedName("special")
        public List<SpecialEntity> special;

        /**
         * 直播列表
         */
        public static class LiveListEntity extends Entity{

            /**
             * Time label shared by the courses listed under it.
             */
            @SerializedName("time")
            public String time;

            @SerializedName("list")
            public List<CourseEntity> courses;
        }

        /**
         * 专题
         */
        public static class SpecialEntity extends Entity{

            @SerializedName("specialId")
            public String specialId;

            @SerializedName("specialImg")
            public String specialImg;

            @SerializedName("specialUrl")
            public String specialUrl;

            /**
             * Key spcialName, spelled as shown; CourseEntity reads specialName, so each object
             * carries its own spelling.
             */
            @SerializedName("spcialName")
            public String spcialName;
        }

        /**
         * 感兴趣可能会报名的课程 entity
         */
        public static class HotCourseEntity extends Entity{

            @SerializedName("attrName")
            public String attrName;//: "标题,一级标,选定机构",
            @SerializedName("id")
            public String id;//: "100009",
            @SerializedName("name")
            public String name;//: "专用课",
            @SerializedName("pId")
            public String pId;//: "0",
            @SerializedName("sc")
            public String sc;//: "100009:专用课 start"

            /**
             * Courses of this category, read from the list key.
             */
            @SerializedName("list")
            public List<CourseEntity> courses;
        }

        /**
         * 热门类别 entity
         */
        public static class HotTypeEntity extends Entity{

            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;
        }

        /**
         * 广告 entity
         */
        public static class AdEntity extends Entity{

            /**
             * Image, name and target url for one ad slot.
             */
            @SerializedName("image")
            public String image;

            @SerializedName("name")
            public String name;

            @SerializedName("url")
            public String url;

        }

    }

    /**
     * 课程列表
     */
    public static class CourseEntity extends Entity{

        /**
         * 课程 id
         */
        @SerializedName("courseId")
        public int courseId;

        @SerializedName("listId")
        public String listId;

        @SerializedName("listPId")
        public String listPId;

        /**
         * 专题 id
         */
        @SerializedName("specialId")
        public String specialId;

        /**
         * 专题 名称
         */
        @SerializedName("specialName")
        public String specialName;

        /**
         * 1 课程单独显示 2 专题
         */
        @SerializedName("listType")
        public int listType;

        /**
         * 1：课程类型
         * //type为1时的值
         * //1有播放权限,2无播放权限
         */
        @SerializedName("status")
        public int status;

        /**
         * 1：视频 2:直播 3：试听课
         */
        @SerializedName("type")
        public int type;

        /**
         * 直播开始时间
         */
        @SerializedName("stime")
        public String stime;

        /**
         * 课程标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 课程标签 如果是推荐， 则显示 推荐 字样
         */
        @SerializedName("listTag")
        public String listTag;

        /**
         * 课程标签 如果是推荐， 则显示 推荐 分类名称
         * 也可能跟老师名称显示
         */
        @SerializedName("orgSubname")
        public String orgSubname;

        /**
         * 热度标记
         */
        @SerializedName("total")
        public String total;

        /**
         * Kept as a string like total, so any count arithmetic has to parse it first.
         */
        @SerializedName("userTotal")
        public String userTotal;

        /**
         * 课程图片
         */
        @SerializedName("imgurl")
        public String courseImage;

        /**
         * 试看人数
         */
        @SerializedName("trySee")
        public int trySee;

        /**
         * 专题图片
         */
        @SerializedName("specialImage")
        public String specialImage;

        /**
         * 专题url
         */
        @SerializedName("specialUrl")
        public String specialUrl;

        @SerializedName("sectionName")
        public String sectionName;

        @SerializedName("className")
        public String className;
        @SerializedName("classId")
        public int classId;

        @SerializedName("courseName")
        public String courseName;

        /**
         * Nests more CourseEntity objects under listData, so an entry can hold child courses to
         * whatever depth the payload has.
         */
        @SerializedName("listData")
        public List<CourseEntity> listData;

        /**
         * planId is a string here, while courseId and classId are ints.
         */
        @SerializedName("planId")
        public String planId;

        /**
         * isSign arrives as a string, not a boolean, so any check reads it as text.
         */
        @SerializedName("isSign")
        public String isSign;
    }

}
