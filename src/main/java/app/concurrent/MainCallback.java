package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread through the executor's mainHandler.
 */
public final class MainCallback implements Executor {
    private final MainThreadExecutor executor;

    public MainCallback(MainThreadExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.mainHandler.post(command);
    }
}
