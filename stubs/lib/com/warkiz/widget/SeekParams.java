/* Stand-in for IndicatorSeekBar's SeekParams (com.warkiz.widget, not served): the progress of one change. */
package com.warkiz.widget;

public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
