/*
 * Wraps a pager adapter so that swiping past either end wraps around. When there is more than one
 * page, a copy of the last page sits before the first page and a copy of the first page sits after
 * the last. The internal listener watches the underlying pager and, once scrolling settles on a
 * copy, jumps without animation to the page it copies. It also forwards events to outside
 * listeners with real page numbers. getCurrentItem, setCurrentItem and getAdapter translate
 * between real positions and wrapped pager positions, so callers never see the copies. Outside
 * listeners live only in pageChangeListeners and receive events through the three dispatch
 * methods.
 */
package com.syronex.android.views.banner;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPager extends ViewPager {

    /**
     * 外界设置的PageChangeListener对象会被存放在这个list中,在该类的
     * {@link #addOnPageChangeListener(OnPageChangeListener)}方法中添加进去。
     */
    List<OnPageChangeListener> pageChangeListeners;
    /**
     * Null until setAdapter gets a non-null adapter. getAdapter, getCurrentItem and two listener
     * callbacks fall back to defaults when it is null.
     */
    private LoopPagerAdapter loopAdapter;
    private OnPageChangeListener internalPageListener = new OnPageChangeListener() {

        // Offset from the previous onPageScrolled call. Two zero offsets in a row at a copy page
        // mean the pager has come to rest there.
        private float lastOffset = -1;
        // Last real position dispatched as selected. Landing on a copy and then jumping to the
        // page it copies gives the same real position, so only one selection is reported. It
        // starts at -1, which no real position equals.
        private float lastSelectedPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                // Raw pager position, read through super because this class's getCurrentItem
                // returns the real position.
                int position = LoopViewPager.super.getCurrentItem();

                // Example with three real pages: the pager holds positions 0 to 4, and settling on
                // 4 calls setCurrentItem(0), which the override maps to pager position 1.
                if (state == SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount()-1)) {
                    // 停在首尾的假页面时，跳到对应的真实页面
                    setCurrentItem(loopAdapter.toRealPosition(position), false); // setCurrentItem without transition
                }
            }

            dispatchPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter == null) {
                lastOffset = positionOffset;

                // Without an adapter there is nothing to convert. Offsets above one half report
                // position 0, others report the raw position, and both report an offset of 0.
                if (positionOffset > .5) {
                    dispatchPageScrolled(0, 0, 0);
                } else {
                    dispatchPageScrolled(position, 0, 0);
                }
            } else {

                int realPosition = loopAdapter.toRealPosition(position);
                int dispatchPosition = realPosition;
                int dispatchPositionOffsetPixels = positionOffsetPixels;
                float dispatchPositionOffset = positionOffset;

                int itemCount = loopAdapter.getCount();
                int lastPosition = itemCount - 1;
                // Second jump check alongside the idle-state one: two consecutive zero offsets at
                // a copy page mean the pager rests there. lastPosition != 0 excludes a single
                // page, where getCount is 1 and position 0 is the real page.
                if (positionOffset == 0 && lastOffset == 0 && lastPosition != 0
                        && (position == 0 || position == lastPosition)) {
                    setCurrentItem(realPosition, false); // setCurrentItem without transition
                }

                lastOffset = positionOffset;

                // On the last real page, the offset toward the following copy is not passed on. Up
                // to one half it reports the last page with offset 0, and beyond that it reports
                // page 0, so listeners never get a position past the last real page. With three
                // pages, position 2 at offset 0.7 is reported as (0, 0, 0).
                if (dispatchPosition != loopAdapter.getRealCount() - 1) {
                    dispatchPageScrolled(dispatchPosition, dispatchPositionOffset, dispatchPositionOffsetPixels);
                } else if (dispatchPositionOffset > .5) {
                    dispatchPageScrolled(0, 0, 0);
                } else {
                    dispatchPageScrolled(dispatchPosition, 0, 0);
                }
            }
        }

        @Override
        public void onPageSelected(int pagerPosition) {
            // pagerPosition arrives in wrapped coordinates; only the converted real position
            // reaches outside listeners.
            int position = loopAdapter.toRealPosition(pagerPosition);
            if (lastSelectedPosition != position) {
                lastSelectedPosition = position;
                dispatchPageSelected(position);
            }
        }

    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super.addOnPageChangeListener bypasses this class's override, so the internal listener
        // stays out of pageChangeListeners and neither clearOnPageChangeListeners() nor
        // removeOnPageChangeListener(listener) can remove it.
        super.addOnPageChangeListener(internalPageListener);
    }

    /**
     * Calls each outside listener in list order and skips null entries; the other two dispatch
     * methods follow the same shape.
     */
    private void dispatchPageSelected(int position) {
        if (pageChangeListeners != null) {
            for (int i = 0, size = pageChangeListeners.size(); i < size; i++) {
                OnPageChangeListener listener = pageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        }
    }

    private void dispatchPageScrollStateChanged(int state) {
        if (pageChangeListeners != null) {
            for (int i = 0, size = pageChangeListeners.size(); i < size; i++) {
                OnPageChangeListener listener = pageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListeners != null) {
            for (int i = 0, size = pageChangeListeners.size(); i < size; i++) {
                OnPageChangeListener listener = pageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }
    }

    /**
     * Returns the PagerAdapter passed to {@link #setAdapter(PagerAdapter)},
     * not the internal looping wrapper.
     */
    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.delegate : null;
    }

    @Override
    public int getCurrentItem() {
        // Reports 0 with no adapter. Otherwise it converts, so on a copy page it reports the real
        // page the copy shows.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a spec size is 0 or equals WRAP_CONTENT, the pager uses the first child's measured
        // size as an exact spec, so it sizes itself to that child. Otherwise the specs pass
        // through unchanged.
        if (getChildCount() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            View child = getChildAt(0);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == 0) {
                width = child.getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == 0) {
                height = child.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a fresh wrapper, so page objects kept by the previous wrapper are not
        // reused.
        loopAdapter = adapter != null ? new LoopPagerAdapter(adapter) : null;
        super.setAdapter(loopAdapter);
        // Real position 0 maps to pager position 1, so the pager opens on the first real page
        // rather than the copy before it.
        setCurrentItem(0, false);
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates to pager position item + 1.
        super.setCurrentItem(toPagerPosition(item), true);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Removing first keeps a repeated call from registering the same listener twice.
        removeOnPageChangeListener(listener);
        addOnPageChangeListener(listener);
    }

    /**
     * 把传递进来的 PageChangeListener 添加到pageChangeListeners中。
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners == null)
            pageChangeListeners = new ArrayList<>();
        // Duplicates are allowed here; a listener added twice receives each event twice.
        pageChangeListeners.add(listener);
    }

    /**
     * 移除一个PageChangeListener
     *
     * @param listener 需要移除的listener
     */
    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners != null)
            pageChangeListeners.remove(listener);
    }

    /**
     * 移除所有PageChangeListener
     */
    @Override
    public void clearOnPageChangeListeners() {
        if (pageChangeListeners != null)
            pageChangeListeners.clear();
    }

    /**
     * 设置当前页，item 为真实位置，会换算成包含首尾假页面的位置。
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toPagerPosition(item), smoothScroll);
    }

    /**
     * Maps a pager position to a real one for count real pages. With count 3, positions 0 to 4
     * give 2, 0, 1, 2, 0. Adding count before the modulo keeps position 0 from going negative. One
     * page or none maps to 0.
     */
    static int toRealPosition(int position, int count) {
        if (count <= 1) return 0;
        return (position - 1 + count) % count;
    }

    static int toPagerPosition(int position) {
        // Inverse for real positions: real page n sits at pager position n + 1, after the leading
        // copy.
        return position + 1;
    }

    /**
     * The adapter the pager actually holds. It reports two extra positions and passes every page
     * operation to the delegate, converting positions when it creates or destroys pages.
     */
    private static class LoopPagerAdapter extends PagerAdapter {

        final PagerAdapter delegate;

        /**
         * Page objects for pager positions 1 and realCount, keyed by pager position, kept instead
         * of destroyed.
         */
        private SparseArray<Object> retainedItems = new SparseArray<>();

        LoopPagerAdapter(PagerAdapter adapter) {
            this.delegate = adapter;
        }

        int toRealPosition(int position) {
            return LoopViewPager.toRealPosition(position, delegate.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int realCount = getRealCount();
            // Pager positions 1 and realCount are the first and last real pages, the ones the
            // pager jumps to from a copy. Their objects are kept so instantiateItem can hand them
            // back without asking the delegate to build them again.
            if (position != 1 && position != realCount) {
                delegate.destroyItem(container, toRealPosition(position), object);
            } else {
                retainedItems.put(position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getCount() {
            int count = getRealCount();
            // A single page gets no copies, so it cannot wrap; zero pages stay at zero.
            if (count > 1) {
                count += 2;
            }
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            // A kept object is handed back once and then removed, so the next destroyItem decides
            // again whether to keep it.
            Object object = retainedItems.get(position);
            if (object != null) {
                retainedItems.remove(position);
                return object;
            }
            return delegate.instantiateItem(container, realPosition);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return delegate.isViewFromObject(view, object);
        }

        /**
         * We need a new internal map
         */
        @Override
        public void notifyDataSetChanged() {
            // A fresh map means objects kept for the old data are never handed back after the data
            // changes.
            retainedItems = new SparseArray<>();
            super.notifyDataSetChanged();
        }

        @Override
        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
            delegate.restoreState(bundle, classLoader);
        }

        @Override
        public Parcelable saveState() {
            return delegate.saveState();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            delegate.setPrimaryItem(container, position, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            delegate.startUpdate(container);
        }

        int getRealCount() {
            return delegate.getCount();
        }
    }
}
