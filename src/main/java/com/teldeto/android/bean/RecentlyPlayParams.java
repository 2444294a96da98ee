/*
 * Request parameters carrying only the logged-in user id, read from UserManager as a string when
 * Params is constructed.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class RecentlyPlayParams extends BaseParams {

    public RecentlyPlayParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String userId;

        public Params() {
            userId = String.valueOf(UserManager.getInstance().getLoginUid());
        }
    }


}
