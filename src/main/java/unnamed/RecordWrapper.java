/*
 * Wraps a received record as a TxMessage and reads the common head's fields from it. Each field
 * name comes from ConfigVersionInfo, which holds the keys for this wrapper.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

// The common head (c_common_head) of the config and version replies: service state and version rule.
public class RecordWrapper extends TxMessage {
    /**
     * This runs right after the implicit super() call and before initRecvMessage, so the keys
     * exist before the record is loaded.
     */
    private ConfigVersionInfo keys = new ConfigVersionInfo(this);

    public RecordWrapper(Object record) throws Exception {
        // Loads the record. Any failure propagates as an Exception and no wrapper is built.
        super.initRecvMessage(record);
    }

    /**
     * Each getter reads its field from the loaded record when called, looking up the key name from
     * the holder every time.
     */
    public boolean isServiceAvailable() throws JSONException {
        return getBoolean(ConfigVersionInfo.getAvailableService(keys));
    }

    public String getErrorMessage() throws JSONException {
        return getString(ConfigVersionInfo.getAvailableAct(keys));
    }

    public String getMaxVersion() throws JSONException {
        return getString(ConfigVersionInfo.getProgramVer(keys));
    }

    public String getVersion() throws JSONException {
        return getString(ConfigVersionInfo.getProgramVer(keys));
    }

    public String getMinVersion() throws JSONException {
        return getString(ConfigVersionInfo.getMinimumVer(keys));
    }

    public boolean isForceUpdate() throws JSONException {
        return getBoolean(ConfigVersionInfo.getUpdateClose(keys));
    }

    public String getUpdateUrl() throws JSONException {
        return getString(ConfigVersionInfo.getAppStoreUrl(keys));
    }
}
