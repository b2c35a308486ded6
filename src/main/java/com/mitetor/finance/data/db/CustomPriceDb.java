/*
 * Stores watchlist entries (code, code name, exchange) in the SQLite table customprice. The
 * constructor opens a writable database at once, and every method then works on that one shared
 * database field, so calls made after close() need open() again. The read methods run queryAll or
 * queryByCode and fold the rows into a joined string, a count or a flag, closing the cursor
 * themselves. Errors during open, close and insert are swallowed, so callers get no failure
 * signal.
 */
package com.mitetor.finance.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitetor.finance.data.model.CustomPrice;

public class CustomPriceDb {

    private SQLiteDatabase database;

    private CustomPriceOpenHelper helper;

    public CustomPriceDb(Context context) {
        helper = new CustomPriceOpenHelper(context);
        open();
    }

    /**
     * code is UNIQUE in the table, so inserting a duplicate code makes SQLiteDatabase.insert
     * return -1 without throwing; the transaction still commits and no row is added.
     */
    public void insert(CustomPrice argPrice) {

        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("code", argPrice.getCode());
            values.put("codename", argPrice.getCodeName());
            values.put("ex", argPrice.getEx());

            database.insert("customprice", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // do nothing: just avoid crash
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds "ex|code" pairs joined by commas. Example: rows (ex A, code 1) and (ex B, code 2)
     * give ",A|1,B|2", and dropping the first comma leaves "A|1,B|2". An empty table gives "".
     */
    public String getAllExCodes() {

        String allExCodes = "";
        Cursor cursor = queryAll();
        if (null != cursor) {
            while (cursor.moveToNext()) {

                CustomPrice _price = new CustomPrice();

                _price.setCode(cursor.getString(cursor
                        .getColumnIndex("code")));
                _price.setCodeName(cursor.getString(cursor
                        .getColumnIndex("codename")));
                _price.setEx(cursor.getString(cursor.getColumnIndex("ex")));

                allExCodes = allExCodes + "," + _price.getEx() + "|" + _price.getCode();
            }
            cursor.close();
        }
        allExCodes = allExCodes.replaceFirst(",", "");
        return allExCodes;
    }

    /**
     * Joins codes with "|". Example: codes 1 and 2 give "|1|2", then "1|2". The pipe is escaped
     * because replaceFirst takes a regex, where a bare "|" would match the empty string.
     */
    public String getAllCodes() {
        String allCodes = "";
        Cursor cursor = queryAll();
        if (null != cursor) {
            while (cursor.moveToNext()) {

                CustomPrice _price = new CustomPrice();

                _price.setCode(cursor.getString(cursor
                        .getColumnIndex("code")));
                _price.setCodeName(cursor.getString(cursor
                        .getColumnIndex("codename")));
                _price.setEx(cursor.getString(cursor.getColumnIndex("ex")));

                allCodes = allCodes + "|" + _price.getCode() ;
            }
            cursor.close();
        }
        allCodes = allCodes.replaceFirst("\\|", "");

        return allCodes;
    }

    /**
     * Counts by running the full select rather than a COUNT query.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = queryAll();
        if (null != cursor) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Returns true on the first row whose code equals varCode exactly; with no match or a null
     * cursor the result is false.
     */
    public boolean containsCode(String varCode) {
        boolean result = false;
        CustomPrice _price = new CustomPrice();
        Cursor cursor = queryByCode(varCode);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                _price.setCode(cursor.getString(cursor.getColumnIndex("code")));
                _price.setCodeName(cursor.getString(cursor.getColumnIndex("codename")));
                _price.setEx(cursor.getString(cursor.getColumnIndex("ex")));

                if (_price.getCode().equals(varCode)) {
                    result = true;
                    break;
                }
            }
            cursor.close();
        }
        return result;
    }

    public void deleteByCode(String varCode) {
        // The code is bound as a parameter; deleting a code that is not present changes nothing.
        database.execSQL("delete from customprice where code = ?;", new Object[]{String.valueOf(varCode)});
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryAll() {
        return database.rawQuery("select * from customprice", null);
    }

    public Cursor queryByCode(String varCode) {
        return database.rawQuery("select * from customprice where code = ?;",
                new String[]{String.valueOf(varCode)});
    }

    public void close() {
        try {
            database.close();
        } catch (Exception e) {
            // intent to avoid crash when DB exception
        }
    }

    /**
     * If getWritableDatabase throws, database keeps its previous value, which is null on the first
     * open.
     */
    public void open() {

        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            // intent to avoid crash when DB exception
        }
    }
}
