/*
 * Result whose User payload is read from the JSON key result.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResult extends Result {

    @SerializedName("result")
    public User result;
}
