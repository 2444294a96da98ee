/*
 * Holds one photo on the student feedback page: its image URL and an upload status that starts at
 * 2.
 */
package com.teldeto.android.bean;

/**
 * Desction: 学生问题反馈页面照片展示bean类
 */

public class HomeworkShowImageBean {
    private String imageUrl;
    /**
     * Each new bean starts at 2; this class gives the status values no meaning beyond storing
     * them.
     */
    private int uploadStatus = 2;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }


}
