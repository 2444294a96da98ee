/*
 * Request body that sends one StudentAnswer for an exam, together with the user and the student's
 * start time.
 */
package com.teldeto.android.bean.class_test;

public class SubmitParams {
    public String examId;
    public String uId;
    public String studentStartTime;
    /**
     * Neither constructor sets this, so it stays 0 until assigned.
     */
    public int requestCount;
    public StudentAnswer answer;

    public SubmitParams(String examId, String uId, String studentStartTime, StudentAnswer answer) {
        this.examId = examId;
        this.uId = uId;
        this.studentStartTime = studentStartTime;
        this.answer = answer;
    }

    /**
     * Convenience form that builds the StudentAnswer from a question ID and options, leaving its
     * text answer and isCommit unset.
     */
    public SubmitParams(String examId, String uId, String studentStartTime, String examUseQuestionId, String[] optionAnswer) {
        this.examId = examId;
        this.uId = uId;
        this.studentStartTime = studentStartTime;
        answer = new StudentAnswer(examUseQuestionId, optionAnswer);
    }
}
