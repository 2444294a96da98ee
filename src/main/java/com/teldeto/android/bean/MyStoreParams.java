/*
 * Request parameters for the favorites list: a Params of uid, page and page length, stored in the
 * params field inherited from BaseParams.
 */
package com.teldeto.android.bean;

/**
 * 我的收藏参数
 */
public class MyStoreParams extends BaseParams {

    public MyStoreParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String uid;
        public int page;
        public int length;

        public Params(String uid, int page, int length) {
            this.uid = uid;
            this.page = page;
            this.length = length;
        }
    }
}
