/*
 * Wraps a Params whose userId is read from UserManager once, when that Params object is built;
 * later login changes do not update it.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 对应学习中心的接口
 */
public class StudyCenter extends BaseParams{

    public StudyCenter(Params params){
        this.params = params;
    }

    public static class Params {

        public int userId= UserManager.getInstance().getLoginUid();
    }



}
