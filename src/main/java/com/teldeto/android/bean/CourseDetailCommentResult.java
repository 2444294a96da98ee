/*
 * Gson model for a page of course comments: ResultEntity holds paging counts, an isComment flag
 * and the comment list. Each CommentEntity may carry one ReplyEntity under the "replay" key.
 * CourseDetailCommentListEntity is a separate holder that exposes a comment list through the
 * ListEntity interface by way of getList and setList.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程详情-评论
 */

public class CourseDetailCommentResult extends Result {

	
	@SerializedName("result")
	public ResultEntity result;
	
	public static class ResultEntity extends Entity {

		@SerializedName("totalPage")
		public String totalPage;
		
		@SerializedName("isComment")
		public int isComment;

		/**
		 * The JSON key totalSize fills the field named total, and both counts arrive as strings.
		 */
		@SerializedName("totalSize")
		public String total;
		

		/**
		 * Comments come under the key data, not list; a missing key leaves commentList null.
		 */
		@SerializedName("data")
		public List<CommentEntity> commentList;

		public static class CommentEntity extends Entity {

			@SerializedName("commentId")
			public String commentId;

			@SerializedName("time")
			public String time;

			@SerializedName("userName")
			public String userName;

			/**
			 * Several JSON keys differ from the field names: userThumb fills userImage,
			 * studentScore fills score and comment fills content, so a lookup by JSON name must
			 * follow the annotation.
			 */
			@SerializedName("userThumb")
			public String userImage;

			@SerializedName("userId")
			public String userId;

			@SerializedName("studentScore")
			public String score;

			@SerializedName("comment")
			public String content;

			@SerializedName("planId")
			public String planId;

			@SerializedName("className")
			public String className;

			@SerializedName("sectionName")
			public String sectionName;
			@SerializedName("isExcellent")
			public String isExcellent;

			@SerializedName("replay")
			public ReplyEntity replay;
		}
		public static class ReplyEntity extends Entity {

			@SerializedName("pk_replay")
			public String pk_replay;
			@SerializedName("replay_time")
			public String replay_time;
			@SerializedName("manage_name")
			public String manage_name;// 用户名字
			@SerializedName("fk_user")
			public String fk_user;//用户id
			@SerializedName("contents")
			public String contents; //回复内容
			@SerializedName("status")
			public String status;//回复状态
			@SerializedName("fk_comment")
			public String fk_comment;
		}
	}
	
	public static class CourseDetailCommentListEntity extends Entity implements ListEntity<ResultEntity.CommentEntity>{

		/**
		 * Nothing is copied: getList returns the same list object that was passed to setList, so
		 * changes made through either side are shared.
		 */
		private List<ResultEntity.CommentEntity> list;

		@Override
		public List<ResultEntity.CommentEntity> getList() {
			return list;
		}

		@Override
		public void setList(List<ResultEntity.CommentEntity> list) {
			this.list = list;
			
		}
		
	}
	

}
