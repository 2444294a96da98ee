/*
 * Reaches tags one level deeper than CorrectBean, through result.reply.tag. Each step is a public
 * field that may be null, so check result and reply before the list.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.List;

/**
 * 老师批改中的作业: 批改回复的知识点标签
 */
public class CorrectingBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public Reply reply;

        public static class Reply extends Entity {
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
