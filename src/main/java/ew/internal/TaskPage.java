package ew.internal;

/**
 * A screen of the task wall, watched by TaskLifecycleObserver.
 */
public interface TaskPage {
}
