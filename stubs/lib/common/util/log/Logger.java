/* Stand-in for the app's logging library (not served; its callers named it under several packages,
   all pointed here): writes each message to Android's log. */
package common.util.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
