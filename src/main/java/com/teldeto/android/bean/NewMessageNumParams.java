/*
 * Sends only the logged-in user's uid, turned into a string, as the params of a new-message count
 * request.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class NewMessageNumParams extends BaseParams {

    public NewMessageNumParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String userId = UserManager.getInstance().getLoginUid() + "";
    }
}
