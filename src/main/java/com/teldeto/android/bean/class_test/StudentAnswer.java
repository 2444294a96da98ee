/*
 * One student's answer to one exam question, given as option choices and optional free text.
 */
package com.teldeto.android.bean.class_test;

public class StudentAnswer {
    /**
     * examUseQuestionId : "此次考试使用题目的唯一ID",string
     * optionAnswer : "答案字符串数组", e.g["a","b"]
     */

    public String examUseQuestionId;
    public String[] optionAnswer;
    /**
     * answer : 学生的文字回答,String
     * isCommit : true:用户点击提交,false:用户作答完成
     */

    public String answer;
    public boolean isCommit;


    /**
     * Sets only the question ID and options, keeping the array reference itself; answer stays null
     * and isCommit false until assigned.
     */
    public StudentAnswer(String examUseQuestionId, String[] optionAnswer) {
        this.examUseQuestionId = examUseQuestionId;
        this.optionAnswer = optionAnswer;
    }
}
