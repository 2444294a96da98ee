/*
 * Sort options, each an id and a display name; getSortBy looks one up by id in ALL_SORT_BYS.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;

public class SortBy extends IdNameBase {

	public static final int ID_UNLIMITED = 0;
	public static final int ID_STUDENT_COUNT = 2001;
	public static final int ID_RATING = 2002;

	private static final String NAME_UNLIMITED = "无限";
	private static final String NAME_STUDENT_COUNT = "人气排序";
	private static final String NAME_RATING = "评分排序";
	
	/**
	 * Declared ahead of the constants so it exists when the static block runs; the block adds only
	 * the student-count and rating entries.
	 */
	public static final List<SortBy> ALL_SORT_BYS = new ArrayList<SortBy>();
	public static final SortBy SORT_BY_UNLIMITED = new SortBy(ID_UNLIMITED, NAME_UNLIMITED);
	public static final SortBy SORT_BY_STUDENT_COUNT = new SortBy(ID_STUDENT_COUNT, NAME_STUDENT_COUNT);
	public static final SortBy SORT_BY_RAKING = new SortBy(ID_RATING, NAME_RATING);
	
	static
	{
		ALL_SORT_BYS.add(SORT_BY_STUDENT_COUNT);
		ALL_SORT_BYS.add(SORT_BY_RAKING);
	}
	
	public SortBy(int id, String name) {
		super(id, name);
	}
	
	public static SortBy getSortBy(int id)
	{
		// Linear scan: getSortBy(2002) returns SORT_BY_RAKING, while getSortBy(0) returns null
		// because SORT_BY_UNLIMITED never enters the list.
		for (SortBy e : ALL_SORT_BYS)
		{
			if (e.id == id)
			{
				return e;
			}
		}
		return null;
	}
}
