/*
 * Body of a like signal: data holds the user id fk_user, add_score and up_type.
 */
package com.teldeto.android.bean;

/**
 * 点赞信令(ct 1024)的内容
 */
public class GetGoodDataBean extends Entity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends Entity {
        private int fk_user;
        /**
         * add_score is text, unlike the int fields beside it, so it must be parsed before any
         * arithmetic.
         */
        private String add_score;
        private int up_type;

        public int getFk_user() {
            return fk_user;
        }

        public String getAdd_score() {
            return add_score;
        }

        public int getUp_type() {
            return up_type;
        }
    }
}
