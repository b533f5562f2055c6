package com.syronex.android.bean;

/**
 * A QR card style: the background image's URL and the colour of the code ("#RRGGBB").
 */
public class QrcodeStyle {
    public String bg;
    public String color;

    @Override
    public String toString() {
        return "QrcodeStyle{bg='" + bg + "', color='" + color + "'}";
    }
}
