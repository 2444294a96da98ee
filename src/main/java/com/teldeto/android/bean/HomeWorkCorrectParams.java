/*
 * Holds the homeworkId, userId, status and fkHomeworkStudent ints as request parameters.
 */
package com.teldeto.android.bean;

public class HomeWorkCorrectParams extends BaseParams {

    public HomeWorkCorrectParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int homeworkId;
        public int userId;
        private final int status;
        private final int fkHomeworkStudent;

        /**
         * Arguments run userId, homeworkId, status, fkHomeworkStudent. status and
         * fkHomeworkStudent are final and private, so they can be set only here.
         */
        public Params( int userId ,int homeworkId, int status, int fkHomeworkStudent) {
            this.homeworkId = homeworkId;
            this.userId = userId;
            this.status = status;
            this.fkHomeworkStudent = fkHomeworkStudent;
        }
    }
}
