/*
 * Holds two JSON key names for an owning ResponseFlagMessage, one for an available-service flag
 * and one for an error message. Both are set in the private constructor and read through static
 * getters that take the instance.
 */
package unnamed;

public class ServiceKeys {
    public final ResponseFlagMessage owner;
    private String availableServiceKey;
    private String errorMsgKey;

    private ServiceKeys(ResponseFlagMessage owner) {
        this.owner = owner;
        this.availableServiceKey = "C_AVAILABLE_SERVICE";
        this.errorMsgKey = "C_ERROR_MSG";
    }

    /**
     * Delegates to the private constructor, so all instances share the same two key values.
     */
    public ServiceKeys(ResponseFlagMessage owner, ServiceKeysMarker marker) {
        this(owner);
    }

    public static String getErrorMsgKey(ServiceKeys self) {
        return self.errorMsgKey;
    }

    public static String getAvailableServiceKey(ServiceKeys self) {
        return self.availableServiceKey;
    }
}
