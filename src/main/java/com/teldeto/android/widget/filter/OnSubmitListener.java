/*
 * Callback for handing a submitted filter value to a listener.
 */
package com.teldeto.android.widget.filter;

public interface OnSubmitListener {
	void onSubmit(Object value);
}
