/*
 * Stores a reference to an owning ErrorResponseMessage; the public constructor forwards to the
 * private one, which only keeps that owner.
 */
package unnamed;

public class ErrorResponseHolder {
    public final ErrorResponseMessage owner;

    private ErrorResponseHolder(ErrorResponseMessage owner) {
        this.owner = owner;
    }

    public ErrorResponseHolder(ErrorResponseMessage owner, ErrorResponseHolderMarker marker) {
        this(owner);
    }
}
