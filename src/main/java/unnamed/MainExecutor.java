/*
 * Adapts the handler from BiometricAuthHelper to Executor. Each command is posted to that handler,
 * so it runs on the handler's thread rather than the caller's.
 */
package unnamed;

import java.util.concurrent.Executor;

public class MainExecutor implements Executor {
    public final BiometricAuthHelper handlerHolder;

    @Override
    public void execute(Runnable command) {
        BiometricAuthHelper.getHandler(this.handlerHolder).post(command);
    }

    public MainExecutor(BiometricAuthHelper handlerHolder) {
        this.handlerHolder = handlerHolder;
    }
}
