/*
 * Forwards each received broadcast intent to the shared TaskEventDispatcher, but only while task
 * handling is enabled; otherwise the intent is dropped.
 */
package com.ew.sdk.task.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ew.internal.TaskEventDispatcher;
import ew.internal.TaskUtils;

public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent mIntent) {
        if (TaskUtils.isTaskEnabled()) {
            TaskEventDispatcher.getInstance().onReceive(mIntent);
        }
    }
}
