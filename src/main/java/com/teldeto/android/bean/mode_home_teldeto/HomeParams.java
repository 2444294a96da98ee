/*
 * Builds the home-page request body: HomeParams puts whatever object it receives into the
 * inherited params field, and the nested Params supplies condition and uid strings.
 */
package com.teldeto.android.bean.mode_home_teldeto;

import android.text.TextUtils;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 首页 请求参数
 */
public class HomeParams<T> extends BaseParams {

    public static class Params {
        public String condition;
        public String uid;

        public Params(String condition) {
            this.condition = TextUtils.isEmpty(condition) ? "" : condition;
            // Read once at construction, so a later login isn't reflected; when the user is not
            // logged in, uid is an empty string.
            this.uid = UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUid() + "" : "";
        }
    }

    /**
     * 首页请求参数 entity
     */
    public HomeParams(Object params) {
        super();
        this.params = params;
    }

}
