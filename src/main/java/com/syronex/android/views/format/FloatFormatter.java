/*
 * Formats a float to exactly one decimal place, rounding exact ties toward zero.
 */
package com.syronex.android.views.format;

import java.math.BigDecimal;

public class FloatFormatter {

    public static String formatOneDecimal(float d) {

        // BigDecimal(float) keeps the float's exact binary value, so input that only looks like a
        // tie is not treated as one.
        BigDecimal bigDecimal = new BigDecimal(d);
        //保留一位小数，五舍六入模式
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.toString();
    }
}
