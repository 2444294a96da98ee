/*
 * Lists all of the signed-in user's orders through the inherited paging and response handling.
 * Once the views are initialized, it registers a local broadcast receiver for two actions; each
 * broadcast clears the loaded orders and reloads from page 1. When the view is destroyed, it
 * cancels requests tied to the activity and unregisters the receiver.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;

/**
 * 我的订单
 */
public class MyOrdersFragment extends BaseMyOrderFragement {
    private LocalBroadcastManager broadcastManager;
    private MyReceiver receiver;

    @Override
    public void afterInitViews() {
        receiver = new MyReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.update");
        intentFilter.addAction("com.gn100.action.ORDER_STATUS_CHANGE");
        // Registered only in afterInitViews, so it stays active until onDestroyView.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiHttpClient.cancelRequests(activity);
        // The null check covers a view destroyed before afterInitViews ever ran.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(receiver);
    }


    /**
     * 获得自己的所有订单
     */
    @Override
    public void loadData() {
        // Requests the current page with the "all" status filter for the user's uid; results go to
        // the inherited responseHandler.
        GN100Api.getOrderList("interface/user/order", page, pageSize, String.valueOf(user.uid), "all", responseHandler);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is cleared and paging is reset before loadData, so the reload starts from
            // page 1 and does not append to stale items.
            orderItems.clear();
            page = 1;
            refreshState = 0;
            showLoading();
            loadData();
        }
    }
}
