/*
 * Serializable wrapper around a HashMap from Integer keys to WebSocketEnty.ResultEntity values;
 * the setter stores the given map reference, not a copy.
 */
package com.teldeto.android.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 传递HashMap
 */


public class SerializableMap implements Serializable{

    private HashMap<Integer,WebSocketEnty.ResultEntity> map;

    public HashMap<Integer, WebSocketEnty.ResultEntity> getHashMap(){
        return map;
    }

    public void setHashMap(HashMap<Integer,WebSocketEnty.ResultEntity> map){
        this.map=map;
    }
}
