/*
 * Maps the local-organization list response: its own code and message, plus a page of organization
 * summaries in result.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * Description: [区域机构展示]
 */
public class LocalOrganization {

	public int code;
	public String message;
	public Result result;

	/**
	 * This inner Result hides the package's Result class within this file, so Result here means
	 * this page type.
	 */
	public class Result {
		public String page;
		public String total;
		public String totalPage;
		public List<DataEntity> data;

		public class DataEntity {

			public String org;
			public String orgId;
			public String courseNum;
			public String teacherNum;
			public String com;
			public String grade;
			public String commonNum;
			public String orgImage;
		}
	}
}
