/*
 * Receives region lists as Message objects and shows them in ChoiceAreaActivity's list. For codes
 * 1 and 2 it stores the list in activity.regions and replaces the adapter's items. Code 3 does the
 * same, unless the first entry is named "完成"; in that case it submits the collected address ids
 * instead.
 */
package com.teldeto.android.ui.mode_personal;

import android.os.Handler;
import android.os.Message;

import com.teldeto.android.bean.MyRegion;

import java.util.ArrayList;

/**
 * Handler for ChoiceAreaActivity
 */
class ChoiceAreaHandler extends Handler {
    final ChoiceAreaActivity activity;
    ChoiceAreaHandler(ChoiceAreaActivity act){
        this.activity = act;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.regions = (ArrayList<MyRegion>) msg.obj;
                activity.adapter.clear();
                activity.adapter.addAll(activity.regions);
                activity.adapter.refresh();
                break;
            case 2:
                activity.regions = (ArrayList<MyRegion>) msg.obj;
                activity.adapter.clear();
                activity.adapter.addAll(activity.regions);
                activity.adapter.refresh();
                break;
            case 3:
                activity.regions = (ArrayList<MyRegion>) msg.obj;
                // Code 3 expects at least one entry, because it reads index 0 before doing
                // anything else.
                if ("完成".equals(activity.regions.get(0).getName())) {
                    activity.submitAddress(activity.selectedAddressIds);
                } else {
                    activity.adapter.clear();
                    activity.adapter.addAll(activity.regions);
                    activity.adapter.refresh();
                }
                break;
        }
    }
}
