/*
 * Records the PlainRecvMessage that owns this holder; the public constructor delegates to the
 * private one, which stores it.
 */
package unnamed;

public class EmptyKeyHolder {
    public final PlainRecvMessage owner;

    private EmptyKeyHolder(PlainRecvMessage owner) {
        this.owner = owner;
    }

    public EmptyKeyHolder(PlainRecvMessage owner, EmptyKeyToken token) {
        this(owner);
    }
}
