/*
 * Shrinks a text view's measured height by the extra space laid out below its last line's descent,
 * for example space added by line spacing. After normal measuring, onMeasure subtracts the gap
 * that getLastLineSpace finds.
 */
package com.syronex.android.views.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LastLineNoSpaceTextView extends AppCompatTextView {

    public LastLineNoSpaceTextView(Context context) {
        this(context, null);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Rect bounds = new Rect();

    /**
     * getLineCount() is 0 when there is no layout, so the early return also covers getLayout(). If
     * the measured height differs from the layout's height, for instance because padding adds to
     * it, nothing is trimmed.
     */
    public int getLastLineSpace() {
        int lastLine = getLineCount() - 1;
        if (lastLine < 0) {
            return 0;
        }
        int baseline;
        Layout layout = getLayout();
        baseline = getLineBounds(lastLine, bounds);
        if (getMeasuredHeight() != layout.getHeight()) {
            return 0;
        }

        //算上descent
        baseline += layout.getPaint().getFontMetricsInt().descent;
        // getLineBounds returns the last line's baseline; adding the descent gives the bottom of
        // its glyphs. For example, a bounds bottom of 120, a baseline of 100 and a descent of 8
        // leave 12 px to trim.
        return bounds.bottom - baseline;

    }

    /**
     * Measures normally, then keeps the width and lowers the height by the gap below the last
     * line.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int dSpace = getLastLineSpace();
        int height = getMeasuredHeight() - dSpace;
        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
