/*
 * Groups independent static view helpers with no shared state: disabling a view's interaction and
 * accessibility, detecting a software navigation bar, inflating a layout, reading the status bar
 * height, testing the fullscreen flag, and switching which fragment shows in one container.
 */
package com.syronex.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * Clears click and focus and empties the description. On API 16 and later it also hides the
     * view from accessibility services, since setImportantForAccessibility exists only from that
     * level.
     */
    public static void disableViewInteraction(View view) {
        view.setClickable(false);
        view.setFocusable(false);
        view.setContentDescription("");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Work out whether the current device has an onscreen or software nav bar
     *
     * @param context the app or activity context
     * @return True if the soft nav bar is present, False if otherwise
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(@NonNull Context context) {
        boolean hasSoftwareKeys = false;
        Resources resources = context.getResources();
        // Starts from the framework's config_showNavigationBar boolean. If the resource isn't
        // found (id 0), the default stays false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) hasSoftwareKeys = resources.getBoolean(id);
        try {
            // Reads the system property qemu.hw.mainkeys by reflection, and it overrides the
            // resource: "1" means hardware keys (false), "0" means soft keys (true). Any other
            // value, or a reflection failure, keeps the resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String)
                    method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) hasSoftwareKeys = false;
            else if ("0".equals(navBarOverride)) hasSoftwareKeys = true;
        } catch (Exception e) {
            // we tried...
        }
        return hasSoftwareKeys;
    }

    /**
     * Inflates a view from layout resource
     */
    public static final View inflateView(@LayoutRes int layoutRes, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params shape the view but the caller must
        // add it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimen by name and returns 0 when it isn't found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isFullScreen(Activity activity) {
        // True only when FLAG_FULLSCREEN is set in the window's current flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Adds the target under its simple class name as tag if not yet added, otherwise shows it.
     * Then it hides the other visible fragments. commitAllowingStateLoss avoids the exception
     * after onSaveInstanceState, at the cost of possibly losing this change on restore.
     */
    public static void switchFragment(FragmentManager fragmentManager, int containerId, Fragment targetFragment, Fragment[] fragments) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(containerId, targetFragment, targetFragment.getClass().getSimpleName());
        } else {
            transaction.show(targetFragment);
        }
        for (int i = 0; i < fragments.length; i++) {
            // Compares by class, not instance. An array entry of the target's own class is never
            // hidden, even when it is a different instance.
            if (!targetFragment.getClass().equals(fragments[i].getClass()) && fragments[i].isVisible()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
