/*
 * Request wrapper for a page of course comments, holding paging, course, plan, user, score, time
 * and isSelf values.
 */
package com.teldeto.android.bean;

public class CourseDetailCommentParams extends BaseParams {

	public CourseDetailCommentParams(Params params){
        this.params=params;
    }
    
    public static class Params {
    	
    	/**
    	 * page and length arrive as ints but are stored as decimal strings, so page 3 with length
    	 * 10 becomes "3" and "10"; userId, score and isSelf stay ints.
    	 */
    	public Params(int page,int length,String coursrId,String planId,int userId,int score,String time,int isSelf){
    		this.page = String.valueOf(page);
    		this.length = String.valueOf(length);
    		this.courseId = coursrId;
    		this.planId = planId;
    		this.userId = userId;
    		this.score = score;
    		this.time = time;
    		this.isSelf = isSelf;
    	}
    	
    	public String page;
    	public String length;
    	public String courseId;
    	public String planId;
    	public int userId;
    	public int score;
    	public String time;
    	public int isSelf;
    }
}
