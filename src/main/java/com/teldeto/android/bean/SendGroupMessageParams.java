/*
 * Builds the signed request for sending a group message. toJson writes the Params to JSON and
 * hashes that text with the inherited time and a fixed salt through MD5 twice into key. It then
 * serializes the whole object with the same Gson.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldeto.android.util.CommonUtil;

public class SendGroupMessageParams extends BaseParams{
    public SendGroupMessageParams(Params params) {
        this.params = params;
    }

    public String toJson(){
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();;
        String paramsStrs = gson.toJson(params);
        key = CommonUtil.md5(CommonUtil.md5(paramsStrs + time + "YOUR_SIGN_SALT"));
        return gson.toJson(this);
    }



    public static class Params {
        public String plan_id;
        public String uid;
        public String content;
        /**
         * The constructor always overwrites this default with its type argument.
         */
        public int type = 0;
        public String user_from_id;
        public String userToken;

        public Params(String plan_id, String uid, String content, int type,String user_from_id,String userToken) {
            this.plan_id = plan_id;
            this.uid = uid;
            this.content = content;
            this.type = type;
            this.user_from_id = user_from_id;
            this.userToken = userToken;
        }
    }


}
