/*
 * Request wrapper for note operations. The nested Params always sends the logged-in user id, and
 * its five constructors fill in more of planId, videoStatus, noteId, content and playTimeTmp as
 * more arguments are given. Fields that no constructor sets stay null. The outer constructor takes
 * only the nested Params type and stores it in the inherited params field.
 */
package com.teldeto.android.bean.mode_note;

import android.text.TextUtils;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

public class PlayerNoteParams extends BaseParams  {

    public PlayerNoteParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
		/**
		 * This initializer runs before the body of every constructor, so uId always holds the
		 * login uid as it was when the object was built.
		 */
		public int uId = UserManager.getInstance().getLoginUid();//用户id
        public String content;//笔记内容
        public String noteId;//笔记id
        public String videoStatus ;//课堂的类型
        public String planId;//课堂id
        public String playTimeTmp;//笔记时间点秒数

        /**
         * Only planId is set; the other string fields stay null.
         */
        public Params(String planId) {
            this.planId = planId;
        }

        public Params(String planId, String videoStatus) {
            this.planId = planId;
            this.videoStatus = videoStatus;
        }

        /**
         * No content or play time is set, so these stay null.
         */
        public Params(String planId, String videoStatus, String noteId) {
            this.planId = planId;
            this.videoStatus = videoStatus;
            this.noteId = noteId;
        }

        /**
         * An empty or null content becomes "重点", so a note created this way is never blank.
         */
        public Params(String planId, String videoStatus, String content, String playTimeTmp) {
            this.planId = planId;
            this.videoStatus = videoStatus;
            this.content = TextUtils.isEmpty(content) ? "重点" : content;
            this.playTimeTmp = playTimeTmp;
        }

        /**
         * Unlike the four-argument constructor, content is stored as given here, so it can stay
         * empty or null.
         */
        public Params(String planId, String videoStatus, String content, String playTimeTmp, String noteId) {
            this.planId = planId;
            this.videoStatus = videoStatus;
            this.content = content;
            this.playTimeTmp = playTimeTmp;
            this.noteId = noteId;
        }


    }
}
