/*
 * Holds three key names for an owning ConfigSetMessage, a lock flag key plus PIN and PIN-confirm
 * keys, set once in the private constructor and read through static getters that take the
 * instance.
 */
package unnamed;

public class LockKeys {
    public final ConfigSetMessage owner;
    private String lockKey;
    private String pinKey;
    private String pinConfirmKey;

    private LockKeys(ConfigSetMessage owner) {
        this.owner = owner;
        this.lockKey = "LOCK_YN";
        this.pinKey = "";
        this.pinConfirmKey = "";
    }

    /**
     * Delegates to the private constructor, so every instance gets the same three key values.
     */
    public LockKeys(ConfigSetMessage owner, LockKeysMarker marker) {
        this(owner);
    }

    public static String getPinKey(LockKeys self) {
        return self.pinKey;
    }

    public static String getPinConfirmKey(LockKeys self) {
        return self.pinConfirmKey;
    }

    public static String getLockKey(LockKeys self) {
        return self.lockKey;
    }
}
