/*
 * Sets a view's background to a drawable that paints one shape whose paint carries a shadow layer,
 * with the shape inset inside the drawable's bounds so the blurred, offset shadow still fits.
 */
package com.syronex.android.views.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Backgrounds with a soft shadow: a rounded rectangle, or an oval when the shape is SHAPE_OVAL.
 */
public class ShapeUtils {
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_OVAL = 2;

    public static void setShadowBackground(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        // Uses a rounded rectangle by default.
        setShadowBackground(view, SHAPE_ROUND, bgColor, radius, shadowColor, shadowRadius, dx, dy);
    }

    public static void setShadowBackground(View view, int shape, int bgColor, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        // Shadow layers are drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(shape, bgColor, radius, shadowColor, shadowRadius, dx, dy));
    }

    private static class ShadowDrawable extends Drawable {
        private final int shape;
        private final int radius;
        private final int shadowRadius;
        private final int dx;
        private final int dy;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF shapeBounds = new RectF();

        ShadowDrawable(int shape, int bgColor, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
            this.shape = shape;
            this.radius = radius;
            this.shadowRadius = shadowRadius;
            this.dx = dx;
            this.dy = dy;
            paint.setColor(bgColor);
            // The shadow's blur, offset and colour belong to the paint, so the shape drawn with it
            // gets them.
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Inset by shadowRadius on each side and shifted against the offset: bounds 0 to 100
            // tall, with shadowRadius 10 and dy 4, give a shape from 6 to 86, whose shadow, moved
            // 4 down and spread 10, spans 0 to 100.
            shapeBounds.set(bounds.left + shadowRadius - dx, bounds.top + shadowRadius - dy,
                    bounds.right - shadowRadius - dx, bounds.bottom - shadowRadius - dy);
        }

        @Override
        public void draw(Canvas canvas) {
            // Any shape value other than SHAPE_OVAL draws the rounded rectangle.
            if (shape == SHAPE_OVAL) {
                canvas.drawOval(shapeBounds, paint);
            } else {
                canvas.drawRoundRect(shapeBounds, radius, radius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the shadow and the corners leave pixels partly
            // covered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
