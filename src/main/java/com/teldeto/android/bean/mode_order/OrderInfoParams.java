/*
 * Request body for order info, made of an object type, a user id and the list of courses being
 * ordered.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.OrderCourse;

import java.util.ArrayList;

/**
 * 获取订单信息请求数据
 */
public class OrderInfoParams {

    public int objectType;//对象类型
    public int userId;
    /**
     * The wildcard allows a list of any OrderCourse subtype, but nothing can be added to it
     * through this field.
     */
    public ArrayList<? extends OrderCourse> orderCourse;

    public OrderInfoParams(int objectType, int userId, ArrayList<? extends OrderCourse> courses) {
        this.objectType = objectType;
        this.userId = userId;
        // The caller's list object is kept itself, so later changes to it show up here.
        orderCourse = courses;
    }

}
