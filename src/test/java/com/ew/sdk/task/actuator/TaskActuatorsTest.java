/*
 * Robolectric tests of the task actuators, run against a fresh MainActivity: each test builds a
 * TaskBean with task(), fakes installed packages through the shadow PackageManager, runs
 * executeTask and inspects the intent the activity started. The start helper holds the contract
 * every started task must meet, so a test only adds what its target looks like. TaskRepository and
 * ActuatorRegistry are process-wide singletons, so entries are keyed by each task's id and show
 * location.
 */
package com.ew.sdk.task.actuator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.view.TaskBrowser;
import com.ew.sdk.task.view.WebActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ew.internal.ActuatorRegistry;
import ew.internal.TaskRepository;
import ew.internal.ViewFactory;

@RunWith(RobolectricTestRunner.class)
public class TaskActuatorsTest {
    private Activity activity;

    @Before
    public void startApp() {
        // setup() drives the activity through create, start and resume, so it can start
        // activities.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A task of the given kind, shown at its own location. */
    static TaskBean task(String type) {
        // Id and location come from the type, so tasks of different kinds keep separate repository
        // and registry entries.
        TaskBean task = new TaskBean();
        task.id = type + "-task";
        task.showLocationType = "loc-" + type;
        task.taskContent = new TaskContentBean();
        task.taskContent.taskType = type;
        task.taskBranch = new TaskBranchBean();
        return task;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // After this, getPackageInfo finds pkg, so TaskUtils.isAppInstalled reports it installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the task and checks that it started; gives back the activity it opened. */
    private Intent start(TaskActuator actuator, TaskBean task) {
        actuator.setTask(task);
        // False here means the task was launched rather than settled at once; compare the complete
        // and instant tests, where true comes with no launch.
        assertFalse(actuator.executeTask(activity, false));
        assertTrue(task.startTaskTime > 0);
        assertEquals(TaskState.RUNNING, task.taskState);
        assertSame(task, TaskRepository.getInstance().savedTasks.get(task.id));
        assertSame(task, ActuatorRegistry.getInstance().get(task.showLocationType).getTask());
        // getNextStartedActivity removes the intent it returns, so a second start in one test
        // yields the second launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(String uri, String pkg, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
        assertEquals(pkg, intent.getPackage());
    }

    @Test
    public void webTaskOpensItsUrlInTaskBrowser() {
        TaskBean task = task("web");
        task.taskContent.webUrl = "https://example.org/task";
        Intent intent = start(new TaskWebActuator(), task);
        // No browser named: the URL goes to TaskBrowser as the webUrlKey extra, as in
        // TaskFlowState.openByWebView.
        assertEquals(TaskBrowser.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/task", intent.getStringExtra("webUrlKey"));
    }

    @Test
    public void webTaskNamingABrowserOpensThatBrowserElseTheDefaultOne() {
        TaskBean task = task("web");
        task.taskContent.webUrl = "https://example.org/task";
        task.taskContent.browser = "com.example.browser";
        install("com.example.browser");
        assertOpens("https://example.org/task", "com.example.browser", start(new TaskWebActuator(), task));

        task.taskContent.browser = "com.example.absent";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.system";
        browser.activityInfo.name = "com.example.system.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/task")).setPackage("com.example.system"), browser);
        Intent intent = start(new TaskWebActuator(), task);
        assertEquals("com.example.system.Browser", intent.getComponent().getClassName());
        // The browser actually used is recorded on the task.
        assertEquals("com.example.system", task.getOpenBrowserPkg());
    }

    @Test
    public void appTaskOpensInstalledAppElseItsStorePage() {
        TaskBean task = task("app");
        task.taskContent.targetPkgName = "com.example.target";
        task.taskContent.uri = "target://open";
        task.taskContent.appStore = "com.android.vending";
        task.taskContent.appStoreUri = "market://details?id=com.example.target";
        // Only the store is installed, so the task opens its store URI in the store app.
        install("com.android.vending");
        assertOpens("market://details?id=com.example.target", "com.android.vending",
                start(new TaskAppActuator(), task));

        // Once the target app is installed the same task opens its own URI there and is recorded
        // in TaskRepository.
        install("com.example.target");
        assertOpens("target://open", "com.example.target", start(new TaskAppActuator(), task));
        assertTrue(TaskRepository.getInstance().recordedTasks.contains(task));
    }

    @Test
    public void appTaskForThisAppClosesTheTaskWall() {
        String own = activity.getPackageName();
        TaskBean task = task("app");
        // A task shown at sdk_native whose target is this very app is expected to finish the wall
        // activity and report false.
        task.showLocationType = "sdk_native";
        task.taskContent.targetId = own;
        task.taskContent.targetPkgName = own;
        task.taskBranch.verificationByApp = true;
        task.taskBranch.showDetail = true;
        WebActivity wall = Robolectric.buildActivity(WebActivity.class).setup().get();
        TaskAppActuator actuator = new TaskAppActuator();
        actuator.setTask(task);
        assertFalse(actuator.executeTask(wall, false));
        assertTrue(wall.isFinishing());
    }

    @Test
    public void followReadAndShopOpenTheirUriInTheTargetApp() {
        install("com.example.target");
        TaskActuator[] actuators = {new TaskFollowActuator(), new TaskReadActuator(), new TaskShopActuator()};
        for (TaskActuator actuator : actuators) {
            // Each actuator's class name makes a distinct type, id and URI, so the three runs
            // don't share entries.
            TaskBean task = task(actuator.getClass().getSimpleName());
            task.taskContent.targetPkgName = "com.example.target";
            task.taskContent.targetFeature = "page";
            task.taskContent.uri = "target://" + task.id;
            assertOpens("target://" + task.id, "com.example.target", start(actuator, task));
        }
    }

    @Test
    public void shareTaskSendsItsTextToTheTargetApp() {
        install("com.example.chat");
        TaskBean task = task("share");
        task.taskContent.targetPkgName = "com.example.chat";
        task.taskBranch.detailCopy = "Come and draw flowers";
        Intent chooser = start(new TaskShareActuator(), task);
        // The send intent is wrapped in a chooser; the inner intent carries the target package and
        // the branch's detailCopy as text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.chat", send.getPackage());
        assertEquals("Come and draw flowers", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void completeTaskIsNotStartedAgain() {
        TaskBean task = task("web");
        task.id = "complete-task";
        // Its own id and location keep entries left by the other web tests from masking the null
        // registry check.
        task.showLocationType = "loc-complete";
        task.taskContent.webUrl = "https://example.org/task";
        task.taskState = TaskState.COMPLETE;
        TaskWebActuator actuator = new TaskWebActuator();
        actuator.setTask(task);
        // A COMPLETE task reports true at once: no start time, no registry entry and no launch.
        assertTrue(actuator.executeTask(activity, false));
        assertEquals(0, task.startTaskTime);
        assertNull(ActuatorRegistry.getInstance().get("loc-complete"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void instantTaskWithItsAppInstalledIsAchievedAtOnce() {
        install("com.example.target");
        TaskBean task = task("app");
        task.taskContent.targetPkgName = "com.example.target";
        task.taskBranch.verificationByApp = true;
        TaskAppActuator actuator = new TaskAppActuator();
        actuator.setTask(task);
        // With the second argument true and an installed, app-verified target, the task is
        // expected ACHIEVED and shown through ViewFactory without any launch.
        assertTrue(actuator.executeTask(activity, true));
        assertEquals(TaskState.ACHIEVED, task.taskState);
        assertSame(task, ViewFactory.getInstance().shownTask);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
