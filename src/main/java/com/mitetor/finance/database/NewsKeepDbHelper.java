/*
 * Creates and versions the newsdb database, which holds one newskeep table for saved news items.
 * newsid is UNIQUE and every other column is required text.
 */
package com.mitetor.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsKeepDbHelper extends SQLiteOpenHelper{

	private static final String DB_FILE_NAME = "newsdb.db";
	
	private static final int DB_VERSION = 1;
	
	public NewsKeepDbHelper(Context context) {
		super(context, DB_FILE_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table newskeep (_id integer primary key AUTOINCREMENT, newsid text not null UNIQUE, author text not null, newscontent text not null, newstime text not null, newstitle text not null, type text not null );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all saved items, because the table is dropped before it is recreated
		// empty.
		db.execSQL("DROP TABLE IF EXISTS newskeep");
		onCreate(db);
	}

}
