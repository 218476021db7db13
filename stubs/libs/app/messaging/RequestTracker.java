/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: firebase-messaging's RequestDeduplicator and its pending token requests.
 */
package app.messaging;

import java.util.HashMap;
import java.util.Map;

public class RequestTracker {
    public final Map<String, Object> pendingRequests = new HashMap<>();
}
