/*
 * Callback for the three outcomes of PIN verification: success, cancel, or an error carrying an
 * int and a message.
 */
package unnamed;

public interface PinVerifyCallback {
    void onSuccess();
    void onCancel();
    void onError(int retryCount, String message);
}
