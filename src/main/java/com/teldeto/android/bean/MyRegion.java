/*
 * One region row, linked to its parent region by parent_id, so province, city and district rows
 * form a tree through that link.
 */
package com.teldeto.android.bean;

/**
 * 地区库(city_cn)中的一条: 省、市或区县
 */
public class MyRegion extends Entity {

    private String id;
    private String name;
    private String parent_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public String toString() {
        // Prints all three fields; unset ones print as null.
        return "MyRegion{id='" + id + "', name='" + name + "', parent_id='" + parent_id + "'}";
    }
}
