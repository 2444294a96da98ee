/*
 * Unwraps the lessons of one category: getResult().getClassBean() gives RecentlyDataClassBean
 * items, and either level can be null.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 最近直播某分类下的课(plan/latelyLiveList)
 */
public class RecentlyPlayCateListResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private List<RecentlyDataClassBean> classBean;

        public List<RecentlyDataClassBean> getClassBean() {
            return classBean;
        }
    }
}
