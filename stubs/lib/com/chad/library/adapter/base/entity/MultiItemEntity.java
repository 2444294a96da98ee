// Stand-in for BaseRecyclerViewAdapterHelper's (BRVAH, com.chad.library) MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
