package ew.internal;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Helpers for the task pages.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * Asks for an action bar and hardware acceleration (for the web view). Call before content is
     * set.
     */
    public static void applyWindowSettings(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
