/*
 * Request payload with an exam question id and a list of answer strings, kept as BaseParams
 * params.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

import java.util.List;

public class AnswerCardStatisticsParams extends BaseParams {

    public static class Params {

        public Params(String examUseQuestionId, List<String> answer) {
            this.examUseQuestionId = examUseQuestionId;
            this.answer = answer;
        }

        public String examUseQuestionId;
        public List<String> answer;
        /**
         * Taken from the logged-in uid when Params is created, and serialized by Gson even though
         * it is private.
         */
        private int userId = UserManager.getInstance().getLoginUid();


    }

    public AnswerCardStatisticsParams(Params params) {
        this.params = params;
    }
}
