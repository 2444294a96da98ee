/*
 * Serializable pair of strings, ext and objectId, with no behaviour.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public class OrderCourse implements Serializable {

    public String ext;

    public String objectId;
}
