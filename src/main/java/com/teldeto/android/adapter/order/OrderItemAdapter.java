/*
 * Shows one row per order, with its number, its price, a nested list of its courses and controls
 * that depend on the order status. Each bind sets every status-dependent view. Recycled rows
 * therefore never keep the state of a previous order. The shared pay/delete button and the cancel
 * button send their clicks to three abstract callbacks, which a subclass must implement. The order
 * status is read again when the button is clicked, so the callback used always matches the status
 * at that moment.
 */
package com.teldeto.android.adapter.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.mode_order.MyOrderResult;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.widget.NoScrollListView;

import java.util.List;

/**
 * Rows are inflated from list_item_my_order by CommonAdapter. Subclasses decide what paying,
 * deleting and cancelling actually do.
 */
public abstract class OrderItemAdapter extends CommonAdapter<MyOrderResult.DataBean> {

    private Context context;
    private List<MyOrderResult.DataBean> datas;

    protected OrderItemAdapter(Context context, List<MyOrderResult.DataBean> datas) {
        super(context, datas, R.layout.list_item_my_order);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(CommonViewHolder holder, final MyOrderResult.DataBean item, int position) {
        final TextView textCancel = holder.getView(R.id.tv_cancel);
        final TextView textPayOrDelete = holder.getView(R.id.tv_pay_or_delete);
        final TextView textOrderType = holder.getView(R.id.tv_order_type);
        NoScrollListView cyCourseList = holder.getView(R.id.recycler_course);
        final TextView textOrderId = holder.getView(R.id.tv_order_id);
        TextView textOrderPrice = holder.getView(R.id.tv_order_price);
        TextView textShouldPay = holder.getView(R.id.tv_should_pay);
        LinearLayout llTimerInfo = holder.getView(R.id.ll_timer_info);
        final TextView tvTimer = holder.getView(R.id.tv_timer);
        textOrderId.setText(item.getOrderInfo().getOrderSn());
        // The formatted price is wrapped in a builder so that its first character can get a
        // different text size from the rest.
        SpannableStringBuilder builder = new SpannableStringBuilder(NumberUtil
                .formatPrice(context, item.getOrderInfo().getPrice()));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
        // The span covers only index 0 to 1, so the formatted price must be at least one character
        // long. On an empty string setSpan throws IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE
        // keeps the span from growing if text is later inserted at its edges.
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textOrderPrice.setText(builder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new course adapter is built on every bind from this order's content list. A recycled
        // row therefore never shows the courses of the order it displayed before.
        OrderItemCourseAdapter orderItemCourseAdapter = new OrderItemCourseAdapter(context, item.getOrderContentInfo());
        cyCourseList.setAdapter(orderItemCourseAdapter);
        // The button is made visible first because a recycled row may have hidden it for a success
        // order. The branches below hide it again only for success.
        textPayOrDelete.setVisibility(View.VISIBLE);
        // 未支付
        if ("initial".equals(item.getOrderInfo().getOrderStatus())) {
            textPayOrDelete.setBackgroundResource(R.drawable.order_pay_selector);
            textCancel.setVisibility(View.VISIBLE);
            textOrderType.setVisibility(View.GONE);
            llTimerInfo.setVisibility(View.VISIBLE);
            tvTimer.setText(DateTimeUtil.getMinuteSecondFormater(item.getOrderInfo().getRemainTimt()));
            textShouldPay.setText(context.getString(R.string.order_should_pay));
        } else {
            llTimerInfo.setVisibility(View.GONE);
            textCancel.setVisibility(View.GONE);
            textOrderType.setVisibility(View.VISIBLE);
            // An expired or cancelled order shows the delete background and the cancel label, in
            // text_36404a.
            if ("expired".equals(item.getOrderInfo().getOrderStatus()) || "cancel".equals(item.getOrderInfo().getOrderStatus())) {
                textPayOrDelete.setVisibility(View.VISIBLE);
                textPayOrDelete.setBackgroundResource(R.drawable.order_delete_selector);
                textOrderType.setText(context.getString(R.string.my_order_cancel));
                textOrderType.setTextColor(context.getResources().getColor(R.color.text_36404a));
                textShouldPay.setText(context.getString(R.string.order_should_pay));
            } else if ("success".equals(item.getOrderInfo().getOrderStatus())) {
                textPayOrDelete.setVisibility(View.GONE);
                textOrderType.setText(context.getString(R.string.my_order_paid));
                textOrderType.setTextColor(context.getResources().getColor(R.color.main_12b7f5));
                textShouldPay.setText(context.getString(R.string.order_realy_pay));
            } else {
                textPayOrDelete.setVisibility(View.VISIBLE);
                textPayOrDelete.setBackgroundResource(R.drawable.order_delete_selector);
                textOrderType.setText(context.getString(R.string.my_order_cancel));
                textOrderType.setTextColor(context.getResources().getColor(R.color.text_36404a));
                textShouldPay.setText(context.getString(R.string.order_should_pay));
            }
        }

        // 支付或删除订单
        textPayOrDelete.setOnClickListener(v -> {
            // The status is read when the button is clicked, not when the row is bound. Only
            // initial orders go to toPay. For success the button is hidden, so in practice every
            // other status that shows the delete button reaches deleteOrder.
            if (!"initial".equals(item.getOrderInfo().getOrderStatus())) {
                // 删除订单
                deleteOrder(item);
            } else {
                // 去支付
                toPay(item);
            }
        });

        // 取消订单
        textCancel.setOnClickListener(v -> cancelOrder(item));
    }

    /**
     * Called for the shared pay/delete button when the status is initial.
     */
    protected abstract void toPay(MyOrderResult.DataBean item);

    /**
     * Called for the shared pay/delete button whenever the status is anything other than initial
     * at click time.
     */
    protected abstract void deleteOrder(final MyOrderResult.DataBean item);

    /**
     * Called from the cancel button. That button is shown only for initial orders.
     */
    protected abstract void cancelOrder(final MyOrderResult.DataBean item);
}
