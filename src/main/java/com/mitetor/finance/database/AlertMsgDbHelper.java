/*
 * Creates and versions the SQLite file that holds alert messages. It has one alertmsg table whose
 * text columns are all required, so an insert with a null title, msg, time or alert type fails and
 * returns -1.
 */
package com.mitetor.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlertMsgDbHelper extends SQLiteOpenHelper{

	private static final String DB_FILE_NAME = "pricealertmsg.db";
	
	private static final int DB_VERSION = 1;
	
	public AlertMsgDbHelper(Context context) {
		super(context, DB_FILE_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table alertmsg (_id integer primary key AUTOINCREMENT, title text not null, msg text not null , time text not null, alerttype text not null );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so every stored message is lost before the empty
		// table is recreated.
		db.execSQL("DROP TABLE IF EXISTS alertmsg");
		onCreate(db);
	}

}
