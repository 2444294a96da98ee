/*
 * Wraps a single pkTag integer in Params and stores it in the params field inherited from
 * BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class DeleteTagParam extends BaseParams{

    public DeleteTagParam(Params params) {
        this.params = params;
    }
    static public class Params{
        public int pkTag;
        public Params(int id){
            pkTag = id;
        }
    }
}
