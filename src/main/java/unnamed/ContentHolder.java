/*
 * Pairs an AmountMessage with one field-name string, fixed in the constructor and read back
 * through the static getValue.
 */
package unnamed;

public class ContentHolder {
    public final AmountMessage message;
    private String value;

    public ContentHolder(AmountMessage message) {
        this.message = message;
        value = "";
    }

    public static String getValue(ContentHolder holder) {
        return holder.value;
    }
}
