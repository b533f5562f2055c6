/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the load animation that slides a
 * row up from below its place when it first shows.
 */
package com.chad.library.adapter.base.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInBottomAnimation {

    public void animate(View view) {
        float height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                : view.getResources().getDisplayMetrics().density * 48;
        ObjectAnimator.ofFloat(view, "translationY", height, 0).setDuration(300).start();
    }
}
