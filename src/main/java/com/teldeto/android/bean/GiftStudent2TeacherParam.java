/*
 * Payload of the gift signal, holding only the gift count number.
 */
package com.teldeto.android.bean;

/**
 * 学生送老师礼物信令(ct 1040)的内容
 */
public class GiftStudent2TeacherParam extends Entity {
    private int number;

    public int getNumber() {
        return number;
    }
}
