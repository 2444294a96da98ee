/*
 * Homework detail for a corrected assignment: the knowledge-point tags sit under result.reply.tag,
 * one name each.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 作业详情(已批改): 批改回复的知识点标签
 */
public class HomeWorkDetailCorrectedBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public Reply reply;

        public static class Reply extends Entity {
            /**
             * Tags here hang off the reply, while the correcting detail reads them from publish.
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
