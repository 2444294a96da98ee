/*
 * Holds one lesson choice for a note filter as a mutable id and name pair; because it has setters,
 * code can build entries itself rather than only parse them.
 */
package com.teldeto.android.bean;

/**
 * 笔记筛选中的课时: id 为 planId, 空串表示全部
 */
public class NoteSectionBean extends Entity {
    private String id;
    private String name;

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
}
