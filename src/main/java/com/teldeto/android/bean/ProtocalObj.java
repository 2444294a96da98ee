/*
 * Gson-backed JSON conversion shared by serializable subclasses.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProtocalObj implements Serializable {
    public ProtocalObj() {
    }

    public String toJson() {
        Gson gs = new Gson();
        return gs.toJson(this);
    }

    public Object fromJson(String jsonString) {
        Gson gs = new Gson();
        // getClass() makes Gson build a new instance of the runtime subclass, so this object stays
        // unchanged and callers must cast the result.
        return gs.fromJson(jsonString, getClass());
    }
}
