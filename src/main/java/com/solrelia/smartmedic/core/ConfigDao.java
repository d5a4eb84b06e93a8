/*
 * Loads key/value rows from the database behind DatabaseManager1 into one static Properties object
 * shared by every ConfigDao, and writes single values back to both the table and that cache.
 * Calling loadProperties refills the cache from scratch, while saveProperty keeps it in step one
 * key at a time.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalleria.mvaccine.crypto.ErrorStrings;
import com.dalleria.mvaccine.crypto.HsmSocket;

import java.util.Properties;

public final class ConfigDao {

    /**
     * Shared across instances; reads see whatever the last load or save left here.
     */
    public static Properties properties = new Properties();

    public Properties loadProperties(Context ctx) throws Exception {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // Cleared before querying, so a failed load leaves the cache empty or partly filled while
        // the exception reaches the caller.
        properties.clear();
        String SELECT_CONFIG = HsmSocket.decode("");
        try {
            db = DatabaseManager1.openDatabase(ctx);
            cursor = db.rawQuery(SELECT_CONFIG, null);
            while (cursor.moveToNext()) {
                String property = cursor.getString(cursor.getColumnIndex(ErrorStrings.decode("")));
                // A NULL value becomes an empty string because Properties rejects null values; a
                // NULL key column would still throw.
                if (property == null) property = "";
                properties.setProperty(cursor.getString(cursor.getColumnIndex(HsmSocket.decode(""))), property);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager1.closeCursorSafely(cursor);
            DatabaseManager1.closeDatabaseSafely(db);
        }
        return properties;
    }

    public void saveProperty(Context ctx, String key, String value) throws Exception {
        SQLiteDatabase db = null;
        try {
            String SAVE_PROPERTY = ErrorStrings.decode("");
            db = DatabaseManager1.openDatabase(ctx);
            // The value is bound before the key, following the statement's placeholder order. The
            // cache changes only after execSQL succeeds, so a failed write leaves it as it was.
            db.execSQL(SAVE_PROPERTY, new Object[]{value, key});
            properties.setProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager1.closeDatabaseSafely(db);
        }
    }
}
