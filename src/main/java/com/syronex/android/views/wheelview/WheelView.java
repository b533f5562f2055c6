package com.syronex.android.views.wheelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items of any type, shown by their text. The item the user turns to the middle is
 * reported to the item-selected listener, and each turn to the wheel-changed listener.
 */
public class WheelView<T> extends NumberPicker {
    private final List<T> data = new ArrayList<>();
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelItemChanged(oldValue, newValue);
                onWheelChangedListener.onWheelSelected(newValue);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(newValue), newValue);
            }
        });
        setOnScrollListener((picker, state) -> {
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(state);
            }
        });
    }

    /** Shows the items, the first one in the middle. */
    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        String[] texts = new String[Math.max(1, data.size())];
        for (int i = 0; i < data.size(); i++) {
            texts[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    /** The size of the items' text, in sp when isSp holds, else in pixels. */
    public void setTextSize(float size, boolean isSp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }
}
