/*
 * Subject list response: each entry is an int id and a name.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 学科列表(config/getcoursesubject)
 */
public class HomepageSubjectBean extends Result {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        /**
         * Unlike most entries here, this one has setters, so entries can also be built or changed
         * in code.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
