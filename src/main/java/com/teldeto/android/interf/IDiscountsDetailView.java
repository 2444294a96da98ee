/*
 * Receives the outcome of a discounts request as one of four integer codes plus an optional bean.
 */
package com.teldeto.android.interf;

import com.teldeto.android.bean.DiscountsDetailBean;

public interface IDiscountsDetailView {

	int REQUEST_OK = 1;
	int REQUEST_NODATA = 2;
	int REQUEST_FAILURE = 3;
	int REQUEST_ERROR = 4;

	public void onRequestResult(int code,DiscountsDetailBean  discountsDetailBean);
}
