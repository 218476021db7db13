/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: play-services' Task, with its result and continueWith.
 */
package app.tasks;

import app.executor.TaskExecutor;
import app.worktag.ResultContinuation;

public class PendingTask {
    private final Object result;

    public PendingTask(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public PendingTask continueWith(TaskExecutor executor, ResultContinuation continuation) {
        return new PendingTask(continuation.apply(result));
    }
}
