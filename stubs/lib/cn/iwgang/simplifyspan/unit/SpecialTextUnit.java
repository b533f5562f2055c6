/*
 * Stand-in for SimplifySpan (not served): a piece of text with its own colour and, when set, its
 * own size in sp, for SimplifySpanBuilder.append.
 */
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {

    private final String text;
    private final int textColor;
    private float textSize;

    public SpecialTextUnit(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    /** Size in sp. */
    public SpecialTextUnit setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
