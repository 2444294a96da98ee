/*
 * Describes the response for modified homework details as a Result subclass. Its result holds a
 * homework title and a list of per-question entries. Each entry carries keys, statuses, the latest
 * answer image and its small version, answer and correction times, and the latest correction voice
 * and its duration, all as strings. Each entry also has a position field that starts at 0 and is
 * set by callers. Unlike HomeWorkCorrectResult, it has no flag, no student-homework key and no
 * edit flag.
 */
package com.teldeto.android.bean;

import java.util.List;

public class HomeWorkModificationResult extends Result{

    /**
     * Null until set, so getResult() returns null when no result part was supplied.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Body of one modification response: the homework title plus the ordered question list.
     */
    public static class ResultBean {

        private String homeworkTitle;
        /**
         * Null until set; the list order is kept as given.
         */
        private List<QuestionArrBean> questionArr;

        public String getHomeworkTitle() {
            return homeworkTitle;
        }

        public void setHomeworkTitle(String homeworkTitle) {
            this.homeworkTitle = homeworkTitle;
        }

        public List<QuestionArrBean> getQuestionArr() {
            return questionArr;
        }

        public void setQuestionArr(List<QuestionArrBean> questionArr) {
            this.questionArr = questionArr;
        }

        /**
         * One question entry; every field except position is a string with a matching getter and
         * setter.
         */
        public static class QuestionArrBean {

            private String pk_homework_student;
            private String fk_homework;
            private String fk_user;
            private String status;
            private String correct;
            private String pk_question;
            private String content;
            private String q_status;
            private String pk_question_student;
            private String last_answer_img;
            /**
             * Answer time is kept as raw text; no date parsing is done here.
             */
            private String answer_time;
            private String last_correcting_voice;
            /**
             * Small version of the answer image, kept next to last_answer_img for list display
             * versus full view.
             */
            private String last_answer_small_img;
            private String is_correct;
            /**
             * Correction time is raw text, like answer_time.
             */
            private String correcting_time;
            /**
             * The getter and setter for the voice duration sit above the field list but behave
             * like the others.
             */
            private String last_correct_voice_time;

            public String getLast_correct_voice_time() {
                return last_correct_voice_time;
            }

            public void setLast_correct_voice_time(String last_correct_voice_time) {
                this.last_correct_voice_time = last_correct_voice_time;
            }

            /**
             * Public and defaulting to 0, so each entry's index must be filled in by callers that
             * need it.
             */
            public int position = 0;//第几题

            public String getPk_homework_student() {
                return pk_homework_student;
            }

            public void setPk_homework_student(String pk_homework_student) {
                this.pk_homework_student = pk_homework_student;
            }

            public String getFk_homework() {
                return fk_homework;
            }

            public void setFk_homework(String fk_homework) {
                this.fk_homework = fk_homework;
            }

            public String getFk_user() {
                return fk_user;
            }

            public void setFk_user(String fk_user) {
                this.fk_user = fk_user;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCorrect() {
                return correct;
            }

            public void setCorrect(String correct) {
                this.correct = correct;
            }

            public String getPk_question() {
                return pk_question;
            }

            public void setPk_question(String pk_question) {
                this.pk_question = pk_question;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getQ_status() {
                return q_status;
            }

            public void setQ_status(String q_status) {
                this.q_status = q_status;
            }

            public String getPk_question_student() {
                return pk_question_student;
            }

            public void setPk_question_student(String pk_question_student) {
                this.pk_question_student = pk_question_student;
            }

            public String getLast_answer_img() {
                return last_answer_img;
            }

            public void setLast_answer_img(String last_answer_img) {
                this.last_answer_img = last_answer_img;
            }

            public String getAnswer_time() {
                return answer_time;
            }

            public void setAnswer_time(String answer_time) {
                this.answer_time = answer_time;
            }

            public String getLast_correcting_voice() {
                return last_correcting_voice;
            }

            public void setLast_correcting_voice(String last_correcting_voice) {
                this.last_correcting_voice = last_correcting_voice;
            }

            public String getLast_answer_small_img() {
                return last_answer_small_img;
            }

            public void setLast_answer_small_img(String last_answer_small_img) {
                this.last_answer_small_img = last_answer_small_img;
            }

            public String getIs_correct() {
                return is_correct;
            }

            public void setIs_correct(String is_correct) {
                this.is_correct = is_correct;
            }

            public String getCorrecting_time() {
                return correcting_time;
            }

            public void setCorrecting_time(String correcting_time) {
                this.correcting_time = correcting_time;
            }
        }
    }
}
