/*
 * Stores a reference to an owning ZeroTxRequest; the public constructor forwards to the private
 * one, which only keeps that owner.
 */
package unnamed;

public class ZeroTxRequestHolder {
    public final ZeroTxRequest owner;

    private ZeroTxRequestHolder(ZeroTxRequest owner) {
        this.owner = owner;
    }

    public ZeroTxRequestHolder(ZeroTxRequest owner, ZeroTxRequestHolderMarker marker) {
        this(owner);
    }
}
