/*
 * Holds the JSON keys "QR_CODE" and "CARD_NO" for CardCodeMessage, which reads them through the
 * static getters. The message reference is stored but not read here.
 */
package unnamed;

public class CardNoCodeTypes {
    public final CardCodeMessage source;
    private String qrCodeType = "QR_CODE";
    private String cardNoKey = "CARD_NO";

    private CardNoCodeTypes(CardCodeMessage message) {
        this.source = message;
    }

    /**
     * The access argument is unused, and construction goes on through the private constructor.
     */
    public CardNoCodeTypes(CardCodeMessage message, CardNoCodeTypesAccess access) {
        this(message);
    }

    public static String getCardNoKey(CardNoCodeTypes cardNoCodeTypes) {
        return cardNoCodeTypes.cardNoKey;
    }

    public static String getQrCodeKey(CardNoCodeTypes cardNoCodeTypes) {
        return cardNoCodeTypes.qrCodeType;
    }
}
