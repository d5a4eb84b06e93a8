/*
 * Holds the lower-case c_ field names used to read version and service-availability data from a
 * record: master id, available service and action, update close flag and date, program and minimum
 * version, update action and app store URL. Names are fixed in the constructor, and static getters
 * return them for a given instance.
 */
package unnamed;

public class ConfigVersionInfo {

    public final RecordWrapper record;
    private String masterIdKey;
    private String availableServiceKey;
    private String availableActKey;
    private String programVerKey;
    private String minimumVerKey;
    private String updateCloseKey;
    private String updateDateKey;
    private String updateActKey;
    private String appStoreUrlKey;

    public ConfigVersionInfo(RecordWrapper record) {
        this.record = record;
        this.masterIdKey = "c_master_id";
        this.availableServiceKey = "c_available_service";
        this.availableActKey = "c_available_act";
        this.updateCloseKey = "c_update_close";
        this.updateDateKey = "c_update_date";
        this.programVerKey = "c_program_ver";
        this.minimumVerKey = "c_minimum_ver";
        this.updateActKey = "c_update_act";
        this.appStoreUrlKey = "c_appstore_url";
    }

    /**
     * Despite the name this returns the field name c_master_id, not the master id; callers still
     * have to look the value up in the record.
     */
    public static String getMasterId(ConfigVersionInfo info) {
        return info.masterIdKey;
    }

    public static String getAvailableService(ConfigVersionInfo info) {
        return info.availableServiceKey;
    }

    public static String getAvailableAct(ConfigVersionInfo info) {
        return info.availableActKey;
    }

    public static String getUpdateClose(ConfigVersionInfo info) {
        return info.updateCloseKey;
    }

    public static String getUpdateDate(ConfigVersionInfo info) {
        return info.updateDateKey;
    }

    /**
     * The same holds for every getter here: getProgramVer yields c_program_ver, which then selects
     * the program version field.
     */
    public static String getProgramVer(ConfigVersionInfo info) {
        return info.programVerKey;
    }

    public static String getMinimumVer(ConfigVersionInfo info) {
        return info.minimumVerKey;
    }

    public static String getUpdateAct(ConfigVersionInfo info) {
        return info.updateActKey;
    }

    public static String getAppStoreUrl(ConfigVersionInfo info) {
        return info.appStoreUrlKey;
    }
}
