/*
 * Homework detail awaiting submission: tags sit directly under result.tag, one level shallower
 * than in the other two detail shapes.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 作业详情(待提交): 布置时的知识点标签
 */
public class HomeWorkDetailSubmittingBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public List<Tag> tag;

        public static class Tag extends Entity {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
