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
        return getString(UrlHolder.getAccountNoKey(fieldAccessor));
    }

    public String getAccountName() throws JSONException {
        return getString(UrlHolder.getAccountNameKey(fieldAccessor));
    }

    public String getBankCode() throws JSONException {
        return getString(UrlHolder.getBankCodeKey(fieldAccessor));
    }

    public String getBalance() throws JSONException {
        return getString(UrlHolder.getBalanceKey(fieldAccessor));
    }

    public String getStatus() throws JSONException {
        return getString(UrlHolder.getStatusKey(fieldAccessor));
    }

    public String getOwnerName() throws JSONException {
        return getString(UrlHolder.getOwnerNameKey(fieldAccessor));
    }

    public String getProductCode() throws JSONException {
        return getString(UrlHolder.getProductCodeKey(fieldAccessor));
    }

    public String getOpenDate() throws JSONException {
        return getString(UrlHolder.getOpenDateKey(fieldAccessor));
    }

    public String getCurrency() throws JSONException {
        return getString(UrlHolder.getCurrencyKey(fieldAccessor));
    }

    public String getBranchCode() throws JSONException {
        return getString(UrlHolder.getBranchCodeKey(fieldAccessor));
    }

    public String getLimit() throws JSONException {
        return getString(UrlHolder.getLimitKey(fieldAccessor));
    }

    public String getMemo() throws JSONException {
        return getString(UrlHolder.getMemoKey(fieldAccessor));
    }

    public String getInterestRate() throws JSONException {
        return getString(UrlHolder.getInterestRateKey(fieldAccessor));
    }

    public String getPhone() throws JSONException {
        return getString(UrlHolder.getPhoneKey(fieldAccessor));
    }

    public String getAddress() throws JSONException {
        return getString(UrlHolder.getAddressKey(fieldAccessor));
    }

    public String getRegion() throws JSONException {
        return getString(UrlHolder.getRegionKey(fieldAccessor));
    }
}
