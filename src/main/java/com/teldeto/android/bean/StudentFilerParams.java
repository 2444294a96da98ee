/*
 * Builds a signed request that carries only a uid. The MD5 of the MD5 of the params JSON, time and
 * salt goes into key before the whole object is serialized.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class StudentFilerParams extends BaseParams {



    public static class Params{
        public String uid;

        public Params(String uid) {
            this.uid = uid;
        }
    }

    public StudentFilerParams(Params params) {
        this.params = params;
    }

    public String toJson(){
        Gson gson = new Gson();
        String paramsStr = gson.toJson(params);
        key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
        return gson.toJson(this);
    }

}
