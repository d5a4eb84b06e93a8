package com.solrelia.smartmedic.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.bitdefender.antimalware.BDAVException;
import com.selrora.bizzeropay.chuncheon.R;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.util.Map;

/**
 * Updates the engine (ENG), its pattern database (PAT), the site configuration (COM) and the dual
 * engine from the vendor's update server, through Util and UpdateDao. The server's address is the
 * resource smartmedic_update_server. The newest versions come with the COM update list; the
 * installed ones are kept in the engine's configuration (ConfigDao).
 */
public final class SmartMedicUpdaterImpl implements SmartMedicUpdater {

    static final String ENGINE_VERSION = "engine_version";
    static final String PATTERN_VERSION = "pattern_version";
    static final String COM_VERSION = "com_version";
    static final String DUAL_VERSION = "dual_version";
    /**
     * System.mapLibraryName gives the platform's file name for the native library, on Android
     * "libsmartmedic.so".
     */
    static final String ENGINE_FILE = System.mapLibraryName("smartmedic");
    static final String PATTERN_FILE = "smartmedic.db";

    /** Progress messages: what, with arg1 bytes done and arg2 bytes in all. */
    public static final int MSG_PROGRESS = 1;

    /**
     * Static because Util reports progress through the static updateProgress, so the last handler
     * set by any instance gets every download's progress.
     */
    private static Handler handler;

    private final Context context;
    private final UpdateDao updateDao = new UpdateDao();
    private Map update;
    private String extraPath = "";

    public SmartMedicUpdaterImpl(Context context) {
        this.context = context;
        String server = context.getString(R.string.smartmedic_update_server);
        // An empty server resource leaves the URLs already in Constants as they are.
        if (server.length() > 0) {
            Constants.updateComUrl = server + "COM/";
            Constants.updatePatternUrl = server + "PAT/";
            Constants.updateEngUrl = server + "ENG/";
        }
    }

    /** Download progress, reported by Util.downloadFile to the handler given by setHandler. */
    public static void updateProgress(String name, int done, int total) {
        // Read once into a local so the null check and the send see the same handler, even if
        // setHandler runs in between.
        Handler h = handler;
        if (h != null)
            h.sendMessage(Message.obtain(h, MSG_PROGRESS, done, total, name));
    }

    @Override
    public void setHandler(Handler h) {
        handler = h;
    }

    /** A local folder to take the update's files from, instead of the server (Util.downloadFileLogged). */
    @Override
    public void setUpdateParam(String param) {
        Constants.localUpdatePath = param == null ? "" : param;
    }

    /** A folder below the files folder where downloads are kept. */
    @Override
    public void setExtraPath(String path) {
        extraPath = path == null ? "" : path;
    }

    private void requireNetwork() throws NetworkNotAvailableException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either step may give null: no service, or no default network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            throw new NetworkNotAvailableException();
    }

    /** The update list: the one fetched last, or the one stored by the last update. */
    private Map updateList() {
        // Loaded lazily; a null from readUpdate is tried again on the next call. updateCom
        // replaces the list.
        if (update == null)
            update = updateDao.readUpdate(context);
        return update;
    }

    private String latest(String key) {
        Map list = updateList();
        return list == null ? null : (String) list.get(key);
    }

    private String installed(String key) {
        try {
            // Properties are loaded again on each call. A failed load reads as "", which counts as
            // older than any known newest version.
            return new ConfigDao().loadProperties(context).getProperty(key, "");
        } catch (Exception e) {
            VLog.log(null, e.toString());
            return "";
        }
    }

    /**
     * A failed save only logs, so the installed version stays as it was and the same update is
     * offered again.
     */
    private void setInstalled(String key, String version) {
        try {
            new ConfigDao().saveProperty(context, key, version);
        } catch (Exception e) {
            VLog.log(null, e.toString());
        }
    }

    private boolean isNewer(String key) {
        String newest = latest(key);
        // Any difference counts, not only a higher version. No list, or an empty newest version,
        // means no update.
        return newest != null && newest.length() > 0 && !newest.equals(installed(key));
    }

    /** Downloads one file of the update into the files folder; false when it did not come. */
    private boolean download(String baseUrl, String name) {
        try {
            // The target path is separator + extraPath + name, so extraPath needs its own trailing
            // separator: "dl/" gives "/dl/smartmedic.db".
            File file = Util.downloadFileLogged(context, baseUrl, name, File.separator + extraPath + name);
            return file != null;
        } catch (RuntimeException e) {
            VLog.log(null, e.toString());
            return false;
        }
    }

    @Override
    public boolean hasNewVersion() {
        return isNewer(ENGINE_VERSION);
    }

    @Override
    public boolean hasNewPattern() {
        return isNewer(PATTERN_VERSION);
    }

    @Override
    public boolean isEngineUpToDate() {
        // Exact negation of hasNewVersion, so with no update list the engine counts as up to date.
        return !isNewer(ENGINE_VERSION);
    }

    @Override
    public boolean isComUpToDate() {
        return !isNewer(COM_VERSION);
    }

    @Override
    public String getEngineVersion() {
        return installed(ENGINE_VERSION);
    }

    @Override
    public String getPatternVersion() {
        return installed(PATTERN_VERSION);
    }

    @Override
    public String getDualEngineVersion() {
        return installed(DUAL_VERSION);
    }

    /** Fetches the COM update list (the site's configuration with the newest versions). */
    @Override
    public void checkUpdate() throws NetworkNotAvailableException {
        requireNetwork();
        updateCom();
    }

    @Override
    public void updateCom() {
        Map list;
        try {
            // A failed or null fetch keeps the previous list and the recorded COM version.
            list = updateDao.fetchUpdate(context);
        } catch (RuntimeException e) {
            VLog.log(null, e.toString());
            return;
        }
        if (list == null)
            return;
        update = list;
        // COM is recorded as installed as soon as the list arrives, since nothing is downloaded
        // for it. After that, isComUpToDate is true.
        String version = (String) list.get(COM_VERSION);
        if (version != null)
            setInstalled(COM_VERSION, version);
    }

    @Override
    public void updateEngine() {
        // The installed version is recorded only when a file came. No network check is made here,
        // unlike updatePattern.
        String version = latest(ENGINE_VERSION);
        if (download(Constants.updateEngUrl, ENGINE_FILE) && version != null)
            setInstalled(ENGINE_VERSION, version);
    }

    @Override
    public void updatePattern() throws NetworkNotAvailableException {
        requireNetwork();
        String version = latest(PATTERN_VERSION);
        if (download(Constants.updatePatternUrl, PATTERN_FILE) && version != null)
            setInstalled(PATTERN_VERSION, version);
    }

    /** Checks for an update, then brings the pattern database up to date. */
    @Override
    public void updateDatabase() throws NetworkNotAvailableException {
        // With no network this throws before any download. If the fetch fails, the previous list
        // decides.
        checkUpdate();
        if (hasNewPattern())
            updatePattern();
    }

    /** Checks for an update, then brings the engine and the pattern database up to date. */
    @Override
    public void update() throws NetworkNotAvailableException {
        // The engine goes first, then the pattern database, each only when its version differs.
        checkUpdate();
        if (hasNewVersion())
            updateEngine();
        if (hasNewPattern())
            updatePattern();
    }

    /** Fetches the dual engine's licence configuration and starts the dual engine with it. */
    @Override
    public void updateDual() {
        // Both the fetched configuration and the engine's two folders use the same files folder
        // path, which ends in a separator.
        String dir = context.getFilesDir().getAbsolutePath() + File.separator;
        try {
            Util.fetchRemoteConfig(dir);
            Util.initAntimalware(dir, dir);
            // The dual version is recorded only after the configuration fetch and the engine start
            // both returned.
            String version = latest(DUAL_VERSION);
            if (version != null)
                setInstalled(DUAL_VERSION, version);
        } catch (BDAVException e) {
            VLog.log(null, e.getMessage());
        } catch (UnsatisfiedLinkError e) {
            VLog.log(null, e.getMessage());
        } catch (RuntimeException e) {
            VLog.log(null, e.toString());
        }
    }

    @Override
    public void updateDualEngine() {
        // Another name for updateDual.
        updateDual();
    }
}
