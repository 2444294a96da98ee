/*
 * Loads region lists from the city_cn SQLite table on a background thread and delivers each list
 * to the caller's Handler as a Message. The what code is 1 for provinces (rows with
 * parent_region_id 0), 2 for the children of a given code, and 3 for children used as districts.
 * Each call opens its own CityDBManager and database, reads regionId and the province column into
 * MyRegion items, and closes both before posting. The Handler's thread therefore receives a
 * finished list and must switch on what to tell the three kinds apart.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.teldeto.android.bean.MyRegion;
import com.teldeto.android.db.CityDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区省，市查询,将查询结果放在Handler中
 * 
 */
public class CityUtils {

    private Context context;
    
    /**
     * Receives the result lists. It is called from worker threads, so its Looper decides which
     * thread processes them.
     */
    private Handler handler;

    public CityUtils(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 取PID为0的 省
     */
    public void initProvince() {
        new Thread() {
            @Override
            public void run() {
                // Each thread creates its own manager and connection, so concurrent calls do not
                // share a cursor.
                CityDBManager cityDBManager = new CityDBManager(context);
                cityDBManager.openDatabase();
                SQLiteDatabase db = cityDBManager.getDatabase();
                List<MyRegion> provinceList = new ArrayList<MyRegion>();
                try {
                    Cursor cursor = db.rawQuery(
                            "SELECT regionId,province FROM city_cn WHERE parent_region_id=0", null);
                    while (cursor.moveToNext()) {
                        MyRegion item = new MyRegion();
                        item.setId(cursor.getString(0));
                        item.setName(cursor.getString(1));
                        // Every province gets parent id "1", although the query selects only rows
                        // whose parent_region_id is 0.
                        item.setParent_id("1");
                        TLog.log("CityUtils", item.toString());
                        provinceList.add(item);
                    }
                    cityDBManager.closeDatabase();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try, so a failed query still delivers whatever was read,
                // possibly an empty list.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = provinceList;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 把传入pid的 市查出来
     * 
     * @param pcode
     */
    public void initCities(final String pcode) {
        new Thread() {
            @Override
            public void run() {
                CityDBManager cityDBManager = new CityDBManager(context);
                cityDBManager.openDatabase();
                SQLiteDatabase db = cityDBManager.getDatabase();
                List<MyRegion> cityList = new ArrayList<MyRegion>();
                try {
                    // The code is bound as a parameter, so the string is matched literally against
                    // parent_region_id.
                    Cursor cursor = db.rawQuery(
                            "SELECT regionId,province FROM city_cn WHERE parent_region_id=?",
                            new String[] {
                                    pcode
                            });
                    while (cursor.moveToNext()) {
                        MyRegion item = new MyRegion();
                        item.setId(cursor.getString(0));
                        item.setName(cursor.getString(1));
                        // Each child keeps the requested code as its parent id.
                        item.setParent_id(pcode);
                        cityList.add(item);
                    }
                    cityDBManager.closeDatabase();
                    db.close();
                    // Inside the try, so if the query throws, no what 2 message is sent and the
                    // caller receives nothing.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = cityList;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 把传入pid（市）的 区查出来
     * 
     * @param pcode 城市编码
     */
    public void initDistricts(final String pcode) {
        new Thread() {
            @Override
            public void run() {
                CityDBManager cityDBManager = new CityDBManager(context);
                cityDBManager.openDatabase();
                SQLiteDatabase db = cityDBManager.getDatabase();
                Log.e("AIITEC", "code=" + pcode);
                List<MyRegion> districtList = new ArrayList<MyRegion>();
                try {
                    // Both halves are identical and UNION removes duplicate rows, so each distinct
                    // regionId and name pair appears once.
                    Cursor cursor = db
                            .rawQuery(
                                    "SELECT regionId,province FROM city_cn WHERE parent_region_id=?"
                                            + " UNION SELECT regionId,province FROM city_cn WHERE parent_region_id=?",
                                    new String[] {
                                            pcode, pcode
                                    });
                    while (cursor.moveToNext()) {
                        String regionId = cursor.getString(0);
                        MyRegion item = new MyRegion();
                        item.setId(regionId);
                        item.setName(cursor.getString(1));
                        item.setParent_id(pcode);
                        districtList.add(item);
                    }
                    // Example: a city with no district rows yields one item named "完成" with id
                    // "0", so a what 3 message always carries at least one entry.
                    if (districtList.size() <= 0) {
                        MyRegion item = new MyRegion();
                        item.setName("完成");
                        item.setId("0");
                        districtList.add(item);
                    }
                    cityDBManager.closeDatabase();
                    db.close();
                    // As with cities, a failed query sends no message.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = districtList;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

}
