/*
 * Incoming message parsed from the given data. It reads an availability flag and an error message
 * under key names supplied by the ServiceKeys instance built first.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ResponseFlagMessage extends TxMessage {

    private ServiceKeys serviceKeys;

    public ResponseFlagMessage(final Object data) throws Exception {

        this.serviceKeys = new ServiceKeys(this, null);

        super.initRecvMessage(data);
    }

    public boolean isServiceAvailable() throws JSONException {

        String flag = this.getString(ServiceKeys.getAvailableServiceKey(this.serviceKeys));
        // An empty flag counts as unavailable. Any other value is true only when
        // Boolean.parseBoolean accepts it, that is "true" in any letter case.
        if (flag.equals("")) {
            return false;
        }

        return Boolean.parseBoolean(flag);
    }

    public String getErrorMsg() throws JSONException {

        return this.getString(ServiceKeys.getErrorMsgKey(this.serviceKeys));
    }
}
