/*
 * Single-method callback, onFinished, for code told when notices finish.
 */
package unnamed;

public interface NoticesFinishedListener {
	void onFinished();
}
