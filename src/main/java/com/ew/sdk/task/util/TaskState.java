package com.ew.sdk.task.util;

/**
 * Where a task stands: started, its goal met, or finished.
 */
public enum TaskState {
    RUNNING, ACHIEVED, COMPLETE
}
