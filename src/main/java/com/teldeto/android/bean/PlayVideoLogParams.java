/*
 * Collects the fields of one playback log entry and turns them into JSON with Gson. The
 * eight-argument constructor fills the identity fields once, and the caller sets the remaining
 * public fields before each toJson call. Buffer records accumulate in bf.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放日志, 以 JSON 发送到播放信息给出的 playLog 地址
 */
public class PlayVideoLogParams extends Entity {

    public String ip;
    public String opName;
    public String areaName;
    public String organizationUserId;
    public String courseId;
    public String sectionId;
    public String classId;
    public String planId;

    public String uid;
    public String cdnid;
    public int vid;
    /**
     * 当前播放位置(秒)
     */
    public int ct;
    public int lct;
    public int lgt;
    /**
     * 播放方式: rtmp, hls, webrtc
     */
    public String pm;
    public int tt;
    public int vst;
    public String vv;
    public List<BfEntity> bf = new ArrayList<>();

    public PlayVideoLogParams() {
    }

    public PlayVideoLogParams(String ip, String opName, String areaName, String organizationUserId,
                              String courseId, String sectionId, String classId, String planId) {
        this.ip = ip;
        this.opName = opName;
        this.areaName = areaName;
        this.organizationUserId = organizationUserId;
        this.courseId = courseId;
        this.sectionId = sectionId;
        this.classId = classId;
        this.planId = planId;
    }

    /**
     * A default Gson omits null strings but always writes ints, so an unset vid appears as 0 while
     * an unset uid is left out.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * 一组缓冲记录: b 是否正在缓冲, t 依次为两次缓冲的开始与结束
     */
    public static class BfEntity extends Entity {
        public boolean b;
        public List<Long> t = new ArrayList<>();
    }
}
