/*
 * Id and name pair for filter options, with an int id where IdNameBean keeps a string.
 */
package com.teldeto.android.bean;

/**
 * 筛选项基类: id 与名称
 */
public class IdNameBase extends Entity {

    public int id;
    public String name;

    public IdNameBase(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
