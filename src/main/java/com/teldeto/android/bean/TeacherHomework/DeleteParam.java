/*
 * Wraps a single pkTask integer in Params and stores it in the params field inherited from
 * BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class DeleteParam extends BaseParams{

    public DeleteParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public int pkTask;
        public Params(int id){
            pkTask = id;
        }
    }
}
