package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class ClassKeys {
    public final ConfigSendMessage owner;
    private String key = "";

    public ClassKeys(ConfigSendMessage owner) {
        this.owner = owner;
    }

    /**
     * Reads the field as it stands; a null holder throws NullPointerException.
     */
    public static String getKey(ClassKeys holder) {
        return holder.key;
    }
}
