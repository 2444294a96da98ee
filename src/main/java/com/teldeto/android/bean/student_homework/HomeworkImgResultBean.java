/*
 * Maps the answer image upload response: result holds the big and small values of the uploaded
 * image as strings, read only through getters.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;

/**
 * 学生作业图片上传结果(file/main/taskUpload)
 */
public class HomeworkImgResultBean extends Result {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity extends Entity {
        private String big;
        private String small;

        public String getBig() {
            return big;
        }

        public String getSmall() {
            return small;
        }
    }
}
