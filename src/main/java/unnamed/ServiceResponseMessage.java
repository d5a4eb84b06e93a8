package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ServiceResponseMessage extends TxMessage {
    private OrgFields keys = new OrgFields(this, null);

    public ServiceResponseMessage(Object response) throws Exception {
        super.initRecvMessage(response);
    }

    public String getServiceValue() throws JSONException { return this.getString(OrgFields.getOrgTypeKey(keys)); }

    public String getActValue() throws JSONException { return this.getString(OrgFields.getOrgNameKey(keys)); }

    public QueryResponse getArrayList() throws Exception { return new QueryResponse(this.getArray(OrgFields.getRecKey(keys))); }

}
