/*
 * Gson-mapped response for a course's comment list. ResultEntity maps the JSON "result" object,
 * renaming totalSize to total and data to commentList, next to the page count and flags.
 * CourseDetailCommentListEntity wraps a comment list behind the ListEntity getter and setter.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;
import com.teldeto.android.bean.Result;

import java.util.List;

public class CommentInfoResult extends Result {

    public static class CourseDetailCommentListEntity extends Entity implements ListEntity<CommentItemBean> {
        private List<CommentItemBean> list;

        public List<CommentItemBean> getList() {
            return this.list;
        }

        public void setList(List<CommentItemBean> list) {
            this.list = list;
        }
    }



    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity extends Entity {

        /**
         * Declared as a String, so the totalSize value is kept as text and not turned into a
         * number.
         */
        @SerializedName("totalSize")
        public String total;
        @SerializedName("isExcellent")
        public int isExcellent;
        @SerializedName("totalPage")
        public int totalPage;
        @SerializedName("isComment")
        public int isComment;

        /**
         * Gson leaves this null when the data key is absent.
         */
        @SerializedName("data")
        public List<CommentItemBean> commentList;
    }
}
