package ew.internal;

import android.util.Log;

/**
 * The SDK's log. Debug lines show when the tag is loggable at DEBUG
 * (adb shell setprop log.tag.EwSdk DEBUG); errors always show.
 */
public class DebugLogger {
    public static final String TAG = "EwSdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
