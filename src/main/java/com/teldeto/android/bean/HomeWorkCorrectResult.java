/*
 * Describes the response to a homework correction-details request. The response is a Result
 * subclass whose result wraps the homework title, a student-homework key, a flag and a list of
 * per-question entries. Each question entry keeps its keys, statuses and the latest answer image,
 * correction images and voice as plain strings. Callers parse any numbers themselves. Each entry
 * also has three extra fields that start at false, null and 0 and are changed by whoever holds the
 * entry: an edit flag, a HomeworkPutBean link and a question position.
 */
package com.teldeto.android.bean;

import com.teldeto.android.bean.student_homework.HomeworkPutBean;

import java.util.List;

/**
 * 类描述：获取作业批改详情 返回实体类
 */
public class HomeWorkCorrectResult extends Result {

    /**
     * Stays null until set, so getResult() returns null for a response that has no result part.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Carries the whole body of one correction-details response: title, student-homework key, flag
     * and question list.
     */
    public static class ResultBean {

        private String homeworkTitle;
        /**
         * Held as an int here, while the per-question keys below are all strings, so comparing
         * them needs a conversion.
         */
        private int fkHomeworkStudent;
        /**
         * Defaults to 0; this class gives its values no meaning and only stores and returns them.
         */
        private int flag;
        /**
         * Null until set; when present the list keeps the order it was given in, and nothing here
         * sorts it.
         */
        private List<QuestionArrBean> questionArr;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getHomeworkTitle() {
            return homeworkTitle;
        }

        public void setHomeworkTitle(String homeworkTitle) {
            this.homeworkTitle = homeworkTitle;
        }

        public int getFkHomeworkStudent() {
            return fkHomeworkStudent;
        }

        public void setFkHomeworkStudent(int fkHomeworkStudent) {
            this.fkHomeworkStudent = fkHomeworkStudent;
        }

        public List<QuestionArrBean> getQuestionArr() {
            return questionArr;
        }

        public void setQuestionArr(List<QuestionArrBean> questionArr) {
            this.questionArr = questionArr;
        }

        /**
         * One question of the corrected homework; the snake_case fields and their accessors mirror
         * each other one to one.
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
            private String last_correcting_img;
            private String last_correcting_small_img;
            private String last_correcting_voice;
            private String last_correct_voice_time;
            /**
             * Kept as text next to the separate correct field; neither is checked or converted
             * here.
             */
            private String is_correct;
            /**
             * Because the boolean is named isChange, its accessors are isChange() and setChange(),
             * so the bean property is seen as "change".
             */
            private boolean isChange = false; //是否编辑过这道题目批改

            public boolean isChange() {
                return isChange;
            }

            public void setChange(boolean change) {
                isChange = change;
            }

            /**
             * Voice duration is stored as the given string, with no unit handling.
             */
            public void setLast_correct_voice_time(String last_correct_voice_time) {
                this.last_correct_voice_time = last_correct_voice_time;
            }

            public String getLast_correct_voice_time() {
                return last_correct_voice_time;
            }

            /**
             * Public and without accessors, unlike the private fields above, so any holder can
             * replace it directly; null until assigned.
             */
            public HomeworkPutBean homeworkPutBean;//对应提交单题的
            /**
             * Starts at 0 for every new entry, so callers that order or label questions by it must
             * assign it themselves.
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

            public String getLast_correcting_img() {
                return last_correcting_img;
            }

            public void setLast_correcting_img(String last_correcting_img) {
                this.last_correcting_img = last_correcting_img;
            }

            public String getLast_correcting_small_img() {
                return last_correcting_small_img;
            }

            public void setLast_correcting_small_img(String last_correcting_small_img) {
                this.last_correcting_small_img = last_correcting_small_img;
            }

            public String getLast_correcting_voice() {
                return last_correcting_voice;
            }

            public void setLast_correcting_voice(String last_correcting_voice) {
                this.last_correcting_voice = last_correcting_voice;
            }

            public String getIs_correct() {
                return is_correct;
            }

            public void setIs_correct(String is_correct) {
                this.is_correct = is_correct;
            }
        }
    }
}
