/*
 * Request parameters with a single uid field, filled from the current login at construction.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * [年级请求参数]
 */
public class GetGradeParams extends BaseParams {
    public GetGradeParams(Params params) {
        this.params = params;
    }

    public static class Params{
        public int uid= UserManager.getInstance().getLoginUid();
    }
}
