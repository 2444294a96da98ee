/*
 * Wraps the note-update strings planId, noteId, content and uId into Params, stored in the
 * inherited params field.
 */
package com.teldeto.android.bean;

/**
 * 修改笔记
 */
public class UpdateNoteParams  extends BaseParams{
    public UpdateNoteParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String planId;
        public String noteId;
        public String content;
        public String uId;

        /**
         * Arguments run planId, noteId, content, uId; all are strings, so a swapped pair still
         * compiles.
         */
        public Params(String planId,String noteId,String content,String uId) {
            this.planId = planId;
            this.noteId = noteId;
            this.content = content;
            this.uId = uId;
        }
    }






}
