/*
 * Builds an outgoing request carrying a QR code and a card number: initSendMessage prepares the
 * body, then each put method writes its value under the field name QrCardFields supplies.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SendTxMessage2 extends TxMessage {
    private QrCardFields keys = new QrCardFields(this, null);

    public SendTxMessage2() throws Exception {
        super.initSendMessage();
    }

    public void putQrCode(String value) throws JSONException {
        this.mSendMessage.put(QrCardFields.getQrCodeKey(keys), value);
    }

    public void putCardNo(String value) throws JSONException {
        this.mSendMessage.put(QrCardFields.getCardNoKey(keys), value);
    }
}
