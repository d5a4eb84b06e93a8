/*
 * Reads a received result message: the service value goes to TxResultMessage, and the two getters
 * fetch string fields whose names come from EmptyStringHolder.
 */
package unnamed;

import org.json.JSONException;

public class InfoResponse extends TxResultMessage {
    private EmptyStringHolder keys = new EmptyStringHolder(this, null);

    public InfoResponse(Object serviceValue) throws Exception {
        super(serviceValue);
    }

    public String getInfoValueA() throws JSONException { return this.getString(EmptyStringHolder.getEmptyValue(keys)); }

    public String getInfoValueB() throws JSONException { return this.getString(EmptyStringHolder.getEmptyValueAlt(keys)); }

}
