/*
 * Generic holder of a year, an integer method and a HashMap from string keys to T, which the
 * constructor creates empty, so data is never null after construction.
 */
package com.teldeto.android.bean.class_entity;

import java.util.HashMap;
import java.util.Map;

public class MothData<T> {
    public int year;
    public int method;
    public Map<String,T> data;

    public MothData(int year, int method) {
        this.data = new HashMap<>();
        this.year = year;
        this.method = method;
    }
}
