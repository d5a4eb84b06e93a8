/*
 * Supplies JSON key names for a RecvStatusMessage's sub-service entries: the available service
 * code, its action and a visibility flag, plus two further values. The private constructor fixes
 * all five values, and static getters that take the holder read them. No setter changes them
 * afterwards.
 */
package unnamed;

public class ServiceKeyNames {
    public final RecvStatusMessage owner;

    // 하위 서비스 공통 코드
    private String availableServiceKey;
    // 하위 서비스 Action
    private String availableActKey;

    // 서비스 노출 여부
    private String isVisibleKey;

    private String emptyValue;

    private String emptyValue2;

    /**
     * Delegates to the private constructor, which records the owner and sets every key name.
     */
    public ServiceKeyNames(RecvStatusMessage owner, ServiceKeyToken token) {
        this(owner);

    }

    private ServiceKeyNames(RecvStatusMessage owner) {
        this.owner = owner;
        availableServiceKey = "c_available_service";
        availableActKey = "c_available_act";
        isVisibleKey = "is_visible";
        emptyValue = "";
        emptyValue2 = "";
    }

    public static String getAvailableActKey(ServiceKeyNames serviceKeyNames) {
        return serviceKeyNames.availableActKey;
    }

    public static String getIsVisibleKey(ServiceKeyNames serviceKeyNames) {
        return serviceKeyNames.isVisibleKey;
    }

    public static String getEmptyValue(ServiceKeyNames serviceKeyNames) {
        return serviceKeyNames.emptyValue;
    }

    public static String getEmptyValue2(ServiceKeyNames serviceKeyNames) {
        return serviceKeyNames.emptyValue2;
    }

    public static String getAvailableServiceKey(ServiceKeyNames serviceKeyNames) {
        return serviceKeyNames.availableServiceKey;
    }
}
