package unnamed;

public class AvailableServiceInfo {

    /* 객체 접근자 */
    public final RecvMessage owner;

    private String serviceField = "";

    private String actField = "";

    private String titleField = "";

    private String contentField = "";

    private String statusField = "";

    /* 사용 가능 서비스 */
    private String availableService = "c_available_service";

    private String availableAct = "c_available_act";

    private String typeField = "";

    private String extraField = "";

    private AvailableServiceInfo(final RecvMessage owner) {

        this.owner = owner;
    }

    public AvailableServiceInfo(final RecvMessage owner, final AvailableServiceInfoAccess access) {

        this(owner);
    }

    public static String getExtraField(AvailableServiceInfo availableServiceInfo) {
        return availableServiceInfo.extraField;
    }

    public static String getStatusField(AvailableServiceInfo availableServiceInfo0) {
        return availableServiceInfo0.statusField;
    }

    public static String getServiceField(AvailableServiceInfo availableServiceInfo1) {
        return availableServiceInfo1.serviceField;
    }

    public static String getTypeField(AvailableServiceInfo availableServiceInfo2) {
        return availableServiceInfo2.typeField;
    }

    public static String getContentField(AvailableServiceInfo availableServiceInfo3) {
        return availableServiceInfo3.contentField;
    }

    public static String getTitleField(AvailableServiceInfo availableServiceInfo4) {
        return availableServiceInfo4.titleField;
    }

    public static String getAvailableService(AvailableServiceInfo availableServiceInfo5) {
        return availableServiceInfo5.availableService;
    }

    public static String getAvailableAct(AvailableServiceInfo availableServiceInfo6) {
        return availableServiceInfo6.availableAct;
    }

    public static String getActField(AvailableServiceInfo availableServiceInfo7) {
        return availableServiceInfo7.actField;
    }
}
