/*
 * Wraps a user id and a task id in Params and stores that object in the params field inherited
 * from BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class ReviseParam extends BaseParams{

    public ReviseParam(Params params) {
        this.params = params;
    }
    static public class Params{
        public int uId;
        public int taskId;

        public Params(int userId, int task){
            uId = userId;
            taskId = task;
        }
    }
}
