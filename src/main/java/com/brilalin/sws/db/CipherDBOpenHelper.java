/*
 * Provides one shared SQLCipher open helper for a fixed database name at version 1. Neither
 * callback changes the database, so opening it only creates or opens the file.
 */
package com.brilalin.sws.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class CipherDBOpenHelper extends SQLiteOpenHelper {

    private static CipherDBOpenHelper mInstance;

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "CIPHER_BRILALIN_SMART.db";

    public static synchronized CipherDBOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            // Holds the application context so the shared helper does not keep a caller's
            // shorter-lived context alive.
            mInstance = new CipherDBOpenHelper(context.getApplicationContext());
        }

        return mInstance;
    }

    /*
     * 접근 제한 주의
     */
    private CipherDBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
