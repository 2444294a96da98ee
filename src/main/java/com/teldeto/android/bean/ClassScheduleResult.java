/*
 * Maps the schedule grid response. result holds today and a list of lists of day entries, and each
 * day splits into am, pm and night slots that share one WhenEntity shape of plans, start time and
 * status.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: [排课返回结果]
 */
public class ClassScheduleResult extends Result {
	@SerializedName("result")
	public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("data")
		public List<List<DataEntity>> data;
		@SerializedName("today")
		public String today;

		public static class DataEntity {
			@SerializedName("am")
			public WhenEntity am;
			@SerializedName("date")
			public String date;
			@SerializedName("day")
			public String day;
			@SerializedName("night")
			public WhenEntity night;
			@SerializedName("pm")
			public WhenEntity pm;
			@SerializedName("weekStatus")
			public int weekStatus = -1;

			public static class WhenEntity {
				@SerializedName("plans")
				public List<PlansEntity> plans;
				@SerializedName("startTime")
				public String startTime;
				@SerializedName("status")
				public int status;

				public static class PlansEntity {
					@SerializedName("courseId")
					public int courseId;
					@SerializedName("planId")
					public int planId;
				}
			}
		}
	}
}
