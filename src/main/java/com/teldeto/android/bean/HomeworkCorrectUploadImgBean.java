/*
 * Describes the response returned after a teacher submits a modified homework image. The response
 * is a Result subclass whose result holds big and small image references, each in two forms, plus
 * the source width and height as ints.
 */
package com.teldeto.android.bean;

/**
 * 类描述：老师提交修改作业后返回的图片bean
 */

public class HomeworkCorrectUploadImgBean extends Result {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * URL form of the big image, kept apart from the plain big field below.
         */
        private String bigUrl;
        private String smallUrl;
        /**
         * Width and height are ints here, unlike the string sizes in HomeworkBackImageBean, so
         * copying between them needs conversion.
         */
        private int srcMallWidth;
        private int srcMallHeight;
        /**
         * Plain big-image value, kept separately from bigUrl; the two are not linked in this
         * class.
         */
        private String big;
        private String small;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public int getSrcMallWidth() {
            return srcMallWidth;
        }

        public void setSrcMallWidth(int srcMallWidth) {
            this.srcMallWidth = srcMallWidth;
        }

        public int getSrcMallHeight() {
            return srcMallHeight;
        }

        public void setSrcMallHeight(int srcMallHeight) {
            this.srcMallHeight = srcMallHeight;
        }
    }
}
