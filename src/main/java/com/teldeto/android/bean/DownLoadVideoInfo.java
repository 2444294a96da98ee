/*
 * Models one entry of the offline-video download queue and builds it from course or playback data
 * before storing it through DownLoadVideoDBManger. Each insert overload that builds an entry
 * stamps it with the network time and the logged-in uid, starts it at WAIT_DOWN_LOAD, picks a URL
 * and a definition, then inserts it and shows a toast. The stored time orders entries in
 * compareTo, and formatSize renders the byte count.
 */
package com.teldeto.android.bean;

import android.content.Context;

import com.teldeto.android.AppContext;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.ToastUtil;

import java.math.BigDecimal;

public class DownLoadVideoInfo implements Comparable {
	/**
	 * Values kept in downLoadStatus; getDownLoadStatus maps each one to a display label.
	 */
	public static final int WAIT_DOWN_LOAD = 0;// 等待下载
	public static final int START_DOWNLOAD = 1;// 开始下载
	public static final int PAUSE_DOWNLOAD = 2;// 下载暂停
	public static final int DOWNLOAD_SUCCESS = 3;// 下载成功
	public static final int DOWNLOAD_FILDER = 4;// 下载失败

	public long time;
	public int planId;
	public String uid;// 当前登录的用户id
	public String sectionName;// 目录名称
	public String sectionDesc;// 目录描述
	public String classId;// 当前视频所属class_id
	public String courseId;// 当前视频所属课程id
	public String videoName;// 视频名称
	public String courseName;// 课程名称
	public int videoLength;// 视频数量
	public int videoCurrentLength;
	public String image;
	public String videoHost;// 视频域名
	public long size;// 视频文件大小
	public String definition;// 清晰度(原画,标清)
	public String downLoadUrl;// 下载地址
	public String downloadPath;// 下载路径
	public int downLoadStatus;
	public boolean isEdit = false;
	public boolean isCheck = false;
	public String duration;
	public String netSpeed;
	public int is_see;
	public String filderDesc;// 下载失败的原因

	/**
	 * Returns the label for downLoadStatus, or an empty string for any value outside the five
	 * constants.
	 */
	public String getDownLoadStatus() {
		String downLoadStatusStr = "";
		switch (downLoadStatus) {
		case WAIT_DOWN_LOAD:
			downLoadStatusStr = "等待中";
			break;
		case START_DOWNLOAD:
			downLoadStatusStr = "下载中";
			break;
		case PAUSE_DOWNLOAD:
			downLoadStatusStr = "已暂停";
			break;
		case DOWNLOAD_SUCCESS:
			downLoadStatusStr = "下载成功";
			break;
		case DOWNLOAD_FILDER:
			downLoadStatusStr = "下载失败";
			break;
		}
		return downLoadStatusStr;
	}

	public String formatSize() {
		return formatSize(size);
	}

	/**
	 * Divides by 1024 in float steps and rounds each level half-up to one decimal. It then picks
	 * the unit by comparing the rounded values with 1024; KB and M are truncated to whole numbers
	 * and G keeps one decimal. For example, 1536 bytes gives 1.5 and "1KB", 5242880 gives 5120 KB
	 * and then "5M", and 1610612736 gives 1536 MB and then "1.5G". Exactly 1048576 bytes rounds to
	 * 1024.0, which is not above 1024, so it stays "1024KB".
	 */
	public static String formatSize(long size) {
		float sizeKb = 1024.0f;

		BigDecimal file = new BigDecimal(size / sizeKb);
		BigDecimal file1 = new BigDecimal((size / sizeKb) / sizeKb);
		BigDecimal file2 = new BigDecimal(((size / sizeKb) / sizeKb) / sizeKb);
		float fileSize = file.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		float fileSize1 = file1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		float fileSize2 = file2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

		return fileSize > 1024 ? (fileSize1 > 1024 ? fileSize2 + "G" : (int) fileSize1 + "M") : (int) fileSize
				+ "KB";
	}

	/**
	 * Reads the "videoDefinitionPrimary" setting, defaulting to true, and passes it on as the
	 * definition choice.
	 */
	public static void insert(CourseInfo.ResultEntity bean, Context context) {
		boolean b = AppContext.get("videoDefinitionPrimary", true);
		DownLoadVideoInfo.insert(bean, context, b);
	}

	/**
	 * Unlike the other two insert overloads, this one inserts without looking for an existing
	 * entry. Integer.parseInt throws NumberFormatException when bean.planId is null or not
	 * numeric.
	 */
	public static void insert(CourseInfo.ResultEntity bean, Context context, boolean b) {
		DownLoadVideoDBManger dbManger = new DownLoadVideoDBManger(context);
		DownLoadVideoInfo info = new DownLoadVideoInfo();
		info.time = DateTimeUtil.getNetworkTime();
		info.planId = Integer.parseInt(bean.planId);
		info.sectionName = bean.sectionName;
		info.sectionDesc = bean.sectionDesc;
		info.classId = bean.classId;
		info.courseId = bean.courseId;
		info.courseName = bean.courseName;
		info.videoLength = bean.videoCount;
		info.image = bean.image;
		// 当前视频所属用户
		info.uid = UserManager.getInstance().getLoginUid() + "";
		info.downLoadStatus = WAIT_DOWN_LOAD;
		info.duration = bean.duration;
		// Only status 3 takes a real URL. With two or more entries, b picks index 0 when true and
		// index 1 when false; a single entry is used whatever b is. An empty list leaves both the
		// URL and the definition null.
		if (bean.status == 3) {
			if (bean.downUrl.size() > 1) {
				info.downLoadUrl = bean.downUrl.get(b ? 0 : 1).url;
				info.definition = bean.downUrl.get(b ? 0 : 1).clear;
			} else if (bean.downUrl.size() == 1) {
				info.definition = bean.downUrl.get(0).clear;
				info.downLoadUrl = bean.downUrl.get(0).url;
			}

		} else {
			// Otherwise only a definition label is recorded and the URL is left empty.
			info.definition = b ? "原画" : "标清";
			info.downLoadUrl = "";
		}
		bean.isCheck = false;

		dbManger.insert(info);
		ToastUtil.showToast("已添加到下载队列");
	}

	/**
	 * 插入到下载队列数据库中
	 */
	public static void insert(DownLoadVideoInfo info, Context context) {
		DownLoadVideoDBManger dbManger = new DownLoadVideoDBManger(context);
		// The planId is turned into a string for the lookup, and the returned record serves only
		// as a presence test.
		DownLoadVideoInfo infos = dbManger.findVideoInfo(info.planId + "");
		// 如果在下载数据库中能查到这个数据，就说明已经在下载队列,不做任何操作
		if (infos != null) {
			ToastUtil.showToast("已经在下载队列中");
		} else {
			dbManger.insert(info);
		}
	}

	public static void insert(com.teldeto.android.bean.PlayPlanInfoResult  bean, Context context) {
		DownLoadVideoDBManger dbManger = new DownLoadVideoDBManger(context);
		// The duplicate check comes before anything is built, so a repeat returns without parsing
		// the plan id.
		DownLoadVideoInfo  downLoadVideoInfo  = dbManger.findVideoInfo(bean.plan.planId);
		if (downLoadVideoInfo != null) {
			ToastUtil.showToast("已在下载队列中");
			return;
		}
		DownLoadVideoInfo info = new DownLoadVideoInfo();
		info.time = DateTimeUtil.getNetworkTime();
		info.planId = Integer.parseInt(bean.plan.planId);
		info.sectionName = bean.section.name;
		info.sectionDesc = bean.section.desc;
		info.classId = bean.plan.classId;
		info.courseId = bean.plan.courseId;
		info.courseName = bean.course.title;
		// 当前视频所属用户
		info.uid = UserManager.getInstance().getLoginUid() + "";
		info.downLoadStatus = WAIT_DOWN_LOAD;
		boolean b = AppContext.get("videoDefinitionPrimary", true);
		// For hls playback the URL is hls.url, then the chosen stream, then a single query pair.
		// For example, url "A", stream "B", keyName "k" and keyValue "v" give "AB?k=v". The index
		// follows b in the same way as in the CourseInfo overload.
		if ("hls".equals(bean.playmode)) {
			if (bean.hls.detail.size() > 1) {
				info.downLoadUrl = bean.hls.url + bean.hls.detail.get(b ? 0 : 1).stream + "?"
						+ bean.hls.detail.get(b ? 0 : 1).keyName + "="
						+ bean.hls.detail.get(b ? 0 : 1).keyValue;
				info.definition = bean.hls.detail.get(b ? 0 : 1).name;
			} else if (bean.hls.detail.size() == 1) {
				info.downLoadUrl = bean.hls.url + bean.hls.detail.get(0).stream + "?"
						+ bean.hls.detail.get(0).keyName + "=" + bean.hls.detail.get(0).keyValue;
				info.definition = bean.hls.detail.get(0).name;
			}

		} else {
			info.definition = b ? "原画" : "标清";
			info.downLoadUrl = "";
		}
		// Among the overloads, only this one sets videoHost.
		info.videoHost = GN100ApiUtils.VIDEO_DOWNLOAD_URL;
		dbManger.insert(info);
		ToastUtil.showToast("已添加到下载队列");
	}

	/**
	 * Sorts newer entries first. If the other entry's time is later the result is 1, so this entry
	 * sorts after it; equal times give 0.
	 */
	@Override
	public int compareTo(Object another) {
		long otherTime = ((DownLoadVideoInfo) another).time;
		return otherTime > time ? 1 : (otherTime < time ? -1 : 0);
	}
}
