/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: firebase-messaging's result-code continuation picked by its kind.
 */
package app.worktag;

public final class ResultContinuation {
    public final int kind;

    public ResultContinuation(int kind) {
        this.kind = kind;
    }

    public Object apply(Object result) {
        return kind;
    }
}
