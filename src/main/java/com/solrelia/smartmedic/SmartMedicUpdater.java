package com.solrelia.smartmedic;

import android.os.Handler;

/**
 * Updates the SmartMedic engine, its pattern database, the site configuration (COM) and the dual
 * engine from the vendor's update server.
 */
public interface SmartMedicUpdater {

    boolean hasNewVersion();

    boolean hasNewPattern();

    boolean isEngineUpToDate();

    boolean isComUpToDate();

    void updateEngine();

    void updateCom();

    void updateDual();

    void updateDualEngine();

    /**
     * Methods that need the network throw NetworkNotAvailableException when there is none.
     */
    void updateDatabase() throws NetworkNotAvailableException;

    void updatePattern() throws NetworkNotAvailableException;

    void checkUpdate() throws NetworkNotAvailableException;

    void update() throws NetworkNotAvailableException;

    void setUpdateParam(String param);

    void setExtraPath(String path);

    void setHandler(Handler handler);

    String getEngineVersion();

    String getPatternVersion();

    String getDualEngineVersion();
}
