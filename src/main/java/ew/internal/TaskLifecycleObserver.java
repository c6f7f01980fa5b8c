/*
 * Process-wide singleton holding the TaskPage last passed to register; each call replaces the
 * previous page.
 */
package ew.internal;

/**
 * Holds the task page that is showing.
 */
public class TaskLifecycleObserver {
    private static TaskLifecycleObserver sInstance;
    /**
     * Null until register is first called.
     */
    public TaskPage page;

    public static synchronized TaskLifecycleObserver getInstance() {
        if (sInstance == null) {
            sInstance = new TaskLifecycleObserver();
        }
        return sInstance;
    }

    public void register(TaskPage page) {
        this.page = page;
    }
}
