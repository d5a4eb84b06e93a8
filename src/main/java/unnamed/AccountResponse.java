package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class AccountResponse extends TxMessage {

    private UrlHolder fieldAccessor;

    public AccountResponse(Object obj) throws Exception {
        fieldAccessor = new UrlHolder(this,null);
        super.initRecvMessage(obj);
    }

    public String getAccountNo() throws JSONException {
        return getString(UrlHolder.getStartUrl(fieldAccessor));
    }

    public String getAccountName() throws JSONException {
        return getString(UrlHolder.getNotiUrl(fieldAccessor));
    }

    public String getBankCode() throws JSONException {
        return getString(UrlHolder.getZeroCmplUrl(fieldAccessor));
    }

    public String getBalance() throws JSONException {
        return getString(UrlHolder.getPhoneCertUrl(fieldAccessor));
    }

    public String getStatus() throws JSONException {
        return getString(UrlHolder.getZeroApproveUrl(fieldAccessor));
    }

    public String getOwnerName() throws JSONException {
        return getString(UrlHolder.getZeroGiftAuthUrl(fieldAccessor));
    }

    public String getProductCode() throws JSONException {
        return getString(UrlHolder.getZeroGiftBuyUrl(fieldAccessor));
    }

    public String getOpenDate() throws JSONException {
        return getString(UrlHolder.getZeroCGiftAuthUrl(fieldAccessor));
    }

    public String getCurrency() throws JSONException {
        return getString(UrlHolder.getZeroCGiftBuyUrl(fieldAccessor));
    }

    public String getBranchCode() throws JSONException {
        return getString(UrlHolder.getZeroGiftMultiUrl(fieldAccessor));
    }

    public String getLimit() throws JSONException {
        return getString(UrlHolder.getZeroCardGiftUrl(fieldAccessor));
    }

    public String getMemo() throws JSONException {
        return getString(UrlHolder.getZeroPrvtUrl(fieldAccessor));
    }

    public String getInterestRate() throws JSONException {
        return getString(UrlHolder.getMartUrl(fieldAccessor));
    }

    public String getPhone() throws JSONException {
        return getString(UrlHolder.getFranUrl(fieldAccessor));
    }

    public String getAddress() throws JSONException {
        return getString(UrlHolder.getCustCenterUrl(fieldAccessor));
    }

    public String getRegion() throws JSONException {
        return getString(UrlHolder.getAcctMngUrl(fieldAccessor));
    }
}
