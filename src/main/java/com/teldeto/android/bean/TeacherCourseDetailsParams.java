/*
 * Builds signed requests for course and teacher detail calls. The type variable lets any of the
 * nested payload classes serve as params. MakeJsonParams stamps the current time, signs the params
 * JSON with it and a fixed salt by double MD5 into key, and copies the login user's token. It then
 * serializes the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.util.CommonUtil;

/**
 * Params here is a type variable, not a nested class, so the constructor accepts any payload
 * object.
 */
public class TeacherCourseDetailsParams<Params> extends BaseParams{
	
	public static class CourseDetailParams {
		
		public String uid;
		public String courseId;
		
		public CourseDetailParams(String courseId,String uid) {
			this.courseId = courseId;
			this.uid = uid;
		}
		
	}
	
	public static class CourseCommentParams {
		
		public String courseId;
		public int page;
		public int length;

		/**
		 * Comment lists always start at page 1 with 20 items; other pages need page changed after
		 * construction.
		 */
		public CourseCommentParams(String courseId) {
			this.courseId = courseId;
			this.page = 1;
			this.length = 20;
		}

	}
	
	public static class TeacherDetailParams {
		
		public String teacher_id;
		public String uid;

		public TeacherDetailParams(String teacher_id,String uid) {
			this.teacher_id = teacher_id;
			this.uid = uid;
		}

	}
	
	public static class TeacherCommentParams {

        public String teacherId;
        public int page;
        public int length;

        /**
         * Uses the same fixed first page of 20 as the course comment payload.
         */
        public TeacherCommentParams(String teacherId) {
            this.teacherId = teacherId;
            this.page = 1;
            this.length = 20;
        }

    }

    public static class TeacherSummaryParams {

        public String teacherId;

        public TeacherSummaryParams(String teacherId) {
            this.teacherId = teacherId;
        }

    }

    public static class TeacherCourseParams {

        public String teacherId;
        public String uid;
        public int page;
        public int length;

        /**
         * Also fixed to page 1 and 20 items.
         */
        public TeacherCourseParams(String teacherId,String uid) {
            this.teacherId = teacherId;
            this.uid = uid;
            this.page = 1;
            this.length = 20;
        }

    }
    
    public static class EnrollCourseParams {
		
		public String userId;
		public String courseId;
		public String classId;
		
		public EnrollCourseParams(String userId, String courseId, String classId) {
			this.userId = userId;
			this.courseId = courseId;
			this.classId = classId;
		}
		
	}
	
	public TeacherCourseDetailsParams(Params params) {
		this.params = params;
	}
	
	public String MakeJsonParams()
	{
		String k = "";
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
		// The time is refreshed on every call, so the signed time and the sent time match; a
		// reused object gets a new signature each call.
		time = System.currentTimeMillis();
		k = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		key = k;
		// The token is read from AppContext's login user at call time, not stored earlier.
		token = AppContext.getInstance().getLoginUser().token;
		String all = gson.toJson(this);
		return all;
	}
}
