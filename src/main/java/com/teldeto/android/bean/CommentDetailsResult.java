/*
 * Maps one page of comments, reading the JSON data array into comments.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class CommentDetailsResult {
	int page;
	int total;
	int totalPage;
	@SerializedName("data")
	public CommentDetails.Comment[] comments;
}
