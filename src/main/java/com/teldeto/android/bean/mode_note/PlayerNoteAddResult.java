/*
 * Gson model of the response to saving or updating a note: the note id, its playback time in two
 * forms, and the points awarded.
 */
package com.teldeto.android.bean.mode_note;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

/**
 * 保存、更新笔记返回数据
 */
public class PlayerNoteAddResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity {
        /**
         * The JSON key "playTimeTmpHandle" is read into a field named playTimeTmp, so renaming the
         * field in Java does not change which key is read.
         */
        @SerializedName("playTimeTmpHandle")
        public String playTimeTmp;
        @SerializedName("playTimeFormat")
        public String playTimeFormat;
        /**
         * Stays 0 if the key is missing.
         */
        @SerializedName("addScore")
        public int addScore;
        @SerializedName("noteId")
        public String noteId;
    }
}
