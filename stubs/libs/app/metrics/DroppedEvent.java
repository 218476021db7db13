/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: datatransport's LogEventDropped and its Reason.
 */
package app.metrics;

public final class DroppedEvent {
    public enum Reason { INVALID_PAYLOD }

    public final long count;
    public final Reason reason;
    public final String logSource;

    public DroppedEvent(long count, Reason reason, String logSource) {
        this.count = count;
        this.reason = reason;
        this.logSource = logSource;
    }
}
