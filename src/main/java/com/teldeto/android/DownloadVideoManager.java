package com.teldeto.android;

import android.content.Context;

import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.service.DownLoadVideoService;

import java.util.List;

/**
 * 视频下载队列：页面通过它查询本地视频、加入下载、开始和暂停，
 * 数据在 DownLoadVideoDBManger 里，真正的下载由 DownLoadVideoService 完成。
 */
public class DownloadVideoManager {
    private static volatile DownloadVideoManager instance;
    private final Context mContext;
    private final DownLoadVideoDBManger dbManger;

    private DownloadVideoManager(Context context) {
        // 课程列表在 Fragment 附着前就取管理器，此时没有 Context，用应用的
        mContext = context != null ? context.getApplicationContext() : AppContext.getInstance();
        dbManger = new DownLoadVideoDBManger(mContext);
    }

    public static DownloadVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadVideoManager.class) {
                if (instance == null) {
                    instance = new DownloadVideoManager(context);
                }
            }
        }
        return instance;
    }

    /** 已下载完成的课节，没有时为 null */
    public DownLoadVideoInfo getLocalVideo(String planId) {
        return dbManger.findVideoInfoBySuccess(planId);
    }

    /** 在下载队列里的课节（含已完成的），没有时为 null */
    public DownLoadVideoInfo getDownloadingVideo(String planId) {
        return dbManger.findVideoInfo(planId);
    }

    /** 课程里是否有下载完成的课节 */
    public boolean isDwonlaodSuccess(String courseId) {
        return dbManger.findVideoInfoByCourseId(courseId) != null;
    }

    public int getDownloadingCount() {
        return dbManger.findDownloadingCount();
    }

    /** 已在队列里的课节不再加入 */
    public boolean addDownloadVideo(DownLoadVideoInfo videoInfo) {
        if (dbManger.findVideoInfo(videoInfo.planId + "") != null) {
            return false;
        }
        dbManger.insert(videoInfo);
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.editStatus();
        }
        return true;
    }

    public void startDownload(int planId) {
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.startDownload(planId);
        }
    }

    /** 暂停或失败的课节重新排队等待下载，让服务重新读取队列 */
    public void editStatus(int planId) {
        DownLoadVideoInfo info = dbManger.findVideoInfo(planId + "");
        if (info != null && info.downLoadStatus != DownLoadVideoInfo.DOWNLOAD_SUCCESS) {
            info.downLoadStatus = DownLoadVideoInfo.WAIT_DOWN_LOAD;
            dbManger.update(info);
        }
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.editStatus();
        }
    }

    public void stopCurrrntStartNext() {
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.stopCurrrntStartNext();
        }
    }

    /** 所有未完成的课节改为等待并开始下载，返回未完成的队列 */
    public List<DownLoadVideoInfo> startAllDwonload() {
        setAllStatus(DownLoadVideoInfo.WAIT_DOWN_LOAD);
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.allStart();
        }
        return dbManger.findVideoInfoByStatus(DownLoadVideoInfo.DOWNLOAD_SUCCESS);
    }

    /** 停止当前下载，所有未完成的课节改为暂停，返回未完成的队列 */
    public List<DownLoadVideoInfo> stopAllDownload() {
        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
        if (service != null) {
            service.stopDwonload(DownLoadVideoInfo.PAUSE_DOWNLOAD);
        }
        setAllStatus(DownLoadVideoInfo.PAUSE_DOWNLOAD);
        return dbManger.findVideoInfoByStatus(DownLoadVideoInfo.DOWNLOAD_SUCCESS);
    }

    /** 清除下载时记录的分片进度（以 m3u8 地址命名的 SharedPreferences） */
    public void clearCache(String m3u8Url) {
        int queryIndex = m3u8Url.indexOf("?");
        String name = m3u8Url.substring(0, queryIndex >= 0 ? queryIndex : m3u8Url.length())
                .replace("/", "").replace(".", "");
        mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void setAllStatus(int status) {
        for (DownLoadVideoInfo info : dbManger.findVideoInfoByStatus(DownLoadVideoInfo.DOWNLOAD_SUCCESS)) {
            info.downLoadStatus = status;
            dbManger.update(info);
        }
    }
}
