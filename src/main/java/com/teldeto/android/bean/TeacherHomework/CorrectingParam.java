/*
 * Wraps a task id and a task-student key, both kept as strings, in Params and stores that object
 * in the params field inherited from BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class CorrectingParam extends BaseParams{

    public CorrectingParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public String taskId;
        public String pkTaskStudent;

        public Params(String taskId, String pkTaskStudent) {
            this.taskId = taskId;
            this.pkTaskStudent = pkTaskStudent;
        }
    }
}
