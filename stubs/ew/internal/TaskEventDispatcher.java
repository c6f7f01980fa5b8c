/*
 * Stand-in for the task SDK's event handling, which belongs to its engine and servers and is not
 * part of this build. It logs the action of each broadcast that TaskReceiver hands on.
 */
package ew.internal;

import android.content.Intent;

public class TaskEventDispatcher {
    private static TaskEventDispatcher sInstance;

    public static synchronized TaskEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new TaskEventDispatcher();
        }
        return sInstance;
    }

    public void onReceive(Intent intent) {
        DebugLogger.log("task event " + (intent == null ? null : intent.getAction()));
    }
}
