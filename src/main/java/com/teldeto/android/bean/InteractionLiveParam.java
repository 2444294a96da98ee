/*
 * Builds the interactive lecture list request from paging, category, subject, tag, sort and
 * start-time filters. The constructor stores them in the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * 描   述：互动讲堂 直播课数据参数
 */
public class InteractionLiveParam extends BaseParams{

    public InteractionLiveParam(Params params) {
        this.params = params;
    }
    public static class Params{
        public int page;//当前页码
        public int length;//每页数量
        public int thirdCate;//三级分类
        public int secondCate;//二级分类
        public int subjectId;//科目Id
        public String tagId;//标签ID
        public int sort;//排序
        public String startTime;//开课时间

        /**
         * Eight arguments in a fixed order with thirdCate before secondCate; swapping two int
         * arguments still compiles but sends the wrong filter.
         */
        public Params(int page, int length, int thirdCate, int secondCate, int subjectId, String tagId, int sort, String startTime) {
            this.page = page;
            this.length = length;
            this.thirdCate = thirdCate;
            this.secondCate = secondCate;
            this.subjectId = subjectId;
            this.tagId = tagId;
            this.sort = sort;
            this.startTime = startTime;
        }
    }
}
