/*
 * Lists the courses inside one order, showing each course's title, price, optional organization
 * name and a refund marker. Tapping a row opens one of two course detail screens, chosen by
 * whether the user is signed up for that course.
 */
package com.teldeto.android.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.mode_order.MyOrderResult;
import com.teldeto.android.util.UIHelper;

import java.util.List;

public class OrderItemCourseAdapter extends CommonAdapter<MyOrderResult.OrderContentInfoBean> {

    private Context context;

    public OrderItemCourseAdapter(Context context, List<MyOrderResult.OrderContentInfoBean> datas) {
        super(context, datas, R.layout.list_item_order_course);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, final MyOrderResult.OrderContentInfoBean item, int position) {
        TextView textCourseName = holder.getView(R.id.tv_course_name);
        TextView textCourseMoney = holder.getView(R.id.tv_course_price);
        TextView textOrgName = holder.getView(R.id.tv_org_name);
        TextView textRefund = holder.getView(R.id.tv_refund);
        textCourseName.setText(item.getCourseTitle());
        // The price is shown with a ￥ prefix added by plain string concatenation, not by a number
        // formatter.
        textCourseMoney.setText("￥" + item.getCoursePrice());
        // A null or empty organization name hides the field, so a recycled row never keeps an old
        // name.
        if (item.getOrgName() == null || item.getOrgName().isEmpty()) {
            textOrgName.setVisibility(View.GONE);
        } else {
            textOrgName.setVisibility(View.VISIBLE);
            textOrgName.setText(item.getOrgName());
        }
        // Only an isrefund value of 0 hides the marker; any other value, such as 1 or 2, shows it.
        if (item.getIsrefund() == 0) {
            textRefund.setVisibility(View.GONE);
        } else {
            textRefund.setVisibility(View.VISIBLE);
        }
        // The whole row is clickable. An isSignUp value of exactly 1 opens the user's own course
        // detail; any other value opens the public course detail. Both screens receive the same
        // courseId.
        holder.getConvertView().setOnClickListener(v -> {
            if (1 == item.getIsSignUp()) {
                UIHelper.showMyCourseDetailActivity(context, item.getCourseId());
            } else {
                UIHelper.showCourseDetailActivity(context, item.getCourseId());
            }
        });
    }
}
