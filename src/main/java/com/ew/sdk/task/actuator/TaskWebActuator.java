/*
 * Runs website tasks. After the base executeTask starts the task, dispatchWebTask opens the
 * content in the SDK WebView, then falls back to a third-party browser and then to the system
 * default browser. checkTask uses commonCheck, so on API 23 and below the task counts as achieved
 * once the recorded browser or target app is installed.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;

import ew.internal.DebugLogger;

import java.io.Serializable;

/**
 * 网址类任务执行
 *
 */
public class TaskWebActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        commonCheck(context);
    }

    @Override
    public boolean executeTask(Activity activity, boolean isInstantAchieve) {

        if (super.executeTask(activity, isInstantAchieve)) {
            return true;
        }

        TaskBean taskBean = getTask();
        if (taskBean == null) {
            return false;
        }

        TaskContentBean clickContentBean = taskBean.getTaskContent();
        if (clickContentBean == null || activity == null) {
            return false;
        }

        if (DebugLogger.isDebug()) {
            DebugLogger.log("Task_PeiQiPig web executeTask, taskId:" + taskBean.getId() +
                    " taskType:" + clickContentBean.getTaskType());
        }
        dispatchWebTask(activity, clickContentBean, "web");

        return false;
    }

    /**
     * Stops at the first route that reports success. The system browser step returns no result and
     * always ends the chain.
     */
    public final void dispatchWebTask(Activity activity, TaskContentBean clickContentBean, String taskType) {
        // 通过WebView打开
        if (executeByWebView(activity, clickContentBean, taskType)) {
            return;
        }

        // 通过第三方应用打开网址
        if (executeByBrowser(activity, clickContentBean, taskType)) {
            return;
        }

        // 通过系统应用打开网址
        executeBySystemBrowser(activity, clickContentBean, taskType);
    }

}
