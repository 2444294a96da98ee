// Stand-in for BaseRecyclerViewAdapterHelper's (BRVAH, com.chad.library) AbstractExpandableItem.
package com.chad.library.adapter.base.entity;

/**
 * This stub holds no sub items and no expanded state, unlike the library's class.
 */
public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
