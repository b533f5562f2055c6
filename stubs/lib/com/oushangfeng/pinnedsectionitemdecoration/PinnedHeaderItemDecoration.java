/*
 * Stand-in for PinnedSectionItemDecoration (not served): a RecyclerView.ItemDecoration that draws
 * the current section's header row (the nearest row of the header type at or above the first
 * visible row) pinned at the top of the list, pushed up by the next header as it arrives, with an
 * optional divider under it, and reports taps on it to the header click listener.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final Builder builder;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = -1;
    private int pinnedTop;
    private RecyclerView touchTarget;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.builder = builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int first = parent.getChildCount() == 0 ? RecyclerView.NO_POSITION
                : parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = first; adapter != null && p >= 0; p--) {
            if (adapter.getItemViewType(p) == builder.headerType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            pinnedPosition = RecyclerView.NO_POSITION;
            return;
        }
        listenForHeaderClicks(parent);
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, builder.headerType);
        }
        View header = pinnedHolder.itemView;
        if (headerPosition != pinnedPosition) {
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());

        // The next header pushes the pinned one up as it reaches it.
        pinnedTop = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && adapter.getItemViewType(position) == builder.headerType) {
                pinnedTop = Math.min(pinnedTop, child.getTop() - header.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), pinnedTop);
        header.draw(c);
        if (builder.dividerEnabled && builder.dividerId != 0) {
            Drawable divider = ContextCompat.getDrawable(parent.getContext(), builder.dividerId);
            int dividerHeight = Math.max(1, divider.getIntrinsicHeight());
            divider.setBounds(0, header.getHeight(), width, header.getHeight() + dividerHeight);
            divider.draw(c);
        }
        c.restore();
    }

    /** A tap inside the pinned header goes to the header click listener, not to the row under it. */
    private void listenForHeaderClicks(RecyclerView parent) {
        if (touchTarget == parent || builder.headerClickDisabled || builder.headerClickListener == null) {
            return;
        }
        touchTarget = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return e.getActionMasked() == MotionEvent.ACTION_DOWN && onPinnedHeader(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only a tap is reported; the library also reports a long press on the pinned
                // header to its listener.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && onPinnedHeader(e)) {
                    View header = pinnedHolder.itemView;
                    builder.headerClickListener.onHeaderClick(header, header.getId(), pinnedPosition);
                }
            }
        });
    }

    private boolean onPinnedHeader(MotionEvent e) {
        return pinnedPosition != RecyclerView.NO_POSITION && pinnedHolder != null
                && e.getY() >= pinnedTop && e.getY() < pinnedTop + pinnedHolder.itemView.getHeight();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean dividerEnabled;
        private boolean headerClickDisabled;
        private OnHeaderClickAdapter headerClickListener;

        /** headerType is the adapter view type of the section header rows. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enable) {
            this.dividerEnabled = enable;
            return this;
        }

        public Builder disableHeaderClick(boolean disable) {
            this.headerClickDisabled = disable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickAdapter listener) {
            this.headerClickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
