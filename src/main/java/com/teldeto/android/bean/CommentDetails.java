/*
 * Holds a rating summary and an array of comments. The summary keeps its score as a string, while
 * each Comment keeps a float score.
 */
package com.teldeto.android.bean;

public class CommentDetails {

	public Summary summary;
	public Comment[] comments;

	public static class Summary {
		public String satisfaction;
		public String expression;
		public String conform;
		public String score;
	}

	public static class Comment {
		public String userName;
		public String commentId;
		public float score;
		public String content;
		public String userId;
		public String userImage;
		public String time;

	}
}
