/*
 * Response whose result is the list of CourseFile rows.
 */
package com.teldeto.android.bean.course_detail;

import com.teldeto.android.bean.Result;

import java.util.List;

public class CourseFileResult extends Result {

    public List<CourseFile> result;


}
