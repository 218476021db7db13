/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: datatransport's SynchronizationGuard and its CriticalSection.
 */
package app.guard;

public final class SyncGuard {
    public interface GuardedBlock {
        Object dispatch();
    }

    public static Object run(GuardedBlock block) {
        synchronized (SyncGuard.class) {
            return block.dispatch();
        }
    }
}
