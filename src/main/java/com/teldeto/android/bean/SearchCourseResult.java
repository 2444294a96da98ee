/*
 * Wraps a course search reply; the getters read the nested result and fall back to null or 0 when
 * it is absent.
 */
package com.teldeto.android.bean;

public class SearchCourseResult extends com.teldeto.android.bean.Result {

	public Course[] getCourseList()
	{
		return (result == null ? null : result.data);
	}
	
	public int getPage()
	{
		return (result == null ? 0 : result.page);
	}
	
	public int getPageTotal()
	{
		return (result == null ? 0 : result.pageTotal);
	}
	
	public int getTotal()
	{
		// total arrives as a string, so "12" becomes 12, while a null or non-numeric total makes
		// Integer.valueOf throw NumberFormatException.
		return (result == null ? 0 : Integer.valueOf(result.total));
	}
	
	/**
	 * Within this class body the simple name Result means this nested type.
	 */
	class Result
	{
		public Course[]	data;
		public int		page;
		public int		pageTotal;
		public String	time;
		public String	total;
	}
	
	public Result		result;
}
