/*
 * Serializable contract for objects that expose a settable list of Entity items.
 */
package com.teldeto.android.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable{

    public void setList(List<T> list);

    public List<T> getList();



}
