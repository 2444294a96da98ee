/*
 * Search response: result holds page counts and a data block with a category list, an attribute
 * list and a BaseCourse list.
 */
package com.teldeto.android.bean;

import java.util.List;

public class ClassifySearchResult extends Result {
    public ResultBean result;



    public static class ResultBean {
        public int total;
        public int totalPage;
        public int page;
        public DataBean data;
    }

    public static class DataBean {
        public List<ClassifySearchResult.CateBean> cate;
        public List<AttrBean> attr;
        public List<BaseCourse> course;
    }



    /**
     * Categories and attributes share the same shape of name, id and isCheck; an isCheck missing
     * from the response parses as false.
     */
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
}
