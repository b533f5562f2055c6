/* Stand-in for an unknown launch helper the login screen calls (not served): does nothing. */
package com.android.start;

import android.app.Activity;

public class AppLaunchHelper {
    private static final AppLaunchHelper INSTANCE = new AppLaunchHelper();

    public static AppLaunchHelper getInstance() {
        return INSTANCE;
    }

    public void start2(Activity activity) {
    }
}
