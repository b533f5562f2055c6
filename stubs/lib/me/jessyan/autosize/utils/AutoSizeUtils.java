/* Stand-in for AndroidAutoSize (not served): unit conversions. As with AutoSize's mm unit, mm2px
   takes pixels of the design (750 x 1334) and scales them by the screen height, since the app's
   screens adapt by height. */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {
    private static final float DESIGN_HEIGHT = 1334f;

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int mm2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().heightPixels / DESIGN_HEIGHT + 0.5f);
    }
}
