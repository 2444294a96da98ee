/*
 * Base for Daos: every database request goes through DatabaseManager.getInstance, so all Daos
 * share one helper and the database it keeps open.
 */
package com.teldeto.android.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teldeto.android.db.DatabaseManager;

/**
 * Dao 基类: 所有 Dao 共用 DatabaseManager 的数据库
 */
public abstract class AbstractDao<T> {

    private final Context mContext;

    protected AbstractDao(Context context) {
        mContext = context;
    }

    protected SQLiteDatabase getWritableDatabase() {
        return DatabaseManager.getInstance(mContext).getHelper().getWritableDatabase();
    }

    protected SQLiteDatabase getReadableDatabase() {
        return DatabaseManager.getInstance(mContext).getHelper().getReadableDatabase();
    }
}
