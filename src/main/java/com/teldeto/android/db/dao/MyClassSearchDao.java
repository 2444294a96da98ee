/*
 * Stores name and uid pairs in a SQLite table and reads them back as MyClassSearchBean objects
 * built from name, _id and uid. The static createTable and dropTable methods build and remove the
 * table, so the table must exist before the instance methods run. Each instance method gets its
 * database from the inherited getWritableDatabase or getReadableDatabase. Reads copy every
 * matching row into a new bean, and lookups go by name, by uid or over the whole table.
 */
package com.teldeto.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldeto.android.bean.MyClassSearchBean;

import java.util.ArrayList;
import java.util.List;

public class MyClassSearchDao extends AbstractDao<MyClassSearchBean> {
	private static final String TABLE_NAME = "MyClassSearchDao";

	public MyClassSearchDao(Context context) {
		super(context);
	}

	/**
	 * _id is filled in by AUTOINCREMENT, while name and uid have no unique constraint, so the same
	 * name or uid can appear in many rows.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table "
				+ TABLE_NAME
				+ " (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "name varchar,"
				+ "uid varchar" + ")");
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + TABLE_NAME);
	}

	public void insert(MyClassSearchBean data) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "insert into " + TABLE_NAME
				+ "(name,uid)"
				+ " values(?,?)";
		// Values are bound in the same order as the column list (name, uid), so the values are not
		// pasted into the SQL text.
		Object[] bindArgs = { data.name,data.uid };
		db.execSQL(sql, bindArgs);

	}

	public List<MyClassSearchBean> getAll() {
		List<MyClassSearchBean> artifactBeans = new ArrayList<MyClassSearchBean>();

		String sql = "select * from " + TABLE_NAME;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// Column indexes are looked up by name on each row; an empty table gives an empty list.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			String uid = cursor.getString(cursor.getColumnIndex("uid"));

			MyClassSearchBean artifact = new MyClassSearchBean(name, _id,uid);
			artifactBeans.add(artifact);
		}

		cursor.close();
		return artifactBeans;
	}

	public void delete(int _id) {
		SQLiteDatabase db = getWritableDatabase();

		// Deleting an _id that has no row changes nothing and raises no error.
		String sql = "delete from " + TABLE_NAME + " where _id = ?";

		db.execSQL(sql, new Object[] { _id });

	}
	public com.teldeto.android.bean.MyClassSearchBean get(String name) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		com.teldeto.android.bean.MyClassSearchBean bean=null;
		try {
			cursor = db.query(TABLE_NAME, null, "name = ?",
					new String[] { name }, null, null, null);
			// Only the first matching row is read, and with no ORDER BY a repeated name may return
			// any of its rows; no match leaves bean null.
			if (cursor.moveToFirst()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name1 = cursor.getString(cursor.getColumnIndex("name"));
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				bean=new MyClassSearchBean(name1,_id,uid);
			}
		} catch (Exception e) {
			// Query errors are printed and swallowed, so the caller gets null just as for a
			// missing name.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}
	public  List<MyClassSearchBean> getAllByUid(String uid){
		List<MyClassSearchBean> artifactBeans = new ArrayList<MyClassSearchBean>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, "uid = ?",
					new String[] { uid }, null, null, null);
			// No match gives an empty list; an exception stops the loop and returns the rows read
			// up to that point.
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String uid1 = cursor.getString(cursor.getColumnIndex("uid"));

				MyClassSearchBean artifact = new MyClassSearchBean(name, _id,uid1);
				artifactBeans.add(artifact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return artifactBeans;

	}
}
