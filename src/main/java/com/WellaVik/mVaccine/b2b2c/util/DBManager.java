/*
 * SQLite store of scan detections. One process-wide helper owns a single vlist table whose rows
 * hold a path, a package, a virus name and a kind. Callers insert rows, test or delete them by
 * package, read all rows as maps in insertion order, and prune rows whose package is no longer
 * installed. Each table method is synchronized on the one instance, so scan threads do not
 * interleave their reads and writes. renewalVList takes that lock only through deleteVList.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The list of apps the scans found infected (VList): one row a package with its virus name. */
public final class DBManager extends SQLiteOpenHelper {

	public static final String TABLE_VLIST = "vlist";
	public static final String KEY_PATH = "path";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_VIRUS = "virus";
	public static final String KEY_KIND = "kind";

	private static DBManager instance;

	private DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// One store for the process; an empty name gives an in-memory database.
	public static synchronized DBManager getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// Only the first call's arguments count. Later calls return the same helper, even if they
		// pass a different name or version.
		if (instance == null) {
			// The application context keeps the helper from holding an Activity. SQLiteOpenHelper
			// treats a null name as an in-memory database, so such a store lasts only as long as
			// the process.
			instance = new DBManager(context.getApplicationContext(), name == null || name.length() == 0 ? null : name, factory, version);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_VLIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_PATH + " TEXT, " + KEY_PACKAGE + " TEXT, " + KEY_VIRUS + " TEXT, " + KEY_KIND + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored detection and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VLIST);
		onCreate(db);
	}

	public synchronized void insertVList(String path, String packageName, String virusName, String kind) {
		ContentValues values = new ContentValues();
		values.put(KEY_PATH, path);
		values.put(KEY_PACKAGE, packageName);
		values.put(KEY_VIRUS, virusName);
		values.put(KEY_KIND, kind);
		getWritableDatabase().insert(TABLE_VLIST, null, values);
	}

	public synchronized boolean checkVList(String packageName) {
		Cursor cursor = getReadableDatabase().query(TABLE_VLIST, new String[] { KEY_PACKAGE },
				KEY_PACKAGE + " = ?", new String[] { String.valueOf(packageName) }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public synchronized void deleteVList() {
		getWritableDatabase().delete(TABLE_VLIST, null, null);
	}

	public synchronized void deleteVList(String packageName) {
		getWritableDatabase().delete(TABLE_VLIST, KEY_PACKAGE + " = ?", new String[] { String.valueOf(packageName) });
	}

	// Every row as a Map of its columns, in the order found.
	public synchronized ArrayList getVList() {
		ArrayList list = new ArrayList();
		Cursor cursor = getReadableDatabase().query(TABLE_VLIST, new String[] { KEY_PATH, KEY_PACKAGE, KEY_VIRUS, KEY_KIND },
				null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				Map row = new HashMap();
				row.put(KEY_PATH, cursor.getString(0));
				row.put(KEY_PACKAGE, cursor.getString(1));
				row.put(KEY_VIRUS, cursor.getString(2));
				row.put(KEY_KIND, cursor.getString(3));
				list.add(row);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// Drops the rows of packages that are no longer installed, from the list and from the store.
	public ArrayList renewalVList(PackageManager pm, ArrayList list) {
		// Any exception from getPackageInfo, not only NameNotFoundException, counts as the package
		// being gone and deletes all rows for it. For example, with rows for packages a and b
		// where only a is installed, the result holds a's rows and b's rows leave the table. The
		// list passed in is not changed.
		ArrayList kept = new ArrayList();
		for (Object o : list) {
			String packageName = (String) ((Map) o).get(KEY_PACKAGE);
			try {
				pm.getPackageInfo(packageName, 0);
				kept.add(o);
			} catch (Exception e) {
				deleteVList(packageName);
			}
		}
		return kept;
	}
}
