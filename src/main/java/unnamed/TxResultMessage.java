/*
 * Received message exposing one result field read through a ResultFields key; the code constants
 * are instance fields, not static.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class TxResultMessage extends TxMessage {
    public final String SUCCESS_CODE = "";
    public final String ERROR_CODE = "";
    public final String EMPTY_CODE = "";
    private ResultFields resultKey = new ResultFields(this, null);

    public String getResultValue() throws JSONException {
        return getString(ResultFields.getKey(this.resultKey));
    }

    public TxResultMessage(Object initMessage) throws Exception {
        super.initRecvMessage(initMessage);
    }

    /**
     * isResultEmpty and isResultBlank run the same comparison against one fixed constant.
     */
    public boolean isResultEmpty() throws JSONException {
        return "".equals(getResultValue());
    }

    public boolean isResultBlank() throws JSONException {
        return "".equals(getResultValue());
    }
}
