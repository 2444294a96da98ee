/*
 * Models a class-test response: Result holds exam info, the question list and a lazily built list
 * of numbered answer slots. The status constants, also used by ClassTestDetailResult, mark a
 * question as correct, wrong, answered, or the default. Examination carries one question with its
 * content and the student's answers, and can copy those answers into Content.ans as one
 * comma-separated string. ExamInfo turns the exam length in seconds into a minutes label.
 */
package com.teldeto.android.bean.class_test;

import com.teldeto.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassTestResult extends com.teldeto.android.bean.Result {
    /**
     * isCorrect values "1" and "0" line up with ANSWER_CORRECT and ANSWER_WRONG; ANSWER_COMPLETE
     * is assigned in ClassTestDetailResult.getNumberList, and DEFAULT_STATUS is the fallback
     * passed in getAnswerStatus.
     */
    public static final int ANSWER_CORRECT = 1;
    public static final int ANSWER_COMPLETE = 10086;
    public static final int ANSWER_WRONG = 0;
    public static final int DEFAULT_STATUS = 2;

    public Result result;

    public static class Result {
        public List<ExamInfo> examInfo;
        public List<Examination> examination;
        public List<ExamNumber> examNumberList;


        /**
         * Only the first ExamInfo is used; a null or empty list yields a fresh ExamInfo with every
         * field null, so callers do not receive null.
         */
        public ExamInfo getExamInfo() {
            if (null != examInfo && examInfo.size() > 0) {
                return examInfo.get(0);
            }
            return new ExamInfo();
        }

        /**
         * Built once and cached in examNumberList, so later calls return the same list and edits
         * to it persist; a list already set on the field is returned unchanged. Null or empty
         * examination returns a new empty list that is not cached. For example, three questions
         * give numbers "1", "2" and "3", each with status DEFAULT_STATUS.
         */
        public List<ExamNumber> getExamNumbers() {
            if (null != examNumberList) {
                return examNumberList;
            }
            if (null == examination || examination.isEmpty()) {
                return new ArrayList<>();
            }
            examNumberList = new ArrayList<>(examination.size());
            for (int i = 0; i < examination.size(); i++) {
                ExamNumber examNumber = new ExamNumber();
                examNumber.number = "" + (i + 1);
                examNumber.status = DEFAULT_STATUS;
                examNumberList.add(examNumber);
            }
            return examNumberList;
        }

    }

    public static class Examination {
        public Content content;
        public String fk_question;
        public String fk_exam;
        /**
         * 此次考试使用题目的唯一ID
         */
        public String pk_exam_use_question;
        /**
         * type : string 类型 : 1.单选 2.多选 3.填空 4.解答
         */
        public String type;
        public String mode;
        public String fromType;
        public String analysis;
        public String descText;
        public List<String> historyAnswer;
        public List<String> resultArr;
        public List<String> answerArr;
        public String answer_point_arr;
        /**
         * studentAnswer : 学生作答的结果
         */
        public List<String> studentAnswer;
        /**
         * isCorrect : 1:作答正确, 0:不正确, 为空时未评判
         */
        public String isCorrect;

        /**
         * Passes DEFAULT_STATUS (2) to StringUtil.toInt as the default value, so a stored "1" or
         * "0" maps onto the ANSWER_* constants.
         */
        public int getAnswerStatus() {
            return StringUtil.toInt(isCorrect, DEFAULT_STATUS);
        }

        /**
         * Does nothing when content is null; otherwise it overwrites content.ans.
         */
        public void setStudentAns() {
            if(null == content) return;
            content.ans = listToString(studentAnswer);
        }

        /**
         * Strips the brackets from List.toString, so [A, B] becomes "A, B"; a null list gives "".
         * Brackets inside an element are removed too.
         */
        public <T> String listToString(List<T> list) {
            if (null == list) return "";
            return list.toString().replace("[", "").replace("]", "");
        }

        /**
         * Maps type "1", "2", "3" and "4" to the single-choice, multiple-choice, fill-in-the-blank
         * and written-answer labels; any other value, including null, gives an empty string.
         */
        public String getExamType() {
            String value = "";
            if ("1".equals(type)) {
                value = "单选题";
            } else if ("2".equals(type)) {
                value = "多选题";
            } else if ("3".equals(type)) {
                value = "填空题";
            } else if ("4".equals(type)) {
                value = "解答题";
            }
            return value;
        }
    }

    public static class Content {
        public String img;
        public String text;
        public List<String> answer;
        public String type;
        public String id;
        /**
         * ans : 学生答案
         */
        public String ans;


    }

    public static class ExamInfo {
        /**
         * longTime : 考试时长，单位：秒，使用getTotalTime()来获取时间的字符串
         */

        public String pk_exam;
        public String examName;
        public String start_time;
        public String end_time;
        public String examTime;
        public String plan_name;
        public String course_name;
        public String class_name;
        public String exam_type;
        public String student_name;
        public String last_updated;
        public String fk_plan;
        public String isCommit;
        public String answerTime;
        public String correctCount;//做对的题目数
        public String longTime;//测试时长,整形秒数
        public String nowTime;//当前时间
        public String questionCount;//试卷题目总数

        /**
         * True only when isCommit is "1".
         */
        public boolean isCommit() {
            return "1".equals(isCommit);
        }

        public String getTotalTime() {
            return getTotalTime(longTime);
        }

        /**
         * Whole minutes by integer division, so "150" seconds gives "2分钟"; the remaining seconds
         * are dropped.
         */
        public String getTotalTime(String totalTime) {
            return StringUtil.toInt(totalTime) / 60 + "分钟";
        }
    }

    public static class ExamNumber {
        public String number;
        public int status;
    }
}
