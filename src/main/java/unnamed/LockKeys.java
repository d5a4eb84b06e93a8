package unnamed;

public class LockKeys {
    public final ConfigSetMessage owner;
    private String lockKey;
    private String valueText;
    private String defaultValue;

    private LockKeys(ConfigSetMessage owner) {
        this.owner = owner;
        this.lockKey = "LOCK_YN";
        this.valueText = "";
        this.defaultValue = "";
    }

    public LockKeys(ConfigSetMessage owner, LockKeysMarker marker) {
        this(owner);
    }

    public static String getValueText(LockKeys self) {
        return self.valueText;
    }

    public static String getDefaultValue(LockKeys self) {
        return self.defaultValue;
    }

    public static String getLockKey(LockKeys self) {
        return self.lockKey;
    }
}
