/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: firebase-messaging's FcmBroadcastProcessor binding to the messaging service.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class BroadcastProcessor {
    public static final Object lock = new Object();

    public static Task<Integer> bind(Context context, Intent intent) {
        return Tasks.forResult(-1);
    }
}
