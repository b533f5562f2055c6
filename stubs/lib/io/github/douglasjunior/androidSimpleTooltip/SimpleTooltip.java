/*
 * Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip, not served): a PopupWindow holding
 * the given content layout (its text view gets the text) on the background colour, with a triangle arrow
 * pointing at the anchor view; shown above the anchor for Gravity.TOP, else below it.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Inflates the given layout, puts the text in its text view and shows it in a PopupWindow with a
 * drawn triangle arrow: above the anchor for Gravity.TOP, below it otherwise. Unlike the library,
 * whose build() throws IllegalArgumentException when no anchor view is set, this build() checks
 * nothing, so a missing anchor fails only later, in show().
 */
public class SimpleTooltip {
    private final Builder builder;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        final Builder b = builder;
        final boolean above = b.gravity == Gravity.TOP;
        View content = LayoutInflater.from(b.context).inflate(b.layoutRes, null);
        TextView textView = content.findViewById(b.textViewId);
        textView.setText(b.text);
        if (b.textColorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(b.context, b.textColorRes));
        }
        content.setBackgroundColor(b.backgroundColor);
        View arrow = new View(b.context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                Path path = new Path();
                float w = getWidth(), h = getHeight();
                path.moveTo(0, above ? 0 : h);
                path.lineTo(w, above ? 0 : h);
                path.lineTo(w / 2, above ? h : 0);
                path.close();
                paint.setColor(b.arrowColor);
                canvas.drawPath(path, paint);
            }
        };
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int) b.arrowWidth, (int) b.arrowHeight);
        box.addView(above ? content : arrow, above ? new LinearLayout.LayoutParams(-2, -2) : arrowParams);
        box.addView(above ? arrow : content, above ? arrowParams : new LinearLayout.LayoutParams(-2, -2));
        box.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The window is neither focusable nor outside-touchable, so a touch outside leaves it open
        // until dismiss() is called, whereas the library by default dismisses the tooltip on an
        // outside touch.
        popupWindow = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int x = (b.anchorView.getWidth() - box.getMeasuredWidth()) / 2;
        int y = above ? -(b.anchorView.getHeight() + box.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(b.anchorView, x, y);
        if (b.animated) {
            box.setAlpha(0f);
            box.animate().alpha(1f).setDuration(b.animationDuration).start();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private long animationDuration;
        private float arrowHeight;
        private float arrowWidth;
        private int backgroundColor;
        private int arrowColor;
        private int textColorRes;
        private int layoutRes;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** The text colour, as a colour resource. */
        public Builder textColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Builder contentView(int layoutRes, int textViewId) {
            this.layoutRes = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
