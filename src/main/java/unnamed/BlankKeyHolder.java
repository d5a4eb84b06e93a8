/*
 * Records the SendMessage that owns this holder; the public constructor delegates to the private
 * one, which stores it.
 */
package unnamed;

public class BlankKeyHolder {
    public final SendMessage owner;

    private BlankKeyHolder(SendMessage owner) {
        this.owner = owner;
    }

    public BlankKeyHolder(SendMessage owner, BlankKeyToken token) {
        this(owner);
    }
}
