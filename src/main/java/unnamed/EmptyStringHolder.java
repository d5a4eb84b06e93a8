/*
 * Holds two field keys for InfoResponse, both empty strings, and exposes them through static
 * getters. The response reference is stored but not read here.
 */
package unnamed;

public class EmptyStringHolder {
    public final InfoResponse response;
    private String emptyValue = "";
    private String emptyValueAlt = "";

    private EmptyStringHolder(InfoResponse message) {
        this.response = message;
    }

    /**
     * The access argument is unused and only forwards to the private constructor.
     */
    public EmptyStringHolder(InfoResponse message, EmptyStringHolderAccess access) {
        this(message);
    }

    public static String getEmptyValueAlt(EmptyStringHolder emptyStringHolder) {
        return emptyStringHolder.emptyValueAlt;
    }

    public static String getEmptyValue(EmptyStringHolder emptyStringHolder) {
        return emptyStringHolder.emptyValue;
    }
}
