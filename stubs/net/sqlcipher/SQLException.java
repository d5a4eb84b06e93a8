/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.SQLException (net.zetetic:android-database-sqlcipher), whose
 * native library cannot load on a desktop JVM: the unchecked error of its SQL statements.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
