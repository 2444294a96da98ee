/*
 * Request parameters carrying only the logged-in uid, which is read from the UserManager singleton
 * when Params is built and stored as a string.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 属性请求参数
 */
public class UserCommonParams extends BaseParams {

    public static class Params {
        public String uid;

        public Params() {
            this.uid = String.valueOf(UserManager.getInstance().getLoginUid());
        }
    }
}
