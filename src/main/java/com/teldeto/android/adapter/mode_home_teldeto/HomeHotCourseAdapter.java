/*
 * Backs a list of hot home-screen courses as a BaseAdapter over CourseEntity items. getView
 * inflates a row once, sizes its image from the screen width and the item count, and keeps the
 * holder in the view's tag for reuse. Each bind fills the image, title, a count label and icon
 * that depend on type, and the organisation name, and sets a click that opens course details. The
 * context is taken from the parent on every getView and reaches the click listener through
 * mContext.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.mode_home_teldeto.HomeResult;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.UIHelper;

import java.util.List;

public class HomeHotCourseAdapter extends BaseAdapter {
    
    /**
     * Count above which a type 3 course shows the hot label instead of its spot count.
     */
    private static final int HOT_NUM = 10;
    
    private List<HomeResult.CourseEntity> objects;
    private Context mContext;
    
    public HomeHotCourseAdapter(List<HomeResult.CourseEntity> datas) {
        this.objects = datas;
    }
    
    /**
     * Stores the list as given, so null is allowed and makes the adapter empty.
     */
    public void putData(List<HomeResult.CourseEntity> datas) {
        this.objects = datas;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null then.
        return objects == null ? 0 : objects.size();
    }
    
    @Override
    public Object getItem(int position) {
        return objects == null ? null : objects.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        return item == null ? 0 : ((HomeResult.CourseEntity) item).courseId;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        
        View view;
        HotCourseViewHolder holder;
        int total = getCount();
        
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            // With a null root, the XML root's layout params are dropped, and the image size is
            // set in code below.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_home_hot_course, null);
            holder = new HotCourseViewHolder(view);
            
            // a single item spans the full width, otherwise two items share a row
            int l_margin = (int) TDevice.dpToPixel(15f);
            int r_margin = (int) TDevice.dpToPixel(15f);
            int horizontal_margin = (int) TDevice.dpToPixel(15f);
            int width;
            // If 15dp is 45px on a 1080px screen, one item gets 1080 - 90 = 990px, and more items
            // get (1080 - 135) / 2 = 472px each. The width is set only at inflation, so a reused
            // view keeps the width computed then.
            if (total == 1) {
                width = (int) (TDevice.getScreenWidth() - l_margin - r_margin);
            } else {
                width = (int) ((TDevice.getScreenWidth() - l_margin - r_margin - horizontal_margin) / 2f);
            }
            // Keeps a 174:322 ratio with integer division, so a width of 472 gives a height of 255
            // and 990 gives 534.
            int height = width * 174 / 322;
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(width, height);
            holder.ivHotCourse.setLayoutParams(ivParams);
            
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HotCourseViewHolder) convertView.getTag();
        }
        
        final HomeResult.CourseEntity data = (HomeResult.CourseEntity) getItem(position);
        GN100Image.updateCourseImageView(data.courseImage, holder.ivHotCourse);
        // An empty courseName is filled from title on the entity itself, so the change stays in
        // the list for later binds.
        if (TextUtils.isEmpty(data.courseName)) {
            data.courseName = data.title;
        }
        holder.tvHotCourseName.setText(data.courseName);
        Drawable drawable = null;
        // Type 1 shows a play icon and a play count, and type 2 a people icon and a sign-up count.
        // Any other type shows a people icon with userTotal in place of total.
        switch (String.valueOf(data.type)) {
            case "1":
                drawable = mContext.getResources().getDrawable(R.drawable.home_play);
                holder.tvHotCoursePeople.setText(!TextUtils.isEmpty(data.total) ? data.total + "次" : "");
                break;
            case "2":
                drawable = mContext.getResources().getDrawable(R.drawable.home_people);
                holder.tvHotCoursePeople.setText(!TextUtils.isEmpty(data.total) ? data.total + "已报名" : "");
                break;
            case "3":
                // A total above HOT_NUM, parsed as a double so "12.0" also works, shows the hot
                // label; a null, empty or non-numeric total takes the spots branch.
                if (data.total != null && parseTotal(data.total) > HOT_NUM) {
                    drawable = mContext.getResources().getDrawable(R.drawable.home_fire);
                    holder.tvHotCoursePeople.setText("热报中");
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.home_yu);
                    holder.tvHotCoursePeople.setText(!TextUtils.isEmpty(data.total) ? data.total + "个名额" : "");
                }
                break;
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.home_people);
                holder.tvHotCoursePeople.setText(!TextUtils.isEmpty(data.userTotal) ? data.userTotal + "已报名" : "");
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's bounds, and a freshly loaded drawable
            // has empty bounds, so they are set to its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.tvHotCoursePeople.setCompoundDrawables(drawable, null, null, null);
        holder.tvHotCoursePeople.setCompoundDrawablePadding((int) TDevice.dpToPixel(3f));
        
        holder.tvHotCourseOrg.setText(!TextUtils.isEmpty(data.orgSubname) ? data.orgSubname : "");
        // A new listener on each bind captures this row's data and replaces the one a reused view
        // held.
        holder.ivHotCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCourseDetailActivity(mContext, String.valueOf(data.courseId));
            }
        });
        
        return view;
    }
    
    /**
     * Returns 0 for text that is not a number, which keeps it at or below HOT_NUM.
     */
    private static double parseTotal(String total) {
        try {
            return Double.parseDouble(total);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * ButterKnife.bind fills these fields through the matching HotCourseViewHolder binding class.
     */
    static class HotCourseViewHolder {
        @BindView(R.id.iv_hot_course)
        ImageView ivHotCourse;
        @BindView(R.id.tv_hot_course_name)
        TextView tvHotCourseName;
        @BindView(R.id.tv_hot_course_people)
        TextView tvHotCoursePeople;
        @BindView(R.id.tv_hot_course_org)
        TextView tvHotCourseOrg;

        HotCourseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
}
