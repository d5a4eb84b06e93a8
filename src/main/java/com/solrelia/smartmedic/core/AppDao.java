/*
 * Reads and writes rows of the SQLite database returned by DatabaseManager2.openDatabase, turning
 * each cursor row into a HashMap keyed by decoded labels. Every method opens its own connection
 * and runs one query or statement, or two for deleteByKey. It closes the cursor and connection in
 * a finally block, so neither outlives the call. Caller values travel as bind arguments rather
 * than being joined into the SQL text. Failures are printed and rethrown unchanged, so callers see
 * the original exception.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalleria.mvaccine.crypto.BigIntMath;
import com.dalleria.mvaccine.crypto.ObfuscatedStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppDao {

    /**
     * Returns one three-entry map per matching row, or an empty list, never null, when nothing
     * matches. selectionArg is bound as the only query argument, so the query text must hold
     * exactly one placeholder.
     */
    public List selectList(Context ctx, String selectionArg) throws Exception {
        List result = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            cursor = db.rawQuery(ObfuscatedStrings.decode(""), new String[]{selectionArg});
            while (cursor.moveToNext()) {
                Map item = new HashMap();
                // getColumnIndex gives -1 for a column the query does not select, and getString
                // then throws, so each name read here must match a selected column.
                item.put(BigIntMath.decode(""), cursor.getString(cursor.getColumnIndex(ObfuscatedStrings.decode(""))));
                item.put(BigIntMath.decode(""), cursor.getString(cursor.getColumnIndex(ObfuscatedStrings.decode(""))));
                item.put(BigIntMath.decode(""), cursor.getString(cursor.getColumnIndex(ObfuscatedStrings.decode(""))));
                result.add(item);
            }
        } catch (Exception e) {
            // The trace is printed and the same exception rethrown; the finally block still runs
            // on this path, so the cursor and connection are released either way.
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeCursorSafely(cursor);
            DatabaseManager2.closeDatabaseSafely(db);
        }
        return result;
    }

    public List selectAll(Context ctx, String selectionArg) throws Exception {
        List result = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            // No bind arguments are passed, so the rows returned depend only on the query text;
            // each row becomes a four-entry map.
            cursor = db.rawQuery(BigIntMath.decode(""), null);
            while (cursor.moveToNext()) {
                Map item = new HashMap();
                item.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                item.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                item.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                item.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeCursorSafely(cursor);
            DatabaseManager2.closeDatabaseSafely(db);
        }
        return result;
    }

    /**
     * The three values are bound in the order _class, label, appClassName, which must follow the
     * placeholder order in the statement, or values land in the wrong columns. An SQL error
     * surfaces as the rethrown exception.
     */
    public void insertRow(Context ctx, String _class, String label, String appClassName) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            db.execSQL(ObfuscatedStrings.decode(""),
                    new Object[]{_class, label, appClassName});
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeDatabaseSafely(db);
        }
    }

    /**
     * Looks up by _class and reads only the first matching row into a seven-entry map. Returns
     * null rather than an empty map when nothing matches, so callers must check for null.
     */
    public Map selectRow(Context ctx, String _class) throws Exception {
        Map result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            cursor = db.rawQuery(BigIntMath.decode(""), new String[]{_class});
            // On a fresh cursor moveToNext moves to the first row; using if instead of while means
            // any further matches are ignored.
            if (cursor.moveToNext()) {
                result = new HashMap();
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeCursorSafely(cursor);
            DatabaseManager2.closeDatabaseSafely(db);
        }
        return result;
    }

    /**
     * Follows the same single-row pattern as selectRow but fills only two entries; the result is
     * null when no row matches _class.
     */
    public Map selectBasicRow(Context ctx, String _class) throws Exception {
        Map result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            cursor = db.rawQuery(BigIntMath.decode(""), new String[]{_class});
            if (cursor.moveToNext()) {
                result = new HashMap();
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
                result.put(ObfuscatedStrings.decode(""), cursor.getString(cursor.getColumnIndex(BigIntMath.decode(""))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeCursorSafely(cursor);
            DatabaseManager2.closeDatabaseSafely(db);
        }
        return result;
    }

    public void deleteByKey(Context ctx, String _class) throws Exception {
        SQLiteDatabase db = null;
        // One array serves both statements because each binds the same single value, so both
        // statements must take exactly one placeholder.
        Object[] params = {_class};
        try {
            db = DatabaseManager2.openDatabase(ctx);
            // The two statements run without a transaction, so if the second throws, the first
            // one's changes stay in the database.
            db.execSQL(BigIntMath.decode(""), params);
            db.execSQL(ObfuscatedStrings.decode(""), params);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeDatabaseSafely(db);
        }
    }

    /**
     * Copies twenty values from record into the bind arguments in a fixed order that must follow
     * the statement's column order. A key absent from the map yields null, which execSQL binds as
     * SQL NULL rather than rejecting.
     */
    public void insertRecord(Context ctx, Map record) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager2.openDatabase(ctx);
            db.execSQL(ObfuscatedStrings.decode(""),
                    new Object[]{
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode("")),
                            record.get(BigIntMath.decode("")),
                            record.get(ObfuscatedStrings.decode(""))
                    });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager2.closeDatabaseSafely(db);
        }
    }
}
