/*
 * Exposes homework knowledge tags through the public path result.tag, and each Tag carries only a
 * name. result is public here, so there is no getResult wrapper.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.List;

/**
 * 老师批改作业: 作业的知识点标签
 */
public class CorrectBean extends Result {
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
