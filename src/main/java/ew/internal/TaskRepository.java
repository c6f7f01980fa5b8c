package ew.internal;

import com.ew.sdk.task.bean.TaskBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks of this process: saved by id, the one running, and those sent on to their target app.
 */
public class TaskRepository {
    private static TaskRepository sInstance;
    public final Map<String, TaskBean> savedTasks = new LinkedHashMap<>();
    public final List<TaskBean> recordedTasks = new ArrayList<>();
    public TaskBean runningTask;

    public static synchronized TaskRepository getInstance() {
        if (sInstance == null) {
            sInstance = new TaskRepository();
        }
        return sInstance;
    }

    public void saveTask(TaskBean task) {
        savedTasks.put(task.getId(), task);
    }

    public void setRunningTask(TaskBean task) {
        runningTask = task;
    }

    public void recordTask(TaskBean task) {
        recordedTasks.add(task);
    }
}
