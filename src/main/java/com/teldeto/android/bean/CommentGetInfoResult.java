/*
 * Response whose result is a list of entries, each with a section name, a plan id and a type code.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentGetInfoResult extends Result {

    @SerializedName("result")
    public List<DataEntity> result;


    public static class DataEntity {
        public String sectoinName;
        public int planId;
        public int type;
    }
}
