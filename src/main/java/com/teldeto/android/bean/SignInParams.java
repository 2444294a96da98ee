/*
 * Request parameters carrying only the login uid, read from UserManager as a string each time
 * Params is constructed.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class SignInParams extends BaseParams {


    public SignInParams(Params params) {
        this.params = params;
    }
    public static class Params {

        public String uid;
        public Params() {
            uid = String.valueOf(UserManager.getInstance().getLoginUid());
        }
    }
}
