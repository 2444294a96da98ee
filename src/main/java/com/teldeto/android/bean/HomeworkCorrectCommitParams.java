/*
 * Builds the teacher's homework correction submission. It carries the task and student-task keys,
 * a level, a description, the corrected images with their voice notes, and the knowledge-point
 * tags. The user id is read from UserManager when each Params is created, so the login uid must
 * already be available at that time. The constructor hands the Params to the inherited params
 * field.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.TeacherHomework.KeyTagBean;

import java.util.List;

/**
 * 类描述：老师提交作业批改参数
 */

public class HomeworkCorrectCommitParams extends BaseParams {
    public HomeworkCorrectCommitParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public String fkTask;
        public String pkTaskStudent;
        public int level;
        public String desc;
        /**
         * Filled from the logged-in uid at construction, not passed in; it is private with no
         * accessors, so Java callers can neither read nor change it.
         */
        private int uId = UserManager.getInstance().getLoginUid();
        public List<TaskImagesBean> taskImages;//批改的图片及其语音
        public List<KeyTagBean> tags;//知识点

        public Params(String fkTask, String pkTaskStudent, int level, String desc, List<TaskImagesBean> taskImages, List<KeyTagBean> tags) {
            this.fkTask = fkTask;
            this.pkTaskStudent = pkTaskStudent;
            this.level = level;
            this.desc = desc;
            this.taskImages = taskImages;
            this.tags = tags;
        }

        public static class TaskImagesBean {
             /**
              * Defaults to -1 until an uploaded image id is assigned.
              */
             public int imgId = -1; //图片id
             public String srcMallWidth;
            public String srcMallHeight;
            public String imgFlag;
            public String thumbBig;
            public String thumbSmall;
            /**
             * Null unless assigned; each VoiceBean places one recording on the image.
             */
            public List<VoiceBean> voice;//图片上的语音

            /**
             * All fields, including the x and y coordinates and sort order, are strings with no
             * parsing here.
             */
            public static class VoiceBean {
                public String type;
                public String voiceTime;
                public String name;
                public String sort;
                public String xCoordinate;
                public String yCoordinate;
                public String file;
            }
        }

    }
}
