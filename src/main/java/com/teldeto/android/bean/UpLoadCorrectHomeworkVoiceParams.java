/*
 * Carries a voice string and a sort string, with type fixed at "mp3" in a private field that no
 * method changes.
 */
package com.teldeto.android.bean;

/**
 * 订正作业提交语音
 */
public class UpLoadCorrectHomeworkVoiceParams extends BaseParams {

    public static class Params {

        public String voice;

        private String type = "mp3";

        public String sort;

        public Params(String voice, String sort) {
            this.voice = voice;
            this.sort = sort;
        }
    }
}
