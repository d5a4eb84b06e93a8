/*
 * Wraps a received message and reads six string fields from it, each through a key returned by
 * QueryResponseKeys. The key holder is created before initRecvMessage receives the payload. The
 * getters hold no state and return whatever getString yields for their key, passing on its
 * JSONException.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class QueryResponse extends TxMessage {

    private QueryResponseKeys fieldAccessor;

    /**
     * Any exception from initRecvMessage escapes the constructor, so no partly read response is
     * returned.
     */
    public QueryResponse(Object obj) throws Exception {
        fieldAccessor = new QueryResponseKeys(this,null);
        super.initRecvMessage(obj);
    }

    public String getCode() throws JSONException {
        return getString(QueryResponseKeys.getCodeKey(fieldAccessor));
    }

    public String getName() throws JSONException {
        return getString(QueryResponseKeys.getNameKey(fieldAccessor));
    }

    public String getType() throws JSONException {
        return getString(QueryResponseKeys.getTypeKey(fieldAccessor));
    }

    public String getValue() throws JSONException {
        return getString(QueryResponseKeys.getValueKey(fieldAccessor));
    }

    public String getStatus() throws JSONException {
        return getString(QueryResponseKeys.getStatusKey(fieldAccessor));
    }

    public String getMessage() throws JSONException {
        return getString(QueryResponseKeys.getMessageKey(fieldAccessor));
    }
}
