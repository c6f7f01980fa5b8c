/*
 * Keeps the application's shared activity list in step with the activity lifecycle: each creation
 * adds the activity and each destruction removes it, while the other callbacks do nothing. The
 * list therefore holds the activities that have been created and not yet destroyed.
 */
package core.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ew.sdk.plugin.BaseApplication;

/**
 * Keeps BaseApplication.ACTIVITY_LINKED_LIST: each activity created is added, each destroyed
 * removed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final BaseApplication application;

    public ActivityLifecycleTracker(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BaseApplication.ACTIVITY_LINKED_LIST.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the same instance that onActivityCreated added.
        BaseApplication.ACTIVITY_LINKED_LIST.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
