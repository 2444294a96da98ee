/*
 * Parameterless view-setup and data-setup hooks for the screens that implement it.
 */
package com.teldeto.android.interf;

public interface BaseViewInterface {
	
	/**
	 * bindView
	 */
	public void initView();
	
	/**
	 * bindData
	 */
	public void initData();
}
