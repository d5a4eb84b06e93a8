/*
 * Holds string constants for one RecvMessage. Two fields carry the c_available_service and
 * c_available_act names, and the other seven start empty. No code in this class writes the fields
 * after initialization. Each static getter therefore reads a value fixed at construction from the
 * instance it is passed.
 */
package unnamed;

public class AvailableServiceInfo {

    /* 객체 접근자 */
    public final RecvMessage owner;

    /**
     * This and the other empty fields stay empty for the life of the object, since this class has
     * no setter.
     */
    private String serviceField = "";

    private String actField = "";

    private String titleField = "";

    private String contentField = "";

    private String statusField = "";

    /* 사용 가능 서비스 */
    private String availableService = "c_available_service";

    /**
     * Pairs with availableService above; both use the lowercase c_ prefix, unlike the empty fields
     * around them.
     */
    private String availableAct = "c_available_act";

    private String typeField = "";

    private String extraField = "";

    private AvailableServiceInfo(final RecvMessage owner) {

        this.owner = owner;
    }

    /**
     * Callers outside the class must use this two-argument form; it delegates to the private
     * constructor, which only records the owner.
     */
    public AvailableServiceInfo(final RecvMessage owner, final AvailableServiceInfoAccess access) {

        this(owner);
    }

    public static String getExtraField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.extraField;
    }

    public static String getStatusField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.statusField;
    }

    public static String getServiceField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.serviceField;
    }

    public static String getTypeField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.typeField;
    }

    public static String getContentField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.contentField;
    }

    public static String getTitleField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.titleField;
    }

    public static String getAvailableService(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.availableService;
    }

    public static String getAvailableAct(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.availableAct;
    }

    public static String getActField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.actField;
    }
}
