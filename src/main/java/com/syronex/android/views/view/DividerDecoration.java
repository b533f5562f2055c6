/*
 * Spaces and paints dividers from the same rule: getItemOffsets reserves room right of every cell
 * except the last in its row and below every row, and onDraw fills those gaps with the builder's
 * colour. Both methods derive column and row from the adapter position and the grid's span count,
 * treating each item as one cell. The bottom line in the last row is dropped unless showLastLine
 * is set.
 */
package com.syronex.android.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the cells of a list or grid: horizontal lines of one thickness under each row,
 * vertical lines of another between the columns; the line under the last row only when asked.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private DividerDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item ends its row.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean inLastRow(int position, int count, int spans) {
        // Compares row indexes by integer division: with 7 items in 3 columns the last row is row
        // 2, which holds only position 6, while position 5 falls in row 1.
        return position / spans == (count - 1) / spans;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = state.getItemCount();
        // With 3 columns, positions 2, 5 and 8 end a row and get no right gap.
        boolean lastColumn = (position + 1) % spans == 0;
        outRect.set(0, 0, lastColumn ? 0 : verticalSpan,
                !showLastLine && inLastRow(position, count, spans) ? 0 : horizontalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spans = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (showLastLine || !inLastRow(position, count, spans)) {
                // Extends verticalSpan past the right edge so the corner where a row line meets a
                // column gap is also filled.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + verticalSpan,
                        child.getBottom() + horizontalSpan, paint);
            }
            // Uses the same last-column test as getItemOffsets, so paint lands only in the
            // reserved gaps.
            if ((position + 1) % spans != 0) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + verticalSpan,
                        child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        /**
         * Thicknesses and colour stay 0 unless set; the last row's line shows by default.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Thickness of the lines under the rows. */
        public Builder setHorizontalSpan(@DimenRes int dimen) {
            horizontalSpan = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        /** Thickness of the lines between the columns. */
        public Builder setVerticalSpan(@DimenRes int dimen) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            this.color = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
