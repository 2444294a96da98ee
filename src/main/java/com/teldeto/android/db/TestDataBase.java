/*
 * Keeps a table of Test records (_id, test_id, test_title) in the SQLite database from
 * DatabaseHelper, running SQL statements directly. Each write and each query opens the database
 * from the shared helper and closes it before returning. save() picks insert or update by first
 * querying on _id, and reset() swaps the whole table inside one transaction; destroy() closes the
 * helper itself.
 */
package com.teldeto.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldeto.android.bean.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试数据库操作类
 *  
 */
public class TestDataBase
{
	/**
	 * One helper is shared by all methods; it is created with the instance and closed only by
	 * destroy().
	 */
	private final DatabaseHelper dbHelper;

    public TestDataBase(Context context)
    {
    	dbHelper = new DatabaseHelper(context);
    }
    
    public void insert(Test test)
    {
        // _id comes from the caller rather than being generated here.
        String sql = "insert into gn100_test"
                     +"(_id, test_id, test_title) values(?, ?, ?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{test._id + "", test.test_id + "", test.test_title});
        
        db.close();
    }
    
    public void delete(int id)
    {
        String sql = "delete from gn100_test where _id=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{id + ""});
        db.close();
    }
    
    public void update(Test test)
    {
        String sql = "update gn100_test set test_id=?, test_title=? where _id=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{test.test_id + "", test.test_title, test._id + ""});
        db.close();
    }
    
    /**
     * @param whereClause 以" where "开头，如：" where _id=24"
     * @return 返回满足条件的Test数据列表
     */
    public List<Test> query(String whereClause)
    {
        List<Test> testes = new ArrayList<Test>();
        // whereClause is appended as raw SQL with no bound arguments, so it must start with "
        // where " as the doc comment describes.
        String sql = "select * from gn100_test " + whereClause;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(sql, null);
        // After moveToFirst, an empty result already counts as after last, so the loop does not
        // run and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
        	Test test = new Test();
        	// Columns are read by position 0 to 2, matching the column order of the insert
        	// statements.
        	test._id = cursor.getInt(0);
        	test.test_id = cursor.getInt(1);
        	test.test_title = cursor.getString(2);
        	
        	testes.add(test);
        	cursor.moveToNext();
        }
        if(!cursor.isClosed())
        {
        	cursor.close();
        }
        db.close();
        
        return testes;
    }
    
    /**
     * 清空原有的Test数据，并加入和testes相同的数据
     * @param testes
     */
    public void reset(List<Test> testes)
    {
        // A null list leaves the table untouched, while an empty list clears it.
        if(testes == null)
        {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from gn100_test";
        // The clear and all inserts run in one transaction on the same database.
        db.beginTransaction();
        try
        {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so the delete is undone and the old rows remain.
            db.execSQL(sql);
            
            for (Test test : testes)
            {
                db.execSQL("insert into gn100_test(_id, test_id, test_title) values(?, ?, ?)",
                        new String[]{test._id + "", test.test_id + "", test.test_title});
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
    }
    
    /**
     * 保存数据，如果_id已存在，则更新_id相同的数据；否则，插入该数据
     * @param test
     */
    public void save(Test test)
    {
        // _id is placed into the where clause that query expects; no matching row means insert,
        // and one or more means update. The lookup and the write each open and close the database
        // separately.
        String whereClause = " where _id=" + test._id;
    	List<Test> testes = query(whereClause);
    	if(testes == null || testes.isEmpty())
    	{
    		insert(test);
    	}
    	else
    	{
    		update(test);
    	}
    }
    
    /**
     * 释放资源
     */
    public void destroy()
    {
    	dbHelper.close();
    }
    
    public void panduan()
    {
    	for(int i=0;i<3;i++)
    	{
    		
    	}
    }
}
