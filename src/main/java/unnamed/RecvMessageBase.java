/*
 * TxResultMessage built from a response, with a RecvHelper linked back to itself.
 */
package unnamed;

public class RecvMessageBase extends TxResultMessage {
    private RecvHelper keys = new RecvHelper(this);

    public RecvMessageBase(Object response) throws Exception {
        super(response);
    }

}
