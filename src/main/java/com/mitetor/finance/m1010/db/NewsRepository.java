/*
 * Reads and writes two tables through NewsDatabaseHelper. newsconfig holds news columns with a
 * type key, name, checked flag and position, and newskeeped holds kept news by id with title,
 * time, image and column. Both column queries go through queryColumns and are sorted by _position.
 * saveColumns rewrites the flags and positions from list order in one transaction. Favourites are
 * plain inserts, deletes and id lists with no duplicate check.
 */
package com.mitetor.finance.m1010.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitetor.finance.m1010.model.NewsConfig;
import com.mitetor.finance.m1010.model.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The column settings (newsconfig) and the kept news (newskeeped) of newsdb2.db. Every call opens
 * the database through the helper, so the repository stays usable after close().
 */
public class NewsRepository {

	private final NewsDatabaseHelper helper;

	public NewsRepository(Context context) {
		helper = new NewsDatabaseHelper(context);
	}

	/** Checked columns, by position. */
	public ArrayList<NewsConfig> getColumns() {
		return queryColumns("_ischecked = 1");
	}

	/** All columns, by position. */
	public ArrayList<NewsConfig> loadColumns() {
		return queryColumns(null);
	}

	private ArrayList<NewsConfig> queryColumns(String selection) {
		ArrayList<NewsConfig> columns = new ArrayList<NewsConfig>();
		// Values are read by index in the order of this projection, so changing it means changing
		// the get calls below.
		Cursor c = helper.getReadableDatabase().query("newsconfig", new String[]{"_id", "_news_type", "_name", "_ischecked", "_position"},
				selection, null, null, null, "_position");
		while (c.moveToNext()) {
			NewsConfig column = new NewsConfig();
			column.setId(c.getInt(0));
			column.setNewsType(c.getString(1));
			column.setName(c.getString(2));
			// Only a stored 1 counts as checked; any other value reads as unchecked.
			column.setChecked(c.getInt(3) == 1);
			column.setPosition(c.getInt(4));
			columns.add(column);
		}
		c.close();
		return columns;
	}

	/** Stores each column's checked flag, and its index in the list as its position. */
	public void saveColumns(List<NewsConfig> columns) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < columns.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("_ischecked", columns.get(i).isChecked() ? 1 : 0);
				// Example: a list of three items stores positions 1, 2 and 3 in list order, so
				// moving an item in the list reorders it on the next load.
				values.put("_position", i + 1);
				// Rows are matched by _news_type; a type not in the table updates nothing, and no
				// row is inserted for it.
				db.update("newsconfig", values, "_news_type = ?", new String[]{columns.get(i).getNewsType()});
			}
			// If the loop throws, this line is skipped, and endTransaction rolls back every
			// update.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void close() {
		// Closes the helper's open database; the next call reopens it through the helper.
		helper.close();
	}

	/** Kept news, the latest kept first. */
	public ArrayList<NewsModel> getFavoriteNews() {
		ArrayList<NewsModel> news = new ArrayList<NewsModel>();
		Cursor c = helper.getReadableDatabase().query("newskeeped", new String[]{"NewsID", "NewsTitle", "NewsTime", "FirstColImage", "COLUMN"},
				null, null, null, null, "_id DESC");
		while (c.moveToNext()) {
			NewsModel item = new NewsModel();
			item.setNewsId(c.getString(0));
			item.setNewsTitle(c.getString(1));
			item.setNewsTime(c.getString(2));
			item.setNewsImage(c.getString(3));
			item.setNewsColumn(c.getString(4));
			news.add(item);
		}
		c.close();
		return news;
	}

	public ArrayList<String> getFavoriteIds() {
		ArrayList<String> ids = new ArrayList<String>();
		// No order is given, so the ids come back in whatever order SQLite returns them.
		Cursor c = helper.getReadableDatabase().query("newskeeped", new String[]{"NewsID"}, null, null, null, null, null);
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		return ids;
	}

	public void addFavorite(NewsModel news) {
		ContentValues values = new ContentValues();
		values.put("NewsID", news.getNewsId());
		values.put("NewsTitle", news.getNewsTitle());
		values.put("NewsTime", news.getNewsTime());
		values.put("COLUMN", news.getNewsColumn());
		values.put("FirstColImage", news.getNewsImage());
		// Nothing checks for an existing NewsID, so adding twice stores two rows, and
		// removeFavorite deletes both.
		helper.getWritableDatabase().insert("newskeeped", null, values);
	}

	public void removeFavorite(String newsId) {
		helper.getWritableDatabase().delete("newskeeped", "NewsID = ?", new String[]{newsId});
	}
}
