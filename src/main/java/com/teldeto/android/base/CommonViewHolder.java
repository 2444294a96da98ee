/*
 * Wraps one inflated list row and caches its child views by id, so repeated binds skip
 * findViewById. The holder stores itself as the row's tag, and get reads it back when the adapter
 * passes in a recycled row.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder: 缓存行内按 id 查找到的控件
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to recover the holder from a recycled row.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder, 没有则新建
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // context, parent and layoutId are used only when inflating. A recycled row must have been
        // created here, or the cast fails.
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so the next call searches again.
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or the assignment
        // throws ClassCastException.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Setters return this so calls on one row can be chained.
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public CommonViewHolder setImageResourc(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
