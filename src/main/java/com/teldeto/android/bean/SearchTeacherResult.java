/*
 * Wraps a teacher search reply with the same getters and the same null-result fallbacks as the
 * course search.
 */
package com.teldeto.android.bean;

public class SearchTeacherResult extends com.teldeto.android.bean.Result 
{
	public Teacher[] getTeacherList()
	{
		return (result == null ? null : result.data);
	}
	
	public int getPage()
	{
		// Here page is a string and is parsed, so a non-numeric page throws NumberFormatException.
		return (result == null ? 0 : Integer.valueOf(result.page));
	}
	
	public int getPageTotal()
	{
		return (result == null ? 0 : result.pageTotal);
	}
	
	public int getTotal()
	{
		return (result == null ? 0 : Integer.valueOf(result.total));
	}
	
	class Result
	{
		public Teacher[]	data;
		public String		page;
		public int			pageTotal;
		public String		time;
		public String		total;
	}
	
	public Result	result;
}
