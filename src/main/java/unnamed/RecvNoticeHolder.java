/*
 * Stores a reference to an owning RecvNoticeMessage; the public constructor forwards to the
 * private one, which only keeps that owner.
 */
package unnamed;

public class RecvNoticeHolder {
    public final RecvNoticeMessage owner;

    private RecvNoticeHolder(RecvNoticeMessage owner) {
        this.owner = owner;
    }

    public RecvNoticeHolder(RecvNoticeMessage owner, RecvNoticeHolderMarker marker) {
        this(owner);
    }
}
