/*
 * Response type extending Result whose result field holds a ResultEntity with six string fields:
 * big and small values, their URL forms, and width and height strings. Every member is a plain
 * getter or setter with no checks or conversion.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.Result;

public class ImageBean extends Result{
    /**
     * Stays null until setResult is called or the object is filled from a response, so readers
     * should check it before calling getters.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing ImageBean;
     * building one by hand needs an outer instance, as in imageBean.new ResultEntity().
     */
    public class ResultEntity{
        private String srcMallHeight;

        public String getSrcMallHeight() {
            return srcMallHeight;
        }

        public void setSrcMallHeight(String srcMallHeight) {
            this.srcMallHeight = srcMallHeight;
        }

        /**
         * Width and height are strings like the other fields, so any arithmetic on them needs
         * parsing first.
         */
        private String big;
        private String bigUrl;
        private String small;
        private String smallUrl;
        private String srcMallWidth;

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

        public String getSrcMallWidth() {
            return srcMallWidth;
        }

        public void setSrcMallWidth(String srcMallWidth) {
            this.srcMallWidth = srcMallWidth;
        }
    }
}
