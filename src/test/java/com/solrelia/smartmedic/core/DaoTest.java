/*
 * Checks that ConfigDao and AppDao fail with SQLiteCantOpenDatabaseException while their files are
 * absent, and that once empty files exist they get past the open step.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The DAOs open the engine's databases (never creating them) and stop at their hidden SQL. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates an empty SQLite file in the files folder; close releases the handle so the DAO can
     * open it.
     */
    private void createDatabase(String name) {
        SQLiteDatabase.openOrCreateDatabase(new File(app.getFilesDir(), name), null).close();
    }

    @Test
    public void daosNeedTheirDatabases() throws Exception {
        try {
            new ConfigDao().loadProperties(app);
            fail();
        } catch (SQLiteCantOpenDatabaseException expected) {
        }
        try {
            new AppDao().selectAll(app, "x");
            fail();
        } catch (SQLiteCantOpenDatabaseException expected) {
        }
        // The failed open must not leave smartmedic1.db behind.
        assertTrue(!new File(app.getFilesDir(), "smartmedic1.db").exists());
    }

    @Test
    public void daosOpenTheirDatabases() {
        // With both files present, any exception now has to be of another type than the open
        // failure, which the checks below tell apart.
        createDatabase("smartmedic1.db");
        createDatabase("smartmedic2.db");
        try {
            new ConfigDao().loadProperties(app);
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), !(e instanceof SQLiteCantOpenDatabaseException));
        }
        try {
            new AppDao().selectAll(app, "x");
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), !(e instanceof SQLiteCantOpenDatabaseException));
        }
    }
}
