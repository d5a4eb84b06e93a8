package unnamed;

public class ErrorResponseMessage extends BaseTxMessage {
    private DmWrapper keys = new DmWrapper(this);
    public static final String ERROR_CODE = "ZERO_000006";

    public ErrorResponseMessage() throws Exception {
        super();
    }
}
