/*
 * Reads and writes rows of the alertmsg table through one SQLiteDatabase handle that the
 * constructor opens. close releases that handle and open reacquires it, so after close, open has
 * to run before any other call. queryMsgs hands back a live cursor that the caller reads and owns.
 */
package com.mitetor.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitetor.finance.model.AlertMsg;

public class AlertMsgDao {
	private SQLiteDatabase database;
	private AlertMsgDbHelper dbHelper;
	
	public AlertMsgDao(Context context) {
		dbHelper = new AlertMsgDbHelper(context);
		open();
	}
	
	public long insertMsg(AlertMsg msg) {
		long rowID=-1;
		// endTransaction in the finally block commits only if setTransactionSuccessful was
		// reached; otherwise it rolls the insert back.
		database.beginTransaction();
		try {
			ContentValues initData = new ContentValues();
			initData.put("title", msg.getTitle());
			initData.put("msg", msg.getMsg());
			initData.put("time", msg.getTime());
			initData.put("alerttype", msg.getAlertType());
			rowID = database.insert("alertmsg", null, initData);
			database.setTransactionSuccessful();
			return rowID;
		} catch (Exception e ) {
			// Any exception yields -1. That is the same value insert itself returns when a row
			// cannot be written.
			return -1;
		} finally {
			database.endTransaction();
		}
	}
	
	public void deleteMsg(String _id) {
		database.execSQL("delete from alertmsg where _id = ?", new Object[]{_id});
	}
	
	public void deleteAllMsgs() {
		database.execSQL("delete from alertmsg");
	}
	
	public Cursor queryMsgs() {
		// Newest rows come first, since an AUTOINCREMENT _id grows with each insert.
		return database.rawQuery("select * from alertmsg order by _id desc; ", null);
	}

	public void close() {
		try {
			// Failures are ignored, so calling close on a handle that is already closed does no
			// harm.
			database.close();
		} catch (Exception e ) {}
	}
	
	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e ) {}
	}
}
