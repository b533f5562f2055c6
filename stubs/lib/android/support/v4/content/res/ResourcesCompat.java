/*
 * Stand-in for the Android support library's ResourcesCompat (com.android.support:support-compat, not served): the
 * button backgrounds material-dialogs 0.9.6.0 loads, handed on to AndroidX's ResourcesCompat.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
