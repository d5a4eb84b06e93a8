/*
 * Keeps a reference to the owning RecvTxMessage and has no other state.
 */
package unnamed;

public class ContextHolder {

    public final RecvTxMessage owner;

    public ContextHolder(RecvTxMessage owner) {
        this.owner = owner;
    }
}
