/*
 * Request payload whose token and userId are copied from the logged-in user when Params is built;
 * userId holds the uid as a string.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class CheckTokenParams extends BaseParams {

    public static class Params {

        public String token = UserManager.getInstance().getLoginUser().token;
        public String userId = UserManager.getInstance().getLoginUser().uid + "";
    }

    public CheckTokenParams(Params params) {
        this.params = params;
    }
}
