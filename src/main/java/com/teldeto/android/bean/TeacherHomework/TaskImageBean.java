/*
 * Getter and setter holder for one image entry: big and small thumbnail strings plus width and
 * height strings. ArrangeParam.Params and UpdateParam.Params carry lists of it.
 */
package com.teldeto.android.bean.TeacherHomework;

public class TaskImageBean {

    /**
     * Dimensions are kept as strings, not numbers, so any arithmetic on them needs parsing first.
     */
    private String srcMallHeight;
    private String thumbBig;
    private String thumbSmall;
    private String srcMallWidth;

    public String getSrcMallHeight() {
        return srcMallHeight;
    }

    public void setSrcMallHeight(String srcMallHeight) {
        this.srcMallHeight = srcMallHeight;
    }

    public String getThumbBig() {
        return thumbBig;
    }

    public void setThumbBig(String thumbBig) {
        this.thumbBig = thumbBig;
    }

    public String getThumbSmall() {
        return thumbSmall;
    }

    public void setThumbSmall(String thumbSmall) {
        this.thumbSmall = thumbSmall;
    }

    public String getSrcMallWidth() {
        return srcMallWidth;
    }

    public void setSrcMallWidth(String srcMallWidth) {
        this.srcMallWidth = srcMallWidth;
    }

}
