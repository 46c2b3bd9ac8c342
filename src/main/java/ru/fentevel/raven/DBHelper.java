package ru.fentevel.raven;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved results: table myRecords, one row per record, with the player's name, the IQ or
 * score, the time saved (seconds since the epoch) and the test type (1..3).
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table myRecords (id integer primary key autoincrement, userName text, "
                + "result integer, time integer, testType integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertRecord(String name, int result, long time, int testType) {
        ContentValues values = new ContentValues();
        values.put("userName", name);
        values.put("result", result);
        values.put("time", time);
        values.put("testType", testType);
        getWritableDatabase().insert("myRecords", null, values);
    }
}
