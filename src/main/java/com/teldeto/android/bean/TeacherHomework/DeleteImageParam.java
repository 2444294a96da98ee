/*
 * Wraps a single pkThumb integer in Params and stores it in the params field inherited from
 * BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class DeleteImageParam extends BaseParams{

    public DeleteImageParam(Params params) {
        this.params = params;
    }
    static public class Params{
        public int pkThumb;
        public Params(int id){
            pkThumb = id;
        }
    }
}
