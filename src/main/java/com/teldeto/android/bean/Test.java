/*
 * Holds an _id, a test_id and a test_title string.
 */
package com.teldeto.android.bean;

public class Test extends Entity {

    public int _id;
    public int test_id;
    public String test_title;

}
