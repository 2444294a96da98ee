/*
 * Gson model of the announcement response, with one announcement under the "result" key and a
 * status code that can mark it deleted.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

/**
 * 获取课堂公告信息
 */
public class GetAnnouncementResult extends Result {


	/**
	 * 课堂公告的状态为删除时
	 */
	public static final int ANNOUNCEMENT_STATUS_DELETE = -1;

	@SerializedName("result")
	public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("content")
		public String content;
		@SerializedName("createTime")
		public String createTime;
		@SerializedName("fkPlan")
		public String fkPlan;
		@SerializedName("id")
		public String id;
		/**
		 * Compare with ANNOUNCEMENT_STATUS_DELETE; a value of -1 means the announcement is
		 * deleted.
		 */
		@SerializedName("status")
		public int status;
	}
}
