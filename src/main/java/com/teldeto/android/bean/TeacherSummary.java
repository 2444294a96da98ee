/*
 * Plain holder for a teacher's profile summary. Every field is a string that Gson fills from the
 * JSON key of the same name.
 */
package com.teldeto.android.bean;

public class TeacherSummary 
{
	public String	sex;
	public String	title;
	public String	years;
	public String	score;
	public String	diploma;
	public String	taughtGrade;
	public String	college;
	public String	desc;
	public String	courseNumber;
	public String	teacherId;
	public String	name;
	public String	org;
	public String	courseTotalTime;
	public String	userTotal;
	public String	subject;
	public String	thumbMed;
	public String	url;
	
	public String	expression;
	public String	conform;
	public String	satisfaction;
}
