/*
 * Wraps an announcement in two levels that callers read as getResult().getContent(); either step
 * can be null if that field was never filled.
 */
package com.teldeto.android.bean;

/**
 * 直播间公告(announcement/GetAnnouncement)
 */
public class NoticeBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
