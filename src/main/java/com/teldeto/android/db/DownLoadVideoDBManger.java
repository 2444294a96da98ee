/*
 * Stores and reads resumable video download records through the content provider at
 * DownloadVideoProvider.DOWNLOAD_URI. On write it maps DownLoadVideoInfo objects to ContentValues,
 * and on read it rebuilds them from cursor column positions. A record is inserted once, then its
 * progress, status, path and URL are updated by plan_id, and it is removed by plan_id or
 * course_id; only insert also sends a broadcast. The finders and counters filter on status,
 * plan_id, course_id or the logged-in user's uid, and each closes its cursor before returning. The
 * nested observer turns provider change notifications into Handler messages that carry a new
 * manager instance for the receiver to query with.
 */
package com.teldeto.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.teldeto.android.AppContext;
import com.teldeto.android.UserManager;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.provider.DownloadVideoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 断点下载 数据库操作类
 * 
 */
public class DownLoadVideoDBManger {
	/**
	 * Set once in the constructor from AppContext.getInstance(); every resolver call and the
	 * broadcast in insert go through it.
	 */
	private Context context;

	/**
	 * Message.what codes posted by DownloadContentObserver: 8 for each change reported through
	 * onChange(boolean), 9 for changes whose Uri is not DOWNLOAD_URI.
	 */
	public static final int MSG_DOWNLOAD_STATUS_CHANGE = 8;
	public static final int MSG_INSERT_DATA = 9;

	public DownLoadVideoDBManger(Context context) {
		this.context = AppContext.getInstance();
	}

	/**
	 * 插入下载信息
	 * 
	 * @param data
	 */
	public void insert(DownLoadVideoInfo data) {
		// see_status is not written here; only update_Course_SeeStatus sets it. Key order does not
		// matter because ContentValues is keyed by column name.
		ContentValues values = new ContentValues();
		values.put("plan_id", data.planId);
		values.put("video_name", data.videoName);
		values.put("video_length", data.videoLength);
		values.put("video_current_length", data.videoCurrentLength);
		values.put("down_load_status", data.downLoadStatus);
		values.put("down_load_url", data.downLoadUrl);
		values.put("sectionName", data.sectionName);
		values.put("video_size", data.size);
		values.put("image_duration", data.duration);
		values.put("image", data.image);
		values.put("courseName", data.courseName);
		values.put("filder_desc", data.filderDesc);
		values.put("download_path", data.downloadPath);
		values.put("class_id", data.classId);
		values.put("course_id", data.courseId);
		values.put("definition", data.definition);
		values.put("uid", data.uid);
		values.put("time", data.time);
		values.put("video_host", data.videoHost);
		values.put("sectionDesc", data.sectionDesc);
		context.getContentResolver().insert(
				DownloadVideoProvider.DOWNLOAD_URI, values);
		// Only insert sends this broadcast; update and the delete methods send none from this
		// class.
		context.sendBroadcast(new Intent(
				"com.gn100.action.download_video_change"));
	}

	/**
	 * 删除下载信息
	 * 
	 * @param planId
	 */
	public void delete(int planId) {
		// A whole delete statement is passed in the selection slot with planId as its one
		// argument; how it becomes SQL is up to DownloadVideoProvider.
		context.getContentResolver().delete(
				DownloadVideoProvider.DOWNLOAD_URI,
				"delete from VideoInfo where plan_id = ?",
				new String[] { planId + "" });

	}

	/**
	 * 将该课程标记为已看（see_status 置为 1）
	 * 
	 * @param courseId
	 */
	public void update_Course_SeeStatus(String courseId) {
		ContentValues values = new ContentValues();
		values.put("see_status", 1);
		// Applies to every row whose course_id equals courseId, for all users, not only the
		// logged-in one.
		context.getContentResolver().update(
				DownloadVideoProvider.DOWNLOAD_URI, values,
				"course_id=?", new String[] { courseId + "" });
	}

	/**
	 * 删除下载信息
	 * 
	 * @param courseId
	 */
	public void delete_Course(String courseId) {
		// Removes all parts of the course for every user in one call, using the same
		// statement-as-selection form as delete(int).
		context.getContentResolver().delete(
				DownloadVideoProvider.DOWNLOAD_URI,
				"delete from VideoInfo where course_id = ?",
				new String[] { courseId + "" });

	}

	/**
	 * 更新下载信息
	 * 
	 * @param data
	 */
	public void update(DownLoadVideoInfo data) {

		// Only progress, total length, status, path, description, size, time and URL are
		// rewritten, so name, course, section and image fields keep their inserted values. The row
		// is matched by plan_id alone, so if two users stored the same plan_id, both rows change.
		ContentValues values = new ContentValues();
		values.put("video_current_length", data.videoCurrentLength);
		values.put("video_length", data.videoLength);
		values.put("down_load_status", data.downLoadStatus);
		values.put("download_path", data.downloadPath);
		values.put("filder_desc", data.filderDesc);
		values.put("video_size", data.size);
		values.put("time", data.time);
		values.put("down_load_url", data.downLoadUrl);
		context.getContentResolver().update(
				DownloadVideoProvider.DOWNLOAD_URI, values,
				"plan_id =?", new String[] { data.planId + "" });
	}

	/**
	 * 查找所有的下载信息
	 * 
	 */
	public List<DownLoadVideoInfo> findAll() {
		List<DownLoadVideoInfo> videoList = new ArrayList<DownLoadVideoInfo>();
		// The full select statement is passed in the sort-order slot, with null selection and
		// arguments; it has no WHERE, so it asks for rows of every user and status.
		Cursor cursor = context.getContentResolver().query(
				DownloadVideoProvider.DOWNLOAD_URI, null, null, null,
				"select * from VideoInfo");
		// A null cursor skips the loop, and the method then returns an empty list.
		while (cursor != null && cursor.moveToNext()) {
			DownLoadVideoInfo info = new DownLoadVideoInfo();
			// Columns are read by position: index 0 is skipped, and 1 to 20 must line up with
			// planId through sectionDesc in this order, which differs from the insert key order.
			// Every finder below repeats this mapping, so a schema change has to be made in all of
			// them.
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
			videoList.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return videoList;
	}

	/**
	 * 根據ID 查找所有的已完成下载信息
	 * 
	 */
	public List<DownLoadVideoInfo> findVideoInfoByCourseId_data(String course_id) {
		List<DownLoadVideoInfo> videoList = new ArrayList<DownLoadVideoInfo>();

		// The course id and status 3, the value every success finder matches, are bound to the two
		// ? marks; there is no uid filter.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { course_id, "3" },
						"select * from VideoInfo"
								+ " where"
								+ " course_id == ?"
								+ " and down_load_status == ?");
		while (cursor != null && cursor.moveToNext()) {
			DownLoadVideoInfo info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
			videoList.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return videoList;
	}
	
	/**
	 * 根據狀態查找所有的信息
	 * 
	 */
	public List<DownLoadVideoInfo> findVideoInfoByStatus(int downLoadStatus) {
		List<DownLoadVideoInfo> videoList = new ArrayList<DownLoadVideoInfo>();
		// The login uid is turned into text so it can be bound as a ? argument against the uid
		// column.
		String uid = UserManager.getInstance().getLoginUid() + "";
		// Returns the rows whose status differs from downLoadStatus, for the logged-in user only;
		// for example, passing 3 lists that user's rows at any status other than 3.
		Cursor cursor = context.getContentResolver().query(
				DownloadVideoProvider.DOWNLOAD_URI, null, null,
				new String[] { downLoadStatus + "" ,uid },
				"select * from VideoInfo where down_load_status != ? and uid == ?");
		while (cursor != null && cursor.moveToNext()) {
			DownLoadVideoInfo info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
			videoList.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return videoList;
	}

	/**
	 * 根據兩種狀態查找所有的信息
	 * 
	 */
	public synchronized List<DownLoadVideoInfo> findVideoInfoByStatus(
			int downLoadStatus, int downLoadStatus1) {
		// This is the only synchronized finder, so calls to it on one manager instance are
		// serialized, but other methods and other instances are not. It excludes both statuses for
		// the current user; for example, (3, 2) leaves the rows whose status is neither 3 nor 2.
		List<DownLoadVideoInfo> videoList = new ArrayList<DownLoadVideoInfo>();
		String uid = UserManager.getInstance().getLoginUid() + "";
		Cursor cursor = context.getContentResolver().query(
				DownloadVideoProvider.DOWNLOAD_URI,
				null,
				null,
				new String[] { downLoadStatus + "",
						downLoadStatus1 + "", uid },
				"select * from VideoInfo where down_load_status != ?"
						+ " and down_load_status != ? and uid == ?");
		while (cursor != null && cursor.moveToNext()) {
			DownLoadVideoInfo info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
			videoList.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return videoList;
	}

	/**
	 * 根據狀態查找所有的已完成下载信息
	 * 
	 */
	public List<DownLoadVideoInfo> findVideoInfoBySuccess() {
		List<DownLoadVideoInfo> videoList = new ArrayList<DownLoadVideoInfo>();
		// If the application context is missing, this returns an empty list instead of calling
		// getContentResolver() on null.
		if (context == null) {

			return new ArrayList<DownLoadVideoInfo>();
		}

		// Not filtered by uid, so status-3 rows of every user are returned.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { "3" },
						"select * from VideoInfo where down_load_status == ?");
		while (cursor != null && cursor.moveToNext()) {
			DownLoadVideoInfo info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
			// Only this finder reads index 21 into is_see; the others stop at index 20.
			info.is_see = cursor.getInt(21);
			videoList.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return videoList;
	}

	/**
	 * 根據課片ID查找已下载信息
	 * 
	 * @param videoId
	 */
	public DownLoadVideoInfo findVideoInfo(String videoId) {
		// Stays null when no row matches both plan_id and the current uid, so callers must check
		// for null.
		DownLoadVideoInfo info = null;
		String uid = UserManager.getInstance().getLoginUid() + "";
		Cursor cursor = context.getContentResolver().query(
				DownloadVideoProvider.DOWNLOAD_URI, null, null,
				new String[] { videoId, uid },
				"select * from VideoInfo where plan_id == ? " + " and uid == ?");
		
		// Each row overwrites info, so if several rows match, the last one the cursor yields is
		// returned.
		while (cursor != null && cursor.moveToNext()) {
			info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return info;
	}

	/**
	 * 根據課片ID查找已下载信息
	 * 
	 * @param videoId
	 */
	public DownLoadVideoInfo findVideoInfoBySuccess(String videoId) {
		DownLoadVideoInfo info = null;
		// Same plan_id lookup as findVideoInfo(String), but restricted to status 3 and not to a
		// uid; returns null when no such row exists.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { videoId, "3" },
						"select * from VideoInfo where plan_id == ? and down_load_status == ? ");
		while (cursor != null && cursor.moveToNext()) {
			info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return info;
	}
	
	/**
	 * 根據課程ID查找课程已下载信息
	 * 
	 * @param courseId
	 */
	public DownLoadVideoInfo findVideoInfoByCourseId(String courseId) {
		DownLoadVideoInfo info = null;
		// Yields one status-3 row of the course, the last one the cursor returns, or null if the
		// course has none.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { courseId, "3" },
						"select * from VideoInfo where course_id == ? and down_load_status == ? ");
		while (cursor != null && cursor.moveToNext()) {
			info = new DownLoadVideoInfo();
			info.planId = cursor.getInt(1);
			info.videoName = cursor.getString(2);
			info.videoLength = cursor.getInt(3);
			info.videoCurrentLength = cursor.getInt(4);
			info.downLoadStatus = cursor.getInt(5);
			info.downLoadUrl = cursor.getString(6);
			info.sectionName = cursor.getString(7);
			info.courseName = cursor.getString(8);
			info.size = cursor.getLong(9);
			info.duration = cursor.getString(10);
			info.image = cursor.getString(11);
			info.filderDesc = cursor.getString(12);
			info.videoHost = cursor.getString(13);
			info.classId = cursor.getString(14);
			info.courseId = cursor.getString(15);
			info.definition = cursor.getString(16);
			info.uid = cursor.getString(17);
			info.time = cursor.getLong(18);
			info.downloadPath = cursor.getString(19);
			info.sectionDesc = cursor.getString(20);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return info;
	}

	/**
	 * 获取当前用户未完成下载信息的个数
	 * 
	 */
	public int findDownloadCount() {
		int count = 0;
		String uid = UserManager.getInstance().getLoginUid() + "";
		// Counts the current user's rows whose status is not 3 with getCount(), without reading
		// them; for example, a user with rows at statuses 1, 3 and 2 gets 2.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { "3", uid },
						"select * from VideoInfo where down_load_status != ? "
								+ " and uid == ?");
		// A null cursor is counted as no rows.
		if (cursor == null) {
			return 0;
		}
		count = cursor.getCount();
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取正在下载信息的个数
	 * 
	 */
	public int findDownloadingCount() {
		int count = 0;
		// Counts rows whose status is neither 3 nor 2 across all users, unlike findDownloadCount,
		// which counts per user.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { "3", "2" },
						"select * from VideoInfo where down_load_status != ?"
								+ " and down_load_status != ?");
		if (cursor == null) {
			return 0;
		}
		count = cursor.getCount();
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取已完成下载信息个数
	 * 
	 */
	public int findDownloadSuccessCount() {
		int count = 0;
		// Uses the same status-3 filter over all users as findVideoInfoBySuccess(), but returns
		// only the row count.
		Cursor cursor = context.getContentResolver()
				.query(DownloadVideoProvider.DOWNLOAD_URI,
						null,
						null,
						new String[] { "3" },
						"select * from VideoInfo where down_load_status == ?");
		if (cursor == null) {
			return 0;
		}
		count = cursor.getCount();
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * Forwards provider change notifications to the Handler it was built with; because the same
	 * handler goes to super, onChange runs on that handler's thread.
	 */
	public static class DownloadContentObserver extends ContentObserver {

		private Context context;
		private Handler handler;

		public DownloadContentObserver(Context context, Handler handler) {
			super(handler);
			this.context = context;
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			// A new manager is built for each notification and sent as msg.obj, so the Handler can
			// query without holding one; Message.obtain takes the message from the shared pool.
			DownLoadVideoDBManger mgr = new DownLoadVideoDBManger(context);
			Message msg = Message.obtain();
			msg.obj = mgr;
			msg.what = MSG_DOWNLOAD_STATUS_CHANGE;
			handler.sendMessage(msg);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// In ContentObserver, super.onChange(selfChange, uri) calls onChange(boolean), so
			// every notification arriving here first posts MSG_DOWNLOAD_STATUS_CHANGE. A Uri equal
			// to DOWNLOAD_URI stops there, and any other Uri also posts MSG_INSERT_DATA; for
			// example, DOWNLOAD_URI with an id appended gets both messages.
			super.onChange(selfChange, uri);
			if (uri.equals(DownloadVideoProvider.DOWNLOAD_URI)) {
				return;
			}
			DownLoadVideoDBManger mgr = new DownLoadVideoDBManger(context);
			Message msg = Message.obtain();
			msg.obj = mgr;
			msg.what = MSG_INSERT_DATA;
			handler.sendMessage(msg);
		}
	}
}
