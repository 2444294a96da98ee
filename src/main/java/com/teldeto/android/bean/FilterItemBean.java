/*
 * Plain id and name pair with no behaviour beyond holding both.
 */
package com.teldeto.android.bean;

public class FilterItemBean {
    public int id;
    public String name;

    public FilterItemBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
