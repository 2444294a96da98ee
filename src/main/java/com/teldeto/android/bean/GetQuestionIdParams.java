/*
 * Holds a phraseId int plus planId and answerRight strings as request parameters.
 */
package com.teldeto.android.bean;

public class GetQuestionIdParams extends BaseParams {
    public GetQuestionIdParams(Params params) {
        this.params = params;
    }

    public static class Params{

        /**
         * The argument order differs from the field order: phraseId comes first, then planId, then
         * answerRight.
         */
        public Params(int phraseId, String planId, String answerRight) {
            this.answerRight = answerRight;
            this.planId = planId;
            this.phraseId = phraseId;
        }

        public String answerRight;
        public String planId;
        public int phraseId;

    }
}
