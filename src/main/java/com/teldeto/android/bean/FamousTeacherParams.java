/*
 * Supplies request parameters built from the logged-in uid and a cached app property, both read
 * when a Params is constructed.
 */
package com.teldeto.android.bean;

import android.util.Log;

import com.teldeto.android.AppContext;
import com.teldeto.android.UserManager;

/**
 * 类的用途：明师荟萃
 */

public class FamousTeacherParams extends BaseParams {
    public FamousTeacherParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String uid = String.valueOf(UserManager.getInstance()
                .getLoginUid());
        /**
         * Comes from the "interest_selected_thrid_oid_cache" property; the constructor logs the
         * value under the "wyz" tag.
         */
        public String condition = AppContext.getInstance().getProperty("interest_selected_thrid_oid_cache");

        public Params() {
            Log.d("wyz", "请求详情多加数据:" + condition);
        }
    }
}
