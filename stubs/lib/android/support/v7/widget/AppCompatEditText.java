/*
 * Stand-in for the Android support library's AppCompatEditText (com.android.support:appcompat-v7, not served):
 * material-dialogs 0.9.6.0 tests its input field against this class before tinting it; AndroidX's AppCompatEditText.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
