/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on a desktop JVM: the cursor type that its database's queries hand back.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
