/*
 * Teacher list item mapped from JSON, with accept testing it against a grade and subject filter
 * map.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Teacher 
{
	public boolean accept(Object filter)
	{
		// The filter must be a Map whose "grade" and "subject" values are Integers; any other
		// object throws ClassCastException.
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) filter;
		boolean accept = false;
		String grade = Grade.getGradeName((Integer) map.get("grade"));
		// Both tests must pass: a grade resolving to "全部年级" matches any teacher, otherwise the
		// names must be equal; subject works the same way with "全部科目".
		if (grade.equals("全部年级") || grade.equals(this.grade))
		{
			String subject = Subject.getSubjectName((Integer) map.get("subject"));
			if (subject.equals("全部科目") || subject.equals(this.subject))
			{
				accept = true;
			}
		}
		return accept;
	}
	
	@SerializedName("score")
	public String	rating;
	
	@SerializedName("userTotal")
	public String	studentCount;
	
	@SerializedName("courseTotalTime")
	public String	hour;
	
	@SerializedName("subjectName")
	public String	subject;
	
	@SerializedName("teacherId")
	public int		id;
	
	@SerializedName("thumbMed")
	public String	thumb;
	
	public String	city;
	public String	grade;
	public String	name;
}
