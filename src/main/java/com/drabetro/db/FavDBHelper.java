/*
 * Keeps the user's favourite articles in the favourite table of favourite.db, one row per
 * contentid, with checks, adds and removals by that id.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.model.FavouriteItem;

public class FavDBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "favourite";

    public FavDBHelper(Context context) {
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // contentid is the primary key, so one article can be a favourite only once.
        db.execSQL("CREATE TABLE " + TABLE + " (contentid INTEGER PRIMARY KEY, title TEXT, thumb TEXT,"
                + " type INTEGER, modelid INTEGER, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    public boolean isFavourite(int contentId) {
        // Reuses the row test shared with NewsDealDBHelper.
        return NewsDealDBHelper.has(getReadableDatabase(), TABLE, contentId);
    }

    public boolean addFavourite(FavouriteItem item) {
        ContentValues values = new ContentValues();
        values.put("contentid", item.getContentId());
        values.put("title", item.getTitle());
        values.put("thumb", item.getThumb());
        values.put("type", item.getType());
        values.put("modelid", item.getModelId());
        values.put("time", item.getTime());
        // Adding an article that is already stored fails the key constraint; insert then returns
        // -1 and this returns false.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean removeFavourite(int contentId) {
        // True only when a row was deleted, so removing an article that is not a favourite returns
        // false.
        return getWritableDatabase().delete(TABLE, "contentid = ?", new String[]{String.valueOf(contentId)}) > 0;
    }
}
