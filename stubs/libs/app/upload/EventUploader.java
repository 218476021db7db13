/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: datatransport's Uploader with its event store and client health metrics store.
 */
package app.upload;

import app.metrics.DroppedEvent;

import java.util.ArrayList;
import java.util.List;

public class EventUploader {
    public final EventStore eventStore = new EventStore();
    public final HealthMetrics healthMetrics = new HealthMetrics();

    public static class EventStore {
        public final List<Object> recorded = new ArrayList<>();

        public void record(Iterable events) {
            for (Object event : events) recorded.add(event);
        }
    }

    public static class HealthMetrics {
        public final List<DroppedEvent> dropped = new ArrayList<>();

        public void recordDropped(long count, DroppedEvent.Reason reason, String logSource) {
            dropped.add(new DroppedEvent(count, reason, logSource));
        }
    }
}
