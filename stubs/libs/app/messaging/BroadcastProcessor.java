/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: firebase-messaging's FcmBroadcastProcessor binding to the messaging service.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;

import app.tasks.PendingTask;

public final class BroadcastProcessor {
    public static final Object lock = new Object();

    public static PendingTask bind(Context context, Intent intent) {
        return new PendingTask(-1);
    }
}
