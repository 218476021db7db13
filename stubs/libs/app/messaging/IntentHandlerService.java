/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: firebase-messaging's EnhancedIntentService finishing its intents.
 */
package app.messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntentHandlerService {
    public static int marker;
    public final List<Intent> finished = new ArrayList<>();

    public void finishIntent(Intent intent) {
        finished.add(intent);
    }
}
