/*
 * Builds the signed my-courses request. Params carries uid, type and a page window, and toJson
 * signs the Params JSON with time and a fixed salt into key.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class MyCourseListParams extends BaseParams {


    /**
     *   uid:'',
     *   type:'',
     *   page:'',
     *   length:'',
     */

    public static class Params {
        public String uid;
        public String type;
        public int page;
        public int length;

        public Params(String uid, String type, int page, int length) {
            this.uid = uid;
            this.type = type;
            this.page = page;
            this.length = length;
        }
    }


    public MyCourseListParams(Params params) {
        this.params = params;
    }

    public String toJson() {
        final Gson gson = new Gson();
        // Params is serialized before this assignment and the whole object after it, which is what
        // puts the finished key into the returned JSON.
        key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
        return gson.toJson(this);
    }
}
