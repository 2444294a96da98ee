/*
 * Grade list grouped by school stage, with public fields filled by parsing. Each group's grades
 * reuse IdNameBean's string id and name.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 年级列表: result 为按学段分组的年级
 */
public class GetGradeResult extends Result {

    public List<ResultBean> result;

    public static class ResultBean extends Entity {
        public String name;
        public List<GradeBean> list;
    }

    public static class GradeBean extends IdNameBean {

        public GradeBean(String id, String name) {
            super(id, name);
        }
    }
}
