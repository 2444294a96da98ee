/*
 * Teacher search response: result holds page counts and a data block with categories, attributes
 * and teacher summaries.
 */
package com.teldeto.android.bean;

import java.util.List;

public class ClassifySearchTeacherResult extends Result {

    public ResultBean result;

    /**
     * Writes the same public result field that the parser can also fill directly.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        public int total;
        public int totalPage;
        public int page;
        public DataBean data;
    }

    public static class DataBean {
        /**
         * Returns the same list as the public cate field.
         */
        public List<ClassifySearchTeacherResult.CateBean> getCate() {
            return cate;
        }

        public List<CateBean> cate;

        public List<AttrBean> attr;
        public List<TeacherInfoBean> teacher;
    }
    public static class CateBean {
        public String name;
        public int id;
        public boolean isCheck;
    }

    public static class AttrBean {
        public int id;
        public String name;
        public boolean isCheck;
    }



    /**
     * Teacher summary; score, grade, comment and course counts arrive as strings, while teacherId
     * and userTotal are ints.
     */
    public static class TeacherInfoBean {
        public String name;
        public String orgName;
        public int teacherId;
        public int userTotal;
        public String subjectName;
        public String score;
        public String thumbMed;
        public String grade;
        public String comment;
        public String courseCount;
        public String courseTotalTime;
    }
}
