/*
 * Models one lesson of a course outline and answers status and video questions by comparing the
 * status and videoPublicType strings with fixed codes.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课堂目录单课节实体
 */
public class OutlineItem {

    @SerializedName("planId")
    public String planId; // 课程Id

    @SerializedName("sectionId")
    public String sectionId; // 章节Id

    @SerializedName("startTime")
    public String startDateTime; // 上课时间

    public String desc; // 课节名，例如"第一课"

    public String name; // 课节名，例如"第一课"

    public String status; // 课时状态

    public int size;

    public String duration; //时长（m）

    public List<CourseInfo.DownUrlInfo> downUrl; // 视频下载信息

    public String playUrl; // 播放url


    public String videoPublicType; // 视频公开类型

    private static final String STATUS_NOT_STARTED = "1";
    private static final String STATUS_LIVE = "2";
    private static final String STATUS_FINISHED = "3";

    private static final String VIDEO_PRIVATE = "0";
    private static final String VIDEO_PUBLIC = "1";
    private static final String VIDEO_TRY = "2";

    /**
     * True exactly when the lesson is finished; no download or play url is checked.
     */
    public boolean hasVideo() {
        return isFinished();
    }

    /**
     * Needs a live or finished status and a public or try video type, so status 2 with type 2
     * gives true, while status 1 or type 0 gives false.
     */
    public boolean canTry() {
        return (isFinished() || STATUS_LIVE.equals(status)) &&
                (VIDEO_PUBLIC.equals(videoPublicType) || VIDEO_TRY.equals(videoPublicType));
    }

    /**
     * A null status makes every status check false, since each one calls equals on a constant with
     * status as the argument.
     */
    public boolean isNotStarted() {
        return STATUS_NOT_STARTED.equals(status);
    }

    public boolean isLive() {
        return STATUS_LIVE.equals(status);
    }

    public boolean isFinished() {
        return STATUS_FINISHED.equals(status);
    }
}
