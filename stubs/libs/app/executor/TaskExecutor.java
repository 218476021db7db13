/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: the firebase-messaging executor (a direct executor) picked by its kind.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
