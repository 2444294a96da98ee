/*
 * Maps the region response, where result wraps a data list of entries that each have a numeric id
 * and a name, using Gson's SerializedName keys.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: [区域结果]
 */
public class AreaResult extends Result {
	@SerializedName("result")
	public ResultEntity result;

	public static class ResultEntity {
		@SerializedName("data")
		public List<DataEntity> data;

		public static class DataEntity {
			@SerializedName("id")
			public int id;
			@SerializedName("name")
			public String name;
		}
	}
}
