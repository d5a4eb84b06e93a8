/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher),
 * whose native library cannot load on a desktop JVM. It hands everything on to android.database.sqlite: the password
 * is taken and not used, so the files stay plain SQLite. rawExecSQL also runs SQLCipher's own statements:
 * "ATTACH DATABASE '<file>' AS <name> KEY '<key>'" is attached without its KEY clause, and
 * "SELECT sqlcipher_export('<name>')" copies the main database's tables (with their rows), indexes, views and triggers
 * into the attached database <name>.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.DatabaseUtils;

import net.sqlcipher.CrossProcessCursorWrapper;
import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    private static final String LITERAL = "[xX]?'(?:[^']|'')*'";
    private static final Pattern ATTACH_WITH_KEY = Pattern.compile(
            "(?is)^\\s*ATTACH\\s+(?:DATABASE\\s+)?(" + LITERAL + ")\\s+AS\\s+(\\S+?)\\s+KEY\\s+" + LITERAL + "\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile(
            "(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'((?:[^']|'')*)'\\s*\\)\\s*;?\\s*$");
    private static final Pattern CREATE = Pattern.compile(
            "(?is)^\\s*(CREATE\\s+(?:UNIQUE\\s+|VIRTUAL\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)(.*)$");

    /**
     * Empty in this stub, whereas SQLCipher's CursorFactory declares newCursor; a factory passed
     * to openDatabase is never used.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDb;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /** SQLCipher loads its native library here; the stand-in has none. */
    public static void loadLibs(Context context) {
    }

    /**
     * Neither the password nor the factory reaches Android's openDatabase, which always gets null
     * for its factory, so no wrong-password failure can come from here as it can with SQLCipher.
     */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void rawExecSQL(String sql) {
        try {
            Matcher attach = ATTACH_WITH_KEY.matcher(sql);
            Matcher export = EXPORT.matcher(sql);
            if (attach.matches()) {
                mDb.execSQL("ATTACH DATABASE " + attach.group(1) + " AS " + attach.group(2));
            } else if (export.matches()) {
                export(quote(export.group(1).replace("''", "'")));
            } else {
                mDb.execSQL(sql);
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /** Copies the schema and rows of main into the attached database (a quoted name), tables first, triggers last. */
    private void export(String target) {
        List<String[]> entries = new ArrayList<>();
        android.database.Cursor c = mDb.rawQuery("SELECT type, name, sql FROM main.sqlite_master"
                + " WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'"
                + " ORDER BY CASE type WHEN 'table' THEN 0 WHEN 'index' THEN 1 WHEN 'view' THEN 2 ELSE 3 END", null);
        try {
            while (c.moveToNext()) {
                entries.add(new String[] { c.getString(0), c.getString(1), c.getString(2) });
            }
        } finally {
            c.close();
        }

        mDb.beginTransaction();
        try {
            for (String[] entry : entries) {
                Matcher create = CREATE.matcher(entry[2]);
                if (!create.matches()) {
                    throw new android.database.SQLException("cannot export: " + entry[2]);
                }
                mDb.execSQL(create.group(1) + target + "." + create.group(2));
                if ("table".equals(entry[0])) {
                    mDb.execSQL("INSERT INTO " + target + "." + quote(entry[1]) + " SELECT * FROM main." + quote(entry[1]));
                }
            }
            if (DatabaseUtils.longForQuery(mDb,
                    "SELECT count(*) FROM main.sqlite_master WHERE name = 'sqlite_sequence'", null) > 0) {
                mDb.execSQL("DELETE FROM " + target + ".sqlite_sequence");
                mDb.execSQL("INSERT INTO " + target + ".sqlite_sequence SELECT * FROM main.sqlite_sequence");
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new CrossProcessCursorWrapper(mDb.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql) {
        try {
            mDb.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public int getVersion() {
        return mDb.getVersion();
    }

    public void setVersion(int version) {
        mDb.setVersion(version);
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public void close() {
        mDb.close();
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }
}
