/*
 * setPages wraps the list in a PagerAdapter that gets each page view from a new holder, and links
 * the indicator to the pager. Auto-turning uses one Runnable posted on this view, which reposts
 * itself every TURN_DELAY milliseconds. start first removes any pending post, so repeated calls
 * never run two loops, and pause removes the post. Page clicks read the listener field at click
 * time, so a listener set after setPages still receives them.
 */
package com.syronex.android.views.mzbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.syronex.android.views.banner.LoopViewPager;
import com.syronex.android.views.banner.ViewPagerIndicator;
import com.syronex.android.views.mzbanner.holder.MZHolderCreator;
import com.syronex.android.views.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages made by holders in a looping pager, with indicator dots at the bottom. Between
 * start and pause it turns to the next page every few seconds; a tap on a page reports its position.
 */
public class MZBannerView extends FrameLayout {
    private static final long TURN_DELAY = 3000;

    private final LoopViewPager viewPager;
    private final ViewPagerIndicator indicator;
    private BannerPageClickListener pageClickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With one page or none, the pager stays still. The Runnable still reposts itself, so
            // turning begins once more pages are set.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            postDelayed(this, TURN_DELAY);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new ViewPagerIndicator(context);
        // Hidden until setIndicatorRes gives it its dots.
        indicator.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Eight density-independent pixels above the bottom edge; e.g. 16 pixels at density 2.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        Drawable normal = ContextCompat.getDrawable(getContext(), unSelectRes);
        // Dot size and spacing come from the unselected drawable alone; e.g. a 10 by 10 drawable
        // gives 10 by 10 dots, 10 pixels apart.
        indicator.setDrawables(normal, ContextCompat.getDrawable(getContext(), selectRes))
                .setDotSize(normal.getIntrinsicWidth(), normal.getIntrinsicHeight())
                .setDotSpacing(normal.getIntrinsicWidth());
        indicator.setVisibility(VISIBLE);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public <T> void setPages(List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // A null list becomes an empty one, so the adapter reports zero pages.
        final List<T> data = pages == null ? new ArrayList<T>() : pages;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the returned view itself, so the view and the key object are the
                // same.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each instantiated page gets a new holder, so a page rebuilt after being
                // destroyed gets a new view and a fresh bind.
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, data.get(position));
                // The position captured here is the one the page was created for, and it is what
                // the listener receives.
                page.setOnClickListener(v -> {
                    if (pageClickListener != null) pageClickListener.onPageClick(v, position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter, so the indicator is linked to a pager that already has the new
        // adapter.
        indicator.setupWithViewPager(viewPager);
    }

    public void start() {
        pause();
        postDelayed(turnPage, TURN_DELAY);
    }

    public void pause() {
        removeCallbacks(turnPage);
    }
}
