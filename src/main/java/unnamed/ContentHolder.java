package unnamed;

public class ContentHolder {
    public final ContentMessage message;
    private String value;

    public ContentHolder(ContentMessage message) {
        this.message = message;
        value = "";
    }

    public static String getValue(ContentHolder holder) {
        return holder.value;
    }
}
