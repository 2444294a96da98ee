/*
 * Response type extending Result; its public result field holds a ResultEntity split into Info,
 * Data, a Tag list and a Thumb list. All are static nested classes with public fields and no
 * logic.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.Result;

import java.util.List;

public class ReviseBean extends Result {

    public ResultEntity result;

    public static class ResultEntity {
        public Info info;
        public Data data;
        public List<Tag> tag;
        public List<Thumb> thumb;

        public static class Info {
            public String pkClass;
            public String title;
            public String name;
        }

        /**
         * pkTag is a string here, as in KeyTagBean, while DeleteTagBean keeps it as an int.
         */
        public static class Tag {
            public String pkTag;
            public String name;
        }

        /**
         * Only pkThumb is an int; the sizes and image sources are strings.
         */
        public static class Thumb {
            public int pkThumb;
            public String smallHeight;
            public String smallWidth;
            public String srcBig;
            public String srcMall;
        }

        public static class Data {
            public String startTime;
            public String endTime;
            public String desc;
            public String smallThumb;
            public String teacherName;
        }
    }
}
