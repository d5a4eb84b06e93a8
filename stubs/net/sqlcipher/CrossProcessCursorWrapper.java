/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.CrossProcessCursorWrapper (net.zetetic:android-database-sqlcipher),
 * whose native library cannot load on a desktop JVM: Android's CrossProcessCursorWrapper as a SQLCipher cursor.
 */
package net.sqlcipher;

public class CrossProcessCursorWrapper extends android.database.CrossProcessCursorWrapper implements Cursor {

    public CrossProcessCursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
