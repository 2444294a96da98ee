/*
 * Gson model for one page of a course's plan list: ResultEntity carries paging counters and a list
 * of ListData. Each ListData describes one plan with its video, live, timing, study, comment and
 * trial fields, plus a nested list of exercises and two int codes declared on it.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDeatilListBean extends Result{
	@SerializedName("result")
	public ResultEntity result;
	
	public static class ResultEntity {
		
		@SerializedName("list")
		public List<ListData> list;
		
		/**
		 * totalPage and page are ints while totalSize arrives as a String, so callers must parse
		 * it before any numeric use.
		 */
		@SerializedName("totalPage")
		public int totalPage;
		
		@SerializedName("totalSize")
		public String totalSize;
		
		@SerializedName("page")
		public int page;
		

		/**
		 * Every field is annotated with a key identical to its name; values are copied from JSON
		 * as they are, so times and durations stay in whatever text or int form the server sends.
		 */
		public static class ListData {	
			@SerializedName("planId")
			public int planId;
			
			@SerializedName("videoId")
			public int videoId;
			
			@SerializedName("videoType")
			public int videoType;
			
			@SerializedName("videoTrialTime")
			public int videoTrialTime;
			
			@SerializedName("name")
			public String name;
			
			@SerializedName("desc")
			public String desc;
			
			@SerializedName("startTime")
			public String startTime;
			
			@SerializedName("liveType")
			public int liveType;
			
			@SerializedName("recode")
			public String recode;
			
			@SerializedName("hideVideo")
			public int hideVideo;
			
			@SerializedName("duration")
			public String duration;
			
			@SerializedName("playTime")
			public int playTime;
			
			@SerializedName("totalTime")
			public int totalTime;
			
			@SerializedName("isPlay")
			public int isPlay;
			
			@SerializedName("status")
			public int status;
			
			@SerializedName("commentStatus")
			public int commentStatus;
			

			@SerializedName("orderNo")
			public String orderNo;

			@SerializedName("noteNum")
			public int noteNum;
			
			@SerializedName("isStudy")
			public int isStudy;

			@SerializedName("exercise")
			public List<ExerciseData> exercise;
			
			@SerializedName("endTime")
			public String endTime;
			
			@SerializedName("trySee")
			public int trySee;
			
			/**
			 * When the exercise key is absent, Gson leaves the list null rather than empty, so
			 * callers must check for null before iterating.
			 */
			public static class ExerciseData{
				@SerializedName("exerciseId")
				public String exerciseId;
				
				@SerializedName("startTime")
				public String startTime;
				
				@SerializedName("statusName")
				public String statusName;
				
				@SerializedName("status")
				public int status;
				
				@SerializedName("typeName")
				public String typeName;
				
				@SerializedName("name")
				public String name;
				
				@SerializedName("url")
				public String url;
			}
			
			/**
			 * STUDY_TYPE_NO is 0 and TRY_SEE_TYPE_YES is 1; both are declared on ListData itself,
			 * next to the fields they are compared with.
			 */
			public static final int STUDY_TYPE_NO=0;
			public static final int TRY_SEE_TYPE_YES=1;
		}

	}
}
