/*
 * Gson model for a paged course list in which each entry also carries a class id and an isSignUp
 * value. It has no behaviour, and price is text here while CourseList.DataEntity holds it as an
 * int.
 */
package com.teldeto.android.bean;

import java.util.List;

public class CourseListBean extends Result {

    public ResultEntity result;

    public static class ResultEntity {

        public int page;
        public int totalPage;
        public String total;
        public List<DataEntity> data;

        public static class DataEntity {
            public String title;
            public int courseId;
            public String thumbMed;
            public String thumbBig;
            public String price;
            public int userTotal;
            public int classId;
            public int feeType;
            public int isSignUp;
        }

    }

}
