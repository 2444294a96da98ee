/*
 * Parsed score response after an answer sheet is submitted: result carries the points just added
 * and the resulting score, both as ints.
 */
package com.teldeto.android.bean;

/**
 * 答题卡提交后的得分(question/studentAnswer, plan/phraselog)
 */
public class GetAnsScoreBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private int addScore;
        private int score;

        public int getAddScore() {
            return addScore;
        }

        public int getScore() {
            return score;
        }
    }
}
