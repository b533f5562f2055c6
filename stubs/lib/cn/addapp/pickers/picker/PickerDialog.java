/*
 * Stand-in for android-pickers (not served): the part DatePicker and AddressPicker share, a dialog
 * at the bottom of the screen with a cancel / title / submit bar, a line under it and a row of
 * android.widget.NumberPicker wheels, each followed by its label. Submit closes the dialog and
 * calls onSubmit; cancel only closes it.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

abstract class PickerDialog {

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout bar;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView submitView;
    private final View topLine;
    private final LinearLayout wheelRow;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();
    private boolean canLoop;
    private boolean dividerVisible = true;
    private boolean weightEnable;
    private Integer textColor;

    PickerDialog(Activity activity) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = addBarText("取消", 0);
        titleView = addBarText("", 1);
        titleView.setGravity(Gravity.CENTER);
        submitView = addBarText("确定", 0);
        setTopPadding(10);
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.LTGRAY);
        wheelRow = new LinearLayout(activity);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(topLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        root.addView(wheelRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
    }

    private TextView addBarText(String text, float weight) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        bar.addView(view, new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Adds a wheel with its label to the right of the wheels added before. */
    NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        wheelRow.addView(wheel);
        wheelRow.addView(labelView);
        wheels.add(wheel);
        labels.add(labelView);
        return wheel;
    }

    /** Sets a wheel to the values min..max, shown as names when given, and selects value within them. */
    void fill(NumberPicker wheel, int min, int max, String[] names, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(canLoop);
    }

    abstract void onSubmit();

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** Wheels wrap from their last value to their first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Shows or hides the selection lines of the wheels (hiding needs Android 10). */
    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
    }

    /** Wheels share the width equally instead of taking their own width. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    /** Padding above and below the bar, in dp. */
    public void setTopPadding(int topPadding) {
        bar.setPadding(0, dp(topPadding), 0, dp(topPadding));
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitText(CharSequence text) {
        submitView.setText(text);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLabelTextColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    /** Colour of the wheels' numbers and names (needs Android 10). */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Called by show() to fill the wheels from the range and selection before the dialog opens. */
    abstract void fillWheels();

    public void show() {
        fillWheels();
        for (NumberPicker wheel : wheels) {
            wheel.setLayoutParams(new LinearLayout.LayoutParams(
                    weightEnable ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    weightEnable ? 1 : 0));
            if (Build.VERSION.SDK_INT >= 29) {
                if (textColor != null) {
                    wheel.setTextColor(textColor);
                }
                if (!dividerVisible) {
                    wheel.setSelectionDividerHeight(0);
                }
            }
        }
        dialog.show();
    }
}
