/*
 * Keeps one process-wide SQLCipher database that initDatabase must open before any query method is
 * used. Initialisation picks a folder from the static DEV flag (external cache when true, private
 * files otherwise) and a key (from KeyStoreManager, replaced by name_id in dev mode). It then
 * opens an existing non-empty file, or copies a plain database from the assets and exports it into
 * a new encrypted file. The query methods share mDB and lock on the instance.
 */
package com.brilalin.sws.db;

import android.content.Context;

import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.secure.KeyStoreManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.sqlcipher.CrossProcessCursorWrapper;
import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class CipherDBAdapter {
    private static CipherDBAdapter mInstance;
    private final String LOG_TAG = getClass().getSimpleName();
    private static boolean DEV = true; // 개발계 : true, 운영계 : false
    private String mDBNameInAssets = "";
    private String mDbFolderName = ""; // 데이터베이스 파일이 저장되고 사용될 폴더명
    private Context mContext = null;
    private File mEncryptedDB = null; // encrypted sqlite 파일
    private SQLiteDatabase mDB = null;
    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized CipherDBAdapter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CipherDBAdapter(context);
        }
        return mInstance;
    }

    private CipherDBAdapter(Context context) {
        mContext = context;
        // SQLCipher's native libraries must be loaded before any database is opened, so this runs
        // once per instance.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Reports false both when no database was ever opened and when asking the handle throws.
     */
    public boolean isOpen(){
        if (mDB == null) {
            return false;
        }
        try {
            return mDB.isOpen();
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean initDatabase(boolean bDev, String dbNameInAsset, String dbFolderName, String appName, String appId) {
        try {
            // Closes the handle from an earlier call so re-initialising replaces it rather than
            // leaving it open.
            if (mDB != null) {
                mDB.close();
            }

            // Must be set before getDbFile below, which reads DEV to choose the folder.
            DEV = bDev;
            mDBNameInAssets = dbNameInAsset;
            mDbFolderName = dbFolderName;

            // With appName "app" and appId "01" this gives "app01_d.sqlite" in dev mode and
            // "app01.sqlite" otherwise.
            String targetDbFileName = appName+appId+ ((DEV) ? "_d.sqlite" : ".sqlite");
            File targetDBFile = getDbFile(targetDbFileName);

            DevLog.devLog(LOG_TAG, "targetDB = " + targetDBFile);
            DevLog.devLog(LOG_TAG, "targetDB.exists() = " + targetDBFile.exists());
            DevLog.devLog(LOG_TAG, "targetDB.length() = " + targetDBFile.length() );

            // Runs even in dev mode, so the key store entry is always created, though the dev
            // branch then discards the key.
            String targetDBKey = getSecretKey(appName, appId);

            if(DEV)
                targetDBKey = appName + "_" + appId;

            DevLog.devLog(LOG_TAG, "targetDB key = ****");

            // A missing or zero-length file is treated as absent and rebuilt from the assets.
            if (targetDBFile.exists() && targetDBFile.length() > 0) {
                mEncryptedDB = targetDBFile;
                mDB = SQLiteDatabase.openDatabase(mEncryptedDB.getAbsolutePath(), targetDBKey, null, SQLiteDatabase.OPEN_READWRITE);
            }
            else {
                mEncryptedDB = databaseToMigrateEncrypt(targetDBFile, targetDBKey);
            }

            // If migration fails before the encrypted file is opened, mDB is still null or closed
            // here, so the result is false.
            return isOpen();
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any key store failure is rethrown unchecked; initDatabase catches it and returns false.
     */
    private String getSecretKey(String appName, String appId){
        String sdbkey;

        try {
            //KeyStore 생성
            KeyStoreManager.getInstance(mContext).createKeyStore(appName);
            sdbkey = KeyStoreManager.getInstance(mContext).getEncryptKey(appName, appId);
        }catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return sdbkey;
    }

    /**
     * Builds folder/dbFileName under the chosen base directory, creating the folder if needed.
     */
    private File getDbFile(String dbFileName) {
        String path = "";
        try {
            if(DEV) {
                path = mContext.getExternalCacheDir() + "/" + mDbFolderName;
            } else {
                path = mContext.getFilesDir() + "/" + mDbFolderName;
            }

            File dir = new File(path);
            if(!dir.exists()) {
                dir.mkdirs();
            }

            path = path + "/" + dbFileName;
            DevLog.devLog(LOG_TAG,"path : "+path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new File(path);
    }

    /**
     * Opens the plain copy with an empty key, attaches the target under the real key, and copies
     * schema and data into it with sqlcipher_export. It then opens the target as mDB with the
     * plain copy's version.
     */
    private File databaseToMigrateEncrypt(File targetDBFile, String key) {
        File tempDbFile = createDbTempFileFromAssets();

        try {
            if (!targetDBFile.exists()) targetDBFile.createNewFile();

            SQLiteDatabase plainDB = SQLiteDatabase.openDatabase(tempDbFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            // quotes are doubled so the path and key stay inside their SQL string literals
            String sql = String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    targetDBFile.getAbsolutePath().replace("'", "''"), String.valueOf(key).replace("'", "''"));
            plainDB.rawExecSQL(sql);
            plainDB.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            plainDB.rawExecSQL("DETACH DATABASE encrypted;");

            int version = plainDB.getVersion();
            DevLog.devLog(LOG_TAG, "version = " + version);

            plainDB.close();

            // Reached only when every step above succeeded, so a failed export leaves the
            // temporary copy on disk.
            tempDbFile.delete();

            mDB = SQLiteDatabase.openDatabase(targetDBFile.getAbsolutePath(), key, null, SQLiteDatabase.OPEN_READWRITE);
            mDB.setVersion(version);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Returned even when the export failed, so deleteDbfile can still find and remove the
        // file.
        return targetDBFile;
    }

    /**
     * Places the copy in the same folder as the target, named after the asset; returns null if the
     * asset cannot be opened.
     */
    private File createDbTempFileFromAssets() {
        InputStream is = null;
        FileOutputStream fos = null;
        File tempFile = null;

        try {
            is = mContext.getResources().getAssets().open(mDBNameInAssets);
            tempFile = getDbFile(mDBNameInAssets);
            fos = new FileOutputStream(tempFile);

            byte[] b = new byte[1024]; // read buffer
            int readBytes = 0;

            // Copies in 1024-byte chunks until read signals end of stream with -1.
            while ((readBytes = is.read(b)) > 0) {
                fos.write(b, 0, readBytes);
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null)  is.close();
            }
            catch (IOException ie) {
                ie.printStackTrace();
            }
        }

        return tempFile;
    }

    /**
     * Returns null when the database is not open or the query throws, so callers must check before
     * use.
     */
    public synchronized Cursor getSelectQuery(String query){
        CrossProcessCursorWrapper cursor = null;
        try {
            if (mDB != null && mDB.isOpen()) {
                Cursor c = mDB.rawQuery(query, null);
                cursor = new CrossProcessCursorWrapper(c);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * All statements run in one transaction: if any throws SQLException, setTransactionSuccessful
     * is skipped and endTransaction rolls every one back. An empty list returns false without
     * touching the database.
     */
    public synchronized boolean executeQueryForList(ArrayList<String> query) {
        boolean execute = false;

        int querySize = query.size();
        if (querySize == 0) {
            return false;
        }

        if (!mDB.isOpen()) {
            return false;
        }

        try {
            mDB.beginTransaction();

            for (String q : query) {
                DevLog.devLog(LOG_TAG, "query : " + q);
                mDB.execSQL(q);
            }

            mDB.setTransactionSuccessful();
            execute = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
        }

        return execute;
    }

    /**
     * Same single-transaction pattern as executeQueryForList for one statement; an SQLException
     * gives false and rolls it back.
     */
    public synchronized boolean executeQuery(String query) {
        boolean execute = false;

        if (!mDB.isOpen()) {
            return false;
        }

        try {
            mDB.beginTransaction();
            mDB.execSQL(query);
            mDB.setTransactionSuccessful();
            execute = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
        }

        return execute;
    }

    /**
     * Removes the file chosen by the last initDatabase call; does nothing if none has run.
     */
    public synchronized void deleteDbfile() {
        if (mEncryptedDB != null) {
            if(mEncryptedDB.exists()) {
                mEncryptedDB.delete();
            }
        }
    }
}
