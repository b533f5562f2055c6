/*
 * Draws one dot per page in a row centred in the view, then draws the selected dot over them. The
 * selected dot's position follows the pager's scroll offset, so it slides between dots.
 * setupWithViewPager reads the page count and attaches the listener, which updates currentPosition
 * and positionOffset and redraws. onMeasure sizes the view to the row of dots. A dot size and
 * either colours or drawables must be set before the view draws, since onDraw uses both drawables.
 * With a LoopViewPager, getAdapter returns the wrapped adapter, so the count and positions are
 * real ones.
 */
package com.syronex.android.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {
    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int itemCount;
    private int currentPosition;
    private float positionOffset = 0;
    /**
     * Width of the dot row, computed in onMeasure and used by onDraw to centre the row.
     */
    int contentWidth = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ViewPagerIndicator setDotSize(int width, int height) {
        dotWidth = width;
        dotHeight = height;
        return this;
    }

    public ViewPagerIndicator setColors(@ColorInt int normalColor, @ColorInt int selectedColor) {
        normalDrawable = createDot(normalColor);
        selectedDrawable = createDot(selectedColor);
        return this;
    }

    public ViewPagerIndicator setDotSpacing(int spacing) {
        dotSpacing = spacing;
        return this;
    }

    public ViewPagerIndicator setDrawables(@NonNull Drawable normalDrawable, @NonNull Drawable selectedDrawable) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
        return this;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    Drawable createDot(int color) {
        // An oval filled with the colour; setBounds in onDraw gives it the dot size.
        final ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
        bgDrawable.getPaint().setColor(color);
        bgDrawable.getPaint().setAntiAlias(true);
        return bgDrawable;
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Distance from one dot's left edge to the next.
        final int dotSize = dotWidth + dotSpacing;
        final int start = (getWidth() - contentWidth) / 2;
        final int top = (getHeight() - dotHeight) / 2;
        normalDrawable.setBounds(0, 0, dotWidth, dotHeight);
        selectedDrawable.setBounds(0, 0, dotWidth, dotHeight);
        for (int i = 0; i < itemCount; i++) {
            canvas.save();
            canvas.translate(start + i * dotSize, top);
            normalDrawable.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        // The selected dot's x is start plus (position + offset) times dotSize. With dotWidth 10,
        // spacing 6 and position 1 at offset 0.5, it sits at start + 24, halfway between the
        // second and third dots.
        canvas.translate(start + (currentPosition + positionOffset) * dotSize, top);
        selectedDrawable.draw(canvas);
        canvas.restore();

        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemCount > 1) {
            // n dots have n - 1 gaps: dotWidth 10, spacing 6 and 3 items give 16 times 3 minus 6,
            // which is 42.
            contentWidth = (dotWidth + dotSpacing) * itemCount - dotSpacing;
        } else if (itemCount == 1) {
            contentWidth = dotWidth;
        } else {
            contentWidth = 0;
        }
        // The measured size replaces whatever super chose, so the measure specs do not change the
        // view's size.
        setMeasuredDimension(contentWidth, dotHeight);
    }

    public void setPosition(int position) {
        // positionOffset is left as it is; the listener resets it on selection.
        currentPosition = position;
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The count is read only here, so a later change in the adapter's count is not picked up
        // until this is called again.
        itemCount = viewPager.getAdapter().getCount();
        // Removing first keeps repeated setup calls from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        requestLayout();
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            ViewPagerIndicator.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            positionOffset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
