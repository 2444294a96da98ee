/*
 * Holds the playback description for one plan as public, mutable fields grouped into nested
 * entities. Plan ids and timing sit in plan, labels in course and section, viewer and network data
 * in user, preview images in thumbs, and line lists in cdn_rtmp and cdn_hls. The class extends
 * Entity, not Result, so success is judged by error being null. No field is initialised, so any
 * nested object or list may be null.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 播放信息(player.plan.info/{planId}): 无 code, 出错时有 error; cdn_rtmp/cdn_hls 的每个 key 在顶层有同名对象(RtmpEntity/HlsEntity)
 */
public class PlayPlanInfoResult extends Entity {
    /**
     * Check this before the other fields; its code is a string, not an int.
     */
    public ErrorEntity error;
    public String streamType;
    /**
     * rtmp 或 hls
     */
    public String playmode;
    public String default_clear;
    public int teacherFlowerNum;
    /**
     * This is a long number, while plan.startTime is a string; this class never converts one into
     * the other.
     */
    public long live_starttime;
    public String playLog;
    public VipNumberEntity vipNumber;
    public UserEntity user;
    public PlanEntity plan;
    public CourseEntity course;
    public SectionEntity section;
    public ThumbsEntity thumbs;
    public List<RtmpLineInfoEntity> cdn_rtmp;
    public List<HlsLineInfoEntity> cdn_hls;
    /**
     * 下载用的 hls 线路
     */
    public HlsEntity hls;
    /**
     * 非空才允许发言
     */
    public Object publishChat;

    public static class ErrorEntity extends Entity {
        public String code;
        public String msg;
    }

    public static class VipNumberEntity extends Entity {
        public List<String> memberId;
    }

    public static class UserEntity extends Entity {
        public String token;
        public long serverTime;
        public IpEntity ip;

        /**
         * Its ip, opName and areaName match the first three PlayVideoLogParams constructor
         * parameters by name, so they can be copied across one to one.
         */
        public static class IpEntity extends Entity {
            public String ip;
            public String opName;
            public String areaName;
        }
    }

    public static class PlanEntity extends Entity {
        /**
         * Ids are strings here, while SearchCourseListBean keeps courseId as an int, so convert
         * one side before comparing them.
         */
        public String planId;
        public String classId;
        public String courseId;
        public String sectionId;
        public String teacherId;
        public String organizationUserId;
        public String plan_status;
        public String apply;
        public String LeaveMessageNum;
        public int livePublicType;
        public int videoPublicType;
        public String videoTotaltime;
        public String videoTrialTime;
        public String startTime;
        public String playUrl;
        public String org_subname;
        public TeacherInfoEntity teacherInfo;

        public static class TeacherInfoEntity extends Entity {
            public String userId;
            public String name;
        }
    }

    public static class CourseEntity extends Entity {
        public int isHiddenChat;
        public int isHiddenCourseComment;
        public String thumbMed;
        public String title;
    }

    public static class SectionEntity extends Entity {
        public String name;
        public String desc;
    }

    /**
     * All sizes are ints that read 0 when absent, so check interval and cols before dividing by
     * them.
     */
    public static class ThumbsEntity extends Entity {
        public int cols;
        public int rows;
        public int width;
        public int height;
        public int interval;
        public List<String> data;
    }

    public static class RtmpLineInfoEntity extends Entity {
        public String rtmp;
        public String defaultType;
    }

    public static class HlsLineInfoEntity extends Entity {
        public String hls;
        public String defaultType;
    }

    /**
     * RtmpEntity lists its streams in streamList and HlsEntity lists them in detail; both lists
     * hold StreamEntity.
     */
    public static class RtmpEntity extends Entity {
        public String url;
        public String cdnId;
        public List<StreamEntity> streamList;
    }

    public static class HlsEntity extends Entity {
        public String url;
        public String cdnId;
        public String videoId;
        public List<StreamEntity> detail;
    }

    public static class StreamEntity extends Entity {
        public String name;
        public String stream;
        public String keyName;
        public String keyValue;
    }
}
