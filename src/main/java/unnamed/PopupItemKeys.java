/*
 * Holds the JSON key names "title", "url" and "is_required" for popup items. They are set in the
 * constructor and read through static getters that take the holder.
 */
package unnamed;

public class PopupItemKeys {

    /**
     * Set once by the constructor; the getters do not use it.
     */
    public final ResultMessage owner;

    private String titleKey;

    private String urlKey;

    private String requiredKey;

    public PopupItemKeys(ResultMessage owner) {
        this.owner = owner;
        titleKey = "title";
        urlKey = "url";
        requiredKey = "is_required";
    }

    public static String getTitleKey(PopupItemKeys keys) {
        return keys.titleKey;
    }

    public static String getUrlKey(PopupItemKeys keys) {
        return keys.urlKey;
    }

    public static String getRequiredKey(PopupItemKeys keys) {
        return keys.requiredKey;
    }
}
