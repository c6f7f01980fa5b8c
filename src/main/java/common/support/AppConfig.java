package common.support;

import com.fennolor.learn_to_draw.BuildConfig;

/**
 * App-wide settings.
 */
public final class AppConfig {
    /** Application id whose store page "rate" opens. */
    public static final String rateTarget = BuildConfig.APPLICATION_ID;

    private AppConfig() {
    }
}
