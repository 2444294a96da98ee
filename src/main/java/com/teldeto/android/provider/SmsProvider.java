/*
 * Stores chat messages in one SQLite table and exposes that table through a content provider with
 * a single collection URI. Every operation first checks the URI against the matcher. For any other
 * URI, insert returns the URI unchanged, update and delete return 0, and query returns null.
 * Writes that succeed notify observers of the URI, so cursors and observers watching it can
 * reload.
 */
package com.teldeto.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 私信聊天记录：ChatActivity 发出的消息和 ReceiveMessageService 收到的消息。
 */
public class SmsProvider extends ContentProvider {
	private MyHelper mMyHelper;
	/**
	 * The authority is the class's canonical name, so the manifest authority has to match it for
	 * CONTENT_URI to resolve.
	 */
	private static final String authority = SmsProvider.class.getCanonicalName();
	private static final String DB = "sms.db";
	private static final String TABLE = "sms";
	private static final int DB_VERSION = 1;
	private static final int SMS = 0;
	public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/" + TABLE);
	private static final UriMatcher uris = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uris.addURI(authority, TABLE, SMS);
	}

	@Override
	public boolean onCreate() {
		mMyHelper = new MyHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uris.match(uri) == SMS) {
			// SQLite insert returns -1 on failure. In that case the caller gets the original URI
			// back and no change is announced.
			long id = mMyHelper.getWritableDatabase().insert(TABLE, "", values);
			if (id != -1) {
				// On success the returned URI carries the new row id. For example, row 42 gives
				// .../sms/42, and that item URI is the one notified.
				uri = ContentUris.withAppendedId(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (uris.match(uri) != SMS) {
			return 0;
		}
		int count = mMyHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		// Observers are notified only when at least one row changed, so an update that matches
		// nothing triggers no reload.
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uris.match(uri) != SMS) {
			return 0;
		}
		int count = mMyHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uris.match(uri) != SMS) {
			return null;
		}
		return mMyHelper.getWritableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static class MyHelper extends SQLiteOpenHelper {
		MyHelper(Context context) {
			super(context, DB, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs once per database file, so a change to this schema reaches installed
			// databases only if DB_VERSION rises. The time column is declared long and send_flag
			// integer; all other columns are text.
			db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, from_id text, from_nick text,"
					+ " from_avatar text, body text, time long, type text, unread text, status text, to_Id text,"
					+ " to_name text, send_flag integer, maxId text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
