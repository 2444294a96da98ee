/*
 * Getter and setter holder for an image's integer pkThumb key and its srcBig string, with no
 * checks, so values read back exactly as set.
 */
package com.teldeto.android.bean.TeacherHomework;

public class DeleteImageBean {
    private int pkThumb;
    private String srcBig;

    public int getPkThumb() {
        return pkThumb;
    }

    public void setPkThumb(int pkThumb) {
        this.pkThumb = pkThumb;
    }

    public String getSrcBig() {
        return srcBig;
    }

    public void setSrcBig(String srcBig) {
        this.srcBig = srcBig;
    }
}
