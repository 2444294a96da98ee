/*
 * One saved course search, tied to a user by uid.
 */
package com.teldeto.android.bean;

/**
 * 我的课程搜索历史(本地数据库), id 为记录的 _id
 */
public class MyClassSearchBean extends Entity {

    public int id;
    public String name;
    public String uid;

    /**
     * Leaves id at 0; the three-argument form sets it.
     */
    public MyClassSearchBean(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public MyClassSearchBean(String name, int id, String uid) {
        this(name, uid);
        this.id = id;
    }
}
