package com.teldeto.android.widget.filter;

/**
 * An object implementing this interface must provide info whether it accepts the filter values.
 */
public interface IFilterable {
	/**
	 * @param filterValue the filter values to check the object against.
	 * @return true if the object does not filter this filterValue, otherwise false.
	 */
	boolean accept(Object filterValue);
}
