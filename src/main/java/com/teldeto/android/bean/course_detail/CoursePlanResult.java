/*
 * Response holding one page of PlanContent rows and the total size as a string.
 */
package com.teldeto.android.bean.course_detail;

import java.util.List;

public class CoursePlanResult extends com.teldeto.android.bean.Result {
    public Result result;

    public static class Result {
        public List<PlanContent> list;
        public String totalSize;

    }


}
