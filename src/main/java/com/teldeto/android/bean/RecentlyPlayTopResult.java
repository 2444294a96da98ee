/*
 * Holds the recent-live categories, each reduced to a single int cateId.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 最近直播的分类(plan/latelyLiveTop)
 */
public class RecentlyPlayTopResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * Unlike the other members, cateList is public, so it can be read or replaced directly.
         */
        public List<CateListBean> cateList;

        public static class CateListBean extends Entity {
            private int cateId;

            public int getCateId() {
                return cateId;
            }
        }
    }
}
