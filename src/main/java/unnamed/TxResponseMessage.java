/*
 * Received configuration response. The constructor loads the raw reply with initRecvMessage, and
 * the getters read fields under key names from a ConfigKeys instance. Flag methods compare
 * upper-cased field values with fixed strings. Three loaders read a JSON asset file instead,
 * choosing between two asset names by AppEnv.isTestMode, and wrap the result as a list or object
 * message.
 */
package unnamed;

import android.content.Context;

import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxResponseMessage extends TxMessage {
    private ConfigKeys fieldKeys = new ConfigKeys(this);

    public DataResponseMessage loadPayList(Context ctx) throws Exception {
        // Test mode and normal mode read different asset files; a malformed file throws
        // JSONException to the caller.
        String json = AppEnv.isTestMode() ? AppUtil.readAssetText(ctx, PermissionHelper.decodeXor(""))
                : AppUtil.readAssetText(ctx, JexBaseWebAction.decodeString(""));
        JSONArray jArr = new JSONArray(json);
        return new DataResponseMessage(jArr);
    }

    public String getProgramVer() throws JSONException { return getString(ConfigKeys.getProgramVerKey(fieldKeys)); }

    public ResponseMsgHolder getCardInfo(Context ctx) throws Exception {
        String json = AppEnv.isTestMode() ? AppUtil.readAssetText(ctx, PermissionHelper.decodeXor(""))
                : AppUtil.readAssetText(ctx, JexBaseWebAction.decodeString(""));
        JSONObject jObj = new JSONObject(json);
        return new ResponseMsgHolder(jObj);
    }

    public String getUpdateCloseYn() throws JSONException {
        return getString(ConfigKeys.getUpdateCloseKey(fieldKeys));
    }

    public boolean isSuccess() throws JSONException {
        // Upper-casing the field first makes the match case-insensitive, so a lower-case value
        // still equals an upper-case constant.
        return PermissionHelper.decodeXor("").equals(getUpdateCloseYn().toUpperCase());
    }

    public DataResponseMessage loadSettings(Context ctx) throws Exception {
        String json = AppEnv.isTestMode() ? AppUtil.readAssetText(ctx, PermissionHelper.decodeXor(""))
                : AppUtil.readAssetText(ctx, JexBaseWebAction.decodeString(""));
        JSONArray jArr = new JSONArray(json);
        return new DataResponseMessage(jArr);
    }

    public ItemArray getItemArray() throws Exception { return new ItemArray(getArray(ConfigKeys.getBannerGroupKey(fieldKeys))); }

    public String getCryptKey() throws JSONException { return getString(ConfigKeys.getCryptKey(fieldKeys)); }

    public String getScreenYn() throws JSONException { return getString(ConfigKeys.getScreenKey(fieldKeys)); }

    public String getMinimumVer() throws JSONException { return getString(ConfigKeys.getMinimumVerKey(fieldKeys)); }

    public TxResponseMessage(Object obj) throws Exception {
        super.initRecvMessage(obj);
    }

    public String getAppStoreUrl() throws JSONException { return getString(ConfigKeys.getAppStoreUrlKey(fieldKeys)); }

    /**
     * Reads the session timeout field as minutes and returns milliseconds; a non-numeric value
     * falls back to 10 minutes. For example, "5" gives 1000 * 60 * 5 = 300000 and "abc" gives
     * 600000. Values above 35791 overflow the int result.
     */
    public int getTimeoutMillis() throws JSONException {
        int limitMinutes;
        try {
            limitMinutes = Integer.valueOf(getString(ConfigKeys.getSessionTimeoutKey(fieldKeys)));
        } catch (NumberFormatException e) {
            DialogUtil.printStackTraceIfDebug(e);
            limitMinutes = 10;
        }
        return 1000 * 60 * limitMinutes;
    }

    public boolean isRetry() throws JSONException {
        // Matches on the suffix of the upper-cased screen field, not on the whole value.
        return getScreenYn().toUpperCase().endsWith(PermissionHelper.decodeXor(""));
    }

    public String getUpdateAct() throws JSONException {
        return getString(ConfigKeys.getUpdateActKey(fieldKeys));
    }

    public String getCode() throws JSONException { return getString(ConfigKeys.getEmptyValue2(fieldKeys)); }

    public String getActErrMsg() throws JSONException {
        return getString(ConfigKeys.getActErrMsgKey(fieldKeys));
    }

    public boolean isCancelled() throws JSONException {
        // Putting the constant first means a null code gives false rather than an exception.
        return JexBaseWebAction.decodeString("").equals(getCode());
    }
}
