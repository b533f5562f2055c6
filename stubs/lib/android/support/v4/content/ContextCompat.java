/*
 * Stand-in for the Android support library's ContextCompat (com.android.support:support-compat, not served): the
 * two calls material-dialogs 0.9.6.0 makes on the dialogs the app shows (button colours, the input's cursor),
 * handed on to AndroidX's ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
