/*
 * Request payload with plan id, question id and answer strings, kept as BaseParams params.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class AnswerCardStatisticsForQuickParams extends BaseParams {

    public static class Params {
        public Params(String planId, String questId, String answer) {
            this.planId = planId;
            this.questId = questId;
            this.answer = answer;
        }

        public String planId;
        public String questId;
        public String answer;
        /**
         * Read from UserManager at construction, so the uid current then is what Gson serializes
         * into the request.
         */
        private int userId = UserManager.getInstance().getLoginUid();
    }

    public AnswerCardStatisticsForQuickParams(Params params) {
        this.params = params;
    }
}
