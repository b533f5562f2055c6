package com.syronex.android.util;

import android.graphics.Color;

/**
 * Hands out count colours in even steps from the start colour to the end colour, one per call;
 * calls past count keep giving the end colour.
 */
public class GradientColorGenerator {
    private final int count;
    private final int startColor;
    private final int endColor;
    private int index;

    public GradientColorGenerator(int count, int startColor, int endColor) {
        this.count = count;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int nextColor() {
        float f = count <= 1 ? 0f : Math.min(1f, index / (float) (count - 1));
        index++;
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), f),
                mix(Color.red(startColor), Color.red(endColor), f),
                mix(Color.green(startColor), Color.green(endColor), f),
                mix(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
