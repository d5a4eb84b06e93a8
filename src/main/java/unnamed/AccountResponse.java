/*
 * Wraps a received message and exposes a set of URL strings from it, one getter per URL. The
 * constructor builds a UrlHolder bound to this object before it hands the raw payload to
 * TxMessage.initRecvMessage. Each getter asks the holder for its key through a static UrlHolder
 * accessor and reads that key with the inherited getString. The getters keep no state of their
 * own, so after construction they can be called in any order. Each one passes on the JSONException
 * that getString declares.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class AccountResponse extends TxMessage {

    /**
     * Supplies the JSON key for every getter; it is set once in the constructor and never
     * reassigned.
     */
    private UrlHolder fieldAccessor;

    /**
     * obj is the raw received payload, and how it is read is left to initRecvMessage. Any
     * exception thrown while building the holder or from initRecvMessage escapes the constructor,
     * so no half-built response is returned.
     */
    public AccountResponse(Object obj) throws Exception {
        fieldAccessor = new UrlHolder(this,null);
        super.initRecvMessage(obj);
    }

    public String getStartUrl() throws JSONException {
        return getString(UrlHolder.getStartUrl(fieldAccessor));
    }

    public String getNotiUrl() throws JSONException {
        return getString(UrlHolder.getNotiUrl(fieldAccessor));
    }

    public String getZeroCmplUrl() throws JSONException {
        return getString(UrlHolder.getZeroCmplUrl(fieldAccessor));
    }

    public String getPhoneCertUrl() throws JSONException {
        return getString(UrlHolder.getPhoneCertUrl(fieldAccessor));
    }

    public String getZeroApproveUrl() throws JSONException {
        return getString(UrlHolder.getZeroApproveUrl(fieldAccessor));
    }

    public String getZeroGiftAuthUrl() throws JSONException {
        return getString(UrlHolder.getZeroGiftAuthUrl(fieldAccessor));
    }

    public String getZeroGiftBuyUrl() throws JSONException {
        return getString(UrlHolder.getZeroGiftBuyUrl(fieldAccessor));
    }

    public String getZeroCGiftAuthUrl() throws JSONException {
        return getString(UrlHolder.getZeroCGiftAuthUrl(fieldAccessor));
    }

    public String getZeroCGiftBuyUrl() throws JSONException {
        return getString(UrlHolder.getZeroCGiftBuyUrl(fieldAccessor));
    }

    public String getZeroGiftMultiUrl() throws JSONException {
        return getString(UrlHolder.getZeroGiftMultiUrl(fieldAccessor));
    }

    public String getZeroCardGiftUrl() throws JSONException {
        return getString(UrlHolder.getZeroCardGiftUrl(fieldAccessor));
    }

    public String getZeroPrvtUrl() throws JSONException {
        return getString(UrlHolder.getZeroPrvtUrl(fieldAccessor));
    }

    public String getMartUrl() throws JSONException {
        return getString(UrlHolder.getMartUrl(fieldAccessor));
    }

    public String getFranUrl() throws JSONException {
        return getString(UrlHolder.getFranUrl(fieldAccessor));
    }

    public String getCustCenterUrl() throws JSONException {
        return getString(UrlHolder.getCustCenterUrl(fieldAccessor));
    }

    public String getAcctMngUrl() throws JSONException {
        return getString(UrlHolder.getAcctMngUrl(fieldAccessor));
    }
}
