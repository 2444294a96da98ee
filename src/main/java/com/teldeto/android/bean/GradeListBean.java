/*
 * Grade list response: each ResultBean is one school stage, with its name and its grades,
 * read-only after parsing.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 年级列表(config/twgradelist): result 为学段分组, list 为该学段的年级
 */
public class GradeListBean extends Result {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Ids stay strings here and are not converted to numbers.
         */
        public static class ListBean extends Entity {
            private String id;
            private String name;
            /**
             * 选择时写入的学段名, 随年级一起保存
             */
            private String schoolStageName;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter here. Parsing leaves schoolStageName null, so the stage name is
             * copied in from the enclosing ResultBean.
             */
            public void setSchoolStageName(String schoolStageName) {
                this.schoolStageName = schoolStageName;
            }
        }
    }
}
