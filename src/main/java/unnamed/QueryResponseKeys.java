/*
 * Supplies the JSON key names a QueryResponse reads: code, name, type, value, status and message,
 * each through a static getter that takes the holder.
 */
package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class QueryResponseKeys {
    public final QueryResponse owner;
    private String codeKey = "";
    private String nameKey = "";
    private String typeKey = "";
    private String valueKey = "";
    private String statusKey = "";
    private String messageKey = "";

    /**
     * Only the owning response is kept; the second argument is not stored.
     */
    public QueryResponseKeys(QueryResponse owner, Object marker) {
        this.owner = owner;
    }

    /**
     * The getters are static and take the holder as their argument, so each key is read through
     * the holder passed in, not through an instance call.
     */
    public static String getCodeKey(QueryResponseKeys holder) {
        return holder.codeKey;
    }

    public static String getNameKey(QueryResponseKeys holder) {
        return holder.nameKey;
    }

    public static String getTypeKey(QueryResponseKeys holder) {
        return holder.typeKey;
    }

    public static String getValueKey(QueryResponseKeys holder) {
        return holder.valueKey;
    }

    public static String getStatusKey(QueryResponseKeys holder) {
        return holder.statusKey;
    }

    public static String getMessageKey(QueryResponseKeys holder) {
        return holder.messageKey;
    }
}
