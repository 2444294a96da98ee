/*
 * Wraps a user id and a keywords string in Params and stores that object in the params field
 * inherited from BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class SearchParam extends BaseParams{

    public SearchParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public int uId;
        public String keywords;

        public Params(int id, String key){
            uId = id;
            keywords = key;
        }
    }
}
