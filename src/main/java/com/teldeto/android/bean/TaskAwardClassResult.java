/*
 * Returns the point and score values after a task award, both as strings, so parse them before
 * adding to running totals.
 */
package com.teldeto.android.bean;

/**
 * 领取任务奖励(user/dotask)
 */
public class TaskAwardClassResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private String point;
        private String score;

        public String getPoint() {
            return point;
        }

        public String getScore() {
            return score;
        }
    }
}
