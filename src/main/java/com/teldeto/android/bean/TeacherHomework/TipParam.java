/*
 * Wraps a student id and a task id, both strings, in Params and stores them in the inherited
 * BaseParams params field.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class TipParam extends BaseParams{

    public TipParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public String studentId;
        public String pkTask;

        /**
         * The taskId argument is stored in the pkTask field.
         */
        public Params(String studentId, String taskId) {
            this.studentId = studentId;
            this.pkTask = taskId;
        }
    }
}
