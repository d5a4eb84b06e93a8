/*
 * Outgoing message whose setAmount rounds the amount half-up, strips its formatting with
 * Convert.strAmount and stores the result in the send data under amountKey's key.
 */
package unnamed;

import com.brilalin.sws.util.Convert;

import org.json.JSONException;

public class AmountMessage extends BaseTxMessage {
    private ContentHolder amountKey = new ContentHolder(this);
    public static final String ZERO_CODE = "ZERO_000005";

    public AmountMessage() throws Exception {
    }

    public void setAmount(String amount) throws JSONException {
        super.mSendMessage.put(ContentHolder.getValue(this.amountKey), Convert.strAmount.nonFormat(Convert.strAmount.formatRoundHalfUp(amount)));
    }
}
