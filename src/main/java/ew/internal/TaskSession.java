/*
 * Process-wide singleton of independent fields that task pages read and write directly or through
 * setters; nothing here checks them or keeps them consistent, so setting currentTaskKey leaves
 * currentTask as it was.
 */
package ew.internal;

import com.ew.sdk.task.bean.TaskBean;

/**
 * What the task pages share while the app runs: the selected task and the session's flags.
 */
public class TaskSession {
    private static TaskSession sInstance;
    /**
     * All flags start false and the references null until a page sets them.
     */
    public boolean interstitial;
    public boolean shareTask;
    public boolean restartPending;
    public boolean resumeFlag;
    public String currentTaskKey;
    public TaskBean currentTask;
    /** The show location that was left last. */
    public String exitedLocation;

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized TaskSession getInstance() {
        if (sInstance == null) {
            sInstance = new TaskSession();
        }
        return sInstance;
    }

    public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    public void setShareTask(boolean shareTask) {
        this.shareTask = shareTask;
    }

    public boolean isRestartPending() {
        return restartPending;
    }

    public void setRestartPending(boolean restartPending) {
        this.restartPending = restartPending;
    }

    public void setResumeFlag(boolean resumeFlag) {
        this.resumeFlag = resumeFlag;
    }

    public String getCurrentTaskKey() {
        return currentTaskKey;
    }

    public void setCurrentTaskKey(String currentTaskKey) {
        this.currentTaskKey = currentTaskKey;
    }

    public void setCurrentTask(TaskBean currentTask) {
        this.currentTask = currentTask;
    }

    /**
     * Records only the latest location; each call overwrites the previous one.
     */
    public void exitLocation(String locationType) {
        exitedLocation = locationType;
    }
}
