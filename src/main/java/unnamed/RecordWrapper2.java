package unnamed;

public class RecordWrapper2 {
    private final String TX = "REC";

    public final TranListResponse record;

    private RecordWrapper2(TranListResponse record) {
        this.record = record;
    }

    public RecordWrapper2(TranListResponse record, RecordAccess access) {
        this(record);
    }
}
