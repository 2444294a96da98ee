package com.teldeto.android.interf;

/**
 * Untyped result callback; the receiver must cast the Object to what the caller sends.
 */
public interface ICallbackResult {

	/**
	 * 回调数据
	 * @param object
	 */
	public void OnBackResult(Object object);
}
