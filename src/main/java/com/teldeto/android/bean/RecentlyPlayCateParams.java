/*
 * Builds the request for one category's page of recently played items, held in the inherited
 * params field.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 最近播放二级目录的参数
 */
public class RecentlyPlayCateParams extends BaseParams {

    public RecentlyPlayCateParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String sTime;
        public String userId;
        public int page;
        public int cateId;
        public int length;

        public Params(String sTime,int cateId,int page) {
            // userId is captured as a string from UserManager at construction and length is fixed
            // at 20, so only sTime, cateId and page vary.
            userId = String.valueOf(UserManager.getInstance().getLoginUid());
            this.sTime = sTime;
            this.length = 20;
            this.page=page;
            this.cateId=cateId;
        }
    }


}
