/*
 * Wraps any object with a view type chosen by the caller, which getItemType reports to a
 * multi-type list adapter.
 */
package com.teldeto.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表项，entity
 */

public class MyMultiItemEntity implements MultiItemEntity {


    public int type;//类型，这个是为了产生多样更色的列表，和服务器传递的type无关.
    public Object date;


    public MyMultiItemEntity(Object date, int type) {
        this.date = date;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
