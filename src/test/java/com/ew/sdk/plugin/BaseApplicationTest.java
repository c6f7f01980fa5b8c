/*
 * Robolectric tests that the application object is a BaseApplication, that its
 * ACTIVITY_LINKED_LIST gains an activity on setup and loses it on destroy, and that TaskReceiver
 * dispatches an event only while SdkContext.context is set.
 */
package com.ew.sdk.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ew.sdk.task.service.TaskReceiver;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import core.internal.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void appStartTracksItsActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(BaseApplication.ACTIVITY_LINKED_LIST.contains(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(BaseApplication.ACTIVITY_LINKED_LIST.contains(controller.get()));
    }

    private static boolean dispatched(String action) {
        // Dispatch is detected by the receiver's 'task event' debug line under the EwSdk tag, as
        // captured by ShadowLog.
        return ShadowLog.getLogsForTag("EwSdk").stream().anyMatch(l -> l.msg.equals("task event " + action));
    }

    @Test
    public void broadcastReachesTheTaskEngineOnlyWhileTasksAreEnabled() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.ew.sdk.task.EVENT").setClass(app, TaskReceiver.class));
        // The broadcast is delivered on the main looper, so it must be idled before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(dispatched("com.ew.sdk.task.EVENT"));

        // Clearing SdkContext.context makes TaskUtils.isTaskEnabled false; onReceive is then
        // called directly, with no looper involved.
        SdkContext.context = null;
        new TaskReceiver().onReceive(app, new Intent("com.ew.sdk.task.LATE"));
        assertFalse(dispatched("com.ew.sdk.task.LATE"));
    }
}
