/*
 * Holds the result as a list of IdNameBean entries.
 */
package com.teldeto.android.bean;

import java.util.List;

public class SubjectResult extends Result {

    public List<IdNameBean> result;

}
