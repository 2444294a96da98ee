/*
 * Gson model for a class's attached files: result is a list of ResultBean entries. Each entry
 * gives a file's name, download URL, format and size text, and its attachType holds one of the
 * nine int codes declared here.
 */
package com.teldeto.android.bean;

import java.io.Serializable;
import java.util.List;

public class CourseFileResult extends Result{
	public static final int TXT = 1;
	public static final int PDF = 2;
	public static final int DOC = 3;
	public static final int DOCX = 4;
	public static final int PPT = 5;
	public static final int PPTX = 6;
	public static final int JPG = 7;

    /**
     * 1	txt
     * 2	pdf
     * 3	doc
     * 4	docx
     * 5	ppt
     * 6	pptx
     * 7	jpg
     * 8    xls
     * 9    xlsx
     */
    public static final int XLS = 8;
    public static final int XLSX = 9;
	
	public List<ResultBean> result;
	
	/**
	 * Serializable, so an entry can be passed whole through Java serialization.
	 */
	public static class ResultBean implements Serializable{

        public String attachName;
        public int attachType;
        public String downUrl;
        public String fileFormat;
        public String fileSize;

    }
	
}
