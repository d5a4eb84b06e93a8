/*
 * Holds a TranListResponse record; the public constructor also takes a RecordAccess it does not
 * keep.
 */
package unnamed;

public class TranListKeys {
    private final String TX = "REC";

    public final TranListResponse record;

    private TranListKeys(TranListResponse record) {
        this.record = record;
    }

    public TranListKeys(TranListResponse record, RecordAccess access) {
        this(record);
    }
}
