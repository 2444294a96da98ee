/*
 * RecyclerView adapter for a discount list. onCreateViewHolder builds each row in code as a
 * horizontal LinearLayout with a fixed-width amount TextView and a name TextView. onBindViewHolder
 * copies cutName and name from the bean at that position into them.
 */
package com.teldeto.android.adapter.course_detail;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.bean.mode_unsign_course.CourseDiscountBean;

import java.util.List;

/**
 * 课程详情优惠券弹框里的列表：每行左边是抵扣金额（如 -￥10），右边是券名
 */
public class CourseDialogDiscountAdapter extends RecyclerView.Adapter<CourseDialogDiscountAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CourseDiscountBean> mData;

    public CourseDialogDiscountAdapter(Context context, List<CourseDiscountBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Holds the two TextViews so binding does not have to search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCut;
        final TextView tvName;

        ViewHolder(LinearLayout row, TextView tvCut, TextView tvName) {
            super(row);
            this.tvCut = tvCut;
            this.tvName = tvName;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are dp values multiplied by density. At density 3.0 the 15 dp padding is 45 px and
        // the 90 dp amount column is 270 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView expects its own LayoutParams on item views, so they are set here. The row
        // fills the list width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvCut = new TextView(mContext);
        tvCut.setTextColor(0xFFFF6B4F);
        tvCut.setTextSize(18);
        row.addView(tvCut, new LinearLayout.LayoutParams((int) (90 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvName = new TextView(mContext);
        tvName.setTextColor(0xFF333333);
        tvName.setTextSize(14);
        // Width 0 with weight 1 gives the name all the space left after the fixed amount column.
        row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, tvCut, tvName);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseDiscountBean bean = mData.get(position);
        holder.tvCut.setText(bean.cutName);
        holder.tvName.setText(bean.name);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty. onBindViewHolder is never reached then, because the count is
        // 0.
        return mData == null ? 0 : mData.size();
    }
}
