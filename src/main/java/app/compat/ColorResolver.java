package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource's value for a context (ContextCompat.getColor).
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
