/*
 * Received message whose getters each read one string field, using keys taken from an
 * AccountInfoHolder built around this message; getAmount also turns the amount text into a double.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;
import com.brilalin.sws.util.Convert;

import org.json.JSONException;

public class TransactionMessage extends TxMessage {
    /**
     * Initialised before the constructor body runs initRecvMessage, so the keys exist before any
     * getter is called.
     */
    private AccountInfoHolder fieldKey = new AccountInfoHolder(this, null);

    public String getAmountText() throws JSONException {
        return getString(AccountInfoHolder.getEmptyA(this.fieldKey));
    }

    /**
     * Passes the amount text through Convert.strAmount.nonFormat before parsing. A JSONException
     * while reading yields 0.0, while text that Double.valueOf cannot parse still throws
     * NumberFormatException.
     */
    public double getAmount() throws JSONException {
        try {
            return Double.valueOf(Convert.strAmount.nonFormat(getAmountText()));
        } catch (JSONException e) {
            DialogUtil.printStackTraceIfDebug(e);
            return 0.0;
        }
    }

    public String getNumber() throws JSONException {
        return getString(AccountInfoHolder.getAcctNo(this.fieldKey));
    }

    public String getDate() throws JSONException {
        return getString(AccountInfoHolder.getEmptyB(this.fieldKey));
    }

    public String getStatus() throws JSONException {
        return getString(AccountInfoHolder.getEmptyC(this.fieldKey));
    }

    public TransactionMessage(Object initMessage) throws Exception {
        super.initRecvMessage(initMessage);
    }

    public String getName() throws JSONException {
        return getString(AccountInfoHolder.getMembNm(this.fieldKey));
    }

    public String getCode() throws JSONException {
        return getString(AccountInfoHolder.getEmptyD(this.fieldKey));
    }

    public String getDetailMessage() throws JSONException {
        return getString(AccountInfoHolder.getBankNm(this.fieldKey));
    }
}
