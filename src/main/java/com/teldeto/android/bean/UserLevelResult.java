/*
 * A Result whose 'result' key deserializes into a full User, level fields included.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户等级
 */
public class UserLevelResult extends Result{
    @SerializedName("result")
    public User result;
}
