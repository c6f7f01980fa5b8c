package ew.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.util.TaskState;

/**
 * The task views: the page they belong to, the task on show, and the overlay over the task wall.
 */
public class ViewFactory {
    private static ViewFactory sInstance;
    public Activity activity;
    /** The task whose view is showing, null while hidden. */
    public TaskBean shownTask;

    public static synchronized ViewFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ViewFactory();
        }
        return sInstance;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void showTaskView(TaskBean task, boolean animate) {
        shownTask = task;
    }

    public void hideTaskView() {
        shownTask = null;
    }

    /** The task's goal is met: it is marked and saved. */
    public void notifyTaskAchieved(TaskBean task) {
        task.setTaskState(TaskState.ACHIEVED);
        TaskRepository.getInstance().saveTask(task);
    }

    /** A plain view over the whole page, in color (0: clear). */
    public View createOverlayView(Activity activity, int color) {
        View overlay = new View(activity);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(color);
        return overlay;
    }
}
