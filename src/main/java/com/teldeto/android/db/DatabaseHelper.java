/*
 * Creates the local gn100 SQLite database at schema version 1 with three tables: a test list,
 * teachers and courses. SQLiteOpenHelper calls onCreate only when the database file does not yet
 * exist, so the CREATE statements run once per install.
 */
package com.teldeto.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//init sqlite database 
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String GN100_DATABASE_NAME = "gn100";
    public static final String TEST_TABLE_NAME = "gn100_test";
    public static final String CREATE_TEST_LIST_TABLE = "create table "
            + TEST_TABLE_NAME + "(_id integer primary key autoincrement, " +
            "test_id integer, test_title varchar(10))";
    
    public static final String TEACHER_TABLE_NAME = "gn100_teacher";
    /**
     * id is INTEGER PRIMARY KEY without autoincrement, so it aliases the SQLite rowid and an
     * insert reusing an existing id fails on the key constraint.
     */
    public static final String CREATE_TEACHER_TABLE = "create table " + TEACHER_TABLE_NAME +
            "(id integer primary key, name varchar(32), thumb varchar(32), city varchar(32), subject varchar(32), grade varchar(32), hour varchar(32)," +
            " studentCount varchar(32), rating varchar(32))";
    
    public static final String COURSE_TABLE_NAME = "gn100_course";
    public static final String CREATE_COURSE_TABLE = "create table " + COURSE_TABLE_NAME +
            "(id integer primary key, grade varchar(32), studentSize integer, name varchar(32), price integer, comment integer," +
            " subject varchar(32), city varchar(32), org varchar(32), score varchar(32), courseType varchar(32), status integer, thumb varchar(32))";

    public DatabaseHelper(Context context) {
        super(context, GN100_DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
                                             //初始化创建数据表
        db.execSQL(CREATE_TEST_LIST_TABLE);
        
        db.execSQL(CREATE_TEACHER_TABLE);
        
        db.execSQL(CREATE_COURSE_TABLE);
    }

    /**
     * Empty while the version stays 1; a schema change needs a higher version in the constructor
     * plus matching ALTER statements here, since onCreate never reruns on an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
}
