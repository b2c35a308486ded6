/*
 * Wraps one writable SQLite handle from NewsKeepDbHelper for the newskeep table. The constructor
 * opens it, and callers close and reopen it around their own work. Query methods return raw
 * cursors; isFavorite is the only one that closes its own. open and close swallow every exception,
 * so a failure there shows up only when a later call uses database.
 */
package com.mitetor.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitetor.finance.model.SeriesRow;

/**
 * Saved news in newskeep of newsdb.db. A SeriesRow is stored as label -> newsid, unit -> newstitle,
 * value -> newstime, source -> newscontent, remark -> author, updated -> type. As with AlertMsgDao,
 * every call needs a successful open first.
 */
public class FavoriteStore {
	private SQLiteDatabase database;
	private NewsKeepDbHelper dbHelper;

	public FavoriteStore(Context context) {
		dbHelper = new NewsKeepDbHelper(context);
		open();
	}

	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {}
	}

	public void close() {
		try {
			database.close();
		} catch (Exception e) {}
	}

	/**
	 * True when at least one row has this newsid, so a duplicate row counts the same as a single
	 * one.
	 */
	public boolean isFavorite(String newsId) {
		Cursor c = queryByNewsId(newsId);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	public Cursor queryByNewsId(String newsId) {
		// The id is bound as a selection argument rather than spliced into the SQL text.
		return database.rawQuery("select * from newskeep where newsid = ?", new String[] { newsId });
	}

	/**
	 * Newest first. The caller must close the cursor.
	 */
	public Cursor queryFavorites() {
		return database.rawQuery("select * from newskeep order by _id desc", null);
	}

	public void addFavorite(SeriesRow row) {
		ContentValues values = new ContentValues();
		values.put("newsid", row.getLabel());
		values.put("newstitle", row.getUnit());
		values.put("newstime", row.getValue());
		values.put("newscontent", row.getSource());
		values.put("author", row.getRemark());
		values.put("type", row.getUpdated());
		// Nothing here checks for an existing newsid, so adding the same item twice stores two
		// rows; deleteFavorite then removes both.
		database.insert("newskeep", null, values);
	}

	public void deleteFavorite(String newsId) {
		database.delete("newskeep", "newsid = ?", new String[] { newsId });
	}

	public void deleteAllFavorites() {
		// A null where clause deletes every row in the table.
		database.delete("newskeep", null, null);
	}
}
