/*
 * Homework detail while correction is pending: tags are read from result.publish.tag, each holding
 * only a name.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 作业详情(批改中): 布置时的知识点标签
 */
public class HomeWorkDetailCorrectingBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public Publish publish;

        public static class Publish extends Entity {
            /**
             * Each level is a public field that stays null if it is absent from the response.
             */
            public List<Tag> tag;

            public static class Tag extends Entity {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
