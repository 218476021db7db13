package app.concurrent;

/**
 * Runs background tasks.
 */
public interface TaskExecutor {
    void execute(Runnable r);
}
