package com.syronex.android.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The Sport tab's pager. Its container forwards every touch to it (SportFragment), so the pages
 * swipe from anywhere in the container.
 */
public class ViewPagerAllResponse extends ViewPager {

    public ViewPagerAllResponse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
