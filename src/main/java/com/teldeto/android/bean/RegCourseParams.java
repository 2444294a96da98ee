/*
 * Builds the signed course-registration request for a user, course and class.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.util.CommonUtil;

public class RegCourseParams extends BaseParams {


    public static class Params {
        public String userId;
        public String courseId;
        public String classId;
        public Params(String userId, String courseId,String classId) {
            this.userId = userId;
            this.courseId = courseId;
            this.classId = classId;
        }

    }

    /**
     * Sets time to the current milliseconds before hashing, so key and the serialized time agree.
     * It also copies the logged-in user's token, so callers must have a user logged in and params
     * set beforehand.
     */
    public String MakeJsonParams(){
        final Gson gson = new Gson();
        String tempJson = gson.toJson(params);
        time = System.currentTimeMillis();
        key = CommonUtil.md5(CommonUtil.md5(tempJson +  time + "YOUR_SIGN_SALT"));
        token= AppContext.getInstance().getLoginUser().token;
        return gson.toJson(this);
    }
}
