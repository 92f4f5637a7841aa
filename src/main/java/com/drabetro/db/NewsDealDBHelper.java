/*
 * Owns news.db and its two tables, both keyed by contentid: readrecord holds ReadRecord rows, and
 * news holds cached article JSON that NewsDao reads and writes. The static has test also serves
 * FavDBHelper.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.model.ReadRecord;

public class NewsDealDBHelper extends SQLiteOpenHelper {
    static final String NEWS_TABLE = "news";
    private static final String READ_TABLE = "readrecord";

    public NewsDealDBHelper(Context context) {
        super(context, "news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + READ_TABLE + " (contentid INTEGER PRIMARY KEY, status INTEGER, read INTEGER)");
        db.execSQL("CREATE TABLE " + NEWS_TABLE + " (contentid INTEGER PRIMARY KEY, json TEXT, cached INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    /**
     * Selects every column of matching rows; moveToFirst is true only when at least one row
     * exists, and the cursor closes on return.
     */
    static boolean has(SQLiteDatabase db, String table, int contentId) {
        try (Cursor cursor = db.query(table, null, "contentid = ?", new String[]{String.valueOf(contentId)},
                null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public boolean exists(int contentId) {
        return has(getReadableDatabase(), READ_TABLE, contentId);
    }

    public void insert(ReadRecord record) {
        ContentValues values = new ContentValues();
        values.put("contentid", record.getContentId());
        values.put("status", record.getStatus());
        values.put("read", record.getRead());
        // A second record for the same contentid breaks the primary key; insert returns -1 rather
        // than throwing, so the first row stays.
        getWritableDatabase().insert(READ_TABLE, null, values);
    }
}
