package core.internal;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, read once at start.
 */
public class DisplayUtils {
    public static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }
}
