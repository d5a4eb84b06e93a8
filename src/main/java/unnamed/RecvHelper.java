/*
 * Keeps a final link back to the RecvMessageBase that created it.
 */
package unnamed;

public class RecvHelper {
    public final RecvMessageBase message;

    public RecvHelper(RecvMessageBase message) {
        this.message = message;
    }
}
