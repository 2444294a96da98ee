/*
 * Three independent boolean flags, so more than one may be true, and User.setType ranks teacher or
 * organization above student.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

// 用户类型
public class UserTypeEntity extends Entity {
    @SerializedName("student")
    public boolean student;
    @SerializedName("teacher")
    public boolean teacher;
    @SerializedName("organization")
    public boolean organization;
}
