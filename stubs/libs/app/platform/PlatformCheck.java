/*
 * Stand-in for a Firebase library internal that only the library kinds of app.gallery.CallbackDispatcher (copies of
 * firebase-messaging and datatransport code that no app job runs) refer to: play-services' PlatformVersion.isAtLeastO.
 */
package app.platform;

import android.os.Build;

public final class PlatformCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
