/*
 * Nested Params carries a user id, a task key, a description, start and end strings, image entries
 * and tags. It matches ArrangeParam.Params except that pkTask takes the place of the course and
 * class keys.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

import java.util.List;

public class UpdateParam extends BaseParams{

    public static class Params{
        public int uId;
        public int pkTask;
        public String desc;
        public String startTime;
        public String endTime;
        public List<TaskImageBean> taskImages;
        public List<TagBean> tags;

        /**
         * img and tagList are stored by reference, so later changes to those lists show up here.
         */
        public Params(int userId, int pkTask, String desc,  String start, String end, List<TaskImageBean> img, List<TagBean> tagList) {
            this.uId = userId;
            this.pkTask = pkTask;
            this.desc = desc;
            this.startTime = start;
            this.endTime = end;
            this.taskImages = img;
            this.tags = tagList;
        }
    }
}
