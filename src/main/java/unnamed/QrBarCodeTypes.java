/*
 * Holds the code type strings "QR_CODE" and "BAR_CODE" for CodeTypeMessage and hands them out
 * through static getters. The message field is only stored.
 */
package unnamed;

public class QrBarCodeTypes {
    public final CodeTypeMessage message;
    private String qrCodeType = "QR_CODE";
    private String barCodeType = "BAR_CODE";

    private QrBarCodeTypes(CodeTypeMessage message) {
        this.message = message;
    }

    /**
     * The access argument is unused.
     */
    public QrBarCodeTypes(CodeTypeMessage message, QrBarCodeTypesAccess access) {
        this(message);
    }

    public static String getQrCodeType(QrBarCodeTypes qrBarCodeTypes) {
        return qrBarCodeTypes.qrCodeType;
    }

    public static String getBarCodeType(QrBarCodeTypes qrBarCodeTypes) {
        return qrBarCodeTypes.barCodeType;
    }
}
