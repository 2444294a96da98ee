/*
 * Wraps a task key and a page number in Params and stores that object in the params field
 * inherited from BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class CorrectParam extends BaseParams {

    public CorrectParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public int pkTask;
        public int page;

        public Params(int task, int p) {
            pkTask = task;
            page = p;
        }
    }
}
