/*
 * Holds an id as a string, a name and a selection flag; getIntId converts the id for numeric use.
 */
package com.teldeto.android.bean;

/**
 * id/名称条目(年级、学科、筛选项), isSelected 为界面上的选中状态
 */
public class IdNameBean extends Entity {

    public String id;
    public String name;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    public boolean isSelected;

    public IdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdNameBean(String id, String name, boolean isSelected) {
        this(id, name);
        this.isSelected = isSelected;
    }

    /**
     * id 的整数值, 非数字时为 0
     */
    public int getIntId() {
        try {
            // "12" gives 12. null, "abc" or a number beyond int range throw NumberFormatException
            // and give 0, so a real id of 0 cannot be told apart from a bad one.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
