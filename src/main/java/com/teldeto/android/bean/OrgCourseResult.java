/*
 * Maps a paged course list: a page header plus DataBean entries with course, teacher, fee and
 * status fields.
 */
package com.teldeto.android.bean;

import android.content.Context;

import com.teldeto.android.R;

import java.util.List;

/**
 * 机构课程
 */

public class OrgCourseResult extends Result {
    public ResultBean result;

    public static class ResultBean {

        public int pageTotal;

        public int total;

        public int page;

        public List<DataBean> data;


    }

    public static class DataBean {
        public String courseId;

        public String thumbMed;

        public String subject;

        public String score;

        public String userTotal;

        public String title;

        public int courseType;

        public String teacherName;

        public int feeType;

        public int status;

        /**
         * Stored as a float, so getStringPrice decides between whole and fractional text.
         */
        public float price;

        public String grade;

        public String comment;

        /**
         * Puts the localized price symbol in front and drops a zero fraction, so 12.0 gives the
         * symbol plus 12, and 12.5 gives the symbol plus 12.5.
         */
        public String getStringPrice(Context context) {
            return context.getString(R.string.price_symbol)
                    + (price==(int)price ? ((int)price)+"":price+"");
        }

    }
}
