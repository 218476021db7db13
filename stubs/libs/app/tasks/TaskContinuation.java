/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: play-services' Continuation.
 */
package app.tasks;

public interface TaskContinuation {
    Object then(PendingTask task);
}
