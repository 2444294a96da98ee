/*
 * Sends global broadcasts built from an action string, with optional extras for a download path, a
 * class selection, a gift exchange or a chosen school. Each overload fixes its extra keys, and
 * receivers must read them back under the same names and types.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * 发送应用内广播
 */
public class SendBroadcastUtils {

    public static void sendBroadcast(Context context, String action) {
        // No extras are attached; send is just another name for this overload.
        context.sendBroadcast(new Intent(action));
    }

    public static void send(Context context, String action) {
        sendBroadcast(context, action);
    }

    /**
     * 下载完成，带文件路径
     */
    public static void sendBroadcast(Context context, String action, String path) {
        Intent intent = new Intent(action);
        // The path travels under the key "path".
        intent.putExtra("path", path);
        context.sendBroadcast(intent);
    }

    /**
     * 课程详情切换班级
     */
    public static void sendBroadcast(Context context, String action, int position, String classId, int signStatus) {
        Intent intent = new Intent(action);
        // position and signStatus go in as int extras and the class id as a String, so receivers
        // must use the matching getter for each.
        intent.putExtra("course_select_position", position);
        intent.putExtra("course_select_id", classId);
        intent.putExtra("course_select_status", signStatus);
        context.sendBroadcast(intent);
    }

    /**
     * 兑换礼物：数量、总积分、礼物类型
     */
    public static void sendBroadcast(Context context, String action, String number, String score, String giftType) {
        Intent intent = new Intent(action);
        // All three gift values are sent as strings, not numbers.
        intent.putExtra("gift_numbers", number);
        intent.putExtra("gift_all_points", score);
        intent.putExtra("gift_type", giftType);
        context.sendBroadcast(intent);
    }

    /**
     * 选好学校：学校名、地区名、地区编号、学校类型
     */
    public static void sendBroadcast(Context context, String action, String schoolName, String city,
                                     String addressId, String schoolType) {
        Intent intent = new Intent(action);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("city", city);
        intent.putExtra("address_id", addressId);
        intent.putExtra("school_type", schoolType);
        context.sendBroadcast(intent);
    }
}
