/*
 * Maps AlertPrice objects to rows of the alertprice table, keyed by their code, which the table
 * keeps unique. Each insert, update, lookup and listing goes through one database handle opened by
 * the constructor. If that open failed, the handle is null and the query and insert methods fall
 * back to null cursors, empty results or -1. The state fields are written through ContentValues
 * and read back as integers, where any value above zero means true. queryAlert and queryAllAlerts
 * return cursors the caller must close, while hasAlert, findAlert and getAllAlerts close theirs
 * themselves.
 */
package com.mitetor.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitetor.finance.model.AlertPrice;

import java.util.ArrayList;

public class AlertPriceDao {
	private SQLiteDatabase database;
	private AlertPriceDbHelper dbHelper;
	
	public AlertPriceDao(Context context) {
		dbHelper = new AlertPriceDbHelper(context);
		open();
	}
	
	public long insertAlert(AlertPrice alert) {
		long rowID=-1;
		// A failed open leaves database null, so failure is reported as -1 instead of throwing.
		if (database==null) {
			return rowID;
		}
		database.beginTransaction();
		try {
			ContentValues initData = new ContentValues();
			initData.put("key", alert.getKey());
			initData.put("code", alert.getCode());
			initData.put("name", alert.getName());
			initData.put("df", alert.getDf());
			
			initData.put("alertabove", alert.getAlertAbove());
			initData.put("alertabove_state", alert.getAlertAboveState());
			initData.put("alertbelow", alert.getAlertBelow());
			initData.put("alertbelow_state", alert.getAlertBelowState());
			initData.put("alertchange100", alert.getAlertChange100());
			initData.put("alertchange100_state", alert.getAlertChange100State());
			// A second alert with an existing code breaks the UNIQUE constraint. insert then
			// returns -1 and no row is written, even though the transaction is still marked
			// successful.
			rowID = database.insert("alertprice", null, initData);
			database.setTransactionSuccessful();
			return rowID;
		} catch (Exception e ) {
			return -1;
		} finally {
			database.endTransaction();
		}
	}
	
	/**
	 * Rewrites every column, code included, of the row whose code equals the given code. It
	 * returns how many rows changed: 1 for a match, 0 when none exists, since code is unique.
	 */
	public int updateAlert(String code, AlertPrice alert) {
		String[] whereArgs = {code};
		ContentValues initData = new ContentValues();
		initData.put("key", alert.getKey());
		initData.put("code", alert.getCode());
		initData.put("name", alert.getName());
		initData.put("df", alert.getDf());
		
		initData.put("alertabove", alert.getAlertAbove());
		initData.put("alertabove_state", alert.getAlertAboveState());
		initData.put("alertbelow", alert.getAlertBelow());
		initData.put("alertbelow_state", alert.getAlertBelowState());
		initData.put("alertchange100", alert.getAlertChange100());
		initData.put("alertchange100_state", alert.getAlertChange100State());
		return database.update("alertprice", initData,
				"code=?", whereArgs);
	}
	
	/**
	 * Returns true as soon as the first matching row is read. The cursor is closed on every
	 * non-null path, and false covers both no match and a null cursor.
	 */
	public boolean hasAlert(String code) {
		boolean exists=false;
		Cursor cursor;
		ArrayList<AlertPrice> alertprices = new ArrayList<AlertPrice>();
		cursor = queryAlert(code);
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				AlertPrice alert = new AlertPrice();
				alert.setCode(cursor.getString(cursor.getColumnIndex("code")));
				alertprices.add(alert);
				exists = true;
				cursor.close();
				return exists;
			}
			cursor.close();
			return exists;
		}
		return exists;
	}
	
	/**
	 * Never returns null: with no match, the fresh AlertPrice comes back with its fields unset,
	 * and hasAlert is what tells the two cases apart. Because code is unique, the loop body runs
	 * at most once.
	 */
	public AlertPrice findAlert(String code) {
		Cursor cursor;
		AlertPrice alertprice = new AlertPrice();
		cursor = queryAlert(code);
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				alertprice.setCode(cursor.getString(cursor.getColumnIndex("code")));
				alertprice.setKey(cursor.getString(cursor.getColumnIndex("key")));
				alertprice.setName(cursor.getString(cursor.getColumnIndex("name")));
				alertprice.setDf(cursor.getString(cursor.getColumnIndex("df")));
				alertprice.setAlertAbove(cursor.getString(cursor.getColumnIndex("alertabove")));
				// A stored 1 reads back as true and 0 as false, the same mapping used for the
				// other two state columns.
				alertprice.setAlertAboveState(cursor.getInt(cursor.getColumnIndex("alertabove_state"))>0?true:false);
				alertprice.setAlertBelow(cursor.getString(cursor.getColumnIndex("alertbelow")));
				alertprice.setAlertBelowState(cursor.getInt(cursor.getColumnIndex("alertbelow_state"))>0?true:false);
				alertprice.setAlertChange100(cursor.getString(cursor.getColumnIndex("alertchange100")));
				alertprice.setAlertChange100State(cursor.getInt(cursor.getColumnIndex("alertchange100_state"))>0?true:false);
			}
			cursor.close();
		}
		return alertprice;
	}
	
	/**
	 * Returns an empty list, not null, when there are no rows or the database handle is null.
	 */
	public ArrayList<AlertPrice> getAllAlerts() {
		Cursor cursor;
		ArrayList<AlertPrice> alertprices = new ArrayList<AlertPrice>();
		cursor = queryAllAlerts();
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				AlertPrice alert = new AlertPrice();
				alert.setCode(cursor.getString(cursor.getColumnIndex("code")));
				alert.setKey(cursor.getString(cursor.getColumnIndex("key")));
				alert.setName(cursor.getString(cursor.getColumnIndex("name")));
				alert.setDf(cursor.getString(cursor.getColumnIndex("df")));
				alert.setAlertAbove(cursor.getString(cursor.getColumnIndex("alertabove")));
				alert.setAlertAboveState(cursor.getInt(cursor.getColumnIndex("alertabove_state"))>0?true:false);
				alert.setAlertBelow(cursor.getString(cursor.getColumnIndex("alertbelow")));
				alert.setAlertBelowState(cursor.getInt(cursor.getColumnIndex("alertbelow_state"))>0?true:false);
				alert.setAlertChange100(cursor.getString(cursor.getColumnIndex("alertchange100")));
				alert.setAlertChange100State(cursor.getInt(cursor.getColumnIndex("alertchange100_state"))>0?true:false);
				alertprices.add(alert);
			}
			cursor.close();
		}
		return alertprices;
	}
	
	public Cursor queryAlert(String code) {
		Cursor cursor;
		if (database!=null) {
			String sql = "select * from alertprice where code=?;";
			// code is passed as a bound argument. String.valueOf turns a null code into the text
			// "null", which then matches only a row whose code is that literal text.
			cursor = database.rawQuery(sql, new String[]{String.valueOf(code)});
		} else {
			cursor = null;
		}
		return cursor;
	}

	/**
	 * No order by is given, so rows come back in SQLite's default order.
	 */
	public Cursor queryAllAlerts() {
		Cursor cursor;
		if (database!=null) {
			String sql = "select * from alertprice ; ";
			cursor = database.rawQuery(sql,null);
		} else {
			cursor = null;
		}
		return cursor;
	}
	
	public void close() {
		try {
			database.close();
		} catch (Exception e ) {}
	}

	public void open() {
		try {
			// getWritableDatabase creates or upgrades the file on first use. If it throws,
			// database keeps its previous value, which is null on the first call.
			database = dbHelper.getWritableDatabase();
		} catch (Exception e ) {}
	}
}
