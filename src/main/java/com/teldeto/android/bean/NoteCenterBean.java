/*
 * Maps a paged note-list response: a header with total pages, page number, page size and total
 * size, and a list of note items whose fields are all strings. The outer object exposes its result
 * only through getResult and has no setter.
 */
package com.teldeto.android.bean;

import java.util.List;

public class NoteCenterBean extends Result {

    /**
     * result : {"totalPage":1,"items":[{"selectName":"第1课（未直播）","planId":"55","thumbBig":"","date":"2017-12-20","hidden":"1","time":"08:30-18:43","thumbSmall":"","playTimeTmpHandle":"35:6:7","tailor":"取消","content":"这地方和第一个","id":"280","playTimeFormat":"00:35:06"}],"page":1,"pageSize":5,"totalSize":"1"}
     */


    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * totalPage : 1
         * items : [{"selectName":"第1课（未直播）","planId":"55","thumbBig":"","date":"2017-12-20","hidden":"1","time":"08:30-18:43","thumbSmall":"","playTimeTmpHandle":"35:6:7","tailor":"取消","content":"这地方和第一个","id":"280","playTimeFormat":"00:35:06"}]
         * page : 1
         * pageSize : 5
         * totalSize : 1
         */

        public int totalPage;
        public int page;
        public int pageSize;
        /**
         * Kept as a string, as the sample quotes it, while the page counters are ints.
         */
        public String totalSize;
        public List<Items> items;

        public static class Items {
            /**
             * selectName : 第1课（未直播）
             * planId : 55
             * thumbBig :
             * date : 2017-12-20
             * hidden : 1
             * time : 08:30-18:43
             * thumbSmall :
             * playTimeTmpHandle : 35:6:7
             * tailor : 取消
             * content : 这地方和第一个
             * id : 280
             * playTimeFormat : 00:35:06
             */

            public String selectName;
            public String planId;
            public String thumbBig;
            public String date;
            public String hidden;
            public String time;
            public String thumbSmall;
            public String playTimeTmpHandle;
            public String tailor;
            public String content;
            public String id;
            /**
             * Holds a zero-padded time such as 00:35:06, while playTimeTmpHandle holds the
             * unpadded 35:6:7 in the sample.
             */
            public String playTimeFormat;
        }
    }
}
