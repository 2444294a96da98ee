/*
 * Holds the page, length and uid payload for a teacher order request.
 */
package com.teldeto.android.bean;

public class TeacherOrderParams extends BaseParams {
    
    public static class Params{
    	public int page;
    	public int length;
    	public int uid;
    	public Params(int page, int length, int uid) {
			super();
			this.page = page;
			this.length = length;
			this.uid = uid;
		}
    }
}
