/*
 * Lets a serializable type expose a header typed as an Entity subtype.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public interface HeaderEntity<T extends Entity> extends Serializable{
	T getHeader();
}
