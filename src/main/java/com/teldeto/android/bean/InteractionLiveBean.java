/*
 * Describes the interactive lecture course list response. It carries the page, total pages and
 * total count, the course list, and the subject and tag data for the header. Two sets of int
 * constants are defined: one for class state and one for course type.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 描   述：互动讲堂，直播课数据
 */
public class InteractionLiveBean extends Result{
    /**
     * Class-state codes 1 to 3; the course-type codes below reuse the same values, so a bare 1 is
     * ambiguous without knowing which field it came from.
     */
    public static final int NOT_START = 1;//未开课
    public static final int HAVING_CLASS = 2;//上课中
    public static final int COURSE_FINISH = 3;//已结课

    /**
     * Course-type codes 1 to 3, overlapping in value with the class-state codes above.
     */
    public static final int LIVE_COURSE = 1;//直播课
    public static final int RECORDED_COURSE = 2;//录播课
    public static final int OFFLINE_COURSE = 3;//线下课

    private ResultEnrity result;


    public ResultEnrity getResult() {
        return result;
    }

    public void setResult(ResultEnrity result) {
        this.result = result;
    }
    /**
     * A non-static inner class, like its nested classes, so Java code needs an enclosing instance
     * to create one.
     */
    public class ResultEnrity{
        public int page;//当前页码
        public int totalPage;//总页数
        /**
         * Total count is a string while page and totalPage are ints, so it must be parsed before
         * any arithmetic.
         */
        public String totalSize;//总条数
        public List<BodyList>list;//列表数据
        public List<HeadSubjectList> subjectData;//头部科目数据
        public List<HeadTagList>tagData;//头部标签数据

        /**
         * One course card; teachers may hold several names, and price and progress are kept as
         * text.
         */
        public class BodyList{
            public int courseId;//课程ID
            public String title;//课程名
            public String thumbMed;//课程图标地址
            public int courseType;//上课状态
            public int planNum;//报名人数或已上人数
            public String startTime;//开课时间
            public int trySee;//是否支持试看
            public int feeType;//收费类型
            public String price;//课程现价
            public String progress;//课程进度
            public String orgName;//机构名
            public List<TeacherData> teachers;//老师信息


            public class TeacherData{
                public String teacherId;//老师id
                public String teacherName;//老师名字
            }
        }
        /**
         * Subject entries shown in the header; each id pairs with a name.
         */
        public class HeadSubjectList{
            public int id;
            public String name;//科目名字
        }
        /**
         * Tag entries shown in the header; the request's tagId field is a string while these ids
         * are ints.
         */
        public class HeadTagList{
            public int id;
            public String name;//标签名字
        }
    }
}
