/*
 * Describes the image upload response for a student submitting homework. It holds the source width
 * and height as strings and the big and small image values, each with a separate src_ form. The
 * data field is reached through getResult() and setResult().
 */
package com.teldeto.android.bean;

/**
 * 类描述：学生提交作业上传图片的bean
 */

public class HomeworkResultBean extends Result {
    /**
     * Named data but exposed only as getResult/setResult.
     */
    private ResultEnrity data;

    public ResultEnrity getResult() {
        return data;
    }

    public void setResult(ResultEnrity data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so Java code needs an enclosing HomeworkResultBean to create one.
     */
    public class ResultEnrity {
        private String src_mallWidth;
        private String src_mallHeight;
        private String big;
        private String src_big;
        private String small;
        private String src_small;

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
         * Reads src_big, not big; the same pairing holds for getSmallurl and src_small.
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

        public String getSmallurl() {
            return src_small;
        }

        public void setSmallurl(String src_small) {
            this.src_small = src_small;
        }
    }
}
