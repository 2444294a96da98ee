/*
 * Gson-mapped reply for a course detail request, holding the course and its classes, each class's
 * plan sections with download links, a last-played record and QQ share data. It also holds
 * constant codes to compare with the response fields. Many of those fields arrive as text, so the
 * String constants are meant for equals checks, while the int constants match the int fields.
 * Nested classes map JSON keys through @SerializedName where names differ, and by plain field name
 * elsewhere.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailResult extends Result {
    @SerializedName("result")
    public ResultEntity result;
    // 隐藏
    public final static int HIDE = 1;
    // 教室类型(1:直播2：直播录播回放 3: 线下)
    public final static int LIVE_BROADCAST_COURSE_TYPE = 1;
    public final static int RECORDED_BROADCAST_COURSE_TYPE = 2;
    public final static int OFFLINE_COURSE_TYPE = 3;
    // 开课状态
    // "未开课"
    public final static int NOT_START = 1;
    // "有课"
    public final static int HAVING_CLASS = 2;
    // "结束"
    public final static int COURSE_FINISH = 3;
    // 开放范围
    // "仅自己"
    public final static int OPEN = 0;
    // "QQ全群"
    public final static int QQ_NUMBER = 1;
    // "分享QQ群"
    public final static int QQ_GROUP = 2;

    /**
     * Payload under "result"; the JSON key "class" is a Java keyword, so it is mapped onto
     * classList.
     */
    public static class ResultEntity {
        @SerializedName("courseId")
        public int courseId;
        @SerializedName("courseName")
        public String courseName;
        @SerializedName("class")
        public List<ClassEntity> classList;
        @SerializedName("desc")
        public String desc;
        @SerializedName("decurl")
        public String decurl;
        @SerializedName("imgurl")
        public String imgurl;
        @SerializedName("isFav")
        public String isFav;//"0" 未收藏 "1" 收藏
        @SerializedName("isFree")
        public String isFree;
        @SerializedName("recodeText")
        public RecordEntity recodeText;
        //开课状态（0隐藏1未开课2有课3结束）
        @SerializedName("status")
        public String status;
        @SerializedName("trySee")
        public String trySee;
        @SerializedName("userTotal")
        public int userTotal;
        //所有评论者人数
        @SerializedName("commentNum")
        public String commentNum;
        @SerializedName("avgScore")
        public String avgScore;
        @SerializedName("scope")
        public String scope;//分享范围
        @SerializedName("shareContent")
        public String shareContent;//分享文案
        @SerializedName("shareUrl")
        public String shareUrl;//分享url
        @SerializedName("price")
        public String price;//课程费用
        @SerializedName("feeType")
        public String feeType;

        /**
         * Each of these is "0" as text, to compare with equals against isFav, trySee, isFree and
         * feeType respectively.
         */
        public static final String FAV_TYPE_NO = "0";
        public static final String TRY_SEE_TYPE_NO = "0";
        public static final String FREE_TYPE_YES = "0";
        public static final String FEE_TYPE_FREE = "0";

        /**
         * One class of the course; the JSON key checkSign lands in isFill and userName lands in
         * teacherName.
         */
        public static class ClassEntity extends Entity {

            @SerializedName("classId")
            public int classId;
            @SerializedName("desc")
            public String desc;
            @SerializedName("checkSign")
            public String isFill;
            @SerializedName("address")
            public String address;
            @SerializedName("courseType")
            public int courseType;
            @SerializedName("name")
            public String name;
            //签到
            @SerializedName("isSign")
            public String isSign;
            //老师名字
            @SerializedName("userName")
            public String teacherName;
            @SerializedName("section")
            public List<PlanEntity> planList;

            /**
             * Inside ClassEntity the simple name COURSE_FINISH resolves to this String "2", which
             * shadows the outer int COURSE_FINISH of 3.
             */
            public static final String SIGN_TYPE_YES = "1";
            public static final String SIGN_FULL_TYPE_YES = "0";
            public static final String COURSE_FINISH = "2";

            /**
             * One plan section of a class; times and durations are kept as the strings received,
             * and downUrls holds one DownloadUrl per link.
             */
            public static class PlanEntity extends Entity{
                @SerializedName("desc")
                public String desc;
                //下载链接
                @SerializedName("downUrl")
                public List<DownloadUrl> downUrls;
                @SerializedName("duration")
                public String duration;
                @SerializedName("endTime")
                public String endTime;
                @SerializedName("hideVideo")
                public int hideVideo;
                @SerializedName("isStudy")
                public String isStudy;
                @SerializedName("name")
                public String name;
                @SerializedName("recode")
                public String recode;
                @SerializedName("planId")
                public String planId;
                //观看过的时长
                @SerializedName("playTime")
                public String playTime;
                @SerializedName("startTime")
                public String startTime;
                @SerializedName("status")
                public int status;
                @SerializedName("totalTime")
                public String totalTime;
                @SerializedName("trySee")
                public String trySee;
                @SerializedName("videoId")
                public int videoId;

                /**
                 * STUDY_TYPE_NO is compared with isStudy; TRY_SEE_TYPE_YES is "1" here, while
                 * ResultEntity.TRY_SEE_TYPE_NO is "0" for the course-level trySee.
                 */
                public static final String STUDY_TYPE_NO = "0";
                public static final String TRY_SEE_TYPE_YES = "1";

                
            }
        }

        /**
         * Declared after the nested classes but still a field of ResultEntity; Gson matches by
         * key, so its position does not matter.
         */
        @SerializedName("qqData")
        public QQData qqData;

    }

    public static class RecordEntity implements Serializable {
        public String planId;
        public String name;
        public String playTime;
        public String planName;
    }

    /**
     * Both lists, under the keys qq and qqun, use the QQ type.
     */
    public static class QQData {
        public List<QQ> qq;
        public List<QQ> qqun;
    }

    /**
     * Snake_case field names match the JSON keys directly; type is read as an int here.
     */
    public static class QQ {
        public String create_time;
        public String ext;
        public String fk_org;
        public String last_updated;
        public String pk_customer;
        public int pk_relation;
        public String status;
        public String type_name;
        public int type;
        public String type_value;
    }

    /**
     * Same fields as QQ, but type is read as a String.
     */
    public static class QQun {
        public String create_time;
        public String ext;
        public String fk_org;
        public String last_updated;
        public String pk_customer;
        public int pk_relation;
        public String status;
        public String type;
        public String type_name;
        public String type_value;
    }

    /**
     * Fields clear and url are matched by name.
     */
    public  static class DownloadUrl {
        public String clear;
        public String url;
    }
}
