/*
 * Lists the user's paid orders and shows their total on the paid tab label. loadData requests the
 * "paid" status using the page, pageSize and responseHandler inherited from BaseMyOrderFragement,
 * and onDataLoaded then updates the label. An order-status broadcast resets to page 1 and reloads.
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

public class PaidOrdersFragment extends BaseMyOrderFragement {
    private MyReceiver receiver;

    private LocalBroadcastManager localBroadcastManager;


    @Override
    public void loadData() {
        GN100Api.requestOrders("interface/user/order",
                page, pageSize, String.valueOf(user.uid), "paid",
                responseHandler);

    }

    @Override
    public void onDataLoaded() {
        TextView paidTV = (TextView)activity.findViewById(R.id.tv_paid);
        String paid = getResources().getString(R.string.my_order_Paid);
        // With items and a total, the label is the my_order_Paid text followed by the count, so a
        // total of 5 adds "(5)". With no items it falls back to the bare text.
        if (orderItems.size() > 0 && order != null && order.result != null) {
            paidTV.setText(paid + "(" + order.result.total + ")");
        }
       if(orderItems.size() <= 0) {
           paidTV.setText(paid);
       }
    }

    @Override
    public void afterInitViews(){
        receiver = new MyReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gn100.action.ORDER_STATUS_CHANGE");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiHttpClient.cancelRequests(activity);
        // localBroadcastManager is set only in afterInitViews, so unregistering happens only if
        // that ran.
        if(localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Clearing orderItems before loadData keeps the reloaded first page from being appended to the
     * old rows.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            orderItems.clear();
            page=1;
            loadData();
        }
    }
}
