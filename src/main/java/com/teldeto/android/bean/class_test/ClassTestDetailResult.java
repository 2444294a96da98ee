/*
 * Holds a class-test detail response: a code string, a message, and a Result carrying exam info
 * and question items typed from ClassTestResult. Result turns its items into numbered ExamNumber
 * entries for display. While doing so it copies each item's student answers into that item's
 * content.
 */
package com.teldeto.android.bean.class_test;

import java.util.ArrayList;
import java.util.List;

public class ClassTestDetailResult {
    public String code;
    public Result result;
    public String message;

    /**
     * True only when code is exactly "0"; a null code gives false.
     */
    public boolean OK() {
        return "0".equals(code);
    }

    public static class Result {
        public ClassTestResult.ExamInfo info;
        public List<ClassTestResult.Examination> items;

        public ClassTestResult.ExamInfo getInfo() {
            if (null == info) {
                return new ClassTestResult.ExamInfo();
            }
            return info;
        }

        /**
         * Returns an empty list when items is null; otherwise one entry per item, numbered from
         * "1". With isScoreOver false, items whose isCorrect is "1" or "0" both become
         * ANSWER_COMPLETE, while an item whose status equals DEFAULT_STATUS (2) stays 2.
         */
        public List<ClassTestResult.ExamNumber> getNumberList(boolean isScoreOver) {
            if (null == items) {
                return new ArrayList<>();
            }
            List<ClassTestResult.ExamNumber> showNumberList = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                ClassTestResult.ExamNumber examNumber = new ClassTestResult.ExamNumber();
                examNumber.number = "" + (i + 1);
                if(isScoreOver) {
                    examNumber.status = items.get(i).getAnswerStatus();
                } else{
                    // before scoring, only mark whether the question has been answered
                    examNumber.status = items.get(i).getAnswerStatus() == ClassTestResult.DEFAULT_STATUS ?
                            ClassTestResult.DEFAULT_STATUS : ClassTestResult.ANSWER_COMPLETE;
                }
                showNumberList.add(examNumber);
                // Side effect: each call overwrites the item's content.ans from studentAnswer, so
                // anything reading content.ans depends on this method having run first.
                items.get(i).setStudentAns();
            }
            return showNumberList;
        }
    }

    public static class Content {
        public String id;
        public String img;
        public String text;
        public List<String> answer;
        public String type;
    }
}
