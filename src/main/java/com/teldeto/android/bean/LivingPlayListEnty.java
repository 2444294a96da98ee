/*
 * Holds a paged live-course list. result carries page counters and a list of dates, and each date
 * lists its courses with plan, class, course, teacher, status, time, fee and price fields behind
 * getters and setters.
 */
package com.teldeto.android.bean;

import java.util.List;

public class LivingPlayListEnty extends Result{

	/**
	 * Reached only through setResult and getResult, and null until one of them is set or the
	 * object is parsed.
	 */
	private ResultEntity result;

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {

		/**
		 * page, totalPage and total are strings, so callers convert them before comparing pages;
		 * each getter returns null on an object that was never filled.
		 */
		private String page;
		private String totalPage;
		private String total;

		private List<DataEntity> data;

		public void setPage(String page) {
			this.page = page;
		}

		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setData(List<DataEntity> data) {
			this.data = data;
		}

		public String getPage() {
			return page;
		}

		public String getTotalPage() {
			return totalPage;
		}

		public String getTotal() {
			return total;
		}

		public List<DataEntity> getData() {
			return data;
		}

		/**
		 * Groups the courses that fall under one date string.
		 */
		public static class DataEntity {
			private String date;

			private List<CoursesEntity> courses;

			public void setDate(String date) {
				this.date = date;
			}

			public void setCourses(List<CoursesEntity> courses) {
				this.courses = courses;
			}

			public String getDate() {
				return date;
			}

			public List<CoursesEntity> getCourses() {
				return courses;
			}

			public static class CoursesEntity {
				private int planId;
				private int classId;
				private String className;
				/**
				 * setionName keeps this spelling in the field and its accessors. With no
				 * SerializedName, a field-based mapper such as Gson expects a JSON key spelled the
				 * same way.
				 */
				private String setionName;
				private int courseId;
				private String courseName;
				private String courseImage;
				private String teacherName;
				private int status;
				private String time;
				private int userStatus;

				private int livePublicType;

				/**
				 * feeType is an int while price is a string, so price passes through without
				 * numeric parsing.
				 */
				private int feeType;
				private String price;

                public int getFeeType() {
                    return feeType;
                }

                public void setFeeType(int feeType) {
                    this.feeType = feeType;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

				public void setPlanId(int planId) {
					this.planId = planId;
				}

				public void setClassId(int classId) {
					this.classId = classId;
				}

				public void setClassName(String className) {
					this.className = className;
				}

				public void setSetionName(String setionName) {
					this.setionName = setionName;
				}

				public void setCourseId(int courseId) {
					this.courseId = courseId;
				}

				public void setCourseName(String courseName) {
					this.courseName = courseName;
				}

				public void setCourseImage(String courseImage) {
					this.courseImage = courseImage;
				}

				/**
				 * setTearcherName and getTearcherName read and write teacherName. A bean-property
				 * tool sees a property named tearcherName, while field-based mapping uses
				 * teacherName.
				 */
				public void setTearcherName(String teacherName) {
					this.teacherName = teacherName;
				}

				public void setStatus(int status) {
					this.status = status;
				}

				public void setTime(String time) {
					this.time = time;
				}

				public void setUserStatus(int userStatus) {
					this.userStatus = userStatus;
				}

				public void setLivePublicType(int livePublicType) {
					this.livePublicType = livePublicType;
				}


				/**
				 * Each getter returns the stored value directly: 0 for unset ints and null for
				 * unset strings.
				 */
				public int getPlanId() {
					return planId;
				}

				public int getClassId() {
					return classId;
				}

				public String getClassName() {
					return className;
				}

				public String getSetionName() {
					return setionName;
				}

				public int getCourseId() {
					return courseId;
				}

				public String getCourseName() {
					return courseName;
				}

				public String getCourseImage() {
					return courseImage;
				}

				public String getTearcherName() {
					return teacherName;
				}

				public int getStatus() {
					return status;
				}

				public String getTime() {
					return time;
				}

				public int getUserStatus() {
					return userStatus;
				}

				public int getLivePublicType() {
					return livePublicType;
				}
			}
		}
	}
}
