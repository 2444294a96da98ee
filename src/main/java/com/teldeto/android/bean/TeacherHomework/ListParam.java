/*
 * Wraps page, status and user id integers in Params and stores them in the inherited BaseParams
 * params field.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class ListParam extends BaseParams{

    public ListParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public int page;
        public int status;
        public int uId;

        /**
         * Argument order is page, user id, status, unlike the field order: userId goes to uId and
         * sta to status.
         */
        public Params(int p, int userId, int sta) {
            page = p;
            status = sta;
            uId = userId;
        }

    }
}
