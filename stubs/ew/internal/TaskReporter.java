/*
 * Stand-in for the task SDK's reporting to its servers, which are not part of this build. Only the
 * members that the task code calls: each report is written to the log and sent nowhere.
 */
package ew.internal;

import com.ew.sdk.task.bean.TaskBean;

public class TaskReporter {
    private static TaskReporter sInstance;

    public static synchronized TaskReporter getInstance() {
        if (sInstance == null) {
            sInstance = new TaskReporter();
        }
        return sInstance;
    }

    private void report(String event, TaskBean task) {
        DebugLogger.log("report " + event + (task == null ? "" : " task:" + task.getId()));
    }

    public void reportTaskStarted(TaskBean task) {
        report("task started", task);
    }

    public void reportBrowserOpened(TaskBean task) {
        report("browser opened", task);
    }

    public void reportSystemBrowserOpened(TaskBean task) {
        report("system browser opened", task);
    }

    public void reportOpenedByTargetId(TaskBean task) {
        report("opened by target id", task);
    }

    public void reportActionSuccess(TaskBean task) {
        report("action success", task);
    }

    public void reportDetail(TaskBean task) {
        report("detail", task);
    }

    public void reportListClose() {
        report("list close", null);
    }
}
