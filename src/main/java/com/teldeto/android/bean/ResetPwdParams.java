/*
 * Builds the signed JSON body for a password change. toJson writes the Params (mobile, old and new
 * password, uid) to JSON. It hashes that text plus the inherited time and a fixed salt through MD5
 * twice into the inherited key. Then it serializes the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**修改密码传参
 */
public class ResetPwdParams  extends BaseParams {


    public static class Params{
        public String mobile;
        public String oldPassword;
        public String password;
        public int uid;

        public Params(String mobile, String oldPassword, String password, int uid) {
            this.mobile = mobile;
            this.oldPassword = oldPassword;
            this.password = password;
            this.uid = uid;
        }

    }

    public ResetPwdParams(Params params) {
        this.params = params;
    }

    public String toJson(){
        Gson gson = new Gson();
        String paramsStr = gson.toJson(params);
        // key has to be assigned before the next line, because gson.toJson(this) is what carries
        // the signature out with params and time.
        key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
        return gson.toJson(this);
    }
}
