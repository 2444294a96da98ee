/*
 * Share content holder with title, text, URL and image URL strings, built either empty or with all
 * four values at once.
 */
package com.teldeto.android.bean;

/**
 * 分享内容
 */

public class ShareEntity extends Entity {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;

    public ShareEntity() {
    }

    public ShareEntity(String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
    }
}
