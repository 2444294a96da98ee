/*
 * Holds the same four image strings as TaskImageBean plus an integer id. The two classes share no
 * supertype, so values move between them only by copying each field.
 */
package com.teldeto.android.bean.TeacherHomework;

public class TaskImageBeanTemp {
    /**
     * Defaults to 0 until setId is called, so a stored 0 can't be told apart from an id that was
     * never set.
     */
    private int id;
    private String srcMallHeight;
    private String thumbBig;
    private String thumbSmall;
    private String srcMallWidth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
