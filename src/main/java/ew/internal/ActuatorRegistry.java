/*
 * Records, for each show location, the last task registered there, and on demand turns it into an
 * actuator chosen by the task's content type. Each get builds a new actuator bound to the stored
 * task, so callers never share actuator state.
 */
package ew.internal;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.actuator.TaskAppActuator;
import com.ew.sdk.task.actuator.TaskFollowActuator;
import com.ew.sdk.task.actuator.TaskReadActuator;
import com.ew.sdk.task.actuator.TaskShareActuator;
import com.ew.sdk.task.actuator.TaskShopActuator;
import com.ew.sdk.task.actuator.TaskWebActuator;
import com.ew.sdk.task.bean.TaskBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The task started at each show location, handed back in an actuator of its kind.
 */
public class ActuatorRegistry {
    private static ActuatorRegistry sInstance;
    private final Map<String, TaskBean> tasks = new HashMap<>();

    public static synchronized ActuatorRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new ActuatorRegistry();
        }
        return sInstance;
    }

    public void register(TaskBean task, String locationType) {
        // One task per location: registering again at the same location replaces the earlier task.
        tasks.put(locationType, task);
    }

    /** Null when no task was started at locationType. */
    public TaskActuator get(String locationType) {
        TaskBean task = tasks.get(locationType);
        if (task == null) {
            return null;
        }
        // No content gives an empty type, and a null taskType gives "null"; neither matches a
        // case, so both get the web actuator.
        String type = task.getTaskContent() == null ? "" : String.valueOf(task.getTaskContent().getTaskType());
        TaskActuator actuator;
        switch (type) {
            case "app": actuator = new TaskAppActuator(); break;
            case "follow": actuator = new TaskFollowActuator(); break;
            case "read": actuator = new TaskReadActuator(); break;
            case "share": actuator = new TaskShareActuator(); break;
            case "shop": actuator = new TaskShopActuator(); break;
            default: actuator = new TaskWebActuator(); break;
        }
        actuator.setTask(task);
        return actuator;
    }
}
