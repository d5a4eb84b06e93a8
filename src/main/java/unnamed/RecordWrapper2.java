package unnamed;

public class RecordWrapper2 {
    private final String TX = "REC";

    public final RecordMessage record;

    private RecordWrapper2(RecordMessage record) {
        this.record = record;
    }

    public RecordWrapper2(RecordMessage record, RecordAccess access) {
        this(record);
    }
}
