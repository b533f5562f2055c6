/*
 * Stand-in for SimplifySpan (not served): joins plain text and SpecialTextUnits into a
 * SpannableStringBuilder, colouring and sizing each unit with Android's ForegroundColorSpan and
 * AbsoluteSizeSpan.
 */
package cn.iwgang.simplifyspan;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuilder(String text) {
        if (text != null) {
            builder.append(text);
        }
    }

    public SimplifySpanBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public SimplifySpanBuilder append(SpecialTextUnit unit) {
        int start = builder.length();
        builder.append(unit.getText());
        int end = builder.length();
        if (end > start) {
            builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (unit.getTextSize() > 0) {
                int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unit.getTextSize(),
                        Resources.getSystem().getDisplayMetrics()));
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
