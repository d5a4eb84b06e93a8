/*
 * Typed view over a received TxMessage. Each getter and setter reads or writes one field whose
 * JSON key comes from the AvailableServiceInfo helper, which keeps all key names in one place.
 * getInnerMessage wraps the array under the service field in a new RecvMessage, so nested
 * responses are read the same way.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvMessage extends TxMessage
{
    /**
     * Created with a null second argument. Here it is used only as a source of key names.
     */
    private AvailableServiceInfo messageHelper = new AvailableServiceInfo(this, null);

    public String getMessage() throws JSONException {
        return getString(AvailableServiceInfo.getContentField(this.messageHelper));
    }

    /**
     * isSuccess and setSuccess use the same available-service key, so setSuccess changes what
     * isSuccess returns.
     */
    public boolean isSuccess() throws JSONException {
        return getBoolean(AvailableServiceInfo.getAvailableService(this.messageHelper));
    }

    /**
     * The inherited initRecvMessage parses the raw received object. Any exception it throws leaves
     * the constructor unhandled.
     */
    public RecvMessage(Object recvMessage) throws Exception {
        super.initRecvMessage(recvMessage);
    }

    public String getTitle() throws JSONException
    {
        return getString(AvailableServiceInfo.getTitleField(messageHelper));
    }

    /**
     * getAvailableAct and setAvailableAct share one key.
     */
    public String getAvailableAct() throws JSONException {
        return getString(AvailableServiceInfo.getAvailableAct(messageHelper));
    }

    public String getResultType() throws JSONException {
        return getString(AvailableServiceInfo.getTypeField(messageHelper));
    }

    public void setAvailableAct(String availableAct) throws JSONException {
        setString(AvailableServiceInfo.getAvailableAct(messageHelper), availableAct);
    }

    public String getPayload() throws JSONException {
        return getString(AvailableServiceInfo.getExtraField(messageHelper));
    }

    /**
     * getCode returns the act field and getErrorMessage returns the status field. Go by these
     * keys, not by the method names.
     */
    public String getCode() throws JSONException {
        return getString(AvailableServiceInfo.getActField(messageHelper));
    }

    public String getErrorMessage() throws JSONException {
        return getString(AvailableServiceInfo.getStatusField(messageHelper));
    }

    public void setSuccess(boolean success) throws JSONException {
        setBoolean(AvailableServiceInfo.getAvailableService(messageHelper), success);
    }

    /**
     * Each call builds a fresh RecvMessage from the array, so callers should keep the result
     * instead of calling again.
     */
    public RecvMessage getInnerMessage() throws Exception {
        return(new RecvMessage(
                (getArray(AvailableServiceInfo.getServiceField(messageHelper)))
        ));
    }
}
