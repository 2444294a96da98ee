/*
 * Describes the image upload response used for a teacher's modified or original submission. It
 * holds an http value, the source width and height as strings, and big and small image values each
 * with a separate src_ form. The field is named data, but it is read and written through
 * getResult() and setResult().
 */
package com.teldeto.android.bean;

/**
 * 类描述：老师提交 无论修改 还是原提交上传图片的bean
 */

public class HomeworkImgResultBean extends Result {
    /**
     * Named data, yet exposed only through getResult/setResult, so code looking for a getData
     * accessor will not find one.
     */
    private ResultEnrity data;

    public ResultEnrity getResult() {
        return data;
    }

    public void setResult(ResultEnrity data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing
     * HomeworkImgResultBean instance.
     */
    public class ResultEnrity {

        /**
         * Stored and returned as given; it is not combined with the image fields anywhere in this
         * class.
         */
        private String http;
        private String src_mallWidth;
        private String src_mallHeight;
        private String big;
        private String src_big;
        private String small;
        private String src_small;

        public String getHttp() {
            return http;
        }

        public void setHttp(String http) {
            this.http = http;
        }

        public String getSrc_mallWidth() {
            return src_mallWidth;
        }

        public void setSrc_mallWidth(String src_mallWidth) {
            this.src_mallWidth = src_mallWidth;
        }

        public String getSrc_mallHeight() {
            return src_mallHeight;
        }

        public void setSrc_mallHeight(String src_mallHeight) {
            this.src_mallHeight = src_mallHeight;
        }

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        /**
         * getBigurl/setBigurl read and write src_big, not big.
         */
        public String getBigurl() {
            return src_big;
        }

        public void setBigurl(String src_big) {
            this.src_big = src_big;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        /**
         * getSmallurl/setSmallurl read and write src_small, not small.
         */
        public String getSmallurl() {
            return src_small;
        }

        public void setSmallurl(String src_small) {
            this.src_small = src_small;
        }
    }


}
