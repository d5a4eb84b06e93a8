package unnamed;

// Key holder without keys, as its owner uses none.
public class ReceivedTxHandler {
    public final ReceivedTxMessage owner;

    /**
     * The marker argument is ignored; only the owner is kept.
     */
    public ReceivedTxHandler(ReceivedTxMessage owner, Object marker) {
        this.owner = owner;
    }
}
