/*
 * Holds the send-message field keys QR_CODE and CARD_NO for a SendTxMessage2. Each is read through
 * a static getter that takes the instance.
 */
package unnamed;

public class QrCardFields {
	private String qrCodeKey, cardNoKey;

	public final SendTxMessage2 fields;

	private QrCardFields(SendTxMessage2 fields) {
		this.fields = fields;

		this.qrCodeKey = "QR_CODE";
		this.cardNoKey = "CARD_NO";
	}

	public QrCardFields(SendTxMessage2 fields, QrCardFieldsAccess access) {
		this(fields);
	}

	public static String getCardNoKey(QrCardFields field){
		return field.cardNoKey;
	}

	public static String getQrCodeKey(QrCardFields field){
		return field.qrCodeKey;
	}
}
