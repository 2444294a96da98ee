/*
 * Grid adapter for one page of faces. Each entry in list is an asset file name. getView builds a
 * vertical LinearLayout cell, or reuses one, that holds an ImageView decoded from that asset and a
 * hidden TextView carrying the name.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

/**
 * 一页表情的格子：每格是表情图片（assets 里的文件）和隐藏的文件名。
 * 点击处理从格子 LinearLayout 的第2个子View（TextView）读出文件名。
 */
public class FaceGVAdapter extends BaseAdapter {
    private final List<String> list;
    private final Context mContext;

    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views only come from this getView, so the cast holds. Null means a fresh cell
        // must be built.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // The 6 dp padding and 28 dp icon are converted to pixels by density. At density 2.0
            // that is 12 px and 56 px.
            int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            int size = (int) (28 * mContext.getResources().getDisplayMetrics().density);
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setVisibility(View.GONE);
            cell.addView(name);
        }
        // Children are looked up by index in the order they were added: 0 is the image and 1 is
        // the name.
        ImageView img = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        String face = list.get(position);
        name.setText(face);
        // Each bind decodes the asset again. try-with-resources closes the stream even when
        // decoding throws.
        try (InputStream is = mContext.getAssets().open(face)) {
            img.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (Exception e) {
            // A missing or unreadable asset clears the image, so a recycled cell does not keep
            // showing the previous face.
            img.setImageDrawable(null);
        }
        return cell;
    }
}
