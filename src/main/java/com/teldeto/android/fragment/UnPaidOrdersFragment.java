/*
 * Lists the user's unpaid orders and keeps a count label in the host activity up to date. Paging,
 * the order list, the user and the response handler live in BaseMyOrderFragement; loadData asks
 * for the "unpaid" order type and onDataLoaded rewrites the label from the result. A receiver
 * registered with the app's LocalBroadcastManager in afterInitViews resets paging and reloads on
 * either of two actions, and onDestroy unregisters it.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;

/*****************************************
 * 功能描述：待付款
 *****************************************/
public class UnPaidOrdersFragment extends BaseMyOrderFragement {
    private MyReceiver receiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    public void onDataLoaded() {
        // The label lives in the activity's view tree rather than this fragment's, so the lookup
        // depends on the host activity's layout.
        TextView textView = (TextView) activity.findViewById(R.id.tv_not_paid);
        String title = getResources().getString(R.string.my_order_Not_paid);
        // The count comes from the server's total, not from the loaded list size; for example, a
        // total of 12 produces the title followed by "(12)".
        if (orderItems.size() > 0 && order != null && order.result != null) {
            textView.setText(title + "(" + order.result.total + ")");
        }
        // An empty list restores the bare title; when items exist but order or its result is null,
        // neither branch runs and the label is left as it was.
        if (orderItems.size() <= 0) {
            textView.setText(title);
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the loaded items and returns to page 1, so the reload started below begins
            // again from the first page.
            orderItems.clear();
            page = 1;
            refreshState = 0;
            showLoading();
            loadData();
        }
    }

    // 注册广播
    @Override
    public void afterInitViews() {
        receiver = new MyReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.update");
        intentFilter.addAction("com.gn100.action.ORDER_STATUS_CHANGE");
        // Both actions lead to the same full reload; because registration goes through the local
        // manager, only broadcasts sent inside this app are delivered.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiHttpClient.cancelRequests(activity);
        unregisterBroadcast();
    }

    // 销毁广播
    private void unregisterBroadcast() {
        // Guards the case where afterInitViews never ran.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void loadData() {
        // The "unpaid" argument selects this tab's orders, and page is the same field the receiver
        // resets to 1.
        GN100Api.getUserOrders("interface/user/order", page, pageSize, String.valueOf(user.uid),
                "unpaid", responseHandler);
    }
}
