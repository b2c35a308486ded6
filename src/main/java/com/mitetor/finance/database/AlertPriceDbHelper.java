/*
 * Creates and versions the pricealert database, which holds one alertprice table. In that table
 * code is UNIQUE and every text column is required, while the three boolean state columns accept
 * null.
 */
package com.mitetor.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlertPriceDbHelper extends SQLiteOpenHelper{

	private static final String DB_FILE_NAME = "pricealert.db";
	
	private static final int DB_VERSION = 2;
	
	public AlertPriceDbHelper(Context context) {
		super(context, DB_FILE_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table alertprice (_id integer primary key AUTOINCREMENT, key text not null, code text not null UNIQUE, name text not null, df text not null, alertabove text not null, alertabove_state boolean, alertbelow text not null, alertbelow_state boolean, alertchange100 text not null, alertchange100_state boolean );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// At any version change, currently to 2, the table is dropped and recreated, discarding
		// all saved alerts.
		db.execSQL("DROP TABLE IF EXISTS alertprice");
		onCreate(db);
	}

}
