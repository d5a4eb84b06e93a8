/*
 * A BaseTxMessage subtype that creates an ErrorResponseHolder over itself and carries the error
 * code ZERO_000006.
 */
package unnamed;

public class ErrorResponseMessage extends BaseTxMessage {
    private ErrorResponseHolder keys = new ErrorResponseHolder(this, null);
    public static final String ERROR_CODE = "ZERO_000006";

    public ErrorResponseMessage() throws Exception {
        super();
    }
}
