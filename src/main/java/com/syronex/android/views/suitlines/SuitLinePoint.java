package com.syronex.android.views.suitlines;

/**
 * One value of a SuitLines chart with the label shown under it on the x axis (empty for none).
 */
public class SuitLinePoint {
    final float value;
    final String xLabel;

    public SuitLinePoint(float value, String xLabel) {
        this.value = value;
        this.xLabel = xLabel;
    }
}
