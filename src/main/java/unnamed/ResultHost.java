package unnamed;

// Receives the result code that IntCallbackAdapter relays.
public interface ResultHost {
    /**
     * Called with each relayed code; no range is checked here.
     */
    void handleResult(int result);
}
