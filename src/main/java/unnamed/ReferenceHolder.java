/*
 * Keeps a reference to the owning ResponseMessage and has no other state.
 */
package unnamed;

public class ReferenceHolder {

    public final ResponseMessage owner;

    public ReferenceHolder(ResponseMessage owner) {
        this.owner = owner;
    }
}
