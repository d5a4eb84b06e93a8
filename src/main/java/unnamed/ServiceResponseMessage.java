/*
 * Parses a received response and exposes organization type and name as strings, plus the record
 * array wrapped in a new QueryResponse on each getRecords call; the field names come from
 * OrgFields.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ServiceResponseMessage extends TxMessage {
    private OrgFields keys = new OrgFields(this, null);

    public ServiceResponseMessage(Object response) throws Exception {
        super.initRecvMessage(response);
    }

    public String getOrgType() throws JSONException { return this.getString(OrgFields.getOrgTypeKey(keys)); }

    public String getOrgName() throws JSONException { return this.getString(OrgFields.getOrgNameKey(keys)); }

    public QueryResponse getRecords() throws Exception { return new QueryResponse(this.getArray(OrgFields.getRecKey(keys))); }

}
