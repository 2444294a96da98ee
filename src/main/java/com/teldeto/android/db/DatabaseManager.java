/*
 * Owns the app's single SQLite helper and hands out Daos that use it. Tables are created when the
 * database is first opened, and raising DATABASE_VERSION makes onUpgrade drop and recreate them,
 * losing the stored rows.
 */
package com.teldeto.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldeto.android.db.dao.MyClassSearchDao;

/**
 * 应用数据库(各 Dao 的表)的打开与 Dao 的获取
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "teldeto_app.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseManager instance;

    private final SQLiteOpenHelper mHelper;
    private final Context mContext;
    private MyClassSearchDao mMyClassSearchDao;

    private DatabaseManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                MyClassSearchDao.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                MyClassSearchDao.dropTable(db);
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // The application context is preferred so the singleton keeps no Activity alive; if a
        // different context object arrives, a new manager with a new helper and a new Dao replaces
        // the old one.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.mContext != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    public SQLiteOpenHelper getHelper() {
        return mHelper;
    }

    /**
     * Created lazily once per manager; synchronized so two threads cannot each create a Dao.
     */
    public synchronized MyClassSearchDao getMyClassSearchDao() {
        if (mMyClassSearchDao == null) {
            mMyClassSearchDao = new MyClassSearchDao(mContext);
        }
        return mMyClassSearchDao;
    }
}
