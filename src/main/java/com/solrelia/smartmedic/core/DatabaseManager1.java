/*
 * Gives the same open and close helpers as DatabaseManager, but for smartmedic1.db, the file
 * ConfigDao reads and writes its settings through.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class DatabaseManager1 {

    private static final String DB_FILE_NAME = "/smartmedic1.db";

    /**
     * Flags 0 open the file read-write without creating it, so a missing smartmedic1.db makes this
     * throw; every call returns a fresh connection.
     */
    public static SQLiteDatabase openDatabase(Context ctx) {
        String path = ctx.getFilesDir().getAbsolutePath();
        return SQLiteDatabase.openDatabase(new File(new StringBuilder(String.valueOf(path)).append(DB_FILE_NAME).toString()).getAbsolutePath(), null, 0);
    }

    public static void closeCursorSafely(Cursor rs) {
        closeCursorQuietly(rs);
    }

    /**
     * Null is skipped and close errors are discarded, so calling this from finally never hides the
     * caller's original exception.
     */
    public static void closeCursorQuietly(Cursor rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception e) { }
        }
    }

    public static void closeDatabaseSafely(SQLiteDatabase db) {
        closeDatabaseQuietly(db);
    }

    public static void closeDatabaseQuietly(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) { }
        }
    }
}
