/*
 * Gson model for the response of the course detail header: the outer class extends Result and
 * carries one ResultEntity under the "result" key. ResultEntity holds the course's price, plan,
 * sharing and membership fields, together with nested lists of services, attachment names, contact
 * entries and classes. The nested types are plain field holders with no behaviour, and the int
 * constants are only declared here for callers to compare against numeric fields.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDeatilHeadBean  extends Result{
	
	@SerializedName("result")
	public ResultEntity result;
	
	public static class ResultEntity{
		
		/**
		 * All four constants equal 0; they are different names for the same value, so comparing a
		 * field against any of them tests the same number.
		 */
		public static final int FAV_TYPE_NO = 0;
		public static final int FEE_TYPE_FREE = 0;
		public static final int FREE_TYPE_YES = 0;
		public static final int TRY_SEE_TYPE_NO = 0;
		
		@SerializedName("courseId")
		public int courseId;
		
		@SerializedName("courseName")
		public String courseName;
		
		/**
		 * Numeric here, while CourseClass and CourseDetails read their courseType keys as strings,
		 * so the string constants of CourseDetails do not apply to this field.
		 */
		@SerializedName("courseType")
		public int courseType;
		
		@SerializedName("price")
		public String price;
		
		@SerializedName("isFree")
		public int isFree;
		
		
		@SerializedName("recodeText")
		public RecodeTextData recodeText;
		
		@SerializedName("qqData")
		public QQData qqData;
		
		@SerializedName("planName")
		public String planName;
		
		@SerializedName("planTime")
		public String planTime;
		
		@SerializedName("planNum")
		public int planNum;
		
		@SerializedName("isMember")
		public int isMember;
		
		@SerializedName("feeType")
		public int feeType;
		
		@SerializedName("imgUrl")
		public String imgUrl;
		
		@SerializedName("decUrl")
		public String decUrl;
		
		@SerializedName("marketPrice")
		public String marketPrice;
		
		@SerializedName("commentNum")
		public String commentNum;
		
		@SerializedName("avgScore")
		public String avgScore;
		
		@SerializedName("isFav")
		public int isFav;
		
		@SerializedName("shareUrl")
		public String shareUrl;
		
		@SerializedName("shareContent")
		public String shareContent;
		
		@SerializedName("services")
		public List<CheckedServiced> services;
		
		@SerializedName("attachName")
		public List<String> attachName;
		
		@SerializedName("servicesChecked")
		public List<String> servicesChecked;
		
		@SerializedName("classList")
		public List<ClassListData> classList;
		
		@SerializedName("trySee")
		public int trySee;
		
		/**
		 * No SerializedName annotations here: Gson matches these fields by their Java names, so
		 * the JSON keys must be exactly name and list, and renaming a field breaks the mapping.
		 */
		public static class CheckedServiced{
			public String name;
			public static class ListServiced{
				public int status;
				public String name;
			}
		   public List<ListServiced> list;
		}
		
		public static class RecodeTextData{
			public int planId;
			public String isLive;
			public String playTime;
			public String planName;
			public String name;
			public String planDesc;
		}
		/**
		 * Both lists use the same QQ entry shape; the outer constants QQ_NUMBER and QQ_GROUP give
		 * names to the values 1 and 2.
		 */
		public static class QQData{
			public List<QQ> qq;
			public List<QQ> qqun;
		}
		
		public static class QQ{
			public String pk_customer;
			public String type_value;
			public String fk_org;
			public int pk_relation;
			public String type_name;
			public String create_time;
			public String ext;
			public String last_updated;
			public int type;
			public String status;
		}
		
		/**
		 * Every field here carries an explicit SerializedName equal to its Java name, so a field
		 * can be renamed without changing the JSON key it reads.
		 */
		public static class ClassListData{
			@SerializedName("classId")
			public String classId;
			@SerializedName("checkSign")
			public int checkSign;
			@SerializedName("name")
			public String name;
			@SerializedName("desc")
			public String desc;
			@SerializedName("address")
			public String address;
			@SerializedName("isSign")
			public int isSign;
			@SerializedName("userName")
			public String userName;
			
			
			/**
			 * COURSE_FINISH here is 2, while the outer class's COURSE_FINISH is 3; the two
			 * constants are separate and must not be mixed up.
			 */
			public static final int SIGN_TYPE_YES=1;
			public static final int SIGN_FULL_TYPE_YES=0;
			public static final int COURSE_FINISH=2;
		}
	}
	
	 /**
	  * The values 1, 2 and 3 repeat across the broadcast-type group, the QQ group and the
	  * NOT_START to COURSE_FINISH group, and OPEN/HIDE use 0 and 1, so a stored int only has
	  * meaning together with the field it came from.
	  */
	 public static final int LIVE_BROADCAST_COURSE_TYPE =1;
	 public static final int RECORDED_BROADCAST_COURSE_TYPE =2;
	 public static final int OFFLINE_COURSE_TYPE =3;
	 public static final int QQ_NUMBER =1;
	 public static final int QQ_GROUP =2;
	 public static final int NOT_START = 1;
	 public static final int HAVING_CLASS = 2;
	 public static final int COURSE_FINISH = 3;
	 
	 public static final int OPEN = 0 ;
	 public static final int HIDE = 1 ;
}
