/*
 * Model for a course's downloadable sessions: result lists one ResultEntity per session with its
 * names, ids, type, status and download URLs. ResultEntity.isDownload(Context) decides whether a
 * session can be offered for download. It combines the type, status and hasVideo codes declared on
 * CourseInfo with a lookup of planId in the local download database, stores the answer in the
 * isDownload field and also returns it.
 */
package com.teldeto.android.bean;

import android.content.Context;

import com.teldeto.android.db.DownLoadVideoDBManger;

import java.util.List;

public class CourseInfo extends Result {
    public List<ResultEntity> result;

    public static class DownUrlInfo extends Base {
        public String url;
        public String clear;
    }

    public static class ResultEntity extends Base {
        public String sectionName;
        public String planId;
        public String courseName;
        public String duration;
        public int size;
        public String sectionDesc;
        public String time;
        public String teacher;
        public String classId;
        public String image;
        public int common;
        public String sectionId;
        public String courseId;
        public String className;

        /**
         * 视频回放类型
         * 1 --- 直播
         * 2 --- 录播
         */
        public int type;

        /**
         * 课程状态
         * 1-未开课
         * 2-直播中
         * 3-已结束
         */
        public int status;
        public List<DownUrlInfo> downUrl;
        //是否选中 用于下载
        public boolean isCheck;
        //是否可下载
        public boolean isDownload;

        public int videoCount;
        public int hasVideo;

        public boolean isDownload(Context context) {
            // A new DB manager is built on every call; a non-null result from
            // findVideoInfo(planId) means the session already has a local record, and that blocks
            // the download.
            DownLoadVideoDBManger mDownloadVideoDBManger = new DownLoadVideoDBManger(context);
            if (downUrl != null && downUrl.size() > 0) {
                // Example: type 1, status 2 and no local record give true; type 1 with status 1
                // gives false; type 2 needs hasVideo 1 and no record. For a live session with a
                // status other than 1, 2 or 3, and for type 3, the field keeps its earlier value
                // and that value is returned.
                if (TYPE_LIVE_BROADCAST == type) {
                    if (STATUS_NOT_IN_CLASS != status && null == mDownloadVideoDBManger.findVideoInfo(planId)) {
                        if (STATUS_LIVEING == status || STATUS_FINISH == status) {
                            isDownload = true;
                        }
                    } else {
                        isDownload = false;
                    }
                } else if (TYPE_RECORDED_BROADCAST == type) {
                    isDownload = HAS_VIDEO_HAVE_VIDEO == hasVideo && null == mDownloadVideoDBManger.findVideoInfo(planId);
                }
                return isDownload;
            }
            // Without any download URL the session is never downloadable, whatever its type or
            // status.
            isDownload = false;
            return false;
        }

        public boolean isClick() {
            // True only when common is 0; common 1, for example, becomes "1" and gives false.
            return "0".equals(String.valueOf(common));
        }

    }

    /**
     * 视频回放类型
     */
    public static final int TYPE_LIVE_BROADCAST = 1;
    public static final int TYPE_RECORDED_BROADCAST = 2;
    public static final int TYPE_XIAN_XIA = 3;
    /**
     * 课程状态
     */
    public static final int STATUS_NOT_IN_CLASS = 1;
    public static final int STATUS_LIVEING = 2;
    public static final int STATUS_FINISH = 3;
    /**
     * 是否存在回放视频
     */
    public static final int HAS_VIDEO_NOT_VIDEO = 0;
    public static final int HAS_VIDEO_HAVE_VIDEO = 1;

    /**
     * 是否评论
     */
    public static final int COMMENT_STATUS_NOT_COMMENT = 0;
    public static final int COMMENT_STATUS_HAVE_COMMENT = 1;
    public static final int COMMENT_STATUS_CANNOT_COMMENT = 2;

}
