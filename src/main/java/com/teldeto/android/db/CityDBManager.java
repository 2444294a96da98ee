/*
 * Opens a SQLite database that ships as a raw resource, copying it to city.db in the app's data
 * directory the first time it is missing. Callers construct it with a Context, call openDatabase,
 * read the handle through getDatabase and release it with closeDatabase. The handle lives in the
 * database field, which stays null until an open succeeds and is null again after one fails.
 */
package com.teldeto.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.teldeto.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDBManager {
    /**
     * The qualified forward reference sees the final value because PACKAGE_NAME is a compile-time
     * constant inlined by the compiler.
     */
    public final static String DB_PATH = // 路径
    "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + CityDBManager.PACKAGE_NAME;
    public final static String PACKAGE_NAME = "com.teldeto.android";
    public final static String DB_NAME = "city.db";

    private final int BUFFER_SIZE = 1024;
    private Context context = null;
    private SQLiteDatabase database = null;
    private File file = null;

    public CityDBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        this.database = this.openDatabase(context.getFilesDir().getParent() + "/" + DB_NAME); // DB_PATH is this data dir on a device
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // 打开 city.db，不存在时先从 raw 资源复制
    private SQLiteDatabase openDatabase(String dbfile) {//访问city.db
        // Every failure is logged and ends in returning null, so the public openDatabase leaves
        // the field null and getDatabase then returns null.
        try {
            file = new File(dbfile);
            if (!file.exists()) {
                InputStream is = this.context.getResources().openRawResource(
                        R.raw.city);
                // Copying into a .tmp file and renaming afterwards means city.db appears only once
                // the whole resource is written; an interrupted copy leaves just the .tmp file,
                // which the next attempt truncates and rewrites.
                FileOutputStream fos = new FileOutputStream(dbfile + ".tmp");
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
                is.close();
                if (!new File(dbfile + ".tmp").renameTo(file)) {
                    throw new IOException("rename failed");
                }
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
            Log.e("hkkhkll", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("hkkhkll", "IO exception");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("hkkhkll", "exception " + e.toString());
        }
        return null;
    }

    public void closeDatabase() {
        if (this.database != null) {
            this.database.close();
        }
    }
}
