package app.core;

import androidx.lifecycle.MutableLiveData;

/**
 * Switches that the app reads at run time. A flag that nothing has set holds null.
 */
public final class FeatureFlags {
    /** TRUE lets a single picture be bought on its own. */
    public static final MutableLiveData<Boolean> imagePurchaseEnabled = new MutableLiveData<>();

    private FeatureFlags() {
    }
}
