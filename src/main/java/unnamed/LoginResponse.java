/*
 * Extends RecordResponse with accessors for nested parts of a login reply. Each accessor reads a
 * key from SeoulSupportKeys and wraps the result in its own message type. One array becomes a
 * ResultMessage, and records become ArrayTxMessage or RecvStatusMessage objects.
 */
package unnamed;

public class LoginResponse extends RecordResponse {

    private SeoulSupportKeys fieldAccessor;

    public LoginResponse(Object obj) throws Exception {
        super(obj);
        // Assigned only after super(obj) returns, so the key holder is still null while the
        // superclass constructor runs.
        fieldAccessor = new SeoulSupportKeys(this,null);
    }

    public ResultMessage getSeoulSupportTerms() throws Exception {
        return new ResultMessage(getArray(SeoulSupportKeys.getSeoulSupportTermsKey(fieldAccessor)));
    }

    public ArrayTxMessage getMenuInfo() throws Exception {
        return new ArrayTxMessage(getRecord(SeoulSupportKeys.getMenuInfoKey(fieldAccessor)));
    }

    public RecvStatusMessage getSeoulSupportSvc() throws Exception {
        return new RecvStatusMessage(getRecord(SeoulSupportKeys.getSeoulSupportSvcKey(fieldAccessor)));
    }

    public RecvStatusMessage getStatusRecord() throws Exception {
        return new RecvStatusMessage(getRecord(SeoulSupportKeys.getEmptyValue(fieldAccessor)));
    }
}
