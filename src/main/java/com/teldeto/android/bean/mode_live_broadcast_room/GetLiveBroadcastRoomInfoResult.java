/*
 * Gson model of the room info response. The "result" object groups five parts: plan details,
 * stream endpoints for chat and publishing, share card data, the current announcement and exam
 * info. Each nested class maps one JSON object by the key in its @SerializedName. If a key is
 * missing from the JSON, its object field stays null and its int field stays 0, so callers should
 * check before going deeper.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

import java.util.List;

/**
 * 获取课堂信息
 * 课表相关的一些信息
 */
public class GetLiveBroadcastRoomInfoResult extends Result {

	@SerializedName("result")
	public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("plan")
		public PlanEntity plan;
		@SerializedName("stream")
		public StreamEntity stream;
		@SerializedName("share")
		public ShareEntity share;
		@SerializedName("announcement")
		public AnnoucementEntity announcement;
		/**
		 * The element type is left open, so Gson fills this list with its default untyped values
		 * (maps, lists, strings, numbers) rather than a model class.
		 */
		@SerializedName("examInfo")
		public List<?> examInfo;

		public static class PlanEntity {

			/**
			 * Read as an int, so the JSON value must be numeric.
			 */
			@SerializedName("courseId")
			public int courseId;
			@SerializedName("courseTitle")
			public String courseTitle;
			@SerializedName("name")
			public String name;
			@SerializedName("url")
			public String url;
			@SerializedName("desc")
			public String desc;
			@SerializedName("thumbMed")
			public String thumbMed;
			@SerializedName("thumbSmall")
			public String thumbSmall;
			/**
			 * The key is spelled "thumBig" and must match the server's JSON exactly; renaming it
			 * would silently leave the field null.
			 */
			@SerializedName("thumBig")
			public String thumBig;
			@SerializedName("studentNum")
			public int studentNum;
		}

		/**
		 * Both chat and publish carry a url and a stream name, mapped into two classes of the same
		 * shape.
		 */
		public static class StreamEntity {

			@SerializedName("chat")
			public ChatEntity chat;
			@SerializedName("publish")
			public PublishEntity publish;

			public static class ChatEntity {

				@SerializedName("url")
				public String url;
				@SerializedName("stream")
				public String stream;
			}

			public static class PublishEntity {

				@SerializedName("url")
				public String url;
				@SerializedName("stream")
				public String stream;
			}
		}

		public static class ShareEntity {

			@SerializedName("img")
			public String img;
			@SerializedName("url")
			public String url;
			@SerializedName("desc")
			public String desc;
			@SerializedName("title")
			public String title;
		}

		/**
		 * Unlike GetAnnouncementResult.ResultEntity, this carries no status or fkPlan, so a
		 * deleted state cannot be read from here.
		 */
		public static class AnnoucementEntity {
			@SerializedName("content")
			public String content;
			@SerializedName("createTime")
			public String createTime;
			@SerializedName("id")
			public String id;
		}
	}
}
