/*
 * City choice defaulting to id 0 with the name for the whole country.
 */
package com.teldeto.android.bean;

public class ChoiceCity {
    public int id = 0;
    public String name = "全国";
}
