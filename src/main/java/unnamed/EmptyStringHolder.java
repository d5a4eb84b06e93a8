package unnamed;

public class EmptyStringHolder {
    public final ResponseMessage response;
    private String emptyValue = "";
    private String emptyValueAlt = "";

    private EmptyStringHolder(ResponseMessage message) {
        this.response = message;
    }

    public EmptyStringHolder(ResponseMessage message, EmptyStringHolderAccess access) {
        this(message);
    }

    public static String getEmptyValueAlt(EmptyStringHolder emptyStringHolder) {
        return emptyStringHolder.emptyValueAlt;
    }

    public static String getEmptyValue(EmptyStringHolder emptyStringHolder) {
        return emptyStringHolder.emptyValue;
    }
}
