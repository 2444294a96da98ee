/*
 * Checks under Robolectric that the app's string resources resolve, then opens DatabaseHelper's
 * writable database and reads sqlite_master for the tables whose names match gn100_%, expecting
 * exactly three, in name order.
 */
package com.teldeto.android.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldeto.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Test
    public void createsTheAppTablesAndReadsItsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Teldeto", context.getString(R.string.app_name));

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // In LIKE the underscore matches any single character, so gn100 followed by any character
        // and then anything matches; order by name keeps the joined result the same from run to
        // run.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name like 'gn100_%' order by name", null);
        StringBuilder names = new StringBuilder();
        while (c.moveToNext()) {
            names.append(c.getString(0)).append(' ');
        }
        c.close();
        // Every name is followed by a space, so the expected string ends with one.
        assertEquals("gn100_course gn100_teacher gn100_test ", names.toString());
    }
}
