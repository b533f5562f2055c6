package com.syronex.android.views.chart;

/**
 * One slice of a JerryChartView: its colour, its share of the whole (0..1), the colour of its
 * percentage label, and whether it stands out from the pie.
 */
public class ChartSlice {
    public int color;
    public float percent;
    public int textColor;
    public boolean selected;

    public ChartSlice(int color, float percent, int textColor, boolean selected) {
        this.color = color;
        this.percent = percent;
        this.textColor = textColor;
        this.selected = selected;
    }
}
