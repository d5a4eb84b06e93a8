/*
 * Holds the JSON key names that EventRecvMessage uses to read an event's action, date, position
 * and size fields. All keys are fixed in the private constructor. They are read only through
 * static getters that take the holder as an argument, so the owning message keeps one EventKeys
 * object and passes it to each lookup.
 */
package unnamed;

public class EventKeys {

    /**
     * Back-reference to the message this holder serves; none of the getters read it.
     */
    public final EventRecvMessage owner;

    private String actIdKey;
    private String actKey;
    private String actUrlKey;
    private String actCloseKey;
    private String actPosCdKey;
    private String actStartDateKey;
    private String actEndDateKey;
    private String heightKey;
    private String widthKey;

    private EventKeys(EventRecvMessage owner) {
        this.owner = owner;
        this.actIdKey = "c_act_id";
        this.actKey = "c_act";
        this.actUrlKey = "c_act_url";
        this.actCloseKey = "c_act_close";
        this.actPosCdKey = "c_act_pos_cd";
        this.actStartDateKey = "c_act_start_date";
        this.actEndDateKey = "c_act_end_date";
        this.heightKey = "";
        this.widthKey = "";
    }

    /**
     * The access argument is ignored, so callers may pass null; it only gives a public way to
     * reach the private constructor.
     */
    public EventKeys(EventRecvMessage owner, EventKeysAccess access) {
        this(owner);
    }

    /**
     * Every static getter dereferences the holder it is given, so a null holder throws
     * NullPointerException.
     */
    public static String getActStartDateKey(EventKeys keys) {
        return keys.actStartDateKey;
    }

    public static String getActKey(EventKeys keys) {
        return keys.actKey;
    }

    public static String getHeightKey(EventKeys keys) {
        return keys.heightKey;
    }

    public static String getActPosCdKey(EventKeys keys) {
        return keys.actPosCdKey;
    }

    public static String getActEndDateKey(EventKeys keys) {
        return keys.actEndDateKey;
    }

    public static String getActUrlKey(EventKeys keys) {
        return keys.actUrlKey;
    }

    public static String getActIdKey(EventKeys keys) {
        return keys.actIdKey;
    }

    public static String getActCloseKey(EventKeys keys) {
        return keys.actCloseKey;
    }

    public static String getWidthKey(EventKeys keys) {
        return keys.widthKey;
    }
}
