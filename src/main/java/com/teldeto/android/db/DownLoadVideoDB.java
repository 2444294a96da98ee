/*
 * Owns the VideoInfo.db SQLite database that records downloaded videos, exposing its column names
 * as public constants for code that queries or writes rows. A fresh install at version 2 gets the
 * whole table from onCreate, while a database created at version 1 reaches the same shape through
 * onUpgrade, which adds the two newer columns. SQLiteOpenHelper decides which of the two runs when
 * the database is first opened.
 */
package com.teldeto.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldeto.android.util.TLog;

public class DownLoadVideoDB extends SQLiteOpenHelper{

    private static final String TAG = "DownLoadVideoDB";

    private static final String DATABASE_NAME = "VideoInfo.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, passing this value as
     * newVersion.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String TABLE_NAME = "VideoInfo";

    public final static String PLAN_ID = "plan_id";

    public static final String VIDEO_NAME = "video_name";

    public static final String VIDEO_LENGTH = "video_length";

    public static final String VIDEO_CURRENT_LENGTH = "video_current_length";

    public static final String VIDEO_SIZE = "video_size";

    public static final String IMAGE_DURATION = "image_duration";

    public static final String DOWN_LOAD_STATUS = "down_load_status";

    public static final String DOWN_LOAD_URL = "down_load_url";

    public static final String DOWNLOAD_PATH = "download_path";

    public static final String SECTION_NAME = "sectionName";

    public static final String COURSE_NAME = "courseName";

    public static final String IMAGE_URL = "image";

    public static final String FILDER_DESC = "filder_desc";

    public static final String VIDEO_HOST = "video_host";

    public static final String CLASS_ID = "class_id";
    //课程ID
    public static final String COURSE_ID = "course_id";

    public static final String DEFINITION = "definition";

    public static final String UID = "uid";

    public static final String TIME = "time";

    public static final String SECTION_DESC = "sectionDesc";

    public static final String SEE_STATUS = "see_status";

    public DownLoadVideoDB(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets callers pick another file name, cursor factory or version; the one-argument constructor
     * passes the defaults declared above.
     */
    public DownLoadVideoDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      //id_主键_自增_非空，plan_id，video_name，video_length，video_current_length，down_load_status，
        StringBuffer sb = new StringBuffer();
        // The brackets quote the table name for SQLite, and AUTOINCREMENT on _id keeps row ids of
        // deleted rows from being reused.
        sb.append("CREATE TABLE [").append(TABLE_NAME).append("] (")
                .append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                .append(PLAN_ID + " INTEGER,").append(VIDEO_NAME + " varchar(32),")
                .append(VIDEO_LENGTH + " INTEGER,")
                .append(VIDEO_CURRENT_LENGTH + " INTEGER,")
                .append(DOWN_LOAD_STATUS + " INTEGER,")
                .append(DOWN_LOAD_URL + " varchar(32),")
                .append(SECTION_NAME + " varchar(32),")
                .append(COURSE_NAME + " varchar(32),")
                .append(VIDEO_SIZE + " varchar(32),")
                .append(IMAGE_DURATION + " INTEGER,")
                .append(IMAGE_URL + " varchar(32),")
                .append(FILDER_DESC + " varchar(32),")
                .append(VIDEO_HOST + " varchar(32),")
                .append(CLASS_ID + " varchar(32),")
                .append(COURSE_ID + " varchar(32),")
                .append(DEFINITION + " varchar(32),")
                .append(UID + " varchar(32),")
                .append(TIME + " varchar(32),")
                .append(DOWNLOAD_PATH + " varchar(32),")
                .append(SECTION_DESC + " varchar(32),")
                .append(SEE_STATUS +" INTEGER)");
        // SECTION_DESC and SEE_STATUS are created here as well as added in onUpgrade, so both
        // paths end with the same columns.
        db.execSQL(sb.toString());
        TLog.log(TAG, "onCreate ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TLog.log(TAG, "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
        //新版本在原版本进行创建删减数据表；数据表内字段存在，不可新创建
        if (newVersion == 2) {
            // Runs only when the target version is 2. Both ALTERs share one try, so if the first
            // throws, for example because the column already exists, the second is skipped and the
            // error is only printed.
            try {
                db.execSQL("alter table [" + TABLE_NAME + "] add " + SECTION_DESC
                        + " varchar(32)");
                db.execSQL("alter table [" + TABLE_NAME + "] add " + SEE_STATUS+" INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base SQLiteOpenHelper implementation throws, so opening a file whose stored version
        // is higher than DATABASE_VERSION fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
