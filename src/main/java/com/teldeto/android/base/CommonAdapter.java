/*
 * A generic ListView adapter over a list of items. getView gets a recycled or newly inflated
 * CommonViewHolder for the fixed row layout, then passes it with the item to the subclass's
 * convert, which fills the row. The list reference is held directly, so upDate swaps it and
 * triggers a redraw.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: 子类在 convert 中填充一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount and getItem never hit null.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * 替换数据并刷新
     */
    public void upDate(List<T> datas) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
