/*
 * Exposes the VideoInfo table of the database built by DownLoadVideoDB through DOWNLOAD_URI. Every
 * operation first matches the URI against the single registered path, then takes its handle from
 * openDatabase, which opens the database only on the first counted call. delete and query do not
 * follow the usual provider arguments: delete executes the selection string itself as SQL, and
 * query runs its last argument as a raw query with selectionArgs bound into it. Writes notify
 * observers on the URI.
 */
package com.teldeto.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldeto.android.db.DownLoadVideoDB;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadVideoProvider extends ContentProvider {

    /**
     * Counts openDatabase calls minus closeDatabase calls; the database opens when the count goes
     * from 0 to 1 and closes when it drops from 1 to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;
    /**
     * Holds the handle for the current operation, which is always whatever openDatabase returned,
     * as opposed to the shared mDatabase.
     */
    private SQLiteDatabase db = null;
    private DownLoadVideoDB mMyHelper;
    private static final String authority = DownloadVideoProvider.class.getCanonicalName();
    private static final String TABLE = "VideoInfo";
    public static final Uri DOWNLOAD_URI = Uri.parse("content://" + authority + "/" + TABLE);
    private static final int CONTACT = 0;
    private static UriMatcher uris = null;
    static{
        uris = new UriMatcher(UriMatcher.NO_MATCH);
        uris.addURI(authority, TABLE, CONTACT);
    }
    @Override
    public boolean onCreate() {
        mMyHelper = new DownLoadVideoDB(getContext());
        // Always true, since a just-constructed helper is never null.
        return mMyHelper!=null;
    }


    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if(uris.match(uri) == CONTACT){
            db = openDatabase();
            long id = db.insert(TABLE, "", values);
            if(id != -1){
                uri = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        // Returns the original URI when it did not match or when the insert failed with -1;
        // otherwise it returns the id-suffixed URI.
        return uri;
    }


    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Stays 0 for an unmatched URI or when update throws, since the exception is printed and
        // swallowed.
        int row = 0;
        if(uris.match(uri) == CONTACT){
            try {
                db = openDatabase();
                row = db.update(TABLE, values, selection, selectionArgs);
                if(row>0)
                    getContext().getContentResolver().notifyChange(uri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return row;
    }

    /** selection is executed as a complete SQL statement */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if(uris.match(uri) == CONTACT){
            db = openDatabase();
            // Without arguments the statement runs as is; with them, the values bind to its
            // placeholders.
            if (selectionArgs == null)
                db.execSQL(selection);
            else
                db.execSQL(selection,selectionArgs);
            // Observers are notified after every matched call, whether or not the statement
            // changed anything.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Returns 0 in every case, so callers cannot learn how many rows went.
        return 0;
    }


    /** the last argument is run as a raw SQL query */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sql) {
        if(uris.match(uri) == CONTACT){
            db = openDatabase();
            // The projection and selection arguments are not used; only the raw SQL and its bound
            // args drive the result.
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            return cursor;
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Synchronized so that the counter check and the open happen together; for example, the first
     * call moves 0 to 1 and opens the database, and a second call moves 1 to 2 and returns the
     * same handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        /*the first time need to init db, other activity donot know the database has been opened, so use a counter*/

        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mMyHelper.getWritableDatabase();
        }
        return mDatabase;
    }
    /**with the counter mechinism, controls that database should be closed one time and only*/
    public synchronized void closeDatabase() {
        // Only the call that brings the count to 0 closes; for example, after two opens, the first
        // close leaves the count at 1 and the database open, and the second closes it.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();
        }
    }
}
