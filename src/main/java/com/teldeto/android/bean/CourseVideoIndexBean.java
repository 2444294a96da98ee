/*
 * Holds summary data for one course in a video index, including codes for preview and download
 * progress.
 */
package com.teldeto.android.bean;

public class CourseVideoIndexBean implements Comparable{
	public String courseId;
	public String courseName;
	public String  courseImage;
	public String sectionNum;
	public String sectionSize;
	//是否预览过，0表示没有，1表示第一个预览过，2表示第一个和第二个预览过，3表示全部都预览过
	public int seeStatus;
	//是否是下载状态1 表示已经下载完成 2 表示正在下载
	public  int downLoadStatus;
	@Override
	public int compareTo(Object another) {
		return 0;
	}
}
