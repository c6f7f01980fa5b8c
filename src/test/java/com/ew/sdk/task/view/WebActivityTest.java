/*
 * Drives WebActivity through the list and detail launches, which are chosen by the taskListKey,
 * taskDetailKey and locationTypeKey extras. wall() builds the activity with the given extras and
 * runs setup, that is create, start and resume. The list test checks the singletons the activity
 * registers with while it is shown, and what it clears on back and destroy. The detail test first
 * runs TaskWebActuator so that a started task exists, then checks that back leaves the detail page
 * but keeps the activity.
 */
package com.ew.sdk.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.ew.sdk.task.actuator.TaskWebActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ew.internal.TaskLifecycleObserver;
import ew.internal.TaskSession;
import ew.internal.TaskFlowState;
import ew.internal.WebViewConfigurator;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static ActivityController<WebActivity> wall(Intent extras) {
        // putExtras copies every extra of the given intent, so callers use a bare Intent only as a
        // holder for extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    @Test
    public void listLaunchShowsTheWallAndBackLeavesIt() {
        ActivityController<WebActivity> controller = wall(new Intent()
                .putExtra("taskListKey", true).putExtra("locationTypeKey", "sdk_wall"));
        WebActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.webView.isShown());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertSame(activity.webView, WebViewConfigurator.getInstance().webView);
        assertSame(activity, TaskLifecycleObserver.getInstance().page);
        assertTrue(TaskFlowState.getInstance().isTaskListOpen());
        // ShadowLog captures android.util.Log output, which lets the test check that the list page
        // logged under the EwSdk tag.
        assertTrue(ShadowLog.getLogsForTag("EwSdk").stream().anyMatch(l -> l.msg.startsWith("task list page")));

        activity.onBackPressed();
        assertEquals("sdk_wall", TaskSession.getInstance().exitedLocation);
        assertTrue(activity.isFinishing());
        // The asserts that follow need onDestroy to have run, and Robolectric only runs lifecycle
        // steps that the controller drives.
        controller.pause().stop().destroy();
        assertNull(activity.webView);
        assertFalse(TaskFlowState.getInstance().isTaskListOpen());
    }

    @Test
    public void detailLaunchLoadsTheStartedTaskAndBackReturnsToTheList() {
        // A launched MainActivity serves as the context from which the actuator starts the task.
        Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskBean task = new TaskBean();
        task.id = "detail-task";
        task.showLocationType = "sdk_detail";
        task.taskContent = new TaskContentBean();
        task.taskContent.webUrl = "https://example.org/task";
        task.taskBranch = new TaskBranchBean();
        task.taskBranch.detailTemplet = "https://example.org/detail.html";
        TaskWebActuator actuator = new TaskWebActuator();
        actuator.setTask(task);
        // The detail page URL is the task's detailTemplet, and the asserts below expect
        // WebActivity to load it.
        actuator.executeTask(app, false);

        WebActivity activity = wall(new Intent().putExtra("taskListKey", true)
                .putExtra("taskDetailKey", true).putExtra("locationTypeKey", "sdk_detail")).get();
        assertEquals("https://example.org/detail.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.showDetail);

        // With showDetail set, back clears the flag instead of finishing, unlike the list launch.
        activity.onBackPressed();
        assertFalse(activity.showDetail);
        assertFalse(activity.isFinishing());
    }
}
