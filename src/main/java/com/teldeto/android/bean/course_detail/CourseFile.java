/*
 * One course resource row, typed COURSE_RESOURCE_TYPE, with attachment type, name and file format
 * strings.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseFile implements MultiItemEntity {
    /**
     * String codes for file kinds, from "1" for TXT to "9" for XLSX; nothing in this class
     * compares a field against them.
     */
    public static final String TXT = "1";
    public static final String PDF = "2";
    public static final String DOC = "3";
    public static final String DOCX = "4";
    public static final String PPT = "5";
    public static final String PPTX = "6";
    public static final String JPG = "7";
    public static final String XLS = "8";
    public static final String XLSX = "9";

    public String attachType;
    public String attachName;
    public String fileFormat;

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_RESOURCE_TYPE;
    }
}
