/*
 * Fills a grid of hot course types, and each cell shows an icon from a caller-supplied resource
 * array and the type's name. The icon array is indexed by the same position as hotTypes, so it
 * must have at least as many entries. putData swaps the list and redraws.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.bean.mode_home_teldeto.HomeResult;

import java.util.List;

public class HomeHotTypeAdapter extends BaseAdapter {
    
    private List<HomeResult.ResultEntity.HotTypeEntity> hotTypes;
    
    private int[] typeIconResIds;
    
    public HomeHotTypeAdapter(int[] iconResIds, List<HomeResult.ResultEntity.HotTypeEntity> hotTypes) {
        this.typeIconResIds = iconResIds;
        this.hotTypes = hotTypes;
    }
    
    public void putData(List<HomeResult.ResultEntity.HotTypeEntity> hotTypes) {
        this.hotTypes = hotTypes;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // hotTypes is not checked for null, so it must be set before the grid asks for its count.
        return hotTypes.size();
    }
    
    @Override
    public Object getItem(int position) {
        return hotTypes.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The string id is parsed as a long, and an id that is not a whole number throws
        // NumberFormatException.
        return Long.parseLong(hotTypes.get(position).id);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A reused view is taken to carry a holder tag, which every view inflated here does.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_home_hot_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Position 3 reads typeIconResIds[3], so a shorter icon array throws
        // ArrayIndexOutOfBoundsException.
        holder.ivCourseIcon.setImageResource(typeIconResIds[position]);
        holder.tvCourseName.setText(hotTypes.get(position).name);
        
        return view;
    }
    
    static class ViewHolder {
        @BindView(R.id.iv_course_icon)
        ImageView ivCourseIcon;
        @BindView(R.id.tv_main_title)
        TextView tvCourseName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
}
