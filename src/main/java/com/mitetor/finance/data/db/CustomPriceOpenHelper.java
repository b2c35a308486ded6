/*
 * Creates customprice.db at version 1 with one table whose code column is UNIQUE, which is what
 * makes duplicate watchlist inserts fail. An upgrade drops the table and recreates it, so all
 * saved rows are lost.
 */
package com.mitetor.finance.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomPriceOpenHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    private final static int DATABASE_VERSION = 1;

    /**
     * 数据库文件名
     */
    private final static String DATABASE_NAME = "customprice.db";

    public CustomPriceOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three data columns are NOT NULL, so an insert missing any of them is rejected.
        String sqlCustomPrice = "create table customprice "
                + "(_id integer primary key AUTOINCREMENT, "
                + "code text not null UNIQUE, "
                + "codename text not null, "
                + "ex text not null "
                + ");";
        db.execSQL(sqlCustomPrice);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS customprice");
        onCreate(db);
    }
}
