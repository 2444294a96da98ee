/*
 * Generic reply whose result field takes whatever data type the caller picks.
 */
package com.teldeto.android.bean;

public class TeacherCourseDetailsResult<ResultData> extends Result
{
    public ResultData result;
}
