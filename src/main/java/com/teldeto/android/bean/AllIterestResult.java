/*
 * Holds the parsed interest-tag response as three nested lists: top groups, then sub-groups, then
 * InterestCotent items. Each item carries its id and name along with grid-view state (adapter,
 * click flag, position, row, column) and drawable resource ids.
 */
package com.teldeto.android.bean;

import com.teldeto.android.ui.AllInterestActivity;

import java.util.List;

public class AllIterestResult extends Result {
	public List<ResultEntity> result;

	public static class ResultEntity {
		public List<DataEntity> data;
		public String id;
		public String name;

		public static class DataEntity {
			public List<InterestCotent> data;
			public String id;
			public String name;

		}
	}


	public static class InterestCotent {
		public InterestCotent(String id, String name) {
			this.id = id;
			this.name = name;
		}
		public InterestCotent(){}
		public String id;
		public String name;
		/**
		 * This holds a reference to the activity's adapter, so each item ties the data object to a
		 * live UI component.
		 */
		public AllInterestActivity.GridViewAdapter adapter;
		public boolean isClick;
		public int position;
		public int rowIndex;
		public int columnIndex;
		public String oldId;
		/**
		 * The three resource ids are private and are reached only through the getters and setters
		 * below; each is 0 until it is set.
		 */
		private int backgroundResId;
		private int leftDrawableResId;
		private int rightDrawableResId;
		public Object currentTextView;
		public int getBackgroundResId() {
			return backgroundResId;
		}
		public int getLeftDrawableResId() {
			return leftDrawableResId;
		}
		public int getRightDrawableResId() {
			return rightDrawableResId;
		}

		public void setBackgroundResId(int resId) {
			this.backgroundResId = resId;
		}
		public void setLeftDrawableResId(int resId) {
			this.leftDrawableResId = resId;
		}
		public void setRightDrawableResId(int resId) {
			this.rightDrawableResId = resId;
		}
	}
}
