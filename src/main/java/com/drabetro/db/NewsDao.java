/*
 * Moves articles between the server's JSON, NewsItem objects and the news table. saveNewsItem
 * stores the raw JSON under its content id, and getNewsItem reads it back and rebuilds the item
 * through toNewsItem, which the loader also uses on fresh replies. Each database call opens its
 * own helper and closes it before returning.
 */
package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDao {

    public static NewsItem getNewsItem(Context context, int contentId) {
        NewsDealDBHelper helper = new NewsDealDBHelper(context);
        try (Cursor c = helper.getReadableDatabase().query(NewsDealDBHelper.NEWS_TABLE, new String[]{"json", "cached"},
                "contentid = ?", new String[]{String.valueOf(contentId)}, null, null, null)) {
            // No stored row for this id yields null.
            if (!c.moveToFirst()) {
                return null;
            }
            NewsItem item = toNewsItem(contentId, new JSONObject(c.getString(0)));
            item.setCached(c.getInt(1));
            return item;
        } catch (JSONException e) {
            // Stored JSON that no longer parses also yields null; the cursor is already closed
            // before this runs.
            return null;
        } finally {
            helper.close();
        }
    }

    public static void saveNewsItem(Context context, int contentId, JSONObject json) {
        ContentValues values = new ContentValues();
        values.put("contentid", contentId);
        values.put("json", json.toString());
        values.put("cached", 1);
        NewsDealDBHelper helper = new NewsDealDBHelper(context);
        // CONFLICT_REPLACE overwrites an earlier row for the same id, so saving again refreshes
        // the copy rather than failing.
        helper.getWritableDatabase().insertWithOnConflict(NewsDealDBHelper.NEWS_TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
    }

    /** The article in the news server's JSON. */
    public static NewsItem toNewsItem(int contentId, JSONObject json) throws JSONException {
        NewsItem item = new NewsItem();
        item.setContentId(contentId);
        item.setTitle(json.getString("title"));
        item.setUrl(json.getString("url"));
        // For optional fields, optString gives "" and optInt gives 0 when the key is missing,
        // whereas getString throws.
        item.setSummary(json.optString("summary"));
        item.setContent(json.getString("content"));
        item.setThumb(json.optString("thumb"));
        item.setTopicId(json.optInt("topicid"));
        item.setAllowComment(json.optInt("allowcomment"));
        item.setModelId(json.optInt("modelid"));
        return item;
    }
}
