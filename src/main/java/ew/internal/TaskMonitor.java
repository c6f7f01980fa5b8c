package ew.internal;

import com.ew.sdk.task.bean.TaskBean;

/**
 * Watches the running task while the task pages are active.
 */
public class TaskMonitor {
    private static TaskMonitor sInstance;
    public TaskBean task;
    public boolean active;

    public static synchronized TaskMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskMonitor();
        }
        return sInstance;
    }

    public void startMonitor(TaskBean task) {
        this.task = task;
        active = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Goes on watching when a task page comes back. */
    public void resume() {
        active = true;
    }
}
