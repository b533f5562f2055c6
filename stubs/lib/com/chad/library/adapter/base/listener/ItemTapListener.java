/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): shared part of the touch listeners
 * added with RecyclerView.addOnItemTouchListener. A touch that goes down and up on the same data
 * row without moving past the touch slop is a tap; one held for the long-press timeout or longer
 * is a long tap. Headers are not counted in the position reported.
 */
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private View downChild;
    private float downX;
    private float downY;

    abstract void onTap(BaseQuickAdapter adapter, View view, int position, boolean longTap);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                downChild = null;
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (child == null || Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop
                        || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                    break;
                }
                BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
                if (position >= 0 && position < adapter.getData().size()) {
                    onTap(adapter, child, position,
                            e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downChild = null;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
