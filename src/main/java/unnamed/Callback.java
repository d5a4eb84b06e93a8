/*
 * One-method listener called with no arguments to signal that some work has finished.
 */
package unnamed;

public interface Callback {
    void onCompleted();
}
