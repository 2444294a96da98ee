package com.teldeto.android.widget.filter;

/**
 * A user-facing filter named by getKey; the value it submits goes to the OnSubmitListener.
 */
public interface IFilter {
	/**
	 * @param onSubmitListener is called when the value is submitted by the filter.
	 */
	void setOnSubmitListener(OnSubmitListener onSubmitListener);
	/**
	 * Sets the initial value of the filter.
	 */
	void setValue(Object value);
	/**		
	 * @return value of the filter. This value is used to filter the object.
	 */
	Object getValue();
	/**  
	 * @return key the value is saved under.
	 */
	String getKey();
}
