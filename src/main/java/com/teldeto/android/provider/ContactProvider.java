/*
 * Stores message list rows in one SQLite table, new_message, and exposes them through CONTACT_URI.
 * insert, update, delete and query each match the URI against the single registered path; any
 * other URI returns without touching the database. Writes that change rows notify observers on the
 * URI so cursors watching it can refresh. The nested helper creates the table from sql_create and,
 * on upgrade, adds the type column.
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
import android.provider.BaseColumns;

import com.teldeto.android.util.TLog;

public class ContactProvider extends ContentProvider {
	/**
	 * Reassigned from getWritableDatabase on every operation and never closed here.
	 */
	private SQLiteDatabase db = null;
	private MyHelper mMyHelper;
	/**
	 * For the content resolver to route CONTACT_URI to this provider, the provider's declared
	 * authority must equal this string.
	 */
	private static final String authority = ContactProvider.class.getCanonicalName();
	private static final String DB = "new_message_list.db";
	private static final String TABLE = "new_message";
	/**
	 * Version 2 is the schema that includes the type column; onUpgrade adds it to databases
	 * created at an older version.
	 */
	private final int DB_VERSION = 2;
	/**
	 * Match code for the table path; it differs from UriMatcher.NO_MATCH, which is -1.
	 */
	private static final int CONTACT = 0;
	public static final Uri CONTACT_URI = Uri.parse("content://" + authority + "/" + TABLE);
	private static UriMatcher uris = null;
	static {
		uris = new UriMatcher(UriMatcher.NO_MATCH);
		uris.addURI(authority, TABLE, CONTACT);
	}

	/**
	 * BaseColumns contributes _ID ("_id"), which is the autoincrement primary key in sql_create.
	 */
	public static class MessageList implements BaseColumns {
		public final static String TO_ID = "userToId";
		public final static String USER_ID = "userFromId";
		public final static String USERFROMNAME = "userFromName";
		public final static String USERFROMIMAGE = "userFromImage";
		public final static String CONTENT = "content";
		public final static String TIME = "time";
		public final static String New_Time = "new_time";
		public final static String NUM = "num";
		public final static String STATUS = "status";
		/**
		 * A text column separate from the integer _id key.
		 */
		public final static String ID = "id";
		public final static String MAXID = "maxid";
		public final static String TYPE = "type";
	}

	@Override
	public boolean onCreate() {
		mMyHelper = new MyHelper(getContext());
		// Always true because a just-constructed helper is never null; the database itself opens
		// lazily on first use.
		return mMyHelper != null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uris.match(uri) == CONTACT) {
			db = mMyHelper.getWritableDatabase();
			long id = db.insert(TABLE, "", values);
			// SQLiteDatabase.insert returns -1 on failure; then the original URI comes back
			// unchanged and no notification is sent, while success with row id 7 yields
			// .../new_message/7.
			if (id != -1) {
				uri = ContentUris.withAppendedId(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return uri;
		}
		// An unmatched URI is returned as given.
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (uris.match(uri) == CONTACT) {
			db = mMyHelper.getWritableDatabase();
			int count = db.update(TABLE, values, selection, selectionArgs);
			// Observers are notified only when at least one row changed.
			if (count > 0)
				getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uris.match(uri) == CONTACT) {
			db = mMyHelper.getWritableDatabase();
			int count = db.delete(TABLE, selection, selectionArgs);
			if (count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return count;
		}

		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (uris.match(uri) == CONTACT) {
			db = mMyHelper.getWritableDatabase();
			// The projection and sortOrder arguments are not used: all columns come back, ordered
			// by new_time descending.
			Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null,
					 "new_time  DESC ");
			return cursor;
		}
		// Callers receive null for any unmatched URI.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		// Reports no MIME type for any URI.
		return null;
	}

	private String sql_create = "create table " + TABLE + " (_id integer primary key autoincrement ,"
			+ MessageList.TO_ID + " integer," + MessageList.USER_ID + " integer,"
			+ MessageList.USERFROMNAME + " text," + MessageList.USERFROMIMAGE + " text,"
			+ MessageList.CONTENT + " text," + MessageList.TIME + " long," + MessageList.New_Time
			+ " long," + MessageList.NUM + " integer," + MessageList.STATUS + " integer,"
			+ MessageList.ID + " text," + MessageList.MAXID + " text," + MessageList.TYPE
			+ " integer)";

	/**
	 * An inner class, not a static one, because onCreate reads the instance field sql_create.
	 */
	private class MyHelper extends SQLiteOpenHelper {
		public MyHelper(Context context) {
			super(context, DB, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(sql_create);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			TLog.log(authority, "oldVersion = " + oldVersion + " ; newVersion = " + newVersion);
			// A fresh install at version 2 goes through onCreate, which already includes type, so
			// this ALTER only runs on databases created earlier; an exception from it is printed
			// and the upgrade continues.
			if (oldVersion < newVersion) {
				try {
					db.execSQL("ALTER TABLE new_message ADD COLUMN type integer");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
