/*
 * Contract for fragments: view setup from a root View, then data setup.
 */
package com.teldeto.android.interf;

import android.view.View;

public interface BaseFragmentInterface {
	/**
	 * findViewById
	 */
	public void initView(View view);
	
	/**
	 * 获取数据
	 */
	public void initData();

}
