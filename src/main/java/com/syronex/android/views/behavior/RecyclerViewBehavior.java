/*
 * Places the RecyclerView directly below any FrameLayout sibling, following that sibling's
 * translation, and never above the parent's top.
 */
package com.syronex.android.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import common.util.log.Logger;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public RecyclerViewBehavior() {
        super();
    }

    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // 偏移的位置是依赖视图的高度加上它在 Y 轴的偏移量
        float y = dependency.getHeight() + dependency.getTranslationY();
        Logger.d("y " + y);
        // Example: a 300-pixel header translated by -120 puts the list at 180. Translated by -400,
        // the result would be -100, which is clamped to 0.
        child.setY(y < 0 ? 0 : y);
        return true;
    }
}
