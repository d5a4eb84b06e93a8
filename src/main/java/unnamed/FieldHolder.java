/*
 * Keeps a reference to a SendRequestMessage and carries no other state.
 */
package unnamed;

public class FieldHolder {

    public final SendRequestMessage sm;

    private FieldHolder(SendRequestMessage sm) {
        this.sm = sm;
    }

    /**
     * access is unused, so null is accepted.
     */
    public FieldHolder(SendRequestMessage sm, FieldHolderAccess access) {
        this(sm);
    }
}
