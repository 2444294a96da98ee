/*
 * Holds the parameters for the homework text request: task id, description, teacher id and a list
 * of HomeworkBackImageBean images. The outer class has no constructor, so callers fill the
 * inherited params themselves.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * function description: 调用文字接口的参数
 */
public class HomeworkWordParam extends BaseParams {

    public static class Params {

        public String fkTask;//作业ID
        public String desc; //作业描述
        public String uId;//老师Id
        public List<HomeworkBackImageBean> images;

        /**
         * Stores the images list reference as passed, and a null list stays null.
         */
        public Params(String fkTask, String desc, String uId, List<HomeworkBackImageBean> images) {
            this.fkTask = fkTask;
            this.desc = desc;
            this.uId = uId;
            this.images = images;

        }
    }
}
