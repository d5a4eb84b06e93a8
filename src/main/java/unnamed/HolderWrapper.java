/*
 * Keeps a final link to one ReceiveMessage and holds no other state.
 */
package unnamed;

public class HolderWrapper {
    public final ReceiveMessage message;

    public HolderWrapper(ReceiveMessage message) {
        this.message = message;
    }
}
