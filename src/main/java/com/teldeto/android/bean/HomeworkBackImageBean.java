/*
 * Describes one feedback image by its original width and height and its big and small thumbnail
 * references. All four are kept as strings. HomeworkWordParam sends a list of these.
 */
package com.teldeto.android.bean;

/**
 * Desction: 反馈提交图片的列表bean类
 */

public class HomeworkBackImageBean {

    /**
     * Width and height are strings, so callers must parse them before doing any size arithmetic.
     */
    private String src_mallWidth;// 图片原图宽度
    private String src_mallHeight;//图片原图高度
    private String thumb_big;//大缩略图
    private String thumb_small;//小缩略图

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

    public String getThumb_big() {
        return thumb_big;
    }

    public void setThumb_big(String thumb_big) {
        this.thumb_big = thumb_big;
    }

    public String getThumb_small() {
        return thumb_small;
    }

    public void setThumb_small(String thumb_small) {
        this.thumb_small = thumb_small;
    }
}
