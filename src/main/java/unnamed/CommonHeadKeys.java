/*
 * Keeps one fixed JSON key name tied to an owning RecordResponse and returns it through a static
 * getter that takes the instance.
 */
package unnamed;

public class CommonHeadKeys {
    public final RecordResponse owner;
    private String commonHeadKey;

    private CommonHeadKeys(RecordResponse owner) {
        this.owner = owner;
        this.commonHeadKey = "c_common_head";
    }

    /**
     * Delegates to the private constructor, which fixes the key value, so every instance returns
     * the same key.
     */
    public CommonHeadKeys(RecordResponse owner, CommonHeadKeysMarker marker) {
        this(owner);
    }

    public static String getCommonHeadKey(CommonHeadKeys self) {
        return self.commonHeadKey;
    }
}
