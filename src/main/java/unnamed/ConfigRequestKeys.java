package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class ConfigRequestKeys {
    public final ConfigTxRequest owner;
    private String key = "";

    public ConfigRequestKeys(ConfigTxRequest owner) {
        this.owner = owner;
    }

    /**
     * Reads the field as it stands; a null holder throws NullPointerException.
     */
    public static String getKey(ConfigRequestKeys holder) {
        return holder.key;
    }
}
