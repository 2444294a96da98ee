/*
 * Request parameters carrying only the logged-in uid, read when a Params is created.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetGradeListParams extends BaseParams {
    public GetGradeListParams(Params params) {
        this.params = params;
    }

    public static class Params{
        public int uid= UserManager.getInstance().getLoginUid();
    }

}
