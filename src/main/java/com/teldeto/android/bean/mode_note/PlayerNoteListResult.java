/*
 * Gson model of a note list. Each item holds a note's text, its timestamps, its owner and course
 * or plan ids, and its position in playback, both as seconds and in formatted form. Items also
 * carry two fields without @SerializedName, videoStatus and position, which Gson maps by their
 * Java names. Items are Serializable, so a single note can be written out with standard Java
 * serialization.
 */
package com.teldeto.android.bean.mode_note;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

import java.io.Serializable;
import java.util.List;

public class PlayerNoteListResult extends Result {

	/**
	 * 笔记删除状态
	 */
	public static final int PLAYER_NOTE_DELETE = -1;
    /**
     * Stays null if the response has no "result" key.
     */
    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity {
        @SerializedName("items")
        public List<ItemsEntity> items;

        /**
         * videoStatus and position are also filled by Gson under their own field names if the JSON
         * has them; otherwise they stay null and 0.
         */
        public static class ItemsEntity implements Serializable {
			//笔记内容
            @SerializedName("content")
            public String content;
			//创建时间
            @SerializedName("createTime")
            public String createTime;
			//笔记id
            @SerializedName("id")
            public String id;
			//笔记更新时间
            @SerializedName("lastUpdated")
            public String lastUpdated;
			//笔记时间点秒数
            @SerializedName("playTimeTmpHandle")
            public String playTimeTmp;
			//笔记时间点时分
            @SerializedName("playTimeFormat")
            public String playTimeFormat;
			//用户id
            @SerializedName("userId")
            public String userId;
			//课程id
            @SerializedName("courseId")
            public String courseId;
			//课堂id
            @SerializedName("planId")
            public String planId;
			//课堂的类型
			public  String videoStatus;
			//前端控制笔记内容是否展开
			public  float position;
			/**
			 * This is a String while PLAYER_NOTE_DELETE is an int, so checking for a deleted note
			 * needs a conversion first.
			 */
			@SerializedName("status")
			public String status;
			@SerializedName("thumbSmall")
			public String thumbSmall;
			/**
			 * The key here is "thumbBig", unlike the "thumBig" key in the room info model.
			 */
			@SerializedName("thumbBig")
			public String thumbBig;
        }
    }
}
