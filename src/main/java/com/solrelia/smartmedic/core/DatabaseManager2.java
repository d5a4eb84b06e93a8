package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Database manager for managing SQLite connections
 */
public final class DatabaseManager2 {

    private static final String DB_FILE_SUFFIX = "/smartmedic2.db";

    /**
     * Open the smartmedic database
     */
    public static SQLiteDatabase openDatabase(Context context) {
        String filesdir = context.getFilesDir().getAbsolutePath();
        File dbfile = new File(filesdir + DB_FILE_SUFFIX);
        return SQLiteDatabase.openDatabase(dbfile
                .getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Close the given database
     *
     * @param database to be closed
     */
    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes the given cursor. Silently fails if {@code cursor} is null.
     *
     * @param cursor to be closed
     */
    public static void closeCursorSafely(Cursor cursor) {
        closeCursor(cursor);
    }

    /**
     * Close the given database
     *
     * @param database to be closed
     */
    public static void closeDatabaseSafely(SQLiteDatabase database) {
        closeDatabase(database);
    }

    /**
     * Closes the given cursor. Silently fails if {@code cursor} is null.
     *
     * @param cursor to be closed
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

}
