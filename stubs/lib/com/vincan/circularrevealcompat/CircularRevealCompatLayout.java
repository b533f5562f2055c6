/*
 * Stand-in for CircularRevealCompat's CircularRevealCompatLayout (com.vincan.circularrevealcompat, not served):
 * a plain FrameLayout; ViewAnimationCompatUtils clips it to the revealed circle.
 */
package com.vincan.circularrevealcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularRevealCompatLayout extends FrameLayout {
    public CircularRevealCompatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
