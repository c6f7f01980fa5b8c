/*
 * Process-wide singleton that holds the task being started and two task-list flags, and launches a
 * task's target. executeBranch settles an app-verified task whose target app is installed by
 * marking it ACHIEVED and saving it in the given repository; otherwise the caller uses one of the
 * open methods. Every launch goes through start, so a target that nothing can open gives false and
 * a logged exception instead of a crash.
 */
package ew.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.view.TaskBrowser;

/**
 * The task wall's state, and the ways a task opens its target.
 */
public class TaskFlowState {
    private static TaskFlowState sInstance;
    /** The task being started, null between starts. */
    public TaskBean executingTask;
    /**
     * Starts true, so isTaskListOpen reports false until setTaskListState(false) is called.
     */
    private boolean taskListClosed = true;
    private boolean markTaskListExecute;

    public static synchronized TaskFlowState getInstance() {
        if (sInstance == null) {
            sInstance = new TaskFlowState();
        }
        return sInstance;
    }

    public void setExecuting(TaskBean task, boolean executing) {
        // Passing executing as false clears executingTask whatever task is given.
        executingTask = executing ? task : null;
    }

    public boolean isTaskListOpen() {
        return !taskListClosed;
    }

    /**
     * The argument means closed, the opposite sense of isTaskListOpen.
     */
    public void setTaskListState(boolean closed) {
        taskListClosed = closed;
    }

    public boolean isMarkTaskListExecute() {
        return markTaskListExecute;
    }

    public void setMarkTaskListExecute(boolean mark) {
        markTaskListExecute = mark;
    }

    /** An app-verified task whose target app is already installed is achieved at once. */
    public boolean executeBranch(Activity activity, TaskBean task, TaskBranchBean branch, TaskRepository repository) {
        // needsTargetAppCheck reads the task's own branch; the branch argument is only tested for
        // null. A false result means nothing was changed.
        if (branch == null || !TaskUtils.needsTargetAppCheck(task)
                || !TaskUtils.isAppInstalled(activity, TaskUtils.getTargetPkgName(task))) {
            return false;
        }
        // Saved under task.getId(), replacing any earlier task with that id.
        task.setTaskState(TaskState.ACHIEVED);
        repository.saveTask(task);
        return true;
    }

    public boolean openByPkgUri(Activity activity, TaskBean task, Uri uri, String pkg, String taskType) {
        return start(activity, new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg));
    }

    /** Opens uri in the activity of pkgName that answers it. */
    public boolean openByComponent(Activity activity, TaskBean task, Uri uri, String pkgName, String taskType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(pkgName);
        // With flags 0 the lookup is not limited to default activities; when nothing in pkgName
        // answers, the intent stays package-scoped and start reports the failure.
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if (info != null) {
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return start(activity, intent);
    }

    /** Opens uri in browserPkg, when that browser is installed. */
    public boolean openByBrowser(Activity activity, TaskBean task, Uri uri, String browserPkg, String taskType) {
        // The && skips the launch entirely when the browser is not installed.
        return TaskUtils.isAppInstalled(activity, browserPkg)
                && openByPkgUri(activity, task, uri, browserPkg, taskType);
    }

    /** A web URL that names no browser opens in the SDK's web page, TaskBrowser. */
    public boolean openByWebView(Activity activity, TaskBean task, TaskContentBean content, String taskType) {
        // Content that names a browser is refused here so it goes to openByBrowser; formatUri only
        // trims the URL.
        if (activity == null || content == null || TextUtils.isEmpty(content.getWebUrl())
                || !TextUtils.isEmpty(content.getBrowser())) {
            return false;
        }
        String url = TaskUtils.formatUri(activity, content, content.getWebUrl(), false);
        return start(activity, new Intent(activity, TaskBrowser.class).putExtra("webUrlKey", url));
    }

    private boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception, such as no activity answering the intent, is logged and turned into
            // false.
            DebugLogger.logException(e);
            return false;
        }
    }
}
