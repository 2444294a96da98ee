/*
 * Forwards a custom event id to MobclickAgent with the caller's context and no extra attributes.
 */
package com.teldeto.android.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件统计
 */
public class UMengEventUtil {

    /**
     * @param eventId 友盟后台登记的事件 id，如 search_course
     */
    public static void event(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
