/*
 * Tests CipherDBAdapter, which copies a SQLite database from the app's assets to
 * files/<folder>/<name><suffix>.sqlite, opens it and runs queries on it. A helper builds a real
 * database with a table, an index, a view, a deleted row and user_version 3. It zips that database
 * as assets/shop.db and adds the archive as an asset path. A second initDatabase opens the copy
 * the first one made, so rows inserted in between survive. A missing asset makes initDatabase
 * return false, leaves the adapter closed and makes getSelectQuery return null.
 */
package com.brilalin.sws.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherDBAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application context;
    private CipherDBAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // CipherDBAdapter is a singleton on the first context; each test has a new application
        Field instance = CipherDBAdapter.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        adapter = CipherDBAdapter.getInstance(context);
    }

    /** Makes a plain SQLite database and serves it to the app as the asset "shop.db". */
    private void addAssetDatabase() throws Exception {
        File plain = tmp.newFile("shop.db");
        plain.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(plain, null);
        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, price INTEGER)");
        db.execSQL("CREATE INDEX item_name ON item (name)");
        db.execSQL("CREATE VIEW cheap AS SELECT name FROM item WHERE price < 1000");
        db.execSQL("INSERT INTO item (name, price) VALUES ('coffee', 900), ('cake', 4500), ('tea', 800)");
        // With AUTOINCREMENT, deleting tea (id 3) does not free its id, so the juice row inserted
        // later gets id 4.
        db.execSQL("DELETE FROM item WHERE name = 'tea'");
        // Version 3 is read back after the second start, which shows the copy keeps the asset's
        // user_version.
        db.setVersion(3);
        db.close();

        File apk = tmp.newFile("assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry sits under assets/ so that the asset manager finds it by the plain name
            // "shop.db".
            zip.putNextEntry(new ZipEntry("assets/shop.db"));
            zip.write(Files.readAllBytes(plain.toPath()));
            zip.closeEntry();
        }
        context.getAssets().addAssetPath(apk.getAbsolutePath());
    }

    /**
     * Joins the first column of every row with spaces and closes the cursor, so each query result
     * is compared as one string.
     */
    private static String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(0)).append(' ');
        }
        cursor.close();
        return names.toString().trim();
    }

    @Test
    public void assetDatabaseIsCopiedAndItsQueriesRun() throws Exception {
        addAssetDatabase();
        assertTrue(adapter.initDatabase(false, "shop.db", "db", "shop", "01"));
        assertTrue(adapter.isOpen());
        assertEquals("cake coffee", names(adapter.getSelectQuery("SELECT name FROM item ORDER BY name")));
        assertEquals("coffee", names(adapter.getSelectQuery("SELECT name FROM cheap")));

        assertTrue(adapter.executeQuery("INSERT INTO item (name, price) VALUES ('juice', 700)"));
        assertEquals("4", names(adapter.getSelectQuery("SELECT id FROM item WHERE name = 'juice'")));
        // name is NOT NULL, so this insert fails, and executeQuery reports it with false instead
        // of throwing.
        assertFalse(adapter.executeQuery("INSERT INTO item (price) VALUES (1)"));

        // the second start opens the file made by the first, with its rows and the asset's version
        assertTrue(adapter.initDatabase(false, "shop.db", "db", "shop", "01"));
        assertEquals("coffee juice", names(adapter.getSelectQuery("SELECT name FROM cheap ORDER BY name")));
        assertEquals("3", names(adapter.getSelectQuery("PRAGMA user_version")));
        // The file name is folder "db", then name "shop" plus suffix "01" plus ".sqlite".
        assertTrue(new File(context.getFilesDir(), "db/shop01.sqlite").isFile());
    }

    @Test
    public void aMissingAssetLeavesNoDatabase() {
        assertFalse(adapter.initDatabase(true, "missing.db", "db", "shop", "01"));
        assertFalse(adapter.isOpen());
        assertNull(adapter.getSelectQuery("SELECT 1"));
    }
}
