/*
 * Wraps paging Params for a teacher: teacherId and page from the constructor, a length of 20, and
 * the logged-in user's uid.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 *获取老师课程信息
 */

public class TeacherClassInfoParams  extends BaseParams {

    public TeacherClassInfoParams(Params params){
        this.params = params;
    }

    public static class Params{

        public int teacherId;

        public int page;

        public int length =20;

        /**
         * Field initializers run before the constructor body, so getLoginUser() must return a user
         * here or reading uid throws NullPointerException.
         */
        public int userId= UserManager.getInstance().getLoginUser().uid;

        public Params(int teacherId,int page) {
            this.page = page;
            this.teacherId = teacherId;
        }
    }

}
