/*
 * Lists orders in a ListView, one row per Order.OrderItem from the list passed in. getView reuses
 * rows through a ViewHolder kept in the view's tag. It then fills the image, course type, class
 * name with start time, title, pay status, teacher and price, dropping a ".00" ending from the
 * price. The address block appears only for offline courses.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.Order;

import java.util.List;

/**
 * 我的订单列表配置器
 */
public class MyOrderAdapter extends BaseAdapter {
    /**
     * Caches a row's views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView courseImage;
        TextView courseTypeText;
        TextView courseContentText;
        TextView courseTitleText;
        TextView addressText;
        TextView payStatusText;
        TextView teacherNameText;
        TextView totalText;
        RelativeLayout addressLayout;
    }

    private List<Order.OrderItem> items;
    /**
     * Holds only the item of the latest getView call; it is overwritten for every row and carries
     * nothing between rows.
     */
    private Order.OrderItem currentItem;
    private Context context;

    public MyOrderAdapter(List<Order.OrderItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The lookups run once per inflated view; a reused convertView takes its holder from
            // the tag instead.
            convertView = View.inflate(context, R.layout.list_item_order, null);
            holder = new ViewHolder();
            holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_item_course);
            holder.courseTypeText = (TextView) convertView.findViewById(R.id.tv_course_type);
            holder.courseContentText = (TextView) convertView.findViewById(R.id.tv_item_course_content);
            holder.courseTitleText = (TextView) convertView.findViewById(R.id.tv_item_course_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_item_address);
            holder.payStatusText = (TextView) convertView.findViewById(R.id.tv_pay_status);
            holder.teacherNameText = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            holder.totalText = (TextView) convertView.findViewById(R.id.tv_total);
            holder.addressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_course_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        currentItem = items.get(position);
        GN100Image.loadImage(currentItem.imgUrl, holder.courseImage);
        holder.courseTypeText.setText(currentItem.courseType);
        // Class name and start time are joined by a full-width ideographic space, U+3000.
        holder.courseContentText.setText(currentItem.className + "\u3000" + currentItem.startTime);
        holder.courseTitleText.setText(currentItem.courseTitle);
        // Only the "线下课" course type shows the address. GONE removes the block from the layout for
        // other types, so a reused row never keeps an old address visible.
        if ("线下课".equals(currentItem.courseType)) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.addressText.setText(currentItem.address);
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }
        holder.payStatusText.setText(currentItem.getOrderStatus());
        String priceSymbol = context.getResources().getString(R.string.price_symbol);
        // The split is on a literal dot: "25.00" gives ["25","00"] and becomes "25", while "25.50"
        // or "25" stay unchanged. The trimmed value is written back into the item itself, so later
        // binds already see "25".
        String[] priceParts = currentItem.price.split("\\.");
        if (priceParts.length == 2 && priceParts[1].equals("00")) {
            currentItem.price = priceParts[0];
        }
        // The currency symbol comes from a string resource and is joined to the amount with no
        // space.
        holder.totalText.setText(priceSymbol + currentItem.price);
        holder.teacherNameText.setText(currentItem.teacherName);
        return convertView;
    }
}
